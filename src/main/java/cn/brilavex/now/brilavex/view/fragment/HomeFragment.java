/*
 * Builds a home screen from a banner carousel, shortcut buttons, a row of fixed category tiles, a
 * horizontal live-show row, a short question list and a two-column video grid, and fills them as
 * presenter callbacks arrive. initView creates five presenters with this fragment as their view
 * and sends the first requests. Callbacks such as setImage, setTitle, both setList overloads and
 * setVideoList copy results into the adapters and attach click handlers that open other
 * activities. Live rooms open only after a camera permission grant, and the hotline dialog only
 * after a call permission grant. onRefresh repeats most requests, onStart restarts the banner and
 * re-registers a broadcast receiver that can reload questions, and onStop and onDestroy stop
 * autoplay, detach three presenters and unregister that receiver.
 */
package cn.brilavex.now.brilavex.view.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.HomeMditorAdapter;
import cn.brilavex.now.brilavex.adapter.HomeVodAdapter;
import cn.brilavex.now.brilavex.adapter.QuestionListAdapter;
import cn.brilavex.now.brilavex.adapter.VideoListAdapter;
import cn.brilavex.now.brilavex.base.HomeBase;
import cn.brilavex.now.brilavex.base.HomeShowLineBase;
import cn.brilavex.now.brilavex.base.LiveVideoBase;
import cn.brilavex.now.brilavex.base.QuestionBase;
import cn.brilavex.now.brilavex.base.VideoListBase;
import cn.brilavex.now.brilavex.bean.ActNumBean;
import cn.brilavex.now.brilavex.bean.BannerBean;
import cn.brilavex.now.brilavex.bean.BrilaVexLiveRoomBean;
import cn.brilavex.now.brilavex.bean.HomeVodBean;
import cn.brilavex.now.brilavex.bean.LiveVideoBean;
import cn.brilavex.now.brilavex.bean.QuestionBean;
import cn.brilavex.now.brilavex.bean.ShowListBean;
import cn.brilavex.now.brilavex.bean.VideoListBean;
import cn.brilavex.now.brilavex.bean.ViedioListBean;
import cn.brilavex.now.brilavex.db.UserBeanDao;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.HomePresenter;
import cn.brilavex.now.brilavex.presenter.HomeShowLinePresenter;
import cn.brilavex.now.brilavex.presenter.LiveVideoPresenter;
import cn.brilavex.now.brilavex.presenter.QuestionPresenter;
import cn.brilavex.now.brilavex.presenter.VideoListPresenter;
import cn.brilavex.now.brilavex.utils.GlideImageLoader;
import cn.brilavex.now.brilavex.view.activity.LiveTvActivity;
import cn.brilavex.now.brilavex.view.activity.LiveVideoRoomActivity;
import cn.brilavex.now.brilavex.view.activity.LoginActivity;
import cn.brilavex.now.brilavex.view.activity.MediatorActivity;
import cn.brilavex.now.brilavex.view.activity.OrganizationDtelActivity;
import cn.brilavex.now.brilavex.view.activity.QuestionDetailActivity;
import cn.brilavex.now.brilavex.view.activity.RankingActivity;
import cn.brilavex.now.brilavex.view.activity.SearchActivity;
import cn.brilavex.now.brilavex.view.activity.SearchLayerActivity;
import cn.brilavex.now.brilavex.view.activity.TvVideoActivity;
import cn.brilavex.now.brilavex.view.activity.UserInfoActivity;
import cn.brilavex.now.brilavex.view.activity.VedioListActivity;
import cn.brilavex.now.brilavex.view.activity.VideoDetailActivity;
import cn.brilavex.now.brilavex.view.activity.VideoShowActivity;
import cn.brilavex.now.brilavex.view.activity.WebViewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

import rxfamily.utils.PermissionsUtils;
import rxfamily.view.BaseFragment;

/**
 * Acts as the view for five presenter contracts, as the banner click listener and as the
 * swipe-to-refresh listener. The two setList overloads differ only by parameter type: one takes a
 * question list, the other a show-list bean.
 */
