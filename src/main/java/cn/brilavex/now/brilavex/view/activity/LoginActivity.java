/*
 * Runs the login screen in two modes picked by a radio group: phone number with a verification
 * code, or account with password. Clicks arrive as throttled RxBinding streams that pass the
 * trimmed field values to LoginPresenter. The activity implements the view callbacks that update
 * the code button, show messages and continue after login. A successful login triggers a profile
 * fetch through EditProfilePresenter. setMsg saves a code 200 profile as the single local user
 * record and broadcasts the login. It then opens MainActivity, or, for a default-style nickname,
 * shows a dialog whose buttons are handled by the two listener classes.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.application.BrilaVexApplication;
import cn.brilavex.now.brilavex.base.EditProfileBase;
import cn.brilavex.now.brilavex.base.LoginBase;
import cn.brilavex.now.brilavex.bean.UserInforBean;
import cn.brilavex.now.brilavex.db.UserBean;
import cn.brilavex.now.brilavex.db.UserBeanDao;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.EditProfilePresenter;
import cn.brilavex.now.brilavex.presenter.LoginPresenter;

import com.flyco.dialog.widget.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;

import es.dmoral.toasty.Toasty;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.bean.BaseBean;
import rxfamily.view.BaseActivity;

public class LoginActivity extends BaseActivity implements LoginBase.IView,
        RadioGroup.OnCheckedChangeListener, EditProfileBase.IView {

    /**
     * Sends the verification-code and login requests, and owns the countdown service that is
     * stopped after a profile result, on a switch to account mode and in onDestroy.
     */
    private LoginPresenter presenter;
    /**
     * Fetches the user profile once loginSuccess reports a successful login.
     */
    private EditProfilePresenter presenterInfo;

    private CheckBox code_btn;
    private EditText mobile_tv, code_tv, name, pwd;
    private RadioGroup radioGroup;
    private TextView back, sx, txt, tv_brilavex_service;
    /**
     * Used as the Context for toasts, so callbacks do not need LoginActivity.this.
     */
    private LoginActivity mActivity = this;
    private UserDao userDao;
    /**
     * Holds the most recent profile result and is overwritten on each setMsg call.
     */
    private UserInforBean loginBean;

    private RelativeLayout rv;
    /**
     * True in account mode; the login button then calls loginJg instead of login. onCheckedChanged
     * sets it together with isCheck.
     */
    private boolean isJg = false;

    /**
     * Stays null until setMsg sees a default-style nickname; the listener classes reach it through
     * getDialog.
     */
    private MaterialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        presenter = new LoginPresenter(this);
        presenterInfo = new EditProfilePresenter(this);
        userDao = new UserDao(this);
        tv_brilavex_service = (TextView) findViewById(R.id.tv_brilavex_service);
        code_btn = (CheckBox) findViewById(R.id.btn_code);
        mobile_tv = (EditText) findViewById(R.id.et_mobile);
        name = (EditText) findViewById(R.id.name);
        pwd = (EditText) findViewById(R.id.pwd);
        code_tv = (EditText) findViewById(R.id.et_code);
        back = (TextView) findViewById(R.id.back_id);
        sx = (TextView) findViewById(R.id.action_new_question_tv);
        txt = (TextView) findViewById(R.id.txt_id);
        radioGroup = (RadioGroup) findViewById(R.id.rg);
        rv = (RelativeLayout) findViewById(R.id.rv_id);
        // Mode switches reach onCheckedChanged, which relabels the fields and toggles the code
        // button and the forgot-password row.
        radioGroup.setOnCheckedChangeListener(this);
        // Limits the phone number to 11 digits in phone login mode
        mobile_tv.addTextChangedListener(new TextWatcher() {
            // The text as seen before the edit; afterTextChanged checks its length against the
            // 11-digit limit.
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In account mode (isCheck true) account names of any length are allowed, so the
                // limit is skipped.
                if(!isCheck){
                    selectionStart = mobile_tv.getSelectionStart();
                    selectionEnd = mobile_tv.getSelectionEnd();
                    // Example: with 11 digits and the cursor at the end, typing a 12th digit gives
                    // selectionStart 12, so delete(11, 12) removes just that digit and the cursor
                    // goes back to 11.
                    if (temp.length() > 11) {
                        int tempSelection = selectionStart - 1;
                        s.delete(selectionStart - 1, selectionEnd);
                        // setText fires this watcher again, but the text is now 11 long, so no
                        // second delete happens. A paste of more digits has been cut to 11 by the
                        // delete re-entering this watcher, so the cursor stays within the text.
                        mobile_tv.setText(s);
                        mobile_tv.setSelection(Math.min(tempSelection, mobile_tv.length()));
                        Toasty.error(LoginActivity.this, "手机号不能多于11位哟", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        txt.setText("登录");
        sx.setVisibility(View.GONE);
        mobile_tv.setHint("请输入手机号");
        code_tv.setHint("请输入验证码");
        // throttleFirst lets only the first click in each 2-second window through, so a quick
        // double tap cannot fire the action twice; the same guard is used on every button here.
        RxView.clicks(back)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
    }


    @Override
    protected void onStart() {
        super.onStart();
        RxView.clicks(code_btn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The mobile number is handed over as typed and trimmed; no format check
                        // happens in this class.
                        presenter.getVerificationCode(getMobile());
                    }
                });

        // rv is the forgot-password entry, which is shown only in account mode.
        RxView.clicks(rv)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class));
                    }
                });
        // The login button is looked up here, not stored as a field, because only its click stream
        // is needed.
        TextView login_btn = (TextView) findViewById(R.id.btn_login);
        RxView.clicks(login_btn)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // In account mode the second field holds the password, so getCode() is
                        // passed as the password to loginJg.
                        if (isJg) {
                            presenter.loginJg(getMobile(), getCode());
                        } else {
                            // Phone mode sends the number, the verification code and the fixed
                            // platform string "Android".
                            presenter.login(getMobile(), getCode(), "Android");
                        }
                    }
                });
        RxView.clicks(tv_brilavex_service)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The service agreement is a bundled asset page, opened in WebViewActivity
                        // with the url and title passed in a Bundle.
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "file:///android_asset/service.html");
                        bundle.putString("title", "家播网服务协议");
                        startActivity(WebViewActivity.class, bundle);
                    }
                });

    }

    @Override
    public String getMobile() {
        // Trimmed, so stray leading or trailing spaces are not sent with the request.
        return mobile_tv.getText().toString().trim();
    }

    @Override
    public String getCode() {
        return code_tv.getText().toString().trim();
    }

    @Override
    public void countNumber(String count_txt) {
        code_btn.setText(count_txt);
    }

    /**
     * Greying the code button together with disabling it gives the user visible feedback that it
     * cannot be pressed yet; the blue colour marks it as usable again.
     */
    @Override
    public void setClickable(boolean clickable) {
        if (clickable) {
            code_btn.setClickable(true);
            code_btn.setBackgroundColor(getResources().getColor(R.color.brilavex_blue));
        } else {
            code_btn.setClickable(false);
            code_btn.setBackgroundColor(getResources().getColor(R.color.gray_8f));
        }
    }

    @Override
    public void loginSuccess() {
        // Login alone does not finish the screen; it chains into a profile fetch by the id held in
        // userDao, and navigation happens in setMsg.
        presenterInfo.getInfor(userDao.getId());
    }

    @Override
    public void showMsg(String msg) {
        Toasty.success(mActivity, msg, Toast.LENGTH_SHORT, true).show();
    }


    @Override
    public void showLoading() {

    }

    /**
     * Only a code 200 profile is written to the local store. Any existing record is removed first,
     * so only one user record is kept.
     */
    @Override
    public void setMsg(UserInforBean data) {
        // Kept in a field so the nickname check below and the error toast read the same result.
        loginBean = data;
        if (loginBean.code == 200) {
            UserBean userBean = new UserBean();
            userBean.setHeadimgurl(loginBean.user.userHeadimgurl);
            userBean.setAddress(loginBean.user.userAddress);
            userBean.setAge(loginBean.user.userAge);
            userBean.setUserBirthday(loginBean.user.birthdayDay);
            userBean.setUserCity(loginBean.user.userCity);
            userBean.setUserCounty(loginBean.user.userCounty);
            userBean.setUserProvince(loginBean.user.userProvince);
            userBean.setNickname(loginBean.user.userNickname);
            userBean.setRealname(loginBean.user.userRealname);
            userBean.setContent(loginBean.user.userRemark);
            userBean.setSex(loginBean.user.userSex);
            userBean.setType(loginBean.user.userType);
            userBean.setMobile(loginBean.user.userMobile);
            userBean.setUserUuid(loginBean.user.userUuid);
            UserBeanDao userBeanDao = new UserBeanDao(BrilaVexApplication.getInstance());
            // Removing before saving keeps a single user record instead of adding a second one.
            if (userBeanDao.exist()) {
                userBeanDao.remove();
            }
            userBeanDao.save(userBean);
            // The DAO is created per call, so it is closed right after the save.
            userBeanDao.close();
        }


        if (loginBean.code == 200) {
            // 登录以后广播，等待登录的视频页据此打开评论
            sendBroadcast(new Intent("com.yy.cn.devc").putExtra("type", 6));
            // A nickname that holds both the "用户" text and a "****" mask is treated as the
            // default, so the user is asked to edit it; any other nickname goes straight to
            // MainActivity.
            if (loginBean.user.userNickname.contains("用户") && loginBean.user.userNickname.contains("****")) {
                dialog = new MaterialDialog(this);
                dialog.content("您还在使用默认昵称哟！前去编辑昵称~").btnText("取消", "确定").show();
                // The cancel button only dismisses the dialog and keeps this screen open; the
                // confirm button goes to profile editing and finishes this screen.
                dialog.setOnBtnClickL(new DismissClickListener(this), new EditProfileClickListener(this));
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else {
            // On a non-200 result the server's msg is shown as an error toast and the user stays
            // on the login screen to try again.
            Toasty.error(mActivity, loginBean.msg, Toast.LENGTH_SHORT, true).show();
        }
        // The countdown is stopped whatever the result, so the code button stops updating once a
        // profile result has arrived.
        presenter.getCountDownTimerService().stopCountDown();

    }

    @Override
    public void diffToast(BaseBean data) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly, the same way the back button in the title bar does.
        finish();
    }

    @Override
    protected void onDestroy() {
        Log.e("--main--", "onDestroy???");
        // Stops the countdown so it does not keep driving the code button after the screen is
        // gone.
        presenter.getCountDownTimerService().stopCountDown();
        if (presenter != null) {
            presenter.detachView();
        }
        if (presenterInfo != null) {
            presenterInfo.detachView();
        }

        super.onDestroy();
    }

    /**
     * True in account mode; the phone-number watcher reads it to skip the 11-digit limit.
     */
    private boolean isCheck = false;

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            case R.id.rb1:
                // isCheck is set before the fields are cleared, so the watcher triggered by
                // setText("") runs under the new mode.
                isCheck = false;
                mobile_tv.setText("");
                code_tv.setText("");
                mobile_tv.setHint("请输入手机号");
                code_tv.setHint("请输入验证码");
                isJg = false;
                name.setText("手机号:");
                pwd.setText("验证码:");
                // The code button is reset to clickable, blue and its default label here, which
                // also clears any countdown text left on it.
                code_btn.setClickable(true);
                code_btn.setBackgroundColor(getResources().getColor(R.color.brilavex_blue));
                code_btn.setText("获取验证码");
                code_btn.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
                break;
            case R.id.rb2:
                isCheck = true;
                // The countdown is stopped before the code button is hidden, so no countdown keeps
                // running behind the hidden button.
                presenter.getCountDownTimerService().stopCountDown();
                mobile_tv.setText("");
                code_tv.setText("");
                mobile_tv.setHint("请输入账号");
                code_tv.setHint("请输入密码");
                isJg = true;
                name.setText("账号:");
                pwd.setText("密码:");
                code_btn.setVisibility(View.GONE);
                // The forgot-password row replaces the code button in account mode.
                rv.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Gives the listener classes access to the private dialog field; it returns null if setMsg has
     * not created a dialog.
     */
    static MaterialDialog getDialog(LoginActivity activity) {
        return activity.dialog;
    }


}
