/*
 * Lists videos for one category chosen by the launch "type" extra. onCreate maps type to a title
 * and an md_type, then initView picks the adapter. Type 4 gets a vertical list backed by
 * playShowListAdapter; any other type gets a two-column grid backed by adapter. initView then asks
 * VideoListPresenter for page 1. The IView callbacks handle results: showLoading and hideLoading
 * switch between the loading layout and the list, setVideoList appends a page and tells the
 * adapter whether more may follow, and showMsg rolls back a failed load-more. Reaching the end of
 * the list calls onLoadMoreRequested, which requests the next page with the same filters.
 * Pull-to-refresh is disabled, and onRefresh, setVideo and setActNum do nothing.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.PlayShowListAdapter;
import cn.brilavex.now.brilavex.adapter.VideoListsAdapter;
import cn.brilavex.now.brilavex.base.VideoListBase;
import cn.brilavex.now.brilavex.bean.ActNumBean;
import cn.brilavex.now.brilavex.bean.VideoListBean;
import cn.brilavex.now.brilavex.bean.ViedioListBean;
import cn.brilavex.now.brilavex.presenter.VideoListPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.view.BaseActivity;

/**
 * description ：视频列表页面
 */
public class VedioListActivity extends BaseActivity implements VideoListBase.IView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Request parameters for the first page: empty label and title filters, page 1 and the md_type
     * for this category.
     */
    private Map<String, Object> params;
    private VideoListPresenter presenter;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeLayout;
    private RelativeLayout loading_layout;
    private VideoListsAdapter adapter;
    private PlayShowListAdapter playShowListAdapter;
    /**
     * Set by onLoadMoreRequested so that the next showLoading keeps the list on screen instead of
     * covering it with the loading layout; showLoading clears it again.
     */
    private boolean isMoreLoad = false;
    /**
     * Only the adapter matching this value is created, so every later use checks type == 4 before
     * touching playShowListAdapter or adapter.
     */
    private int type;
    private int mdType;
    private TextView back;
    private TextView sx;
    private TextView txt;
    /**
     * Page of the last request. It starts at 1; a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * The shared list both adapters are built from; setVideoList appends each arriving page to it,
     * so it holds every page loaded so far.
     */
    private List<VideoListBean.VideolistBean> listData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        // A missing extra reads as 0, which maps to 一拍即合 and md_type 5.
        type = getIntent().getIntExtra("type", 0);
        back = (TextView) findViewById(R.id.back_id);
        sx = (TextView) findViewById(R.id.action_new_question_tv);
        txt = (TextView) findViewById(R.id.txt_id);
        sx.setVisibility(View.GONE);
        // Maps the launch type to a title and to the md_type sent with every request. For example,
        // type 3 shows 百姓信访 and requests md_type 1. An unlisted type leaves the title unchanged
        // and mdType at 0. This must run before initView, which reads mdType.
        if (type == 0) {
            txt.setText("一拍即合");
            mdType = 5;
        } else if (type == 1) {
            txt.setText("百姓315");
            mdType = 3;
        } else if (type == 2) {
            txt.setText("百姓食药坊");
            mdType = 4;
        } else if (type == 3) {
            txt.setText("百姓信访");
            mdType = 1;
        } else if (type == 4) {
            txt.setText("活动直播");
            mdType = 6;
        } else if (type == 5) {
            txt.setText("百姓观察");
            mdType = 2;
        }
        initView();
    }

    private void initView() {
        loading_layout = (RelativeLayout) findViewById(R.id.loading_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.video_ranking_rv);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        mSwipeLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Disabling the swipe layout means onRefresh is never triggered by a pull.
        mSwipeLayout.setEnabled(false);
        // The presenter is created with this activity as its view and is detached again in
        // onDestroy.
        presenter = new VideoListPresenter(this);

        if (type == 4) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setNestedScrollingEnabled(false);
            playShowListAdapter = new PlayShowListAdapter(listData);
            playShowListAdapter.openLoadAnimation();
            // Registers this activity for onLoadMoreRequested when the end of the RecyclerView is
            // reached.
            playShowListAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mRecyclerView.setAdapter(null);
            mRecyclerView.setAdapter(playShowListAdapter);
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setNestedScrollingEnabled(false);
            adapter = new VideoListsAdapter(listData);
            adapter.openLoadAnimation();
            adapter.setOnLoadMoreListener(this, mRecyclerView);
            mRecyclerView.setAdapter(null);
            mRecyclerView.setAdapter(adapter);
        }

        params = new HashMap<>();
        params.put("md_labelB", "");
        params.put("md_labelA", "");
        params.put("md_labelC", "");
        params.put("md_labelD", "");
        params.put("md_labelE", "");
        params.put("md_title", "");
        // This matches the initial value of the page field, so the first load-more correctly asks
        // for page 2.
        params.put("page", 1);
        params.put("md_type", mdType);
        presenter.getVideoList(params);

        // throttleFirst lets only the first tap in any 2-second window through, so repeated taps
        // call finish once.
        RxView.clicks(back).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // presenter is only assigned in initView, so this guards a destroy that happens before
        // onCreate has finished.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * The message itself is not displayed. For example, if loading page 3 fails, page drops back
     * to 2 and the adapter shows its load-more failure state, so the retry requests page 3 again.
     * A failure on page 1 changes nothing here.
     */
    @Override
    public void showMsg(String msg) {
        // a failed load-more asks for the same page again on its retry
        if (page > 1) {
            page--;
            if (type == 4) {
                playShowListAdapter.loadMoreFail();
            } else {
                adapter.loadMoreFail();
            }
        }
    }

    @Override
    public void setVideo(ViedioListBean bean) {

    }

    @Override
    public void setActNum(ActNumBean bean) {

    }

    @Override
    public void showLoading() {
        // For a load-more, the loading layout stays hidden and the flag is reset, so only the
        // adapter's footer indicates progress. For the first load, the list is swapped out for the
        // loading layout until hideLoading runs.
        if (isMoreLoad) {
            loading_layout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            isMoreLoad = false;
        } else {
            loading_layout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

        }
    }

    @Override
    public void setVideoList(List<VideoListBean.VideolistBean> list) {

        // The page is appended before any size check, so even an empty or oversized page passes
        // through listData first.
        listData.addAll(list);
        if (type == 4) {
            if (list.size() > 0) {

                // Pages hold 8 items. Exactly 8 means another page may follow. Fewer than 8 ends
                // paging. More than 8 ends paging without calling setNewData. An empty page
                // ends paging too.
                if (list.size() == 8) {
                    playShowListAdapter.setNewData(listData);
                    playShowListAdapter.loadMoreComplete();
                } else if (list.size() < 8) {
                    playShowListAdapter.setNewData(listData);
                    playShowListAdapter.loadMoreEnd();
                } else {
                    playShowListAdapter.loadMoreEnd();
                }
                playShowListAdapter.notifyDataSetChanged();
                // The item click listener is set again on every non-empty page, each time
                // replacing the previous one. A click opens VideoDetailActivity for that item.
                playShowListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        VideoListBean.VideolistBean item = playShowListAdapter.getItem(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("video_id", item.uuid);
                        // Concatenating with an empty string turns the numeric id into text; for
                        // example, an id of 42 is passed as "42".
                        bundle.putString("id", item.id + "");
                        startActivity(VideoDetailActivity.class, bundle);
                    }
                });
            } else {
                playShowListAdapter.loadMoreEnd();
            }
        } else {
            if (list.size() > 0) {

                // Same page-size rule as for the list adapter: exactly 8 items allows another
                // load-more, fewer than 8 ends paging, and more than 8 ends paging without calling
                // setNewData.
                if (list.size() == 8) {
                    adapter.setNewData(listData);
                    adapter.loadMoreComplete();
                } else if (list.size() < 8) {
                    adapter.setNewData(listData);
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreEnd();
                }
                adapter.notifyDataSetChanged();
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The listener's own adapter parameter shadows the field here, so getItem
                        // is read from the adapter that raised the click.
                        VideoListBean.VideolistBean item = (VideoListBean.VideolistBean) adapter.getItem(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("video_id", item.uuid);
                        bundle.putString("id", item.id + "");
                        startActivity(VideoDetailActivity.class, bundle);
                    }
                });
            } else {
                adapter.loadMoreEnd();
            }
        }

    }

    @Override
    public void hideLoading() {
        loading_layout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised before the request so that showMsg can step it back if the request fails.
        // For example, after the first page the first call requests page 2.
        page = page + 1;
        isMoreLoad = true;
        // A fresh map is built for each call. It has the same keys and filters as the first
        // request; only page differs.
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("md_labelB", "");
        param.put("md_labelA", "");
        param.put("md_labelC", "");
        param.put("md_labelD", "");
        param.put("md_labelE", "");
        param.put("md_title", "");
        param.put("md_type", mdType);
        presenter.getVideoList(param);
    }

    @Override
    public void onRefresh() {

    }
}
