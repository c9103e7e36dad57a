/*
 * Shows one tab of a mediator's detail page, chosen by the type argument: 3 shows only the
 * description text, 0 shows a paged two-column grid of videos, and 1 shows a paged list of
 * discussion topics. initView creates MediatorTypePresenter and requests page 1. The presenter
 * calls back setList, which keeps the first response for the count headings and hands each page to
 * vodeoList or talkList; these append to a backing list and tell the adapter whether more pages
 * may follow. Scrolling to the end calls onLoadMoreRequested, which increments page and requests
 * again. Joining a live room goes through LiveVideoPresenter, whose joinLiveRoom and startLiveRoom
 * callbacks check camera permission before opening LiveVideoRoomActivity.
 */
package cn.brilavex.now.brilavex.view.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.MediatorTalkAdapter;
import cn.brilavex.now.brilavex.adapter.MediatorVideoListAdapter;
import cn.brilavex.now.brilavex.adapter.ShowLineAdapter;
import cn.brilavex.now.brilavex.base.LiveVideoBase;
import cn.brilavex.now.brilavex.base.MediatorTypeBase;
import cn.brilavex.now.brilavex.bean.BrilaVexLiveRoomBean;
import cn.brilavex.now.brilavex.bean.LiveVideoBean;
import cn.brilavex.now.brilavex.bean.MediatorDetleBean;
import cn.brilavex.now.brilavex.db.UserBeanDao;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.LiveVideoPresenter;
import cn.brilavex.now.brilavex.presenter.MediatorTypePresenter;
import cn.brilavex.now.brilavex.utils.SDCardUtil;
import cn.brilavex.now.brilavex.view.activity.LawyerInfoActivity;
import cn.brilavex.now.brilavex.view.activity.LiveVideoRoomActivity;
import cn.brilavex.now.brilavex.view.activity.LoginActivity;
import cn.brilavex.now.brilavex.view.activity.OrganizationDtelActivity;
import cn.brilavex.now.brilavex.view.activity.QuestionDetailActivity;
import cn.brilavex.now.brilavex.view.activity.UserInfoActivity;
import cn.brilavex.now.brilavex.view.activity.VideoDetailActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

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
 * Acts as the view for both presenters and as the adapters' load-more listener, so every data and
 * loading callback in this class arrives from those two presenters or from the list adapter.
 */
public class MediatorTypeFragment extends BaseFragment implements MediatorTypeBase.IView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, LiveVideoBase.IView {

    /**
     * Views looked up in initView; videoNum holds the count heading for whichever list is shown,
     * and ntalk_img, ntalk_id and notxt_id form one empty-state panel that each list kind fills
     * with its own image and text.
     */
    private TextView home, showNum, seeShow, liveState, videoNum, tv_text_null, notxt_id,textView;

    private RelativeLayout show,ntalk_img;

    private ImageView vedioImg,ntalk_id;

    /**
     * Holds only the response for the first page, because setList assigns it only while page <= 1;
     * the count headings and the live header read from it, so later pages never change them.
     */
    private MediatorDetleBean mediatorDetleBeans;

    private MediatorDetleBean mediatorDetleBeans1;

    /**
     * The three backing lists grow as pages arrive; the same list instance is passed to the
     * adapter through setNewData, so the adapter always shows every page loaded so far.
     */
    private List<MediatorDetleBean.Lives> liveListData = new ArrayList<>();

    private List<MediatorDetleBean.Video> videoListData = new ArrayList<>();

    private List<MediatorDetleBean.Bbs> talkListData = new ArrayList<>();

    private int currentPage = 8;

    /**
     * One-based number of the most recently requested page; initView resets it to 1,
     * onLoadMoreRequested increments it before each request, and setList compares against it to
     * recognise the first page.
     */
    private int page = 1;

    /**
     * Set by onLoadMoreRequested so that the presenter's next showLoading keeps the list on screen
     * instead of replacing it with the full-screen loading layout.
     */
    private boolean isMoreLoad = false;

    private RecyclerView mRView;

    private RelativeLayout loadingLayout;

