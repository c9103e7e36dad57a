/*
 * Collects free-text feedback and sends it through OpinionBackPresenter together with the user id
 * from UserDao. Submission is allowed only when the trimmed text is longer than 12 characters.
 * Right after sending, a thank-you dialog is shown; its confirming button clears the input and
 * closes the screen. onDestroy dismisses any open dialog, detaches the presenter and closes the
 * database helper.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.base.OpinionBackBase;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.OpinionBackPresenter;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;

import es.dmoral.toasty.Toasty;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.view.BaseActivity;

public class OpinionBackActivity extends BaseActivity implements OpinionBackBase.IView{

    private TextView tit,back,right;
    private EditText et_opinion;
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;
    private OpinionBackPresenter presenter;
    private UserDao userDao;
    private String content;
    private MaterialDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion_back);
        tit = (TextView) findViewById(R.id.info);
        back = (TextView) findViewById(R.id.back_id);
        right = (TextView)findViewById(R.id.action_new_question_tv);
        tit.setText("意见反馈");
        // The header's right-hand view is turned into the submit button.
        right.setVisibility(View.VISIBLE);
        right.setText("提交");
        RxView.clicks(back).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        RxView.clicks(right).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Trimming first means leading and trailing spaces do not count toward the length.
                // For example, 12 characters trigger the warning, while 13 are sent.
                content = et_opinion.getText().toString().trim();
                if(content.length()<=12){
                    Toasty.warning(OpinionBackActivity.this, "您的意见可以再详细一些吗？", Toast.LENGTH_SHORT, true).show();
                }else{
                    presenter.saveOpinion(userDao.getId(),content);
                    // The dialog opens right after the request is issued, without waiting for a
                    // result; showMsg does nothing with one.
                    showDialog();
                }
            }
        });
        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();
        userDao = new UserDao(this);
        presenter = new OpinionBackPresenter(this);
        // et_opinion is assigned after the click subscription is made, which works because the
        // handler reads it only when the user taps.
        et_opinion = (EditText) findViewById(R.id.et_opinion);
    }
    private void showDialog() {
        dialog = new MaterialDialog(this);
        dialog.content("十分感谢您的建议")
                .btnText("确定")
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {//left btn click listener
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {//right btn click listener
                    @Override
                    public void onBtnClick() {
                        // The input is emptied before the activity finishes.
                        et_opinion.setText("");
                        dialog.dismiss();
                        finish();
                    }
                }
        );
    }
    @Override
    public void showMsg(String msg) {

    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so that its window is not left attached
        // to a destroyed activity.
        if(dialog!=null){
            dialog.dismiss();
        }
        super.onDestroy();
        if(presenter!=null){
            presenter.detachView();
        }
        if(userDao!=null){
            userDao.close();
            userDao = null;
        }
    }
}
