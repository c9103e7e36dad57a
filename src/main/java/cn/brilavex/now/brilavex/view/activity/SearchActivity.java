/*
 * Searches a video list by title and shows the results in a paged RecyclerView. Every request goes
 * to TvVideoPresenter.getVideoListByType with the same parameter map: the page number, five empty
 * label filters, the trimmed text of the search field and md_type 0. The presenter answers through
 * the TvVideoBase.IView callbacks. setVideoList appends a page, showLoading and hideLoading swap
 * the loading layout with the list, and showMsg rolls back a failed load-more. The text watcher,
 * the load-more listener and these callbacks share page, isMoreLoad and listData, so a new search
 * resets page to 1 and empties listData before it asks again.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.VideoList1Adapter;
import cn.brilavex.now.brilavex.base.TvVideoBase;
import cn.brilavex.now.brilavex.bean.VideoListBean;
import cn.brilavex.now.brilavex.presenter.TvVideoPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.view.BaseActivity;

public class SearchActivity extends BaseActivity implements TvVideoBase.IView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRView;
    private RelativeLayout loadingLayout;
    private EditText mediator_name_et;

    private TvVideoPresenter presenter;
    private VideoList1Adapter listAdapter;
    /**
     * Backing list handed to the adapter. Each page is appended here, and a new search clears it.
     */
    private List<VideoListBean.VideolistBean> listData = new ArrayList<>();
    /**
     * Page number of the latest request. It starts at 1, rises on load-more, and drops back by one
     * when a load-more fails.
     */
    private int page = 1;
    /**
     * Set only by onLoadMoreRequested and cleared only by showLoading, so only the loading phase
     * of a load-more keeps the list on screen.
     */
    private boolean isMoreLoad = false;
    private TextView cancle_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // The presenter is created before initView because initView sends the first request at its
        // end.
        presenter = new TvVideoPresenter(this);
        initView();

    }

    private void initView() {
        listData.clear();
        mSwipeLayout = findViewById(R.id.swipe_layout);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Pull-to-refresh is turned off, so more results come only through the adapter's
        // load-more.
        mSwipeLayout.setEnabled(false);

        mRView = findViewById(R.id.mediator_rv);
        mRView.setLayoutManager(new LinearLayoutManager(this));
        mRView.setHasFixedSize(true);
        mRView.setNestedScrollingEnabled(false);

        loadingLayout = findViewById(R.id.loading_layout);

        mediator_name_et = findViewById(R.id.mediator_name_et);

        cancle_id = findViewById(R.id.cancle_id);
        mediator_name_et.clearFocus();


        // Clicks are throttled to one per two seconds. Clearing the field fires onTextChanged,
        // which runs a new search with an empty title.
        RxView.clicks(cancle_id)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        mediator_name_et.setText("");

                    }
                });
        // The watcher uses listAdapter, which is assigned a few lines below, so the field's text
        // must not change before that assignment.
        mediator_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Runs on every keystroke. Answers still out for the earlier text or page are
                // dropped, and clearing first makes the response replace the list instead of
                // appending to it.
                presenter.detachView();
                listData.clear();
                page = 1;
                Map<String, Object> params = new HashMap<>();
                params.put("page", 1);
                params.put("md_labelB", "");
                params.put("md_labelA", "");
                params.put("md_labelC", "");
                params.put("md_labelD", "");
                params.put("md_labelE", "");
                params.put("md_title", mediator_name_et.getText().toString().trim());
                params.put("md_type", 0);
                presenter.getVideoListByType(params);
                // Refreshes right after the clear, so the old rows disappear before the new answer
                // arrives.
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The adapter wraps listData itself, so the list changes by clearing or appending to
        // listData and then notifying the adapter.
        listAdapter = new VideoList1Adapter(R.layout.my_history_item, listData);
        listAdapter.openLoadAnimation();
        listAdapter.setOnLoadMoreListener(this, mRView);
        mRView.setAdapter(listAdapter);

        // Initial request for page 1 with the field's current text, which is normally empty at
        // creation.
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("md_labelB", "");
        params.put("md_labelA", "");
        params.put("md_labelC", "");
        params.put("md_labelD", "");
        params.put("md_labelE", "");
        params.put("md_title", mediator_name_et.getText().toString().trim());
        params.put("md_type", 0);
        presenter.getVideoListByType(params);

    }

    /**
     * A full page is 8 items. Example: 8 items keeps load-more open for the next page, 5 items
     * ends it. An empty list ends it too.
     */
    @Override
    public void setVideoList(List<VideoListBean.VideolistBean> list) {
        // The page is appended before the size checks. After a search has cleared listData, only
        // this answer shows; after a load-more, it is added to what is already shown.
        listData.addAll(list);
        if (list.size() > 0) {
            if (list.size() == 8) {
                listAdapter.setNewData(listData);
                listAdapter.loadMoreComplete();
            } else if (list.size() < 8) {
                listAdapter.setNewData(listData);
                listAdapter.loadMoreEnd();
            } else {
                // More than 8 items also ends paging. The items are already in listData and show
                // after the notify below.
                listAdapter.loadMoreEnd();
            }
            listAdapter.notifyDataSetChanged();
            // The click listener is set again on each non-empty page, always with the same
            // behaviour.
            listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // The position indexes the adapter's data, so it picks the clicked video. Its
                    // uuid and id go to VideoDetailActivity as strings.
                    VideoListBean.VideolistBean video = listAdapter.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("video_id", video.uuid);
                    bundle.putString("id", video.id+"");
                    startActivity(VideoDetailActivity.class, bundle);
                }
            });

        } else {
            listAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showMsg(String msg) {
        // a failed load-more asks for the same page again on its retry
        if (page > 1) {
            page--;
            listAdapter.loadMoreFail();
        }
    }

    @Override
    public void showLoading() {
        // A load-more keeps the list visible and skips the full-screen loading layout. Any other
        // request hides the list until hideLoading.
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
    public void onRefresh() {

    }

    @Override
    public void onLoadMoreRequested() {
        // Marks the coming showLoading as a load-more. Example: after page 1 arrives with 8 items,
        // scrolling to the end sends page 2 with the field's current title.
        isMoreLoad = true;
        page++;
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("md_labelB", "");
        params.put("md_labelA", "");
        params.put("md_labelC", "");
        params.put("md_labelD", "");
        params.put("md_labelE", "");
        params.put("md_title", mediator_name_et.getText().toString().trim());
        params.put("md_type", 0);
        presenter.getVideoListByType(params);
    }
}
