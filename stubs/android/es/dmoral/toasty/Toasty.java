/*
 * Returns Toast.makeText toasts. Here warning gets a plain toast and withIcon is ignored, whereas
 * Toasty colours warning toasts too.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/** Stand-in for Toasty (not served here): Toast.makeText toasts; success and error keep Toasty's colours, without icons. */
public class Toasty {

    public static Toast success(Context context, CharSequence message, int duration) {
        return success(context, message, duration, true);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return tinted(context, Toast.makeText(context, message, duration), message, 0xFF388E3C);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return error(context, message, duration, true);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return tinted(context, Toast.makeText(context, message, duration), message, 0xFFD50000);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    private static Toast tinted(Context context, Toast toast, CharSequence message, int colour) {
        TextView view = new TextView(context);
        view.setText(message);
        view.setBackgroundColor(colour);
        toast.setView(view);
        return toast;
    }
}
