/*
 * Shows the settings menu: edit profile, feedback, about and log out, each opening another screen
 * or a dialog on a throttled click. onStart checks UserDao on every start; when no user is stored,
 * it opens LoginActivity and closes this screen. The same UserDao is given to SettingPresenter,
 * whose remove() runs when the user confirms logging out in the dialog, after which the screen
 * finishes. UserBeanDao supplies the stored user's type, which decides which profile screen opens.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.base.SettingBase;
import cn.brilavex.now.brilavex.db.UserBeanDao;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.SettingPresenter;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.view.BaseActivity;

public class SettingActivity extends BaseActivity implements SettingBase.IView {

    private ConstraintLayout editprofile, opinionback, aboutus, exit;
    private SettingPresenter presenter;
    private UserDao userDao;
    private UserBeanDao userBeanDao;
    private MaterialDialog dialog;
    private TextView back, tit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        tit = (TextView) findViewById(R.id.info);
        back = (TextView) findViewById(R.id.back_id);
        tit.setText("设置");
        // The back view is throttled to one click per second, and the menu rows to one click per
        // two seconds.
        RxView.clicks(back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });

        userDao = new UserDao(this);
        userBeanDao = new UserBeanDao(this);
        // The presenter gets the same UserDao instance that onStart checks.
        presenter = new SettingPresenter(this, userDao);
        editprofile = (ConstraintLayout) findViewById(R.id.editprofile);
        opinionback = (ConstraintLayout) findViewById(R.id.opinionback);
        aboutus = (ConstraintLayout) findViewById(R.id.aboutus);
        exit = (ConstraintLayout) findViewById(R.id.exit);

        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, not only the first, so returning to this screen with no stored
        // user also leads to login.
        if (!userDao.exist()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    private void initView() {
        RxView.clicks(editprofile)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {


                        // A stored type of 97 opens OrganizationActivity. Any other type opens
                        // EditProfileActivity with isuse set to true. Both screens get the same
                        // str extra.
                        if (userBeanDao.get().realmGet$type() == 97){
                           Intent  intent = new Intent(SettingActivity.this, OrganizationActivity.class);
                            intent.putExtra("str", "我的");
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(SettingActivity.this, EditProfileActivity.class);
                            intent.putExtra("str", "我的");
                            intent.putExtra("isuse", true);
                            startActivity(intent);
                        }



                    }
                });

        RxView.clicks(opinionback)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(new Intent(SettingActivity.this, OpinionBackActivity.class));
                    }
                });

        RxView.clicks(aboutus)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
                    }
                });

        RxView.clicks(exit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        MaterialDialogDefault();
                    }
                });
    }


    private void MaterialDialogDefault() {
        // A new dialog is built on every click and kept in the field, so the listeners below
        // dismiss the dialog that is on screen.
        dialog = new MaterialDialog(this);

        dialog.content("确定退出此次登陆吗？")

                .btnText("取消", "确定")

                .show();
        // The listeners are set after show(). The first one only closes the dialog. The second
        // closes it, calls presenter.remove() and then finishes this screen.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {

                        dialog.dismiss();

                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        presenter.remove();
                        finish();

                    }
                }
        );
    }

}
