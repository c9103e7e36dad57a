package cn.brilavex.now.brilavex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import cn.brilavex.now.brilavex.db.UserBean;
import cn.brilavex.now.brilavex.db.UserBeanDao;
import cn.brilavex.now.brilavex.db.UserDao;

import stubserver.StubServer;

/** Test helpers: the stand-in backend for one test, a stored login, waits on the main looper and lookups on screens. */
public class Backend {
    public final StubServer server = new StubServer();

    public Backend() {
        try {
            server.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("api.host", server.url());
    }

    public void stop() {
        server.stop();
        System.clearProperty("api.host");
    }

    /** Keeps a seeded user on the device as LoginActivity does after a login. */
    public static void login(String jwt, String uuid, String nickname, int type) {
        new UserDao(RuntimeEnvironment.getApplication()).save(jwt);
        UserBean bean = new UserBean();
        bean.setUserUuid(uuid);
        bean.setNickname(nickname);
        bean.setType(type);
        new UserBeanDao(RuntimeEnvironment.getApplication()).save(bean);
    }

    /**
     * Runs the main looper and its clock in small steps until the condition holds (a row not laid
     * out yet counts as not yet), for at most ten seconds.
     */
    public static void until(Callable<Boolean> condition) throws Exception {
        RuntimeException notYet = null;
        for (int i = 0; i < 500; i++) {
            idle(50);
            try {
                if (condition.call()) {
                    return;
                }
            } catch (RuntimeException e) {
                notYet = e;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out", notYet);
    }

    /** Runs the main looper with its clock moved on by ms. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The text of the TextView with this id, in a screen, a dialog or a view. */
    public static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id)
                : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** The TextView that shows exactly this text, in a view or a dialog; null if none does. */
    public static TextView find(Object in, String text) {
        View v = in instanceof Dialog ? ((Dialog) in).getWindow().getDecorView() : (View) in;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** A field of a screen or its parts, for answers that show nothing (the renderer stand-in keeps URLs and state in fields). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) throws Exception {
        Class<?> c = o.getClass();
        while (!java.util.Arrays.asList(c.getDeclaredFields()).toString().contains("." + name)) {
            c = c.getSuperclass();
        }
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }
}
