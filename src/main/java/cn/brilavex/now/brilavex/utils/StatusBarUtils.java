/*
 * Colours the activity's status bar. The window is set to draw system bar backgrounds, which
 * setStatusBarColor needs to take effect, and then the resource colour is resolved and applied.
 */
package cn.brilavex.now.brilavex.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /** 设置状态栏颜色，colorResId 为颜色资源 id. */
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorResId));
    }
}
