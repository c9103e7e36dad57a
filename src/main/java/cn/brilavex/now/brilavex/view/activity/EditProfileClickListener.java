/*
 * Handles the confirm choice of the login screen's default-nickname dialog: it dismisses the
 * dialog, opens EditProfileActivity with a "str" text and an "isuse" flag of true, then finishes
 * LoginActivity so Back does not return to it.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.content.Intent;

import com.flyco.dialog.listener.OnBtnClickL;

class EditProfileClickListener implements OnBtnClickL {
    final LoginActivity activity;

    EditProfileClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick() {
        LoginActivity.getDialog(activity).dismiss();
        Intent intent = new Intent(activity, EditProfileActivity.class);
        intent.putExtra("str", "我的");
        intent.putExtra("isuse", true);
        activity.startActivity(intent);
        activity.finish();

    }
}