public class HomeFragment extends BaseFragment implements LiveVideoBase.IView, HomeBase.IView, VideoListBase.IView, QuestionBase.IView,
        HomeShowLineBase.IView, OnBannerListener, SwipeRefreshLayout.OnRefreshListener {
    private ProgressDialog progressDialog;

    /**
     * Written only by setVideo, from the first entry of the video list it receives.
     */
    private String playUrl, playTitle, uuid, img;
    private RelativeLayout loadingLayout;
    private Banner banner;
    private RelativeLayout rv1, rv2, rv3;
    private HomePresenter presenter;
    private RecyclerView mRView, questionRv;
    private VideoListAdapter listAdapter;
    /**
     * Empty backing list given to VideoListAdapter at creation; setVideoList later hands the
     * adapter the list it receives.
     */
    private List<VideoListBean.VideolistBean> listData = new ArrayList<>();
    //问答列表
    private QuestionListAdapter adapter;
    /**
     * Holds at most three questions. setList clears and refills this same list and passes it back
     * to the adapter.
     */
    private List<QuestionBean.ListBean> questionData = new ArrayList<>();

    /**
     * Starting data for HomeMditorAdapter; after a show-list response the adapter works on the
     * response's own list.
     */
    private List<ShowListBean.ListBean> showData = new ArrayList<>();
    private HomeShowLinePresenter homeShowLinePresenter;

    /**
     * Built once in initView and reused by onRefresh, so every refresh asks for page 1 with
     * md_type 99 and empty labels and title.
     */
    private Map<String, Object> params;
    private UserDao userDao;
    private UserBeanDao userBeanDao;
    private VideoListPresenter presenterOldVideo;
    private QuestionPresenter questionPresenter;
    /**
     * These four room fields are written only by setBrilaVexLiveRoom.
     */
    private String brilavex_live_room_status;
    private String brilavex_live_room_uuid;
    private String liveName;
    private String liveHead;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Never changed in this class, so every question request asks for page 1.
     */
    private int page = 1;

    private LiveVideoPresenter presenterLive;
    private HomeMditorAdapter homeMditorAdapter;
    /**
     * Kept so the next onStart and onDestroy can unregister the receiver registered earlier.
     */
    private BroadcastReceiver receiver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds every section and sends the first data requests. Each adapter is created before the
     * request that fills it: initQuestion runs before questionPresenter.setList, and mRView gets
     * its adapter before getVideoList.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initTopBar(view);

        homeShowLinePresenter = new HomeShowLinePresenter(this);
        // Asks for the live-show row; the result arrives through setList(ShowListBean), which
        // fills homeMditorAdapter.
        homeShowLinePresenter.setList(2);

        //老版视频
        presenterOldVideo = new VideoListPresenter(this);
        questionPresenter = new QuestionPresenter(this);

        userDao = new UserDao(getHoldingActivity());
        userBeanDao = new UserBeanDao(getHoldingActivity());
        // Shared by showLoading1 and hideLoading1, so a single dialog instance is shown and
        // hidden.
        progressDialog = new ProgressDialog(mActivity);

        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_ly);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);

        // Must exist before initFunction runs, because initFunction calls getBrilaVexLiveRoomInfo
        // on it.
        presenterLive = new LiveVideoPresenter(this);
        //轮播图
        this.banner = (Banner) view.findViewById(R.id.banner);
        this.banner.setBannerStyle(0);
        this.banner.setImageLoader(new GlideImageLoader());
        this.banner.setBannerAnimation(Transformer.DepthPage);
        this.banner.isAutoPlay(true);
        // Autoplay moves to the next page every 3000 ms.
        this.banner.setDelayTime(3000);
        this.banner.setIndicatorGravity(6);
        this.banner.setOnBannerListener(this);
        this.banner.setClickable(true);

        rv1 = (RelativeLayout) view.findViewById(R.id.rv1_id);
        rv2 = (RelativeLayout) view.findViewById(R.id.rv2_id);
        rv3 = (RelativeLayout) view.findViewById(R.id.rv3_id);
        // throttleFirst passes the first tap and drops any further taps within the next 2 seconds,
        // so a double tap does not fire twice. This tile opens no screen: it broadcasts the action
        // with type 3 through the holding activity, and whichever receiver is registered for that
        // action handles it.
        RxView.clicks(rv2).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                intent.setAction("com.yy.cn.dec");
                intent.putExtra("type", 3);
                getHoldingActivity().sendBroadcast(intent);
            }
        });

        RxView.clicks(rv3).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(TvVideoActivity.class);
            }
        });
        // Created after the banner is configured, because its callbacks setImage, setTitle and
        // startBanner act on this.banner.
        presenter = new HomePresenter(this);
        presenter.getBanner();

        initFunction(view);
        initVod(view);
        initQuestion(view);
        initMditor(view);

        mRView = (RecyclerView) view.findViewById(R.id.video_list_rv);
        // Two columns. Nested scrolling is off so the grid scrolls together with the enclosing
        // scrolling layout instead of by itself.
        mRView.setLayoutManager(new GridLayoutManager(getHoldingActivity(), 2));
        mRView.setHasFixedSize(true);
        mRView.setNestedScrollingEnabled(false);
        listAdapter = new VideoListAdapter(R.layout.vedio_mediator_list_item, listData);
        listAdapter.openLoadAnimation();
        mRView.setAdapter(listAdapter);

        // With no stored user, the literal text "null" is sent as the jwt.
        if (userDao.exist()) {
            questionPresenter.setList(userDao.getId(), page);
        } else {
            questionPresenter.setList("null", page);
        }

        // Every filter key is sent as an empty string, so the video request is limited only by
        // md_type 99 and page 1.
        params = new HashMap<>();
        params.put("md_labelB", "");
        params.put("md_labelA", "");
        params.put("md_labelC", "");
        params.put("md_labelD", "");
        params.put("md_labelE", "");
        params.put("md_title", "");
        params.put("page", 1);//页码
        params.put("md_type", 99);
        //老版视频
        presenterOldVideo.getVideoList(params);

        presenterOldVideo.setVideo(0);
    }

    /**
     * Wires the search icon and four text tabs. Tabs are throttled to 1 second, the search icon to
     * 2. activity_tv and ypjh_tv both open VedioListActivity and differ only in the type extra, 4
     * or 0.
     */
    private void initTopBar(View view) {
        ImageView search_btn_iv = (ImageView) view.findViewById(R.id.search_btn_iv);
        RxView.clicks(search_btn_iv)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(SearchActivity.class);
                    }
                });

        final TextView live_tv = (TextView) view.findViewById(R.id.live_tv);
        final TextView activity_tv = (TextView) view.findViewById(R.id.activity_tv);
        final TextView video_tv = (TextView) view.findViewById(R.id.video_tv);
        final TextView ypjh_tv = (TextView) view.findViewById(R.id.ypjh_tv);

        RxView.clicks(live_tv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(RankingActivity.class);
            }
        });
        RxView.clicks(video_tv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(TvVideoActivity.class);
            }
        });
        RxView.clicks(activity_tv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(getActivity(), VedioListActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
            }
        });

        RxView.clicks(ypjh_tv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(getActivity(), VedioListActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
    }

    /**
     * Wires four function tiles. Three open activities directly; the hotline tile asks for the
     * call-phone grant on every tap before showing its dialog.
     */
    private void initFunction(View view) {
        LinearLayout home_mediator_ll = (LinearLayout) view.findViewById(R.id.home_mediator_ll);
        RxView.clicks(home_mediator_ll).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(MediatorActivity.class);
            }
        });

        LinearLayout home_top_ll = (LinearLayout) view.findViewById(R.id.home_top_ll);
        RxView.clicks(home_top_ll).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(LiveTvActivity.class);
            }
        });

        LinearLayout live_home_ll = (LinearLayout) view.findViewById(R.id.home_live_room_ll);
        RxView.clicks(live_home_ll).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(SearchLayerActivity.class);
            }
        });

        // Asks for the room info that setBrilaVexLiveRoom stores. This relies on presenterLive
        // having been created earlier in initView.
        presenterLive.getBrilaVexLiveRoomInfo();

        LinearLayout home_hotline_ll = (LinearLayout) view.findViewById(R.id.home_hotline_ll);
        RxView.clicks(home_hotline_ll).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The grant is requested on each tap. Only a true result leads to the hotline
                // dialog; false shows the library's permission-denied dialog.
                Observable<Boolean> grantObservable = PermissionsUtils.getCallPhoneGrant(getHoldingActivity());
                grantObservable.subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            callHotLineDialog();
                        } else {
                            PermissionsUtils.showPermissionDeniedDialog(getHoldingActivity(), false);
                        }
                    }
                });
            }
        });
    }

    private void offineDialog() {
        BaseAnimatorSet mBasIn = new BounceTopEnter();
        BaseAnimatorSet mBasOut = new SlideBottomExit();
        final MaterialDialog dialog = new MaterialDialog(getHoldingActivity());
        dialog
                .content("直播还未开启，请稍后重试！")
                .btnText("取消", "确定")
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }
        );
        dialog.setCancelable(false);

    }

    /**
     * Horizontal row backed by showData, empty at first; its click listener is attached only when
     * setList(ShowListBean) delivers data.
     */
    private void initMditor(View view) {
        RecyclerView vodMd = (RecyclerView) view.findViewById(R.id.home_mediator);
        vodMd.setLayoutManager(new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.HORIZONTAL, false));
        vodMd.setHasFixedSize(true);
        vodMd.setNestedScrollingEnabled(false);
        homeMditorAdapter = new HomeMditorAdapter(showData);
        homeMditorAdapter.openLoadAnimation();
        vodMd.setAdapter(homeMditorAdapter);
    }

    /**
     * Builds four fixed tiles from drawable resources without any request. A tap maps the tile
     * position to the type extra for VedioListActivity.
     */
    private void initVod(View view) {
        int[] IMG = {R.mipmap.home_vod_315, R.mipmap.home_vod_xinfang, R.mipmap.home_vod_shiyaofang, R.mipmap.bxgc};
        RecyclerView vodRv = (RecyclerView) view.findViewById(R.id.home_vod_rv);
        vodRv.setLayoutManager(new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.HORIZONTAL, false));
        vodRv.setHasFixedSize(true);
        vodRv.setNestedScrollingEnabled(false);
        ArrayList<HomeVodBean> mDataList = new ArrayList<>();
        // One bean per resource in IMG order, so position n shows IMG[n] and the click mapping
        // below follows that order.
        for (int i = 0; i < IMG.length; i++) {
            HomeVodBean item = new HomeVodBean();
            item.setImageResource(IMG[i]);
            mDataList.add(item);
        }

        final HomeVodAdapter vodAdapter = new HomeVodAdapter(mDataList);
        vodAdapter.openLoadAnimation();

        vodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions map as 0→1, 1→3, 2→2 and 3→5. For example, tapping the second tile
                // opens VedioListActivity with type 3. Any other position keeps the default of 1.
                int type = 1;
                if (position == 0) {
                    type = 1;
                } else if (position == 1) {
                    type = 3;
                } else if (position == 2) {
                    type = 2;
                } else if (position == 3) {
                    type = 5;
                }
                Intent intent = new Intent(getActivity(), VedioListActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        vodRv.setAdapter(vodAdapter);
    }

    /**
     * Vertical list backed by questionData. Its click listeners are attached in setList, so taps
     * do nothing before the first response.
     */
    private void initQuestion(View view) {
        questionRv = (RecyclerView) view.findViewById(R.id.home_question_rv);
        questionRv.setLayoutManager(new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.VERTICAL, false));
        questionRv.setHasFixedSize(true);
        questionRv.setNestedScrollingEnabled(false);
        adapter = new QuestionListAdapter(questionData, getHoldingActivity());
        adapter.openLoadAnimation();
        questionRv.setAdapter(adapter);
    }

    /**
     * Non-cancelable confirmation dialog. The left button only closes it; the right button closes
     * it and starts the call.
     */
    private void callHotLineDialog() {
        final MaterialDialog dialog = new MaterialDialog(getHoldingActivity());
        dialog.setCancelable(false);
        dialog.titleTextSize(16);
        dialog.content("立即拨打百姓调解热线电话")
                .btnText("取消", "拨打电话")
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();

                        // ACTION_CALL dials at once without the dialer's confirmation and needs
                        // the CALL_PHONE permission, which is why the tile checks the grant before
                        // this dialog is shown.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0000000000"));
                        startActivity(intent);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows at most the first three questions of the response. Item and child click listeners are
     * set again on each call, replacing the ones set before.
     */
    @Override
    public void setList(List<QuestionBean.ListBean> bean) {
        questionData.clear();
        // With 5 questions, indexes 0, 1 and 2 are copied. With 2, both are copied. An empty
        // response leaves the section empty.
        if (bean.size() > 3) {
            for (int i = 0; i < 3; i++) {
                questionData.add(bean.get(i));
            }
            adapter.setNewData(questionData);
        } else {
            questionData.addAll(bean);
            adapter.setNewData(questionData);
        }
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the adapter at the tapped position. The int bbsId is sent as
                // text, so 42 becomes "42".
                QuestionBean.ListBean item = (QuestionBean.ListBean) adapter.getItem(position);
                int bbsId = item.bbsId;
                Intent intent = new Intent(getHoldingActivity(), QuestionDetailActivity.class);
                intent.putExtra("bbsId", "" + bbsId);
                intent.putExtra("title", item.bbsTitle);
                intent.putExtra("img", item.headimgurl);
                intent.putExtra("dec", item.homeDetails);
                intent.putExtra("num", item.commNum);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the avatar view are handled; taps on other child views are ignored.
                switch (view.getId()) {
                    case R.id.user_favicon:
                        QuestionBean.ListBean item = (QuestionBean.ListBean) adapter.getItem(position);
                        // userType 97 opens OrganizationDtelActivity, and any other value opens
                        // UserInfoActivity. Both receive the same five extras.
                        if (item.userType == 97) {
                            Intent intent = new Intent(getHoldingActivity(), OrganizationDtelActivity.class);
                            intent.putExtra("head", item.headimgurl);
                            intent.putExtra("name", item.name);
                            intent.putExtra("userType", item.userType);
                            intent.putExtra("userUuid", item.userUuid);
                            intent.putExtra("comment", item.comment);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getHoldingActivity(), UserInfoActivity.class);
                            intent.putExtra("head", item.headimgurl);
                            intent.putExtra("name", item.name);
                            intent.putExtra("userType", item.userType);
                            intent.putExtra("userUuid", item.userUuid);
                            intent.putExtra("comment", item.comment);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Attaches the row's click listener and then swaps in the response list. The listener's local
     * baseBean is the tapped entry; it hides the method parameter of the same name.
     */
    @Override
    public void setList(ShowListBean baseBean) {
        homeMditorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShowListBean.ListBean baseBean = (ShowListBean.ListBean) adapter.getItem(position);
                //直播跳转
                if (userDao.exist()) {
                    Map<String, String> param = new HashMap<>();
                    param.put("userUuid", userDao.getId());
                    param.put("liveUuid", baseBean.liveUuid);
                    param.put("liveUserUuid", baseBean.uuid);
                    param.put("headImg", baseBean.liveImg);
                    param.put("broadcasterName", baseBean.liveName);
                    presenterLive.joinLiveRoom(param);
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });
        // From here on the adapter holds baseBean.list rather than showData.
        homeMditorAdapter.setNewData(baseBean.list);
        homeMditorAdapter.notifyDataSetChanged();
    }

    /**
     * Presenter messages are dropped here; nothing is shown to the user.
     */
    @Override
    public void showMsg(String msg) {

    }

    /**
     * Reads only the first entry, so actVideoList must hold at least one item. The numeric
     * actvideoId is stored as text.
     */
    @Override
    public void setVideo(ViedioListBean bean) {
        ViedioListBean.ActVideoListBean item = bean.actVideoList.get(0);
        uuid = "" + item.actvideoId;
        playUrl = item.actvideoUrl;
        playTitle = item.actvideoTitle;
        img = item.actvideoImgUrl;
    }

    /**
     * Ignores the activity count it receives.
     */
    @Override
    public void setActNum(ActNumBean bean) {

    }

    /**
     * Blocking dialog; setCancelable(false) keeps the back key from closing it before hideLoading1
     * runs.
     */
    @Override
    public void showLoading1() {
        progressDialog.setMessage("请稍等...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * The isShowing check makes a hide without an earlier show do nothing.
     */
    @Override
    public void hideLoading1() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog.dismiss();
        }
    }

    /**
     * Only stores the URLs. They appear once start() runs through startBanner.
     */
    @Override
    public void setImage(ArrayList<String> list) {
        this.banner.setImages(list);
    }

    @Override
    public void setTitle(ArrayList<String> list) {
        this.banner.setBannerTitles(list);

    }

    /**
     * Also called from onStart, which restarts autoplay after onStop stopped it.
     */
    @Override
    public void startBanner() {
        this.banner.start();
    }

    /**
     * The listener reads the tapped item from listAdapter. It passes uuid as video_id and the
     * numeric id as text to VideoDetailActivity.
     */
    @Override
    public void setVideoList(List<VideoListBean.VideolistBean> list) {
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoListBean.VideolistBean item = listAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("video_id", item.uuid);
                bundle.putString("id", "" + item.id);
                Log.e("--main--", item.uuid + "uuuuuuuuuuuiiiiidddd");
                startActivity(VideoDetailActivity.class, bundle);
            }
        });
        listAdapter.setNewData(list);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the grid while the loading layout shows; hideLoading swaps them back. The broadcast
     * receiver in onStart uses the same swap.
     */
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

    /**
     * After a camera grant, opens the live room with role 1 for the given room id and join date.
     * Avatar and nickname come from userBeanDao.get(), so a stored user bean must exist.
     */
    @Override
    public void startLiveRoom(final String room_id, final String join_date) {
        Observable<Boolean> grantObservable = PermissionsUtils.getCameraGrant(getHoldingActivity());
        grantObservable.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    Intent i = new Intent(mActivity, LiveVideoRoomActivity.class);
                    // Role 1 opens the room with the signed-in user's own avatar and nickname from
                    // userBeanDao. joinLiveRoom uses role 2 and takes the broadcaster's details from
                    // param.
                    i.putExtra("C_Role", 1);
                    i.putExtra("liveUuid", room_id);
                    i.putExtra("joinDate", join_date);

                    i.putExtra("headIcon", userBeanDao.get().getHeadimgurl());
                    i.putExtra("broadcasterName", userBeanDao.get().getNickname());
                    startActivity(i);
                } else {
                    PermissionsUtils.showPermissionDeniedDialog(getHoldingActivity(), false);
                }
            }
        });
    }

    /**
     * Stores status, room id, name and avatar; none of them changes the screen here.
     */
    @Override
    public void setBrilaVexLiveRoom(BrilaVexLiveRoomBean.BrilaVexLive info) {
        brilavex_live_room_status = info.liveStatus;
        brilavex_live_room_uuid = info.liveUuid;
        liveName = info.liveName;
        liveHead = info.headimg;

    }

    /**
     * Ignores the room list it receives.
     */
    @Override
    public void setLiveRoomList(List<LiveVideoBean.LiveVideoRoom> listData) {

    }

    /**
     * After a camera grant, opens the room with role 2, taking every other extra from param. A key
     * missing from param is put as a null extra, because Map.get returns null for it.
     */
    @Override
    public void joinLiveRoom(final Map<String, String> param) {
        Observable<Boolean> grantObservable = PermissionsUtils.getCameraGrant(getHoldingActivity());
        grantObservable.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    Intent i = new Intent(mActivity, LiveVideoRoomActivity.class);
                    i.putExtra("C_Role", 2);
                    i.putExtra("liveUuid", param.get("liveUuid"));
                    i.putExtra("liveUserUuid", param.get("liveUserUuid"));
                    i.putExtra("joinDate", param.get("joinDate"));
                    i.putExtra("headIcon", param.get("headImg"));
                    i.putExtra("broadcasterName", param.get("broadcasterName"));
                    startActivity(i);
                } else {
                    PermissionsUtils.showPermissionDeniedDialog(getHoldingActivity(), false);
                }
            }
        });
    }

    private View getFooterView() {
        return mActivity.getLayoutInflater().inflate(R.layout.home_footer_view, (ViewGroup) mRView.getParent(), false);
    }

    /**
     * Restarts the banner, then replaces the broadcast receiver. The old one is unregistered first
     * so that each onStart leaves exactly one registered.
     */
    @Override
    public void onStart() {
        super.onStart();
        startBanner();

        // onStart runs again after each return to the fragment; drop the earlier receiver first
        if (receiver != null) {
            getHoldingActivity().unregisterReceiver(receiver);
        }
        IntentFilter intentFilter = new IntentFilter("com.yy.cn.dedjhome");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Every broadcast shows the loading layout and hides the grid, whatever its type.
                loadingLayout.setVisibility(View.VISIBLE);
                mRView.setVisibility(View.GONE);
                // A missing type extra reads as 0. After 2000 ms only type 6 reloads the
                // questions; any other type sends no request.
                final int type = intent.getIntExtra("type", 0);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 6) {
                            if (userDao.exist()) {
                                questionPresenter.setList(userDao.getId(), page);
                            } else {
                                questionPresenter.setList("null", page);
                            }
                        }
                    }
                }, 2000);
            }
        };
        getHoldingActivity().registerReceiver(receiver, intentFilter);
    }

    /**
     * Created along with the fragment and tied to the Looper of the thread that built it. The
     * receiver's delayed reload runs on that thread.
     */
    Handler mHandler = new Handler();

    /**
     * Uses the presenter's banner list, indexed by the tapped position. banType must parse as an
     * int, or parseInt throws NumberFormatException. Values other than 0 to 3 do nothing.
     */
    @Override
    public void OnBannerClick(int position) {
        List<BannerBean.ListBean> list = presenter.getBannerList();
        switch (Integer.parseInt(list.get(position).banType)) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("url", list.get(position).banLink);
                bundle.putString("title", list.get(position).banTitle);
                bundle.putString("share", list.get(position).banSharelink);
                bundle.putString("sharepic", list.get(position).banShareimgurl);
                bundle.putString("mark", list.get(position).banDesc);
                bundle.putString("uid", list.get(position).banId);
                // Only banId "14" gives type 0. "224" and every other id give 4, so a banner with
                // banId "224" opens VideoShowActivity with type 4.
                if ("14".equals(list.get(position).banId)) {
                    bundle.putInt("type", 0);
                } else if ("224".equals(list.get(position).banId)) {
                    bundle.putInt("type", 4);
                } else {
                    bundle.putInt("type", 4);
                }
                startActivity(VideoShowActivity.class, bundle);

                break;
            case 1:
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", list.get(position).banLink);
                bundle1.putString("title", list.get(position).banTitle);
                startActivity(WebViewActivity.class, bundle1);
                break;
            // Type 2 opens nothing and only shows a success toast.
            case 2:
                Toasty.success(getHoldingActivity(), "图片", Toast.LENGTH_LONG).show();
                break;
            // Like type 1 it opens WebViewActivity, but with banInsideLink instead of banLink.
            case 3:
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", list.get(position).banInsideLink);
                bundle2.putString("title", list.get(position).banTitle);
                startActivity(WebViewActivity.class, bundle2);
                break;
        }
    }

    /**
     * Sends the banner, video, room-info and question requests again; the live-show row is not
     * requested here. The spinner stops as soon as the requests are sent, without waiting for any
     * callback.
     */
    @Override
    public void onRefresh() {
        presenter.getBanner();
        presenterOldVideo.getVideoList(params);
        presenterLive.getBrilaVexLiveRoomInfo();
        if (userDao.exist()) {
            questionPresenter.setList(userDao.getId(), page);
        } else {
            questionPresenter.setList("null", page);
        }
        mSwipeLayout.setRefreshing(false);
    }

    /**
     * Stops carousel autoplay while the fragment is hidden; onStart restarts it through
     * startBanner.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Detaches the banner, question and live presenters and unregisters the receiver from the
     * latest onStart.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (questionPresenter != null) {
            questionPresenter.detachView();
        }
        if (presenterLive != null) {
            presenterLive.detachView();
        }

        if (receiver != null) {
            getHoldingActivity().unregisterReceiver(receiver);
        }
    }
}
