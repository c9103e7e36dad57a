/*
 * Validates an email address and a locally drawn picture code, then asks the login presenter to
 * send a mail code to that address. The picture comes from the shared MailCodeUtil instance, which
 * also supplies the code the typed text is compared against; tapping the picture draws a new one.
 * Of the LoginBase.IView callbacks only showMsg does anything, showing messages as error toasts,
 * while getMobile and getCode return null.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.base.LoginBase;
import cn.brilavex.now.brilavex.presenter.LoginPresenter;
import cn.brilavex.now.brilavex.utils.MailCodeUtil;
import cn.brilavex.now.brilavex.utils.TimeUtils;

import com.jakewharton.rxbinding.view.RxView;

import es.dmoral.toasty.Toasty;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.view.BaseActivity;

public class ForgetPwdActivity extends BaseActivity implements LoginBase.IView{

    private TextView back;
    private TextView txt;
    private EditText et_mail;
    private EditText et_code;
    private TextView sx;
    private ImageView code;
    private TextView btn;
    private LoginPresenter loginPresenter;
    private String preCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        init();
    }

    public void init(){
        loginPresenter = new LoginPresenter(this);
        back = (TextView) findViewById(R.id.back_id);
        btn = (TextView) findViewById(R.id.btn_login);
        sx = (TextView) findViewById(R.id.action_new_question_tv);
        txt = (TextView) findViewById(R.id.txt_id);
        txt.setText("找回密码");
        sx.setVisibility(View.GONE);
        // Repeat taps within two seconds are dropped; the same throttle guards the picture and the
        // submit button.
        RxView.clicks(back).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
               finish();
            }
        });

        et_mail = (EditText) findViewById(R.id.et_mail);
         et_code = (EditText)findViewById(R.id.et_code);
        code = (ImageView)findViewById(R.id.btn_code);

        // A first picture is drawn at start, so there is a code to check before any tap.
        code.setImageBitmap(MailCodeUtil.getInstance().createBitmap());
        RxView.clicks(code).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Each tap draws a fresh picture from the same shared instance that the submit
                // check reads.
                code.setImageBitmap(MailCodeUtil.getInstance().createBitmap());
            }
        });

        RxView.clicks(btn).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Checks run in order: empty address, address format via TimeUtils.isEmail, then
                // the picture code. The first failure shows its toast and stops.
                if (TextUtils.isEmpty(et_mail.getText().toString().trim())){
                    Toasty.error(ForgetPwdActivity.this,"邮箱号不能为空!",Toast.LENGTH_SHORT,true).show();
                }else if(!TimeUtils.isEmail(et_mail.getText().toString().trim())){
                    Toasty.error(ForgetPwdActivity.this,"请输入正确的邮箱号!",Toast.LENGTH_SHORT,true).show();
                }else if(!MailCodeUtil.getInstance().getCode().equals(et_code.getText().toString().trim())){
                    Toasty.error(ForgetPwdActivity.this,"验证码错误!",Toast.LENGTH_SHORT,true).show();
                }else if (MailCodeUtil.getInstance().getCode().equals(et_code.getText().toString().trim())){
                    // Only the trimmed address goes to the presenter.
                    loginPresenter.getMailCode(et_mail.getText().toString().trim());
                }
            }
        });
    }


    @Override
    public void countNumber(String text) {

    }

    @Override
    public void setClickable(boolean clickable) {

    }

    @Override
    public void showMsg(String msg) {
Toasty.error(this,msg,Toast.LENGTH_SHORT,true).show();
    }

    @Override
    public void loginSuccess() {

    }

    @Override
    public String getMobile() {
        return null;
    }

    @Override
    public String getCode() {
        return null;
    }
}
