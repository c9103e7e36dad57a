/*
 * A plain ProgressDialog built on an Activity.
 */
package cn.brilavex.now.brilavex.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 下载新版本时的进度条
 */
public class CommonProgressDialogs extends ProgressDialog {

    public CommonProgressDialogs(Activity context) {
        super(context);
    }
}
