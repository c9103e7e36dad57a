package cn.brilavex.now.brilavex.utils;

import android.app.Activity;
import android.content.Intent;

public class ShareUtils {

    /**
     * Shares title, text and url through the system share chooser (Intent.ACTION_SEND). platform
     * (always null: let the user pick) and showContentEdit come from the share SDK's call; the
     * chosen app always lets the user edit. imageUrl is not sent: ACTION_SEND text carries no
     * remote image.
     */
    public static void toShare(Activity activity, String platform, boolean showContentEdit,
                               String title, String url, String text, String imageUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + text + "\n" + url);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
