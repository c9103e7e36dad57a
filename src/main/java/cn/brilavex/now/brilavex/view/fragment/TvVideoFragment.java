/*
 * Lists videos of one category in a two-column grid with paging; the category comes from the
 * "video_type" argument and is sent as md_labelB. initView sends the page-1 request through
 * TvVideoPresenter. Each response arrives in setVideoList, which appends it to listData, the list
 * the adapter was built on, and tells the adapter whether more pages may follow. When the adapter
 * reaches the end it calls onLoadMoreRequested for the next page, and isMoreLoad lets showLoading
 * keep the grid visible during that load. Tapping a video opens VideoDetailActivity with its uuid
 * and id.
 */
package cn.brilavex.now.brilavex.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.VideoListAdapter;
import cn.brilavex.now.brilavex.base.TvVideoBase;
import cn.brilavex.now.brilavex.bean.VideoListBean;
import cn.brilavex.now.brilavex.presenter.TvVideoPresenter;
import cn.brilavex.now.brilavex.view.activity.VideoDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxfamily.view.BaseFragment;

/**
 * 直播-视频
 */

public class TvVideoFragment extends BaseFragment implements TvVideoBase.IView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private String video_type;
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRView;
    private RelativeLayout loadingLayout;
    private VideoListAdapter listAdapter;

    private TvVideoPresenter presenter;
    private List<VideoListBean.VideolistBean> listData = new ArrayList<>();

    /**
     * Set only by onLoadMoreRequested and cleared by the next showLoading, so it changes exactly
     * one loading display.
     */
    private boolean isMoreLoad = false;
    /**
     * Number of the last requested page; initView's request is page 1.
     */
    private int page = 1;

    public static TvVideoFragment newInstance(String type) {
        TvVideoFragment newFragment = new TvVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("video_type", type);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tv_video;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            video_type = args.getString("video_type");
        }
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {

        // initView can run again on a kept instance, so old items are dropped before the adapter
        // is built on this same list, and paging starts again at page 1.
        listData.clear();
        page = 1;
        mSwipeLayout = contentView.findViewById(R.id.swipe_layout);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The swipe gesture is disabled, and this fragment is not registered here as its refresh
        // listener.
        mSwipeLayout.setEnabled(false);

        loadingLayout = contentView.findViewById(R.id.loading_layout);
        mRView = contentView.findViewById(R.id.video_list_rv);
        mRView.setLayoutManager(new GridLayoutManager(getHoldingActivity(), 2));
        mRView.setHasFixedSize(true);
        mRView.setNestedScrollingEnabled(false);

        // The adapter is given listData itself, so the items appended in setVideoList are the ones
        // it shows.
        listAdapter = new VideoListAdapter(R.layout.vedio_mediator_list_item, listData);
        listAdapter.openLoadAnimation();
        listAdapter.setOnLoadMoreListener(this, mRView);
        mRView.setAdapter(listAdapter);

        presenter = new TvVideoPresenter(this);
        // Every filter except the category and page is sent as an empty string, with md_type 0.
        // onLoadMoreRequested builds the same map and changes only the page.
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("md_labelB", video_type);
        params.put("md_labelA", "");
        params.put("md_labelC", "");
        params.put("md_labelD", "");
        params.put("md_labelE", "");
        params.put("md_title", "");
        params.put("md_type", 0);
        presenter.getVideoListByType(params);
    }

    @Override
    public void showMsg(String msg) {

    }

    /**
     * Items are always appended. A page of exactly 8 means more may follow; fewer, or an empty
     * page, ends loading.
     */
    @Override
    public void setVideoList(List<VideoListBean.VideolistBean> list) {
        // Appending before the size check puts every page, of any size, into listData.
        listData.addAll(list);
        if (list.size() > 0) {
            if (list.size() == 8) {
                listAdapter.setNewData(listData);
                listAdapter.loadMoreComplete();
            } else if (list.size() < 8) {
                listAdapter.setNewData(listData);
                listAdapter.loadMoreEnd();
            } else {
                // A page larger than 8 ends loading without passing listData to setNewData. Its
                // items are still in listData, and the notifyDataSetChanged below redraws them.
                listAdapter.loadMoreEnd();
            }
            listAdapter.notifyDataSetChanged();

            // The listener is set again for each non-empty page. It reads the tapped item at click
            // time and turns its numeric id into a string for the bundle.
            listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    VideoListBean.VideolistBean videolistBean = listAdapter.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("video_id", videolistBean.uuid);
                    bundle.putString("id", videolistBean.id + "");
                    startActivity(VideoDetailActivity.class, bundle);
                }
            });
        } else {
            listAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showLoading() {
        // A load-more request keeps the grid shown and resets the flag here, so the next ordinary
        // request shows the full loading layout again.
        if (isMoreLoad) {
            loadingLayout.setVisibility(View.GONE);
            mRView.setVisibility(View.VISIBLE);
            isMoreLoad = false;
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            mRView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        mRView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised before the map is built, so the first load-more asks for page 2.
        // isMoreLoad is set first so that a following showLoading sees it.
        page += 1;
        isMoreLoad = true;
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("md_labelB", video_type);
        params.put("md_labelA", "");
        params.put("md_labelC", "");
        params.put("md_labelD", "");
        params.put("md_labelE", "");
        params.put("md_title", "");
        params.put("md_type", 0);
        presenter.getVideoListByType(params);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroy() {
        // The presenter is detached before the superclass teardown runs.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
