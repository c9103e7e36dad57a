/*
 * Paged list of the topics under one label. load asks QuestionPresenter for the current page.
 * setList appends each answer to listData, which the adapter shares, and tells the adapter whether
 * more pages may follow. Pull-to-refresh empties the list and returns to page 1, while scrolling
 * to the end moves to the next page. showLoading and hideLoading switch between the full-screen
 * loader, the list and the empty text. isMoreLoad keeps the full-screen loader away during
 * load-more.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.QuestionListAdapter;
import cn.brilavex.now.brilavex.base.QuestionBase;
import cn.brilavex.now.brilavex.bean.QuestionBean;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.QuestionPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.view.BaseActivity;

/**
 * 某个标签下的话题，每页8条 (POST bbs/list/{jwt}/{label_id})。extras: txt 标签名, id 标签id
 */
public class LablesQuestionsActivity extends BaseActivity implements QuestionBase.IView,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecyclerView;
    private RelativeLayout loadingLayout;
    private TextView tv_text_null;
    private QuestionListAdapter adapter;
    private QuestionPresenter presenter;
    private UserDao userDao;
    /**
     * Backing list shared with the adapter: setList appends to it and onRefresh clears it.
     */
    private List<QuestionBean.ListBean> listData = new ArrayList<>();
    /**
     * Stays 0 when the id extra is missing.
     */
    private int labelId;
    /**
     * 1-based page number sent with each request.
     */
    private int page = 1;
    // 加载更多时不显示整页的加载框
    private boolean isMoreLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lables_questions);
        labelId = getIntent().getIntExtra("id", 0);
        ((TextView) findViewById(R.id.txt_id)).setText("#" + getIntent().getStringExtra("txt") + "#");
        RxView.clicks(findViewById(R.id.back_id)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        tv_text_null = (TextView) findViewById(R.id.tv_text_null);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_ly);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.question_list_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built on listData itself, so appending to it or clearing it changes the
        // rows once the adapter is notified.
        adapter = new QuestionListAdapter(listData, this);
        adapter.openLoadAnimation();
        // Binding to mRecyclerView lets the adapter call onLoadMoreRequested when the end of the
        // list scrolls into view.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                QuestionBean.ListBean data = adapter.getItem(position);
                Intent i = new Intent(LablesQuestionsActivity.this, QuestionDetailActivity.class);
                // bbsId is passed as a string; the other fields go as they are in the list item.
                i.putExtra("bbsId", data.bbsId + "");
                i.putExtra("title", data.bbsTitle);
                i.putExtra("img", data.headimgurl);
                i.putExtra("dec", data.homeDetails);
                i.putExtra("num", data.commNum);
                startActivity(i);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // Only the avatar child reacts, and userType decides which profile screen opens.
                if (view.getId() == R.id.user_favicon) {
                    QuestionBean.ListBean talk = adapter.getItem(position);
                    // 97 机构，6 律师，其他为普通用户
                    Class<?> cls = talk.userType == 97 ? OrganizationDtelActivity.class
                            : talk.userType == 6 ? LawyerInfoActivity.class : UserInfoActivity.class;
                    Intent i = new Intent(LablesQuestionsActivity.this, cls);
                    i.putExtra("head", talk.headimgurl);
                    i.putExtra("name", talk.name);
                    i.putExtra("userType", talk.userType);
                    i.putExtra("userUuid", talk.userUuid);
                    i.putExtra("comment", talk.comment);
                    startActivity(i);
                }
            }
        });
        presenter = new QuestionPresenter(this);
        userDao = new UserDao(this);
        load();
    }

    private void load() {
        // Guests send the literal text "null" as the user id.
        presenter.setLableQustion(userDao.exist() ? userDao.getId() : "null", labelId, page);
    }

    @Override
    public void setList(List<QuestionBean.ListBean> data) {
        listData.addAll(data);
        // setNewData gets the same list object, so it redraws every row with the appended page
        // included.
        adapter.setNewData(listData);
        // 满8条可能还有下一页
        if (data.size() == 8) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        JCVideoPlayer.releaseAllVideos();
        // The rows are emptied at once, and page goes back to 1 before the reload.
        listData.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        load();
        // The swipe spinner stops as soon as the request is sent; from then on showLoading and
        // hideLoading drive the loading views.
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        JCVideoPlayer.releaseAllVideos();
        // Set before load so that the showLoading this request triggers skips the full-screen
        // loader; showLoading then clears the flag.
        isMoreLoad = true;
        page += 1;
        load();
    }

    @Override
    public void showMsg(String content) {

    }

    @Override
    public void showLoading() {
        tv_text_null.setVisibility(View.GONE);
        if (isMoreLoad) {
            isMoreLoad = false;
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        // After each load the empty text shows only when listData has no items, for example when
        // the first page comes back with 0.
        mRecyclerView.setVisibility(listData.isEmpty() ? View.GONE : View.VISIBLE);
        tv_text_null.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPause() {
        // Releases any inline video as the screen leaves the foreground. Refresh and load-more do
        // the same before the list changes.
        JCVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and closes the user database after the activity is destroyed.
        presenter.detachView();
        userDao.close();
    }
}
