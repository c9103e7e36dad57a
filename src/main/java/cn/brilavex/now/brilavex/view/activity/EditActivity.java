/*
 * Edits one profile field per visit, chosen by which boolean extra is true: a for real name, b for
 * nickname, e for a one-line intro and f for sex. On create it requests the current profile, and
 * setMsg stores it along with a birthday value. commit builds the full profile map from that
 * profile with the one field replaced and sends it through saveInfor. A nickname goes through
 * isNickname first, and showNickMsg saves only when the reply code is 200. A save reply reaches
 * diffToast, which closes the screen and so hands the result staged by commit to the caller.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.base.EditBase;
import cn.brilavex.now.brilavex.base.EditProfileBase;
import cn.brilavex.now.brilavex.bean.UserInforBean;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.EditPresenter;
import cn.brilavex.now.brilavex.presenter.EditProfilePresenter;
import cn.brilavex.now.brilavex.utils.DateUtils;

import com.jakewharton.rxbinding.view.RxView;

import es.dmoral.toasty.Toasty;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.bean.BaseBean;
import rxfamily.view.BaseActivity;

/**
 * Acts as the view for two presenters: presenterInfo loads the profile, and presenter checks
 * nicknames and saves.
 */
public class EditActivity extends BaseActivity implements EditBase.IView, EditProfileBase.IView {
    private TextView tit;
    private TextView back;
    private EditText editText;
    private EditPresenter presenter;
    private EditProfilePresenter presenterInfo;
    private UserDao userDao;
    /**
     * Null until setMsg delivers the profile; commit refuses to save before then.
     */
    private UserInforBean userInforBean;
    private TextView right;
    private RelativeLayout rv;
    private RelativeLayout rl_man;
    private RelativeLayout rl_woman;
    private ImageView iv_man;
    private ImageView iv_woman;
    /**
     * Holds 1 or 2; starts at 1 and only changes in sex mode, from the sex extra and the two rows.
     */
    private int sex = 1;
    /**
     * Birthday from the profile, stored divided by 1000; stays 0 when the profile has none. Every
     * save sends it back unchanged.
     */
    private long birth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        tit = (TextView) findViewById(R.id.info);
        back = (TextView) findViewById(R.id.back_id);
        right = (TextView) findViewById(R.id.action_new_question_tv);
        // Default title; each mode branch below replaces it.
        tit.setText("意见反馈");
        right.setVisibility(View.VISIBLE);
        right.setText("保存");
        RxView.clicks(back).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        // throttleFirst drops further taps within a second of the first, so a quick double tap on
        // save calls commit once.
        RxView.clicks(right).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                commit();
            }
        });
        presenter = new EditPresenter(this);
        presenterInfo = new EditProfilePresenter(this);
        userDao = new UserDao(this);
        // The profile request goes out before the views are found; setMsg only sets fields, so an
        // early reply does no harm.
        presenterInfo.getInfor(userDao.getId());
        rv = (RelativeLayout) findViewById(R.id.rv_id);
        editText = (EditText) findViewById(R.id.et_content);
        rl_man = (RelativeLayout) findViewById(R.id.rl_man);
        rl_woman = (RelativeLayout) findViewById(R.id.rl_woman);
        iv_man = (ImageView) findViewById(R.id.iv_man);
        iv_woman = (ImageView) findViewById(R.id.iv_woman);
        // Extras are tested in the order a, b, e, f, and commit uses the same order, so if several
        // were true the first wins in both places.
        if (getIntent().getBooleanExtra("a", false)) {
            editText.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
            editText.setHint("请输入您的真实姓名");
            tit.setText("真实姓名");
            // The current real name comes from the caller; a missing extra leaves the field empty.
            editText.setText(getIntent().getStringExtra("realname"));

        } else if (getIntent().getBooleanExtra("b", false)) {
            editText.setVisibility(View.VISIBLE);
            editText.addTextChangedListener(new TextWatcher() {
                private CharSequence temp;
                private int selectionStart;
                private int selectionEnd;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // beforeTextChanged is given the field's own editable, so by afterTextChanged
                    // temp already holds the new text, which the length checks below rely on.
                    temp = s;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    selectionStart = editText.getSelectionStart();
                    selectionEnd = editText.getSelectionEnd();
                    if (temp.length() > 0) {
                        // The save label's colour only signals whether any text is present; commit
                        // still does its own emptiness check.
                        right.setTextColor(getResources().getColor(R.color.brilavex_blue));
                    }else {
                        right.setTextColor(getResources().getColor(R.color.fromtxt));
                    }
                    // Past seven characters, the overflow just before the cursor is removed. For
                    // example, typing an eighth character at the end puts the cursor at 8 and
                    // removes index 7; a paste loses all it brought past seven.
                    if (temp.length() > 7) {

                        int tempSelection = selectionStart - (temp.length() - 7);
                        s.delete(tempSelection, selectionEnd);
                        editText.setText(s);
                        // setText puts the cursor at the start, so it is moved back to where the
                        // removed text began.
                        editText.setSelection(tempSelection);
                        Toasty.error(EditActivity.this, "昵称不能超过七个字哟！", Toast.LENGTH_SHORT, true).show();
                    }
                }


            });
            rv.setVisibility(View.GONE);
            tit.setText("昵称");
            // The nickname extra is read only for the check below; the field itself starts empty
            // with a hint.
            String nick = getIntent().getStringExtra("nickname");
            Boolean isnone = nick.contains("用户") && nick.contains("****");
            editText.setHint("请输入昵称");
            // When the nickname equals the hint text, or contains both 用户 and ****, every tap on
            // the field clears it.
            if (nick.equals("请输入昵称") || isnone) {
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editText.setText("");
                    }
                });
            }

        } else if (getIntent().getBooleanExtra("e", false)) {
            editText.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
            // The intro field starts empty; commit sends the trimmed text as remark.
            editText.setHint("一句话介绍");
            tit.setText("一句话介绍");
            editText.setHint("一句话介绍");
        } else if (getIntent().getBooleanExtra("f", false)) {
            tit.setText("选择性别");
            editText.setVisibility(View.GONE);
            // The hidden field is given text so that commit's emptiness check, which runs for
            // every mode, passes in sex mode.
            editText.setText("1");
            rv.setVisibility(View.VISIBLE);

            // A sex extra of 1 selects the male row; any other value, or none, selects female and
            // sets sex to 2.
            if ("1".equals(getIntent().getStringExtra("sex"))) {
                iv_woman.setVisibility(View.GONE);
                iv_man.setVisibility(View.VISIBLE);
            } else {
                iv_woman.setVisibility(View.VISIBLE);
                iv_man.setVisibility(View.GONE);
                sex = 2;
            }
            // Taps only move the check mark and set sex; nothing is sent until save.
            RxView.clicks(rl_woman).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    iv_man.setVisibility(View.GONE);
                    iv_woman.setVisibility(View.VISIBLE);
                    sex = 2;

                }
            });
            RxView.clicks(rl_man).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    iv_woman.setVisibility(View.GONE);
                    iv_man.setVisibility(View.VISIBLE);
                    sex = 1;
                }
            });
        }

    }

    /**
     * Stages a result for the caller and starts the request for the current mode, with result code
     * 1 for real name, 2 for nickname, 5 for intro and 6 for sex. The caller receives the result
     * only once the activity finishes. With no mode extra set, nothing happens after the checks.
     */
    public void commit() {
        // Runs first for every mode; input of only whitespace counts as empty. Nothing is saved
        // before the profile has arrived.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            Toasty.error(this, "修改内容不能为空", Toast.LENGTH_LONG).show();
        } else if (userInforBean == null) {
            // saving waits for the profile, which the fields not being edited are copied from
        } else if (getIntent().getBooleanExtra("a", false)) {
            Intent intent = new Intent(this, EditProfileActivity.class);
            // The caller gets the text untrimmed, while the server gets it trimmed.
            intent.putExtra("realname", editText.getText().toString());
            setResult(1, intent);

            // Every save sends all nine profile fields, with the unedited ones copied from
            // userInforBean so they are not blanked.
            Map<String, Object> params = new HashMap<>();

            params.put("realname", editText.getText().toString().trim());
            params.put("nickname", userInforBean.user.userNickname);
            params.put("sex", userInforBean.user.userSex);
            // The birthday goes out as the number derived in setMsg, not as the profile string.
            params.put("brithday", birth);
            params.put("remark", userInforBean.user.userRemark);
            params.put("province", userInforBean.user.userProvince);
            params.put("city", userInforBean.user.userCity);
            params.put("county", userInforBean.user.userCounty);
            params.put("address", userInforBean.user.userAddress);

            presenter.saveInfor(params, userDao.getId());

        } else if (getIntent().getBooleanExtra("b", false)) {
            Intent intent = new Intent(this, EditProfileActivity.class);
            intent.putExtra("nickname", editText.getText().toString());
            setResult(2, intent);
            // Only the name check is sent here; showNickMsg performs the save if the server
            // answers 200.
            presenter.isNickname(editText.getText().toString().trim());

        } else if (getIntent().getBooleanExtra("e", false)) {
            Intent intent = new Intent(this, EditProfileActivity.class);
            intent.putExtra("content", editText.getText().toString().trim());
            setResult(5, intent);

            Map<String, Object> params = new HashMap<>();

            params.put("realname", userInforBean.user.userRealname);
            params.put("nickname", userInforBean.user.userNickname);
            params.put("sex", userInforBean.user.userSex);
            params.put("brithday", birth);
            params.put("remark", editText.getText().toString().trim());
            params.put("province", userInforBean.user.userProvince);
            params.put("city", userInforBean.user.userCity);
            params.put("county", userInforBean.user.userCounty);
            params.put("address", userInforBean.user.userAddress);

            presenter.saveInfor(params, userDao.getId());

        } else if (getIntent().getBooleanExtra("f", false)) {
            Intent intent = new Intent(this, EditProfileActivity.class);
            // The caller gets 男 or 女 as text, while the server gets the number 1 or 2.
            if (sex == 1)
                intent.putExtra("sexy", "男");
            else
                intent.putExtra("sexy", "女");

            setResult(6, intent);

            Map<String, Object> params = new HashMap<>();

            params.put("realname", userInforBean.user.userRealname);
            params.put("nickname", userInforBean.user.userNickname);
            params.put("sex", sex);
            params.put("brithday", birth);
            params.put("remark", userInforBean.user.userRemark);
            params.put("province", userInforBean.user.userProvince);
            params.put("city", userInforBean.user.userCity);
            params.put("county", userInforBean.user.userCounty);
            params.put("address", userInforBean.user.userAddress);

            presenter.saveInfor(params, userDao.getId());

        }
    }


    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showNickMsg(BaseBean baseBean) {
        // Shows the server's message whatever the code, and only code 200 goes on to save.
        // userInforBean is already set here because commit checks it before calling isNickname.
        Toasty.success(this, baseBean.msg, Toast.LENGTH_SHORT, true).show();
        if (baseBean.code == 200) {

            Map<String, Object> params = new HashMap<>();

            params.put("realname", userInforBean.user.userRealname);
            // The nickname is read from the field again at reply time, trimmed.
            params.put("nickname", editText.getText().toString().trim());
            params.put("sex", userInforBean.user.userSex);
            params.put("brithday", birth);
            params.put("remark", userInforBean.user.userRemark);
            params.put("province", userInforBean.user.userProvince);
            params.put("city", userInforBean.user.userCity);
            params.put("county", userInforBean.user.userCounty);
            params.put("address", userInforBean.user.userAddress);

            presenter.saveInfor(params, userDao.getId());
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setMsg(UserInforBean data) {
        userInforBean = data;
        try {
            if (!TextUtils.isEmpty(userInforBean.user.birthdayDay)) {
                birth = DateUtils.stringToLong(userInforBean.user.birthdayDay, "yyyy-MM-dd") / 1000;

            } else {
                birth = 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            Toasty.error(this, "生日转化异常", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void diffToast(BaseBean baseBean) {
        Toasty.success(this, baseBean.msg, Toast.LENGTH_LONG).show();
        // 保存的回答到了再关闭，onDestroy 会取消还在进行的请求
        finish();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        if (userDao != null) {
            userDao.close();
            userDao = null;
        }

        super.onDestroy();
    }
}
