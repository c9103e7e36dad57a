package cn.brilavex.now.brilavex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import cn.brilavex.now.brilavex.db.UserBean;
import cn.brilavex.now.brilavex.db.UserBeanDao;
import cn.brilavex.now.brilavex.db.UserDao;

import stubserver.StubServer;

/** Test helper: the stand-in backend for one test, and a bounded wait on the main looper. */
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

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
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