    //传新值
    private String mediator_id;
    /**
     * 0 selects videos, 1 topics and 3 the description; for any other value initView hides the
     * description and builds no adapter, so no request is made.
     */
    private int type;
    private MediatorTypePresenter typePresenter;
    private ShowLineAdapter showLineAdapter;
    private ProgressDialog progressDialog;
    private MediatorVideoListAdapter mediatorVideoListAdapter;
    private MediatorTalkAdapter mediatorTalkAdapter;
    /**
     * Not read here; it is passed unchanged to every presenter request.
     */
    private int bbsType;
    private String dec;
    /**
     * These flags stay true until a page with items arrives; the empty-state panel is shown only
     * while the flag is still true, so an empty last page after filled pages leaves the list
     * visible.
     */
    private boolean isHaveNum = true;
    private boolean isHaveVideo = true;
    private boolean isHavelive = true;
    private UserDao userDao;
    private UserBeanDao userBeanDao;
    private boolean is_login;

    private LiveVideoPresenter presenter;


    private SwipeRefreshLayout mSwipeLayout;


    /**
     * Stores the four values under the same keys that onCreate reads back; arguments set this way
     * are restored with the fragment when the system recreates it.
     */
    public static MediatorTypeFragment newInstance(String mediator_id, int type, String dec,int bbsType) {
        MediatorTypeFragment newFragment = new MediatorTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mediator_id", mediator_id);
        bundle.putInt("type", type);
        bundle.putInt("bbsType", bbsType);
        bundle.putString("dec", dec);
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

        // Each dao is created only while the field is still null or empty, so an existing instance
        // is reused.
        if (SDCardUtil.isNullOrEmpty(userDao)) {
            userDao = new UserDao(getHoldingActivity());
        }

        if (SDCardUtil.isNullOrEmpty(userBeanDao)) {
            userBeanDao = new UserBeanDao(getHoldingActivity());
        }

        // Login state is captured once here, but the request paths call userDao.exist() again, so
        // they follow a login made after the fragment was created.
        is_login = userDao.exist();

        // Without arguments the fields keep their defaults: type 0 and bbsType 0, with mediator_id
        // and dec null, so the video tab is built and requested with a null mediator id.
        Bundle args = getArguments();
        if (args != null) {
            //得到传入的参数
            mediator_id = args.getString("mediator_id");
            type = args.getInt("type");
            bbsType = args.getInt("bbsType");
            dec = args.getString("dec");

        }

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Used only by showLoading1 and hideLoading1.
        progressDialog = new ProgressDialog(getHoldingActivity());

        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Swipe-to-refresh is switched off, so pulling the list never reaches onRefresh.
        mSwipeLayout.setEnabled(false);
        // The lists and page counter are reset because the view can be rebuilt while this instance
        // survives; otherwise the new page 1 would be appended to the old items and setList would
        // not treat it as the first page.
        liveListData.clear();
        videoListData.clear();
        talkListData.clear();
        page = 1;

        show = (RelativeLayout) view.findViewById(R.id.show);
        ntalk_img = (RelativeLayout) view.findViewById(R.id.ntalk_img);

        tv_text_null = (TextView) view.findViewById(R.id.tv_text_null);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        home = (TextView) view.findViewById(R.id.home_id);
        showNum = (TextView) view.findViewById(R.id.see_num_id);
        seeShow = (TextView) view.findViewById(R.id.go_see_id);
        liveState = (TextView) view.findViewById(R.id.show_line_id);
        mRView = (RecyclerView) view.findViewById(R.id.video_list_rv);
        textView = (TextView) view.findViewById(R.id.dec_id);
        videoNum = (TextView) view.findViewById(R.id.vedio_num);
        notxt_id = (TextView) view.findViewById(R.id.notxt_id);
        vedioImg = (ImageView) view.findViewById(R.id.video_img);
        ntalk_id = (ImageView) view.findViewById(R.id.ntalk_id);

        mRView.setHasFixedSize(true);
        // The list does not take part in nested scrolling, so scroll gestures are not dispatched
        // to a nested-scrolling parent.
        mRView.setNestedScrollingEnabled(false);

        // Both presenters call back into this fragment: typePresenter for the list pages,
        // presenter for joining live rooms.
        typePresenter = new MediatorTypePresenter(this);
        presenter = new LiveVideoPresenter(this);


        //把数据set进去
        if (type == 3) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(dec);
            mRView.setVisibility(View.GONE);
            videoNum.setVisibility(View.GONE);
            show.setVisibility(View.GONE);
            ntalk_img.setVisibility(View.GONE);


        } else {
            textView.setVisibility(View.GONE);
            if (type == 0) {


                if (userDao.exist()) {
                    // The page 1 request is sent before the adapter is created below; vodeoList
                    // and talkList require the adapter field to be set by the time the presenter
                    // calls setList.
                    typePresenter.setList(0, mediator_id, 1, userDao.getId(), bbsType);
                }else {
                    typePresenter.setList(0, mediator_id, 1, "null", bbsType);
                }

                videoNum.setVisibility(View.VISIBLE);

                // The adapter wraps videoListData directly, and setOnLoadMoreListener with mRView
                // makes reaching the end of the list call onLoadMoreRequested.
                mediatorVideoListAdapter = new MediatorVideoListAdapter(R.layout.vedio_mediator_list_item, videoListData);
                mediatorVideoListAdapter.openLoadAnimation();//开启加载动画
                mediatorVideoListAdapter.setOnLoadMoreListener(this, mRView);//滑动加载更多
                mRView.setAdapter(mediatorVideoListAdapter);

                show.setVisibility(View.GONE);

            } else if (type == 1) {


                if (userDao.exist()) {
                    typePresenter.setList(1, mediator_id, 1, userDao.getId(), bbsType);
                }else {
                    typePresenter.setList(1, mediator_id, 1, "null", bbsType);
                }

                videoNum.setVisibility(View.VISIBLE);

                show.setVisibility(View.GONE);


                mediatorTalkAdapter = new MediatorTalkAdapter(R.layout.question_item, talkListData,getHoldingActivity());
                mediatorTalkAdapter.openLoadAnimation();//开启加载动画
                mediatorTalkAdapter.setOnLoadMoreListener(this, mRView);//滑动加载更多
                mRView.setAdapter(mediatorTalkAdapter);

            }
        }


    }

    /**
     * Both buttons only dismiss the dialog, and setCancelable(false) stops the back key or an
     * outside touch from closing it, so a button has to be pressed.
     */
    private void offineDialog() {
        BaseAnimatorSet mBasIn = new BounceTopEnter();
        BaseAnimatorSet mBasOut = new SlideBottomExit();
        final MaterialDialog dialog = new MaterialDialog(getHoldingActivity());
        dialog.content(
                "直播还未开启，请稍后重试！")
                .btnText("取消", "确定").showAnim(mBasIn)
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
                });
        dialog.setCancelable(false);
    }

    @Override
    public void showMsg(String msg) {

    }

    /**
     * A modal, non-cancelable progress dialog, separate from the inline loading layout used by
     * showLoading.
     */
    @Override
    public void showLoading1() {
        progressDialog.setMessage("请稍等...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void hideLoading1() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                // Runs only when the dialog exists and is showing, so a hide without a matching
                // show does nothing.
                progressDialog.cancel();
                progressDialog.dismiss();
            }
        }
    }


    @Override
    public void setList(MediatorDetleBean baseBean) {

        // For example, the first response arrives with page 1 and is stored; after one load-more
        // page is 2, so that response only adds items and keeps the first page's counts.
        if (page <= 1) {
            mediatorDetleBeans = baseBean;
        }

        // Type 3 never requests, so only 0 and 1 are routed; a response for any other type is
        // ignored.
        if (type == 0) {//视频
            vodeoList(baseBean);
        } else if (type == 1) {//话题
            talkList(baseBean);
        }

    }

    /**
     * Pages hold up to 8 items. Exactly 8 calls loadMoreComplete, which keeps load-more active so
     * the next scroll to the end asks for page+1; fewer than 8 calls loadMoreEnd. For 20 topics
     * the pages hold 8, 8 and 4, and the third ends paging. For 16 topics page 3 is empty and
     * reaches the final else branch.
     */
    public void talkList(MediatorDetleBean baseBean){
        // The total comes from the first page's bbsCount, not from the items loaded so far.
        videoNum.setText("共" + mediatorDetleBeans.bbsCount + "个话题");

        talkListData.addAll(baseBean.bbslist);

        if (baseBean.bbslist.size() > 0) {
            isHaveNum = false;
            if (baseBean.bbslist.size() == 8) {
                mediatorTalkAdapter.setNewData(talkListData);
                mediatorTalkAdapter.loadMoreComplete();
            } else if (baseBean.bbslist.size() < 8) {
                mediatorTalkAdapter.setNewData(talkListData);
                mediatorTalkAdapter.loadMoreEnd();
            } else {
                mediatorTalkAdapter.loadMoreEnd();
            }
            ntalk_img.setVisibility(View.GONE);
            mRView.setVisibility(View.VISIBLE);
            // Single-column layout for topics, set again on each non-empty page.
            mRView.setLayoutManager(new LinearLayoutManager(getHoldingActivity()));
            mediatorTalkAdapter.notifyDataSetChanged();

            // The click listeners are assigned again on each non-empty page, and each new one
            // replaces the previous one.
            mediatorTalkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MediatorDetleBean.Bbs item = (MediatorDetleBean.Bbs) adapter.getItem(position);
                    int bbsId = item.bbsId;
                    Intent intent = new Intent(getHoldingActivity(), QuestionDetailActivity.class);
                    // The numeric id is passed as a string by concatenating it with an empty
                    // string.
                    intent.putExtra("bbsId", bbsId + "");
                    intent.putExtra("title", item.bbsTitle);
                    intent.putExtra("img", item.headimgurl);
                    intent.putExtra("dec", item.homeDetails);
                    startActivity(intent);

                }
            });

            mediatorTalkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    switch (view.getId()) {
                        case R.id.user_favicon://头像点击事件
                            MediatorDetleBean.Bbs listBean = mediatorTalkAdapter.getItem(position);
                            // The author avatar opens a different profile screen by userType: 97
                            // opens the organization page, 6 the lawyer page, and any other value
                            // the user page, each with the same five extras.
                            if (listBean.userType == 97) {
                                Intent intent = new Intent(getHoldingActivity(), OrganizationDtelActivity.class);
                                intent.putExtra("head", listBean.headimgurl);
                                intent.putExtra("name", listBean.name);
                                intent.putExtra("userType", listBean.userType);
                                intent.putExtra("userUuid", listBean.userUuid);
                                intent.putExtra("comment", listBean.comment);
                                startActivity(intent);
                            } else if (listBean.userType == 6) {
                                Intent intent = new Intent(getHoldingActivity(), LawyerInfoActivity.class);
                                intent.putExtra("head", listBean.headimgurl);
                                intent.putExtra("name", listBean.name);
                                intent.putExtra("userType", listBean.userType);
                                intent.putExtra("userUuid", listBean.userUuid);
                                intent.putExtra("comment", listBean.comment);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getHoldingActivity(), UserInfoActivity.class);
                                intent.putExtra("head", listBean.headimgurl);
                                intent.putExtra("name", listBean.name);
                                intent.putExtra("userType", listBean.userType);
                                intent.putExtra("userUuid", listBean.userUuid);
                                intent.putExtra("comment", listBean.comment);
                                startActivity(intent);
                            }

                            break;

                    }

                }
            });

        } else {
            mediatorTalkAdapter.loadMoreEnd();
            if (isHaveNum) {
                mRView.setVisibility(View.GONE);
                ntalk_img.setVisibility(View.VISIBLE);
                ntalk_id.setImageResource(R.mipmap.ntalk);
                notxt_id.setText("暂无话题");
            }

        }
    }

    /**
     * Follows the same page-size rules as talkList (8 items continues, fewer ends); it differs in
     * its grid layout, its click target and the count read from mediateCount.
     */
    public void vodeoList(MediatorDetleBean baseBean){

        videoListData.addAll(baseBean.videolist);

        videoNum.setText("共" + mediatorDetleBeans.mediateCount + "个视频");

        if (baseBean.videolist.size() > 0) {
            isHaveVideo = false;
            if (baseBean.videolist.size() == 8) {
                mediatorVideoListAdapter.setNewData(videoListData);
                mediatorVideoListAdapter.loadMoreComplete();
            } else if (baseBean.videolist.size() < 8) {
                mediatorVideoListAdapter.setNewData(videoListData);
                mediatorVideoListAdapter.loadMoreEnd();
            } else {
                mediatorVideoListAdapter.loadMoreEnd();
            }
            ntalk_img.setVisibility(View.GONE);
            mRView.setVisibility(View.VISIBLE);
            // Two-column grid for the video thumbnails.
            mRView.setLayoutManager(new GridLayoutManager(getHoldingActivity(), 2));
            mediatorVideoListAdapter.notifyDataSetChanged();

            mediatorVideoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MediatorDetleBean.Video item = (MediatorDetleBean.Video) adapter.getItem(position);
                    //跳转视频详情页面
                    Bundle bundle = new Bundle();
                    bundle.putString("video_id", item.uuid);
                    // The numeric id travels as a string, next to the video uuid.
                    bundle.putString("id", item.id + "");
                    startActivity(VideoDetailActivity.class, bundle);
                }
            });

        } else {
            mediatorVideoListAdapter.loadMoreEnd();
            if (isHaveVideo) {
                mRView.setVisibility(View.GONE);
                ntalk_img.setVisibility(View.VISIBLE);
                ntalk_id.setImageResource(R.mipmap.novideo);
                notxt_id.setText("暂无视频");
            }

        }
    }




    /**
     * Same 8-item paging for the replay list. In addition, when the first page carries a current
     * live entry, it fills the live header and wires the watch button.
     */
    public void showLine(MediatorDetleBean baseBean){

        liveListData.addAll(baseBean.livelist);

        // The heading counts the replays in the first page's livelist, so with 8 items on page one
        // it reads 共8条回放 however many pages follow.
        videoNum.setText("共" + mediatorDetleBeans.livelist.size() + "条回放");

        if (baseBean.livelist.size() > 0) {
            isHavelive = false;
            if (baseBean.livelist.size() == 8) {
                showLineAdapter.setNewData(liveListData);
                showLineAdapter.loadMoreComplete();
            } else if (baseBean.livelist.size() < 8) {
                showLineAdapter.setNewData(liveListData);
                showLineAdapter.loadMoreEnd();
            } else {
                showLineAdapter.loadMoreEnd();
            }
            mRView.setVisibility(View.VISIBLE);
            ntalk_img.setVisibility(View.GONE);
            showLineAdapter.notifyDataSetChanged();

            //获取数据绑定到视图
            mRView.setLayoutManager(new LinearLayoutManager(getHoldingActivity()));
            if (mediatorDetleBeans.lives != null) {
                home.setText(mediatorDetleBeans.lives.liveName);
                showNum.setText(mediatorDetleBeans.lives.watcherCount + "人正在观看");

                Glide.with(this)
                        .load(mediatorDetleBeans.lives.liveImg)
                        .crossFade()
                        .into(vedioImg);


                // A status string of "1" labels the header as live and lets the watch button join;
                // any other value shows the offline dialog instead. throttleFirst ignores extra
                // taps within one second.
                if (mediatorDetleBeans.lives.liveStatus.equals("1")) {
                    liveState.setText("直播中");
                    RxView.clicks(seeShow).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {

                            // A logged-in user's ids and the live entry go to the presenter, whose
                            // joinLiveRoom callback opens the room; joinDate is not put here, so
                            // the callback reads it from the map the presenter passes back.
                            // Without a stored user the login screen opens instead.
                            Map<String, String> param = new HashMap<>();
                            if (userDao.exist()) {
                                param.put("userUuid", userDao.getId());
                                param.put("liveUuid", mediatorDetleBeans.lives.liveUuid);
                                param.put("liveUserUuid", mediatorDetleBeans.lives.uuid);
                                param.put("headImg", mediatorDetleBeans.lives.liveImg);
                                param.put("broadcasterName", mediatorDetleBeans.lives.liveName);
                                presenter.joinLiveRoom(param);
                            } else {
                                startActivity(LoginActivity.class);
                            }

                        }
                    });

                } else {
                    liveState.setText("无直播");
                    RxView.clicks(seeShow).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            offineDialog();
                        }
                    });
                }
            }

        } else {
            if (isHavelive) {
                mRView.setVisibility(View.GONE);
                ntalk_img.setVisibility(View.VISIBLE);
                ntalk_id.setImageResource(R.mipmap.novideo);
                notxt_id.setText("暂无回放");

            }

        }

    }





    @Override
    public void onRefresh() {

    }


    /**
     * For example, the first request shows the overlay and hides the list, while a load-more
     * request keeps the list visible and clears isMoreLoad for the next call.
     */
    @Override
    public void showLoading() {
        if (isMoreLoad) {//如果判断是加载更多就移除loading
            loadingLayout.setVisibility(View.GONE);
            mRView.setVisibility(View.VISIBLE);
            isMoreLoad = false;

        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            mRView.setVisibility(View.GONE);
        }
    }

    /**
     * Always shows the list again after a request, whatever showLoading did.
     */
    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        mRView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreRequested() {

        isMoreLoad = true;

        page++;

        Log.e("--main--", page + "qqqqq");
        // With no stored user, the presenter gets the literal string "null" as the jwt, not a
        // Java null. The same applies to the first requests in initView.
        if (userDao.exist()) {
            typePresenter.setList(type,mediator_id,page,userDao.getId(),bbsType);
        }else {
            typePresenter.setList(type,mediator_id,page,"null",bbsType);
        }


        if (type == 1) {
            // On the topic tab, paging stops any video playing through JCVideoPlayer's shared
            // player.
            JCVideoPlayer.releaseAllVideos();
        }

    }

    /**
     * Closes and clears userDao and detaches both presenters from this view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (userDao != null) {
            userDao.close();
            userDao = null;
        }

        if (typePresenter != null) {
            typePresenter.detachView();
        }

        if(presenter!=null){
            presenter.detachView();
        }


    }

    /**
     * Opens the room with C_Role 1 (joinLiveRoom passes 2), the live uuid from the first-page
     * response, and the stored user's head image and nickname; it needs mediatorDetleBeans.lives
     * to be set and a stored user bean. A denied camera permission shows the permission dialog
     * instead.
     */
    @Override
    public void startLiveRoom(String room_id, final String join_date) {


            Observable<Boolean> grantObservable = PermissionsUtils.getCameraGrant(getHoldingActivity());
            grantObservable.subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                    if (granted) {
                        Intent i = new Intent(MediatorTypeFragment.this.mActivity, LiveVideoRoomActivity.class);
                        i.putExtra("C_Role", 1);
                        i.putExtra("liveUuid", mediatorDetleBeans.lives.liveUuid);
                        i.putExtra("joinDate", join_date);
                        i.putExtra("headIcon", userBeanDao.get().getHeadimgurl());
                        i.putExtra("broadcasterName", userBeanDao.get().getNickname());
                        MediatorTypeFragment.this.startActivity(i);
                    } else {
                        PermissionsUtils.showPermissionDeniedDialog(getHoldingActivity(), false);
                    }
                }
            });

    }

    @Override
    public void setBrilaVexLiveRoom(BrilaVexLiveRoomBean.BrilaVexLive info) {

    }

    @Override
    public void setLiveRoomList(List<LiveVideoBean.LiveVideoRoom> listData) {

    }

    /**
     * Opens the room with C_Role 2 and fills every extra from the map passed back by the
     * presenter, including joinDate, which the watch button's click handler does not put in the
     * map.
     */
    @Override
    public void joinLiveRoom(final Map<String, String> param) {

            Observable<Boolean> grantObservable = PermissionsUtils.getCameraGrant(getHoldingActivity());
            grantObservable.subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                    if (granted) {
                        Intent i = new Intent(MediatorTypeFragment.this.mActivity, LiveVideoRoomActivity.class);
                        i.putExtra("C_Role", 2);
                        i.putExtra("liveUuid", param.get("liveUuid"));
                        i.putExtra("liveUserUuid", param.get("liveUserUuid"));
                        i.putExtra("joinDate", param.get("joinDate"));
                        i.putExtra("headIcon", param.get("headImg"));
                        i.putExtra("broadcasterName", param.get("broadcasterName"));
                        MediatorTypeFragment.this.startActivity(i);
                    } else {
                        PermissionsUtils.showPermissionDeniedDialog(getHoldingActivity(), false);
                    }
                }
            });

    }
}
