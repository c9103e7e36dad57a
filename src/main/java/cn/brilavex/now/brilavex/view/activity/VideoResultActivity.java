/*
 * Loads and pages the video list for the filter values passed in by VideoFilterActivity. onCreate
 * reads the five extras, and initView builds the grid and adapter, then sends the first request
 * through the presenter. The presenter answers through showLoading, hideLoading, setVideoList,
 * searchNothing and showMsg. The adapter's load-more callback, onLoadMoreRequested, raises page
 * and sends the next request with the same filters. The page and isMoreLoad fields are shared
 * across these callbacks, which use them to tell a first load from a load-more.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.VideoListAdapter;
import cn.brilavex.now.brilavex.base.VideoResultBase;
import cn.brilavex.now.brilavex.bean.VideoListBean;
import cn.brilavex.now.brilavex.presenter.VideoResultPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.view.BaseActivity;

public class VideoResultActivity extends BaseActivity implements VideoResultBase.IView, BaseQuickAdapter.RequestLoadMoreListener {
    private VideoResultPresenter presenter;
    private RecyclerView mRView;
    private RelativeLayout loadingLayout;
    private TextView result_nothing_tv, back, sx, txt;
    private String year, month, type, location, person;
    /**
     * Grows across pages, because setVideoList appends each page to it.
     */
    private List<VideoListBean.VideolistBean> listData = new ArrayList<>();
    private VideoListAdapter listAdapter;
    /**
     * Page number of the latest request. It starts at 1 to match the first request.
     */
    private int page = 1;
    /**
     * Set by onLoadMoreRequested and cleared by showLoading.
     */
    private boolean isMoreLoad = false;//是加载更多吗?

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_result);
        // A key that is absent from the bundle gives null, and null is later sent as an empty
        // string.
        Bundle bundle = getIntent().getExtras();
        year = bundle.getString("year");
        month = bundle.getString("month");
        type = bundle.getString("type");
        location = bundle.getString("location");
        person = bundle.getString("person");
        presenter = new VideoResultPresenter(this);
        initView();
    }

    private void initView() {
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        result_nothing_tv = (TextView) findViewById(R.id.result_nothing_tv);
        mRView = (RecyclerView) findViewById(R.id.video_list_rv);
        // Two columns.
        mRView.setLayoutManager(new GridLayoutManager(this, 2));//纵向
        mRView.setHasFixedSize(true);
        mRView.setNestedScrollingEnabled(false);
        listAdapter = new VideoListAdapter(R.layout.vedio_mediator_list_item, listData);
        listAdapter.openLoadAnimation();
        // Registers this activity, so the adapter calls onLoadMoreRequested when it asks for more
        // rows.
        listAdapter.setOnLoadMoreListener(VideoResultActivity.this, mRView);
        mRView.setAdapter(listAdapter);


        back = (TextView) findViewById(R.id.back_id);
        sx = (TextView) findViewById(R.id.action_new_question_tv);
        txt = (TextView) findViewById(R.id.txt_id);
        txt.setText("筛选结果");
        // The confirm button id used on the filter screen is hidden here.
        sx.setVisibility(View.GONE);
        RxView.clicks(back).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        // Labels A to E carry person, type, location, year and month. A null or empty value is
        // sent as an empty string, so all seven keys are always present.
        Map<String, Object> param = new HashMap<>();
        if (!TextUtils.isEmpty(person)) {
            param.put("md_labelA", person);
        } else {
            param.put("md_labelA", "");
        }
        if (!TextUtils.isEmpty(type)) {
            param.put("md_labelB", type);
        } else {
            param.put("md_labelB", "");
        }
        if (!TextUtils.isEmpty(location)) {
            param.put("md_labelC", location);
        } else {
            param.put("md_labelC", "");
        }
        if (!TextUtils.isEmpty(year)) {
            param.put("md_labelD", year);
        } else {
            param.put("md_labelD", "");
        }
        if (!TextUtils.isEmpty(month)) {
            param.put("md_labelE", month);
        } else {
            param.put("md_labelE", "");
        }
        param.put("md_title", "");
        param.put("md_type", 0);
        // The first request uses a literal 1, which matches the starting value of page.
        param.put("page", 1);
        presenter.getVideoList(param);
    }

    @Override
    public void showLoading() {
        // A load-more keeps the list on screen instead of the full loading layout. It then clears
        // the flag, so the next request counts as a first load unless onLoadMoreRequested sets the
        // flag again.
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
    public void setVideoList(List<VideoListBean.VideolistBean> videoList) {
        // Pages are treated as eight rows: exactly 8 leaves paging open, fewer ends it, and more
        // than 8 ends paging without calling setNewData. For example, pages of 8 and then 3 give
        // 11 rows and stop further requests.
        listData.addAll(videoList);
        if (videoList.size() > 0) {
            if (videoList.size() == 8) {
                listAdapter.setNewData(listData);
                listAdapter.loadMoreComplete();
            } else if (videoList.size() < 8) {
                listAdapter.setNewData(listData);
                listAdapter.loadMoreEnd();
            } else {
                listAdapter.loadMoreEnd();
            }
            listAdapter.notifyDataSetChanged();
            // The listener is set again on each non-empty page. It reads the item at click time,
            // so it also covers rows added later.
            listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    VideoListBean.VideolistBean bean = listAdapter.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("video_id", bean.uuid);
                    // The numeric id is sent as text through string concatenation.
                    bundle.putString("id", bean.id + "");
                    startActivity(VideoDetailActivity.class, bundle);
                }
            });
        }
    }

    @Override
    public void searchNothing() {
        // An empty load-more page only ends the paging.
        if (!listData.isEmpty()) {
            listAdapter.loadMoreEnd();
            return;
        }
        // The empty-result text replaces the list only when nothing has been loaded.
        result_nothing_tv.setVisibility(View.VISIBLE);
        mRView.setVisibility(View.GONE);
    }

    @Override
    public void showMsg(String msg) {
        // The message is shown for every failure, while the paging rollback below applies only
        // after a load-more.
        Toasty.error(this, msg, Toast.LENGTH_SHORT, true).show();
        // a failed load-more asks for the same page again on its retry
        if (page > 1) {
            page--;
            listAdapter.loadMoreFail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page rises before the request is sent, and showMsg lowers it again if the request fails.
        page++;
        isMoreLoad = true;
        // Builds the same filter map as initView, except that page carries the current counter.
        Map<String, Object> param = new HashMap<>();
        if (!TextUtils.isEmpty(person)) {
            param.put("md_labelA", person);
        } else {
            param.put("md_labelA", "");
        }
        if (!TextUtils.isEmpty(type)) {
            param.put("md_labelB", type);
        } else {
            param.put("md_labelB", "");
        }
        if (!TextUtils.isEmpty(location)) {
            param.put("md_labelC", location);
        } else {
            param.put("md_labelC", "");
        }
        if (!TextUtils.isEmpty(year)) {
            param.put("md_labelD", year);
        } else {
            param.put("md_labelD", "");
        }
        if (!TextUtils.isEmpty(month)) {
            param.put("md_labelE", month);
        } else {
            param.put("md_labelE", "");
        }
        param.put("md_title", "");
        param.put("page", page);
        param.put("md_type", 0);
        presenter.getVideoList(param);
    }
}
