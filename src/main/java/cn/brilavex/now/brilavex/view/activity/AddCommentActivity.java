/*
 * Lists the comments for one live TV item and lets a logged-in user post a new one. The item id
 * comes from the launching intent, and the activity hands it to AddCommentPresenter to load and
 * save comments. Results come back through the AddCommentBase.IView methods below, which fill the
 * adapter, reload and clear the input, or show an error toast. Two local user DAOs decide the
 * login state and supply the author's uuid. Both are closed, and the presenter detached, in
 * onDestroy.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.LiveTvCommentAdapter;
import cn.brilavex.now.brilavex.base.AddCommentBase;
import cn.brilavex.now.brilavex.bean.LiveTvCommentBean;
import cn.brilavex.now.brilavex.db.UserBeanDao;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.AddCommentPresenter;

import com.jakewharton.rxbinding.view.RxView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.view.BaseActivity;

public class AddCommentActivity extends BaseActivity implements AddCommentBase.IView {
    private RecyclerView mRView;
    private LiveTvCommentAdapter commentAdapter;
    /**
     * Handed to the adapter when it is built; later updates go through setNewData and not through
     * this field.
     */
    private List<LiveTvCommentBean.Comment> listData = new ArrayList<>();
    private AddCommentPresenter presenter;
    private EditText et_comment;
    private String tvId;
    private UserDao userDao;
    private UserBeanDao userBeanDao;
    private TextView sx;
    private TextView btn_send;
    private TextView txt;
    private TextView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        back = (TextView) findViewById(R.id.back_id);
        sx = (TextView) findViewById(R.id.action_new_question_tv);
        txt = (TextView) findViewById(R.id.txt_id);
        txt.setText("评论");
        sx.setVisibility(View.GONE);
        RxView.clicks(back).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        // The launching intent must carry extras holding live_tv_id; this id keys both the list
        // request and every comment posted from this screen.
        tvId = getIntent().getExtras().getString("live_tv_id");
        userDao = new UserDao(this);
        userBeanDao = new UserBeanDao(this);
        presenter = new AddCommentPresenter(this);
        initView();
    }

    public void initView() {
        mRView = (RecyclerView) findViewById(R.id.comment_rv);
        commentAdapter = new LiveTvCommentAdapter(listData);
        commentAdapter.openLoadAnimation();
        mRView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        mRView.setHasFixedSize(true);
        // Disabling nested scrolling lets the list scroll together with its parent layout instead
        // of on its own.
        mRView.setNestedScrollingEnabled(false);
        mRView.setAdapter(commentAdapter);
        // The first load is requested before the input views are looked up; results arrive through
        // setComment, which only touches the adapter.
        presenter.getCommentList(tvId);
        et_comment = (EditText) findViewById(R.id.et_comment);
        btn_send = (TextView) findViewById(R.id.send_comment_tv);
        // throttleFirst passes the first tap and drops any others within two seconds: taps at 0s,
        // 0.5s and 2.1s send twice, at 0s and 2.1s, which limits duplicate posts.
        RxView.clicks(btn_send).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Only logged-in users may comment; otherwise send them to the login screen
                if (userDao.exist()) {
                    Map<String, Object> param = new HashMap<>();
                    // The stored user's uuid and the item id identify the author and the target;
                    // the text is trimmed, so an entry of only spaces is sent as an empty string.
                    param.put("tvCommUserid", userBeanDao.get().realmGet$userUuid());
                    param.put("tvCommTvliveid", tvId);
                    param.put("commContent", et_comment.getText().toString().trim());
                    Log.e("--main--", userBeanDao.get().realmGet$userUuid() + "[[[[[[[[" + tvId + "[[[[[[[[" + et_comment.getText().toString().trim());
                    presenter.saveComment(param);
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });
    }

    @Override
    public void setComment(List<LiveTvCommentBean.Comment> list) {
        // setNewData swaps in the received list; the extra notifyDataSetChanged forces a full
        // redraw of the rows.
        commentAdapter.setNewData(list);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void reLoading() {
        // Asks for the updated list of the same item and empties the input, so the next comment
        // starts blank.
        presenter.getCommentList(tvId);
        et_comment.setText("");
    }

    @Override
    public void showMsg(String msg) {
        Toasty.error(this, msg, Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onDestroy() {
        // Each DAO is closed and then nulled, so a second pass through here skips it; the
        // presenter is detached before super.onDestroy runs.
        if (userDao != null) {
            userDao.close();
            userDao = null;
        }
        if (userBeanDao != null) {
            userBeanDao.close();
            userBeanDao = null;
        }
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
