/*
 * Robolectric test that launches one activity and reports what it shows. It starts Backend, grants
 * the runtime permissions the app asks for and builds the activity named by the activity property.
 * It then runs the main looper for a while, prints every visible non-empty text and draws the
 * window into a PNG. The backend is stopped in finally, so api.host is cleared even when the
 * launch fails.
 */
package cn.brilavex.now.brilavex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -q test -Dtest=AppStart [-Dactivity=view.activity.SearchActivity]`. Starts the
 * stand-in backend, launches the activity as its host would, prints the texts on the screen and
 * writes target/screen.png.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a common phone
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Backend backend = new Backend();
        try {
            // Granted up front so PermissionsUtils answers true at once instead of adding a
            // request fragment.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            String name = System.getProperty("activity", "view.activity.MainActivity");
            // The property holds a name relative to the app package; asSubclass fails early if the
            // class is not an Activity.
            Class<? extends Activity> cls = Class.forName("cn.brilavex.now.brilavex." + name).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and visible, as a real
            // launch does.
            Activity activity = Robolectric.buildActivity(cls).setup().get();
            // Each round moves the looper clock on by 100 ms and sleeps 50 ms of real time, so
            // network answers from the io thread can post back. Forty rounds give about 4 s of
            // looper time and 2 s of wall time.
            for (int i = 0; i < 40; i++) { // let the answers of the backend arrive
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collect(root, texts);
            System.out.println("Screen of " + cls.getSimpleName() + ":" + texts);
            // The root has a size here because setup made it visible and laid it out.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/screen.png");
        } finally {
            backend.stop();
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when this view or any of its parents is not visible, so hidden branches
        // are skipped entirely.
        if (!view.isShown()) {
            return;
        }
        // Texts are gathered depth-first in child order, one indented line for each non-empty
        // TextView; buttons and edit fields count because they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
