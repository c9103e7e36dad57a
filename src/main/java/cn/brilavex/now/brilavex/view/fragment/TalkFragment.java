/*
 * Shows a paged list of topics for the stored user's id, of one kind chosen by the integer in the
 * "video_type" argument. initView resets the list and page, builds a fresh MeTalkPresenter and
 * UserDao, and requests page one. MeTalkPresenter answers through setTalk, which appends each page
 * to listData and decides whether paging continues or the empty layout appears. The isShow flag
 * separates an empty first answer, which shows the empty layout, from an empty later page, which
 * only ends paging. Videos are released before paging, refreshing and pausing, and onDestroy
 * detaches the presenter and closes the DAO.
 */
package cn.brilavex.now.brilavex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.MeTalkAdapter;
import cn.brilavex.now.brilavex.base.MeTalkBase;
import cn.brilavex.now.brilavex.bean.MeTalk;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.MeTalkPresenter;
import cn.brilavex.now.brilavex.view.activity.LawyerInfoActivity;
import cn.brilavex.now.brilavex.view.activity.OrganizationDtelActivity;
import cn.brilavex.now.brilavex.view.activity.QuestionDetailActivity;
import cn.brilavex.now.brilavex.view.activity.UserInfoActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import rxfamily.view.BaseFragment;

