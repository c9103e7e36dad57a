/*
 * Dismisses the login screen's dialog when the button this listener is bound to is pressed,
 * leaving the user on the login screen.
 */
package cn.brilavex.now.brilavex.view.activity;

import com.flyco.dialog.listener.OnBtnClickL;

class DismissClickListener implements OnBtnClickL {
    final LoginActivity activity;

    DismissClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBtnClick() {
        LoginActivity.getDialog(activity).dismiss();
    }
}
