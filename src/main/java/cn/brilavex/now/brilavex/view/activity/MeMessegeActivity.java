/*
 * Shows the user's messages in a paged list and opens the related screens from it. Each time the
 * activity resumes, it clears the list and asks the presenter for page 1; load-more requests ask
 * for the next page. setMessage appends each page to the list shared with the adapter and treats a
 * page of 8 items as a sign that more may follow. Tapping an item first asks the presenter to
 * update that message, and the detail screen opens only when setUpdate reports code 200. Tapping
 * an avatar opens one of three profile screens chosen by user type.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.MyMessageAdapter;
import cn.brilavex.now.brilavex.base.MeMessageBase;
import cn.brilavex.now.brilavex.bean.MeMessageBean;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.MeMessagePresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.bean.BaseBean;

/**
 * @类名 MeMessegeActivity
 * @描述 我的消息
 */
public class MeMessegeActivity extends AppCompatActivity implements MeMessageBase.IView
        , BaseQuickAdapter.RequestLoadMoreListener
        , SwipeRefreshLayout.OnRefreshListener {


    private TextView back;
    private RecyclerView rv_my_message;
    private TextView newQuestionText;
    private TextView txt;
    private RelativeLayout loadingLayout;
    private RelativeLayout emptyLayout;
    private TextView notxt_id;
    private ImageView ntalk_id;
    private MyMessageAdapter myMessageAdapter;
    private UserDao userDao;
    private MeMessagePresenter meMessagePresenter;
    /**
     * The same list object is passed to the adapter, so adding to or clearing it changes what the
     * adapter shows once it is notified.
     */
    private List<MeMessageBean.ListBean> listData = new ArrayList<>();
    /**
     * Page number of the last request; reset to 1 by init and onResume and incremented by each
     * load-more.
     */
    private int page = 1;
    /**
     * Set by a load-more request so the next showLoading keeps the list visible instead of
     * covering it with the loading layout; showLoading clears it again.
     */
    private boolean isMoreLoad = false;
    /**
     * Stays true until some page returns items, and is set again by each reload from page 1. After
     * that an empty page no longer shows the empty view.
     */
    private boolean isShow = true;
    /**
     * Built on an item click and started later by setUpdate. It keeps the most recent click's
     * target.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_messege);
        init();
    }

    /**
     * Binds views and builds the adapter and presenter but does not fetch; the first request comes
     * from onResume, which always follows onCreate.
     */
    public void init() {
        listData.clear();
        page = 1;
        back = (TextView) findViewById(R.id.back_id);
        newQuestionText = (TextView) findViewById(R.id.action_new_question_tv);
        txt = (TextView) findViewById(R.id.txt_id);
        newQuestionText.setVisibility(View.INVISIBLE);
        txt.setText("我的消息");
        rv_my_message = (RecyclerView) findViewById(R.id.rv_my_message);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        emptyLayout = (RelativeLayout) findViewById(R.id.ntalk_img);
        notxt_id = (TextView) findViewById(R.id.notxt_id);
        ntalk_id = (ImageView) findViewById(R.id.ntalk_id);
        userDao = new UserDao(MeMessegeActivity.this);
        meMessagePresenter = new MeMessagePresenter(this);

        // throttleFirst passes the first click in any 2-second window and drops the rest, so
        // repeated taps call finish() once.
        RxView.clicks(back).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                MeMessegeActivity.this.finish();
            }
        });


        rv_my_message.setLayoutManager(new LinearLayoutManager(this));
        rv_my_message.setHasFixedSize(true);
        rv_my_message.setNestedScrollingEnabled(false);
        myMessageAdapter = new MyMessageAdapter(listData, this);
        myMessageAdapter.openLoadAnimation();
        // Scrolling to the end of the list triggers onLoadMoreRequested.
        myMessageAdapter.setOnLoadMoreListener(MeMessegeActivity.this, rv_my_message);
        rv_my_message.setAdapter(myMessageAdapter);
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showLoading() {
        // Example: a load-more sets isMoreLoad, so this call hides the loading layout and clears
        // the flag. A fresh load shows the loading layout and hides the list until hideLoading.
        if (isMoreLoad) {
            loadingLayout.setVisibility(View.GONE);
            rv_my_message.setVisibility(View.VISIBLE);
            isMoreLoad = false;
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            rv_my_message.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        rv_my_message.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMessage(MeMessageBean bean) {
        // Pages hold up to 8 items. Exactly 8 keeps paging open, and fewer ends it. Example: pages
        // of 8, 8 and 3 leave 19 rows and end paging. A page over 8 items is appended to the list
        // but setNewData is not called for it.
        listData.addAll(bean.list);
        if (bean.list.size() > 0) {
            isShow = false;
            if (bean.list.size() == 8) {
                myMessageAdapter.setNewData(listData);
                myMessageAdapter.loadMoreComplete();
            } else if (bean.list.size() < 8) {
                myMessageAdapter.setNewData(listData);
                myMessageAdapter.loadMoreEnd();
            } else {
                myMessageAdapter.loadMoreEnd();
            }
            emptyLayout.setVisibility(View.GONE);
            rv_my_message.setVisibility(View.VISIBLE);

            // Both click listeners are set again on every non-empty page; each call replaces the
            // previous listener.
            myMessageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MeMessageBean.ListBean item = (MeMessageBean.ListBean) adapter.getItem(position);
                    intent = new Intent(MeMessegeActivity.this, QuestionDetailActivity.class);
                    intent.putExtra("bbsId", item.newsObjId);
                    // Only the intent is prepared here; the screen starts when setUpdate receives
                    // code 200 for this request.
                    meMessagePresenter.setUpdate(item.newsId);
                }
            });
            myMessageAdapter.notifyDataSetChanged();

            myMessageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.user_favicon:
                            /**
                             * userType: 97 组织，6 律师，其他为普通用户
                             */
                            MeMessageBean.ListBean item = (MeMessageBean.ListBean) adapter.getItem(position);
                            // All three branches send the same extras and differ only in the
                            // target activity; the name is sent both as name and as comment.
                            if (item.userType == 97) {
                                Intent intent = new Intent(MeMessegeActivity.this, OrganizationDtelActivity.class);
                                intent.putExtra("head", item.headimgurl);
                                intent.putExtra("name", item.name);
                                intent.putExtra("userType", item.userType);
                                intent.putExtra("userUuid", item.newsUserUuid);
                                intent.putExtra("comment", item.name);
                                startActivity(intent);
                            } else if (item.userType == 6) {
                                Intent intent = new Intent(MeMessegeActivity.this, LawyerInfoActivity.class);
                                intent.putExtra("head", item.headimgurl);
                                intent.putExtra("name", item.name);
                                intent.putExtra("userType", item.userType);
                                intent.putExtra("userUuid", item.newsUserUuid);
                                intent.putExtra("comment", item.name);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(MeMessegeActivity.this, UserInfoActivity.class);
                                intent.putExtra("head", item.headimgurl);
                                intent.putExtra("name", item.name);
                                intent.putExtra("userType", item.userType);
                                intent.putExtra("userUuid", item.newsUserUuid);
                                intent.putExtra("comment", item.name);
                                startActivity(intent);
                            }
                            break;
                    }

                }
            });
        } else {
            // An empty first result shows the placeholder. An empty later page leaves the loaded
            // list visible and ends paging.
            myMessageAdapter.loadMoreEnd();
            // Paging ends first in both cases; isShow decides whether the placeholder replaces the
            // list.
            if (isShow) {
                emptyLayout.setVisibility(View.VISIBLE);
                notxt_id.setText("暂无消息");
                ntalk_id.setImageResource(R.mipmap.ntalk);
                rv_my_message.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setUpdate(BaseBean baseBean) {
        // Any code other than 200 leaves the user on this screen with nothing shown.
        if (baseBean.code == 200) {
            startActivity(intent);
        }
    }


    @Override
    protected void onResume() {
        // Reloads from page 1 on every resume, including the first one and returns from a detail
        // or profile screen. The cleared list is announced to the adapter before the request, so
        // stale rows are not shown meanwhile.
        super.onResume();
        listData.clear();
        myMessageAdapter.notifyDataSetChanged();
        isShow = true;
        page = 1;
        meMessagePresenter.setMessage(userDao.getId(), 1);
    }

    @Override
    public void onLoadMoreRequested() {
        //加载下一页
        {
            // The flag is set before the request so the presenter's showLoading call sees it; page
            // is advanced first, for example from 1 to 2.
            isMoreLoad = true;
            page++;
            meMessagePresenter.setMessage(userDao.getId(), page);
        }
    }

    /**
     * Empty; calling it has no effect.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroy() {
        // Detaches the presenter and closes the DAO before the superclass teardown.
        if (meMessagePresenter != null) {
            meMessagePresenter.detachView();
        }
        if (userDao != null) {
            userDao.close();
            userDao = null;
        }
        super.onDestroy();
    }
}