public class TalkFragment extends BaseFragment implements MeTalkBase.IView,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRView;
    /**
     * Argument from newInstance. Each load parses it with Integer.parseInt, so it must hold a
     * decimal integer; otherwise the load throws NumberFormatException.
     */
    private String video_type;
    private MeTalkPresenter presenter;
    private RelativeLayout loadingLayout, emptyLayout;
    private TextView notxt_id;
    private ImageView ntalk_id;
    private List<MeTalk.ListBean> listData = new ArrayList<>();
    private MeTalkAdapter listAdapter;
    private int page = 1;
    /**
     * Set by onLoadMoreRequested and consumed by the next showLoading, so paging keeps the list
     * visible.
     */
    private boolean isMoreLoad = false;
    /**
     * True until the first non-empty page arrives. After that, an empty answer ends paging instead
     * of showing the empty layout.
     */
    private boolean isShow = true;
    private UserDao userDao;

    /**
     * Stores the type in the arguments Bundle, which onCreate reads back. A fragment built with
     * new TalkFragment() has no arguments, which leaves video_type null.
     */
    public static TalkFragment newInstance(String video_type) {
        TalkFragment newFragment = new TalkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("video_type", video_type);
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
        Bundle bundle = getArguments();
        if (bundle != null) {
            video_type = bundle.getString("video_type");
        }
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        this.mSwipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_layout);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeLayout.setOnRefreshListener(this);
        // Pull-to-refresh is switched off here, even though the refresh listener is set.
        mSwipeLayout.setEnabled(false);
        loadingLayout = (RelativeLayout) v.findViewById(R.id.loading_layout);
        emptyLayout = (RelativeLayout) v.findViewById(R.id.ntalk_img);
        notxt_id = (TextView) v.findViewById(R.id.notxt_id);
        ntalk_id = (ImageView) v.findViewById(R.id.ntalk_id);
        mRView = (RecyclerView) v.findViewById(R.id.video_list_rv);
        mRView.setLayoutManager(new LinearLayoutManager(getHoldingActivity()));
        mRView.setHasFixedSize(true);
        mRView.setNestedScrollingEnabled(false);//禁止嵌套滚动
        // The fragment's fields outlive its view, so a rebuilt view starts again from an empty
        // list at page 1 instead of showing earlier pages twice.
        listData.clear();
        page = 1;
        listAdapter = new MeTalkAdapter(listData, getHoldingActivity());
        listAdapter.openLoadAnimation();
        listAdapter.setOnLoadMoreListener(this, mRView);
        mRView.setAdapter(listAdapter);
        // a recreated view replaces the presenter and DAO of the earlier one, which are released
        if (null != presenter) {
            presenter.detachView();
            userDao.close();
        }
        presenter = new MeTalkPresenter(this);
        userDao = new UserDao(getHoldingActivity());
        Log.e("--main--", userDao.getId() + "userDao.getId()");
        // The first request is page 1 for the stored user's id.
        presenter.loadTalk(userDao.getId(), Integer.parseInt(video_type), 1);

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showLoading() {
        // After a load-more request the list stays visible and the flag is consumed. Otherwise the
        // full loading layout replaces the list.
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
        // The list is made visible even when empty; setTalk decides whether the empty layout
        // covers it.
        loadingLayout.setVisibility(View.GONE);
        mRView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTalk(MeTalk data) {
        listData.addAll(data.list);

        if (data.list.size() > 0) {
            isShow = false;
            if (data.list.size() == 8) {
                listAdapter.setNewData(listData);
                listAdapter.loadMoreComplete();
            } else if (data.list.size() < 8) {
                listAdapter.setNewData(listData);
                listAdapter.loadMoreEnd();
            } else {
                listAdapter.loadMoreEnd();
            }
            emptyLayout.setVisibility(View.GONE);
            mRView.setVisibility(View.VISIBLE);
            // A row opens QuestionDetailActivity with the topic id as a string, the title, the
            // avatar URL and the details. No comment count is passed here.
            listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MeTalk.ListBean data = (MeTalk.ListBean) adapter.getItem(position);
                    Intent i = new Intent(getHoldingActivity(), QuestionDetailActivity.class);
                    i.putExtra("bbsId", data.bbsId + "");
                    i.putExtra("title", data.bbsTitle);
                    i.putExtra("img", data.headimgurl);
                    i.putExtra("dec", data.homeDetails);
                    startActivity(i);
                }
            });
            listAdapter.notifyDataSetChanged();
            // Avatar taps route by userType: 97 opens OrganizationDtelActivity, 6 opens
            // LawyerInfoActivity, and anything else opens UserInfoActivity. Each gets the same
            // five extras.
            listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.user_favicon:
                            MeTalk.ListBean talk = (MeTalk.ListBean) adapter.getItem(position);
                            if (talk.userType == 97) {
                                Intent i = new Intent(getHoldingActivity(), OrganizationDtelActivity.class);
                                i.putExtra("head", talk.headimgurl);
                                i.putExtra("name", talk.name);
                                i.putExtra("userType", talk.userType);
                                i.putExtra("userUuid", talk.userUuid);
                                i.putExtra("comment", talk.comment);
                                startActivity(i);
                            } else if (talk.userType == 6) {
                                Intent i = new Intent(getHoldingActivity(), LawyerInfoActivity.class);
                                i.putExtra("head", talk.headimgurl);
                                i.putExtra("name", talk.name);
                                i.putExtra("userType", talk.userType);
                                i.putExtra("userUuid", talk.userUuid);
                                i.putExtra("comment", talk.comment);
                                startActivity(i);
                            } else {
                                Intent i = new Intent(getHoldingActivity(), UserInfoActivity.class);
                                i.putExtra("head", talk.headimgurl);
                                i.putExtra("name", talk.name);
                                i.putExtra("userType", talk.userType);
                                i.putExtra("userUuid", talk.userUuid);
                                i.putExtra("comment", talk.comment);
                                startActivity(i);
                            }
                            break;
                    }
                }
            });
        } else if (isShow) {
            emptyLayout.setVisibility(View.VISIBLE);
            notxt_id.setText("暂无话题");
            ntalk_id.setImageResource(R.mipmap.ntalk);
            mRView.setVisibility(View.GONE);
        } else {
            // an empty later page ends paging
            listAdapter.loadMoreEnd();
        }
    }

    @Override
    public void setCollect(MeTalk talk) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Releases any playing video, then requests the next page, which setTalk appends.
        JCVideoPlayer.releaseAllVideos();
        isMoreLoad = true;
        page += 1;
        Log.e("--main--", page + "我的话题qqqqq");
        presenter.loadTalk(userDao.getId(), Integer.parseInt(video_type), page);
    }

    @Override
    public void onRefresh() {
        JCVideoPlayer.releaseAllVideos();
        page = 1;
        // The list is emptied and the spinner stopped at once, and setTalk appends page 1 when it
        // arrives. isShow is not reset, so after earlier data an empty page 1 here ends paging
        // rather than showing the empty layout.
        listData.clear();
        presenter.loadTalk(userDao.getId(), Integer.parseInt(video_type), 1);
        mSwipeLayout.setRefreshing(false);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        // Leaving the screen stops any playing video.
        JCVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The presenter is detached and the DAO closed and dropped before the superclass teardown.
        if (null != presenter) {
            presenter.detachView();
        }
        if (null != userDao) {
            userDao.close();
            userDao = null;
        }
        super.onDestroy();
    }

}
