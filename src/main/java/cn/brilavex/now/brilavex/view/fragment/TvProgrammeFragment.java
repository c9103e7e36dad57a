/*
 * Shows one day's TV programme list and plays whichever programme is live. A LiveTvPresenter first
 * fetches the live stream URL. Its setTv callback stores that URL and asks the
 * TvProgrammePresenter for the day in week_id, whose setProgramme callback hands the list to the
 * adapter and calls playLiveTv. playLiveTv writes the URL onto the first item with tvLiveStatus
 * "1", posts that item as a TvProgrammeEvent on the default EventBus and scrolls the list near it.
 * reLoading lets the host replay the live item of the kept list when this day becomes current.
 */
package cn.brilavex.now.brilavex.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.LiveTvAdapter;
import cn.brilavex.now.brilavex.base.LiveTvBase;
import cn.brilavex.now.brilavex.base.TvProgrammeBase;
import cn.brilavex.now.brilavex.bean.LiveTvDataBean;
import cn.brilavex.now.brilavex.bean.TvProgrammeBean;
import cn.brilavex.now.brilavex.event.TvProgrammeEvent;
import cn.brilavex.now.brilavex.presenter.LiveTvPresenter;
import cn.brilavex.now.brilavex.presenter.TvProgrammePresenter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rxfamily.bean.BaseBean;
import rxfamily.view.BaseFragment;

/**
 * 直播-节目单
 */

public class TvProgrammeFragment extends BaseFragment implements TvProgrammeBase.IView, LiveTvBase.IView {

    /**
     * Day this fragment lists, read from the "week_id" argument in onCreate; it stays 0 when no
     * arguments were set.
     */
    private int week_id;
    private RecyclerView mRView;
    private RelativeLayout loadingLayout;
    private LiveTvAdapter adapter;
    private TvProgrammePresenter presenter;//节目单p
    private LiveTvPresenter presenterLv; //直播p
    private String liveUrl;
    private boolean isUrl = false;
    /**
     * Last list handed over by setProgramme, kept so reLoading can replay its live item without a
     * new request.
     */
    private List<TvProgrammeBean.WeekListBean> listData = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;

    public static TvProgrammeFragment newInstance(int week_id) {
        TvProgrammeFragment newFragment = new TvProgrammeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("week_id", week_id);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tv_programme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            week_id = args.getInt("week_id");
        }
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        loadingLayout = contentView.findViewById(R.id.loading_layout);
        mRView = contentView.findViewById(R.id.programme_list_rv);
        adapter = new LiveTvAdapter(getHoldingActivity());
        linearLayoutManager = new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.VERTICAL, false);
        mRView.setLayoutManager(linearLayoutManager);
        mRView.setHasFixedSize(true);
        mRView.setNestedScrollingEnabled(false);
        mRView.setAdapter(adapter);

        // The programme list is requested only from setTv, once the live URL has arrived, so liveUrl
        // is set before playLiveTv copies it into an item.
        presenterLv = new LiveTvPresenter(this);
        presenterLv.getLiveTv();
        presenter = new TvProgrammePresenter(this);
    }

    // 切换节目单
    public void reLoading(int weekId) {
        // The adapter's status is cleared first. Replay happens only when weekId is one less than
        // this fragment's week_id: weekId 2 selects the fragment created with week_id 3, and every
        // other fragment only resets.
        if (adapter != null) {
            adapter.cleanStatus();
        }
        // 播放某天的直播节目
        if (weekId + 1 == week_id) {
            playLiveTv(listData);
        }
    }

    public void setOrder() {
        adapter.setOrder();
    }

    @Override
    public void showMsg(String msg) {
        Toasty.error(mActivity, msg, Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void setTv(String url) {
        isUrl = true;
        liveUrl = url;
        // The requested day is the one from the arguments, so each fragment instance fetches only
        // its own list.
        presenter.getProgrammeByWeekId(week_id);
    }

    @Override
    public void setCurrentWeek(int week_id) {
    }

    @Override
    public void setTvData(LiveTvDataBean result) {
    }

    @Override
    public void orderTv() {

    }

    @Override
    public void getLiveStar(BaseBean baseBean) {
    }

    @Override
    public void showLoading1() {

    }

    @Override
    public void hideLoading1() {

    }

    @Override
    public void setProgramme(List<TvProgrammeBean.WeekListBean> list) {
        // playLiveTv runs on the new list before it goes to the adapter, so the live item already
        // carries liveUrl in the objects passed to setNewDatas.
        playLiveTv(list);
        listData.clear();
        adapter.setNewDatas(list);
        listData = list;
        adapter.notifyDataSetChanged();
    }


    @Override
    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        mRView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        mRView.setVisibility(View.VISIBLE);
    }

    // 播放直播
    private void playLiveTv(List<TvProgrammeBean.WeekListBean> list) {
        int size = list.size();
        int position = 0;
        for (int i = 0; i < size; i++) {
            // Only the first item whose status is "1" is used, and the loop stops there; its s_Url
            // is overwritten in place on the list's own object.
            if (list.get(i).tvLiveStatus.equals("1")) {
                position = i;
                TvProgrammeBean.WeekListBean weekListBean = list.get(i);
                Log.e("--main--", weekListBean.s_Url + "???????");
                weekListBean.s_Url = liveUrl;
                Log.e("--main--", weekListBean.s_Url + "???????");
                EventBus.getDefault().post(new TvProgrammeEvent(list.get(i)));
                break;
            }
        }
        // The target is one before the live item, so the preceding programme stays visible above
        // it: a live item at index 5 scrolls to index 4.
        MoveToPosition(linearLayoutManager, mRView, position - 1);
    }

    /**
     * 指定项滚动到顶部
     */
    private void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int position) {
        // Three cases, depending on where position lies relative to the visible window. At or
        // above the first visible item, scrollToPosition brings it to the top. Inside the window,
        // the list scrolls by that child's top offset: with the first visible item at 3 and a
        // target of 5, child 2 with a top of 240 px scrolls the list 240 px. Below the window,
        // scrollToPosition only brings it into view.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            mRecyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            int top = mRecyclerView.getChildAt(position - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(position);
        }
    }


    @Override
    public void onDestroy() {
        // Both presenters are detached before the superclass teardown runs.
        if (presenter != null) {
            presenter.detachView();
        }
        if (presenterLv != null) {
            presenterLv.detachView();
        }
        super.onDestroy();
    }
}
