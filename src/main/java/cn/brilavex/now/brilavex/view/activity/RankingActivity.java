/*
 * Lists the most-played videos in a RecyclerView and opens VideoDetailActivity for a tapped row.
 * VideoRankingPresenter.getData is started once from onCreate. The presenter then drives
 * showLoading, hideLoading, setData and showMsg, which swap the loading layer with the list,
 * replace the adapter's data and toggle the empty-state text. The adapter starts with an empty
 * list, so the RecyclerView already has an adapter before any data arrives.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.base.VideoRankingBase;
import cn.brilavex.now.brilavex.bean.TopListBean;
import cn.brilavex.now.brilavex.presenter.VideoRankingPresenter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.view.RxView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.view.BaseActivity;

/**
 * 排行榜：播放最多的视频 (GET mediate/order)，点击进入视频详情
 */
public class RankingActivity extends BaseActivity implements VideoRankingBase.IView {
    private VideoRankingPresenter presenter;
    private RecyclerView mRView;
    private RelativeLayout loadingLayout;
    private TextView tv_text_null;
    private RankingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        tv_text_null = (TextView) findViewById(R.id.tv_text_null);
        mRView = (RecyclerView) findViewById(R.id.video_ranking_rv);
        mRView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; setData later replaces the whole list.
        adapter = new RankingAdapter(new ArrayList<TopListBean.VideolistBean>());
        mRView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Reads the row from the field adapter, which is the same adapter the callback
                // receives as its parameter.
                TopListBean.VideolistBean item = adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("video_id", item.uuid);
                // The numeric id is passed as a string; for example 42 becomes "42".
                // VideoDetailActivity receives both the uuid and this id.
                bundle.putString("id", item.id + "");
                startActivity(VideoDetailActivity.class, bundle);
            }
        });
        RxView.clicks(findViewById(R.id.back_id)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        // Data is requested only here, so the list is not reloaded when the user returns to this
        // screen.
        presenter = new VideoRankingPresenter(this);
        presenter.getData();
    }

    @Override
    public void setData(TopListBean topListBean) {
        // The empty-state text depends on what the adapter holds after the swap: it is visible
        // only when no rows remain.
        adapter.setNewData(topListBean.videolist);
        tv_text_null.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading() {
        // While loading, the list is hidden entirely rather than covered.
        loadingLayout.setVisibility(View.VISIBLE);
        mRView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        mRView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMsg(String content) {
        // Request errors show only a toast; the list keeps whatever it held before.
        Toasty.error(this, content, Toast.LENGTH_SHORT, true).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    // 名次、标题、播放次数、封面
    private static class RankingAdapter extends BaseQuickAdapter<TopListBean.VideolistBean, BaseViewHolder> {
        RankingAdapter(List<TopListBean.VideolistBean> data) {
            super(R.layout.vedio_mediator_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TopListBean.VideolistBean item) {
            // The rank is the row's layout position plus one, so position 0 reads "1. title" and
            // the order is the one the server returned; a view count of 1200 shows as "1200次播放".
            helper.setText(R.id.tv_title, (helper.getLayoutPosition() + 1) + ". " + item.mdTitle)
                    .setText(R.id.second_tv_title, item.mdViewnum + "次播放");
            // Glide shows the default banner image when the cover fails to load.
            Glide.with(mContext).load(item.mdImgurl).error(R.mipmap.default_banner_icon).crossFade().into((ImageView) helper.getView(R.id.iv_video));
        }
    }
}
