/*
 * Shows a title-less dialog from the dialog_new_version layout. The caller sets the text through
 * txt_id, and a click on send_id goes to the given listener.
 */
package cn.brilavex.now.brilavex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;

/**
 * 发现新版本的对话框：txt_id 显示更新说明，send_id 的点击交给 listener
 */
public class CreateNewVersionDialog extends Dialog {

    public TextView txt_id;

    public CreateNewVersionDialog(Activity context, View.OnClickListener listener) {
        super(context);
        // This must come before setContentView; Android rejects a feature request once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_new_version);
        // The field is public so the caller can fill in the text after construction.
        txt_id = (TextView) findViewById(R.id.txt_id);
        findViewById(R.id.send_id).setOnClickListener(listener);
    }
}
