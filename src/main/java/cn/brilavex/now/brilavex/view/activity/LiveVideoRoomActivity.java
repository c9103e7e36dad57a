/*
 * Runs the viewer and broadcaster screen of a live video room on top of AgoraLiveRoomActivity,
 * acting as the view for LiveVideoRoomPresenter. Taps and timers call the presenter, and its
 * callbacks (setGift, setLiveComment, setUserList, setUserRequest, getUserRequest, setUserDetail
 * and the others) update the panels. getRole picks the controls: role 1 is the broadcaster, who
 * handles co-host requests and switches camera, and role 2 is the audience, who sends gifts, likes
 * and co-host requests. Rx interval timers poll the audience list, comments, queued gift
 * animations and the request list, and each is bound to the STOP event. The comment poll sends
 * back the date cursors from the previous response, and an audience request is polled until a
 * status callback ends or upgrades it.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.GiftAdapter;
import cn.brilavex.now.brilavex.adapter.GiftViewPageAdapter;
import cn.brilavex.now.brilavex.adapter.LiveRoomChatAdapter;
import cn.brilavex.now.brilavex.adapter.LiveVideoRoomUserListAdapter;
import cn.brilavex.now.brilavex.adapter.LiveVideoRoomUserRequestAdapter;
import cn.brilavex.now.brilavex.agora.openlive.ui.AgoraLiveRoomActivity;
import cn.brilavex.now.brilavex.base.LiveVideoRoomBase;
import cn.brilavex.now.brilavex.bean.GiftBean;
import cn.brilavex.now.brilavex.bean.GiftModel;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomCommentBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomUserBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomUserDetailBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomUserRequestBean;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.LiveVideoRoomPresenter;
import cn.brilavex.now.brilavex.utils.ShareUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.ActivityEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import rxfamily.utils.PermissionsUtils;

public class LiveVideoRoomActivity extends AgoraLiveRoomActivity implements LiveVideoRoomBase.IView {

    private LiveVideoRoomPresenter presenter;
    /**
     * Kept so the anonymous listeners and timers can hand the activity to Glide without writing
     * LiveVideoRoomActivity.this.
     */
    private LiveVideoRoomActivity mActivity = this;

    private ImageView iv_broadcaster_icon;
    private TextView tv_chongzhi;
    private LinearLayout gift_content_layout;
    /**
     * Panels and tool buttons whose visibility is switched by role in initRoleView and by taps.
     * screenOnClick hides the comment and request panels.
     */
    private LinearLayout ll_comment, ll_user_request, ll_request, ll_gift, ll_change, ll_invite, ll_like;
    private LinearLayout iv_share_id;
    private EditText et_comment;
    private RecyclerView chatRV, requestRV, userRV;

    //礼物列表部分
    private List<GiftModel> mDatas;
    private ViewPager mPager;
    /**
     * The same page size is used to compute pageCount in setGift and to turn a grid position back
     * into a list index. For example, position 3 on page 2 gives 3 + 1 * 8 = 11.
     */
    private int pageSize = 8;//一页显示的个数
    /**
     * Zero-based index of the shown gift page. onPageSelected updates it, and setGift resets it to
     * 0 whenever a new pager adapter is set.
     */
    private int curIndex = 0;//当前显示的是第几页
    /**
     * Number of gift pages, computed in setGift as the ceiling of the gift count divided by
     * pageSize.
     */
    private int pageCount;
    private LinearLayout mLlDot;

    private List<LiveVideoRoomCommentBean.GiftReceive> listGiftReceive = new ArrayList<>();

    //礼物动画部分
    private ImageView iv_gift_animation;
    private TextView tv_gift_sender, tv_gift_send, tv_watch_count, tv_invite_num;
    private RelativeLayout ll_gift_animation;
    private CircleImageView iv_gift_sender_icon;
    /**
     * One AnimatorSet is reused for every gift: initGiftAnimation configures it once and
     * updateGift restarts it for each queued gift.
     */
    private AnimatorSet giftAnimator;
    /**
     * FIFO queue of gifts still to animate. addGift appends to the end and updateGift takes one
     * item from the front on each tick.
     */
    private List<LiveVideoRoomCommentBean.GiftReceive> giftListData = new ArrayList<>();
    private List<LiveVideoRoomUserBean.ListBean> userListData = new ArrayList<>();
    /**
     * Backing list of the chat adapter. Each comment response replaces its whole content instead
     * of appending to it.
     */
    private List<LiveVideoRoomCommentBean.CommentReceive> commentListData = new ArrayList<>();

    private LiveRoomChatAdapter chatAdapter;
    private LiveVideoRoomUserListAdapter userListAdapter;

    //判断几时传sendGiftDate
    private String sendGiftDate = "";
    //判断几时传commDate
    private String commDate = "";
    //判断几时传reqDate
    private String reqDate = "";
    //判断几时传joinDate
    private String updateJoinDate = "";


    /**
     * Local user store. Its getId value is sent as the "jwt" parameter in every request, and
     * onDestroy closes it.
     */
    private UserDao userDao;
    private ImageView iv_like, iv_request;
    /**
     * Gift last tapped in the pager. It stays null until a tap, and the send button does nothing
     * while it is null; after a send it stays selected, so pressing send again sends the same
     * gift.
     */
    private GiftBean.Gift giftSelect;

    /**
     * Cold 5-second interval. Each subscribe in checkUserRequest starts its own timer.
     */
    private Observable<Long> requestObservable;
    /**
     * Holds only the latest status-poll subscription. cancelUserRequest unsubscribes through it.
     */
    private Subscription requestSubscription;

    /**
     * Set to 1 when a request is sent and also by the status 2, 3 and 4 branches of
     * getUserRequest. Only the confirm button in cancelRequestDialog puts it back to 0.
     */
    private int userRequestStatus = 0; //1: 再次点击申请按钮时取消申请， 0: 再次点击申请按钮时发送申请
    private LiveVideoRoomUserRequestAdapter requestAdapter;

    /**
     * True from a status 1 callback until status 4 or a confirmed cancel. While it is true, taps
     * on the request button are ignored.
     */
    private boolean isLiving = false;

    /**
     * Only the initial data for requestAdapter. setUserRequest later hands each new list to the
     * adapter directly.
     */
    private List<LiveVideoRoomUserRequestBean.Request> requestListData = new ArrayList<>();

    /**
     * Profile panel shown by setUserDetail and hidden by its close button.
     */
    private RelativeLayout rl_user_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the video fills the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Called when the video area is tapped. It closes the gift picker, the comment input and the
     * request list, but leaves the profile panel (rl_user_info) as it is.
     */
    @Override
    protected void screenOnClick() {
        if (gift_content_layout.getVisibility() == View.VISIBLE) {
            gift_content_layout.setVisibility(View.GONE);
        }
        ll_comment.setVisibility(View.GONE);
        ll_user_request.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the presenter, listeners and all pollers are rebuilt each time
        // the screen returns. The pollers themselves end at stop.
        presenter = new LiveVideoRoomPresenter(this);
        userDao = new UserDao(this);
        initView();
    }

    /**
     * Binds the views and starts the pollers. Order matters here: the role containers and
     * tv_invite_num must be found before initRoleView uses them, and presenter and userDao must
     * already exist (onStart creates them) before the first requests are made.
     */
    private void initView() {

        iv_broadcaster_icon = (CircleImageView) findViewById(R.id.iv_broadcaster_icon);
        ll_gift = (LinearLayout) findViewById(R.id.ll_gift);
        ll_request = (LinearLayout) findViewById(R.id.ll_request);
        ll_change = (LinearLayout) findViewById(R.id.ll_change);
        ll_invite = (LinearLayout) findViewById(R.id.ll_invite);
        ll_like = (LinearLayout) findViewById(R.id.ll_like);
        iv_share_id = (LinearLayout) findViewById(R.id.iv_share_id);
        gift_content_layout = (LinearLayout) findViewById(R.id.gift_content_layout);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        ll_user_request = (LinearLayout) findViewById(R.id.ll_user_request);
        tv_invite_num = (TextView) findViewById(R.id.tv_invite_num);

        iv_share_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    /*动态权限*/
                if (Build.VERSION.SDK_INT >= 23) {
                    Observable<Boolean> grantObservable = PermissionsUtils.getShareGrant(LiveVideoRoomActivity.this);
                    grantObservable.subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                //直播间分享
                                ShareUtils.toShare(LiveVideoRoomActivity.this, null, true, "示例分享", "https://www.sharesite.example", LiveVideoRoomActivity.this.getResources().getString(R.string.me_share), "http://img.sharesite.example/images/share.png");
                            } else {
                                PermissionsUtils.showPermissionDeniedDialog(LiveVideoRoomActivity.this, false);
                            }
                        }
                    });
                } else {
                    ShareUtils.toShare(LiveVideoRoomActivity.this, null, true, "示例分享", "https://www.sharesite.example", mActivity.getResources().getString(R.string.me_share), "http://img.sharesite.example/images/share.png");
                }
            }
        });
        /*角色校验*/
        initRoleView();

        ImageView iv_exit = (ImageView) findViewById(R.id.iv_exit);
        // throttleFirst drops repeat taps within 2 seconds, so one burst of taps opens a single
        // confirm dialog.
        RxView.clicks(iv_exit).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                closeDialog();
            }
        });

        tv_watch_count = (TextView) findViewById(R.id.tv_watch_count);

        /*观众列表*/
        userRV = (RecyclerView) findViewById(R.id.rv_audience);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        userRV.setLayoutManager(linearLayoutManager);
        userRV.setHasFixedSize(true);
        userRV.setNestedScrollingEnabled(false);
        userListAdapter = new LiveVideoRoomUserListAdapter(userListData);
        userRV.setAdapter(userListAdapter);
        // Fetches once right away, then updateUserList refreshes every 5 seconds until stop.
        // interval waits a full period before its first tick.
        presenter.getUserList(getLiveUuid());
        updateUserList(5);

        /*礼物列表*/
        mLlDot = (LinearLayout) findViewById(R.id.ll_dot);
        ImageView iv_gift = (ImageView) findViewById(R.id.iv_gift);
        tv_gift_send = (TextView) findViewById(R.id.tv_gift_send);

        // Sends the selected gift to the broadcaster given by getLiveUserUuid, with its uuid and
        // price. The picker is hidden before the server answers, and the result comes back through
        // sendGiftSuccess or showMsg.
        RxView.clicks(tv_gift_send).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //未选择礼物时不发送
                if (giftSelect == null) {
                    return;
                }
                gift_content_layout.setVisibility(View.GONE);
                Map<String, Object> params = new HashMap<>();
                params.put("jwt", userDao.getId());
                params.put("anchorId", getLiveUserUuid());
                params.put("giftUuid", giftSelect.uuid);
                params.put("giftPrice", giftSelect.giftPrice);
                presenter.sendGift(params);
            }
        });
        // Toggles the gift picker between GONE and VISIBLE.
        RxView.clicks(iv_gift).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (gift_content_layout.getVisibility() == View.GONE) {
                    gift_content_layout.setVisibility(View.VISIBLE);
                } else {
                    gift_content_layout.setVisibility(View.GONE);
                }
            }
        });

        // Loads the gift catalogue and balance, which come back in setGift. showMsg runs this
        // again, so the balance shown is refreshed after a message.
        presenter.getGift(userDao.getId());
        /*动态礼物显示部分*/
        ll_gift_animation = (RelativeLayout) findViewById(R.id.ll_gift_animation);
        tv_gift_sender = (TextView) findViewById(R.id.tv_gift_sender);
        iv_gift_sender_icon = (CircleImageView) findViewById(R.id.iv_gift_sender_icon);
        iv_gift_animation = (ImageView) findViewById(R.id.iv_gift_animation);
        // The animator must exist and be configured before updateGift starts ticking, because each
        // tick may call giftAnimator.start().
        giftAnimator = new AnimatorSet();
        initGiftAnimation();
        updateGift();

        /*消息列表更新与发送部分*/
        chatRV = (RecyclerView) findViewById(R.id.rv_chat);
        // Vertical list, newest comment last; setLiveComment scrolls to the end after each
        // refresh.
        chatRV.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        chatRV.setHasFixedSize(true);
        chatRV.setNestedScrollingEnabled(false);
        chatAdapter = new LiveRoomChatAdapter(commentListData);
        chatRV.setAdapter(chatAdapter);

        ImageView iv_btn_comment = (ImageView) findViewById(R.id.iv_btn_comment);
        // Toggles the comment input panel; sendCommentSuccess also hides it after a send.
        RxView.clicks(iv_btn_comment).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (ll_comment.getVisibility() == View.GONE) {
                    ll_comment.setVisibility(View.VISIBLE);
                } else {
                    ll_comment.setVisibility(View.GONE);
                }
            }
        });

        et_comment = (EditText) findViewById(R.id.et_comment);

        TextView iv_comment_send = (TextView) findViewById(R.id.iv_comment_send);
        // Sends the trimmed input as a comment with commType 1. sendCommentSuccess then hides the
        // keyboard, clears the field and closes the panel.
        RxView.clicks(iv_comment_send).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Map<String, Object> params = new HashMap<>();
                params.put("jwt", userDao.getId());
                params.put("liveUuid", getLiveUuid());
                params.put("content", et_comment.getText().toString().trim());
                params.put("commType", 1);
                presenter.sendComment(params);
            }
        });

        Log.e("liveUuid", getLiveUuid() + "");
        Log.e("joinDate", getJoinDate() + "");
        // First comment fetch. The three cursor dates are empty strings at this point;
        // setLiveComment replaces them with the values the response returns, and updateComment
        // then repeats the request every 3 seconds with those values.
        Map<String, String> params = new HashMap<>();
        params.put("liveUuid", getLiveUuid());
        params.put("joinDate", getJoinDate());
        params.put("sendGiftDate", sendGiftDate);
        params.put("commDate", commDate);
        params.put("reqDate", reqDate);
        params.put("jwt", userDao.getId());
        presenter.getLiveComment(params);
        updateComment(3);

        /*点赞部分*/
        iv_like = (ImageView) findViewById(R.id.iv_like);
        // A like is sent once: the icon switches to the liked image and the button is disabled
        // right away, without waiting for the server answer.
        RxView.clicks(iv_like).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Map<String, String> params = new HashMap<>();
                params.put("liveUuid", getLiveUuid());
                params.put("jwt", userDao.getId());
                presenter.sendLike(params);
                Log.e("--main--", getLiveUuid() + "???????????????getLiveUuid");
                iv_like.setBackgroundResource(R.mipmap.live_like);
                iv_like.setEnabled(false);
            }
        });

        /*申请互动后，轮询申请状态*/
        requestObservable = Observable.interval(5, TimeUnit.SECONDS);
        /*互动申请*/
        iv_request = (ImageView) findViewById(R.id.iv_request);

        // Taps are ignored while co-hosting. With status 1 a tap asks whether to cancel the
        // pending request; with status 0 it sends a new request, marks the button as requested and
        // starts polling its status.
        RxView.clicks(iv_request).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (!isLiving) {
                    if (userRequestStatus == 1) {
                        /*取消申请*/
                        cancelRequestDialog();
                    } else { //申请互动
                        userRequestStatus = 1;
                        Map<String, String> params = new HashMap<>();
                        params.put("liveUuid", getLiveUuid());
                        params.put("jwt", userDao.getId());
                        presenter.sendRequest(params);
                        iv_request.setBackgroundResource(R.mipmap.live_requested);
                        checkUserRequest();
                    }
                }
            }
        });

        // The profile panel view is only needed once setUserDetail runs.
        rl_user_info = (RelativeLayout) findViewById(R.id.rl_user_info);
    }

    /**
     * 根据角色不同，显示的布局界面也不同
     */
    private void initRoleView() {
        // Role 1, the broadcaster, gets the invite list and camera switch, with no gifts or likes.
        // Role 2, the audience, gets gifts, requests, likes and the broadcaster profile. Any other
        // role gets neither set.
        switch (getRole()) {
            // The request list, its adapter and its 5-second poll are created only in this branch,
            // so requestAdapter and requestRV exist only for role 1, which setUserRequest depends
            // on.
            case 1: {
                ll_gift.setVisibility(View.GONE);
                ll_request.setVisibility(View.GONE);

                ll_change.setVisibility(View.VISIBLE);
                ll_invite.setVisibility(View.VISIBLE);
                ll_like.setVisibility(View.GONE);

                // This button only opens the request list. The list is closed by a tap on the
                // video (screenOnClick) or after a handled request (doUserRequestSuccess).
                RxView.clicks(ll_invite).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (ll_user_request.getVisibility() == View.GONE) {
                            ll_user_request.setVisibility(View.VISIBLE);
                        }
                    }
                });

                requestRV = (RecyclerView) findViewById(R.id.rv_user_request);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                requestRV.setLayoutManager(linearLayoutManager);
                requestRV.setHasFixedSize(true);
                requestRV.setNestedScrollingEnabled(false);
                requestAdapter = new LiveVideoRoomUserRequestAdapter(requestListData);
                requestRV.setAdapter(requestAdapter);

                tv_invite_num = (TextView) findViewById(R.id.tv_invite_num);

                // Polls the pending co-host requests every 5 seconds; the results arrive in
                // setUserRequest.
                updateUserRequest(5);

                /*切换前后摄像头*/
                ImageView iv_btn_change = (ImageView) findViewById(R.id.iv_btn_change);
                RxView.clicks(iv_btn_change).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Log.e("iv_change", "iv_change");
                        // Asks the RTC engine held by the worker from the base class to swap
                        // between the front and back camera.
                        worker().getRtcEngine().switchCamera();
                    }
                });
            }
            break;
            // Audience layout. ll_change is not touched here, so it keeps its visibility from the
            // layout.
            case 2: {
                ll_gift.setVisibility(View.VISIBLE);
                ll_request.setVisibility(View.VISIBLE);

                ll_invite.setVisibility(View.GONE);
                ll_like.setVisibility(View.VISIBLE);

                /*查看主播资料*/
                LinearLayout ll_broadcaster_head = (LinearLayout) findViewById(R.id.ll_broadcaster_head);
                // Opens the broadcaster's profile: the presenter loads it by getLiveUserUuid and
                // shows it through setUserDetail.
                RxView.clicks(ll_broadcaster_head).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Map<String, String> params = new HashMap<>();
                        params.put("jwt", userDao.getId());
                        params.put("lookUserUuid", getLiveUserUuid());
                        presenter.getUserDetail(params);
                    }
                });
            }
            break;
            default:
                break;
        }
        // Runs for every role. A failed load shows head_icon in place of the broadcaster's
        // picture.
        Glide.with(this).load(getBroadcasterHeadIcon()).error(R.mipmap.head_icon).crossFade().into(iv_broadcaster_icon);
        Log.e("--main--", "getBroadcasterHeadIcon()" + getBroadcasterHeadIcon());
        //显示主播名称
        TextView tv_broadcaster_name = (TextView) findViewById(R.id.tv_broadcaster_name);
        tv_broadcaster_name.setText(getBroadcasterName());
    }

    @Override
    public void setGift(final GiftBean gift) {
        // Rebuilds the gift pager from each catalogue response; showMsg triggers a reload, so this
        // can run many times in one visit.
        mPager = (ViewPager) findViewById(R.id.gift_viewpager);
        /**
         * 记录当前页
         */
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //把当前索引赋值给curIndex
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Copies name, price and image of each gift into parallel arrays and then into GiftModel
        // items, keeping the order of gift.list, so index i refers to the same gift in mDatas and
        // in gift.list.
        String[] titles = new String[gift.list.size()];
        String[] moneys = new String[gift.list.size()];
        String[] imgGift = new String[gift.list.size()];
        for (int i = 0; i < gift.list.size(); i++) {
            titles[i] = gift.list.get(i).giftName;
            moneys[i] = gift.list.get(i).giftPrice;
            imgGift[i] = gift.list.get(i).giftImgurl;
        }

        mDatas = new ArrayList<>();
        for (int i = 0; i < gift.list.size(); i++) {
            mDatas.add(new GiftModel(titles[i], moneys[i], imgGift[i]));
        }


        LayoutInflater inflater = LayoutInflater.from(this);

        //计算viewpager一共显示几页
        pageCount = (int) Math.ceil(mDatas.size() * 1.0 / pageSize);
        ArrayList<View> mPagerList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            //每个页面都是inflate出一个新实例
            GridView gridView = (GridView) inflater.inflate(R.layout.gift_grid_view, mPager, false);
            // Each grid gets the full list together with its page index and pageSize.
            gridView.setAdapter(new GiftAdapter(this, mDatas, i, pageSize));
            mPagerList.add(gridView);
            //添加item点击监听
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Maps the tap back to gift.list. For example, the third cell (position 2) on
                    // the second page (curIndex 1) gives 2 + 1 * 8 = 10.
                    int pos = position + curIndex * pageSize;
                    giftSelect = gift.list.get(pos);
                }
            });
        }
        //设置适配器
        mPager.setAdapter(new GiftViewPageAdapter(mPagerList));
        curIndex = 0; // the new pager shows its first page

        tv_chongzhi = (TextView) findViewById(R.id.tv_chongzhi);
        //余额
        tv_chongzhi.setText("余额:" + gift.totleMoney);
    }

    @Override
    public void sendCommentSuccess() {
        // peekDecorView returns null if the window has no decor view yet; the keyboard is closed
        // only when one exists.
        View view = getWindow().peekDecorView();
        if (view != null) {
            closeIME(view);
        }
        et_comment.setText("");
        if (ll_comment.getVisibility() == View.VISIBLE) {
            ll_comment.setVisibility(View.GONE);
        }
    }

    @Override
    public void sendGiftSuccess() {

    }

    @Override
    public void closeRoomSuccess() {
        // Reached after the broadcaster confirms closing in closeDialog and the presenter reports
        // success.
        finish();
    }

    @Override
    public void addGift(List<LiveVideoRoomCommentBean.GiftReceive> list) {
        // Appends new gifts to the animation queue. For example, four gifts arriving together are
        // shown one per 3-second tick, over about 12 seconds.
        giftListData.addAll(list);
    }

    private void updateGift() {
        // Checks the pending gift list every 3 seconds on the main thread and shows the oldest
        // pending gift, one per tick. bindUntilEvent ends the timer at stop.
        Observable.interval(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .compose(this.<Long>bindUntilEvent(ActivityEvent.STOP))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (!giftListData.isEmpty()) {
                            String content = giftListData.get(0).giftUserName + " 送了 " + giftListData.get(0).giftName;
                            tv_gift_sender.setText(content);
                            Glide.with(mActivity).load(giftListData.get(0).headimgurl).crossFade().placeholder(R.mipmap.head_icon).into(iv_gift_sender_icon);
                            Glide.with(mActivity).load(giftListData.get(0).giftImgUrl).crossFade().into(iv_gift_animation);
                            // The 2000 ms animation is shorter than the 3-second tick, so each
                            // slide-in ends before the next gift starts it again.
                            giftAnimator.start();
                            // The head is removed only after its name and images have been read
                            // for display.
                            giftListData.remove(0);
                            Log.e("giftListData", giftListData.size() + "");
                        }
                    }
                });
    }

    /**
     * 礼物动画效果
     */
    private void initGiftAnimation() {
        // Four keyframes give three equal steps of progress: the banner moves from 600 px left of
        // its place to 0 in the first third, then holds for the rest of the 2 seconds.
        giftAnimator.playTogether(ObjectAnimator.ofFloat(ll_gift_animation, "translationX", -600f, 0f, 0f, 0f));
        giftAnimator.setDuration(2000);
        giftAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The banner is visible only while the animation runs, and onAnimationEnd hides it
                // again.
                ll_gift_animation.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ll_gift_animation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    public void setLiveComment(List<LiveVideoRoomCommentBean.CommentReceive> list, Map<String, String> params) {
        // Each response replaces the shown comments instead of appending, then scrolls to the last
        // item.
        commentListData.clear();
        commentListData.addAll(list);
        chatAdapter.setNewData(commentListData);
        chatAdapter.notifyDataSetChanged();
        chatRV.scrollToPosition(chatAdapter.getItemCount() - 1);

        // Stores the cursor dates from the response so the next poll in updateComment sends them
        // back.
        sendGiftDate = params.get("sendGiftDate");
        commDate = params.get("commDate");
        reqDate = params.get("reqDate");
        updateJoinDate = params.get("joinDate");
    }

    /**
     * Reads the cursor fields on each tick rather than when the timer is created, so every request
     * carries the values from the most recent setLiveComment.
     */
    private void updateComment(int update_time) {
        Observable.interval(update_time, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .compose(this.<Long>bindUntilEvent(ActivityEvent.STOP))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        Log.e("update comment list", "update");
                        Map<String, String> params = new HashMap<>();
                        params.put("liveUuid", getLiveUuid());
                        params.put("joinDate", getJoinDate());
                        params.put("sendGiftDate", sendGiftDate);
                        params.put("commDate", commDate);
                        params.put("reqDate", reqDate);
                        params.put("jwt", userDao.getId());
                        presenter.getLiveComment(params);
                    }
                });
    }

    @Override
    public void setUserList(final List<LiveVideoRoomUserBean.ListBean> list) {
        // The listener is set again with each response so that a tapped position indexes into the
        // list that is currently shown. A tap loads that viewer's profile into setUserDetail.
        userListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map<String, String> params = new HashMap<>();
                params.put("jwt", userDao.getId());
                params.put("lookUserUuid", list.get(position).userUuid);
                presenter.getUserDetail(params);
            }
        });
        userListAdapter.setNewData(list);
        userListAdapter.notifyDataSetChanged();
        // The viewer count is the size of the returned list followed by "人".
        tv_watch_count.setText(list.size() + "人");
    }

    /**
     * Refreshes the audience list every update_time seconds; results go to setUserList.
     */
    private void updateUserList(int update_time) {
        Observable.interval(update_time, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .compose(this.<Long>bindUntilEvent(ActivityEvent.STOP))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        Log.e("update user list", "update");
                        presenter.getUserList(getLiveUuid());
                    }
                });
    }

    /**
     * 轮询当前用户的互动申请状态
     */
    private void checkUserRequest() {
        // Each call subscribes afresh to the 5-second interval. The first check comes 5 seconds
        // after the request is sent and repeats until cancelUserRequest runs or the screen stops.
        requestSubscription = requestObservable.subscribeOn(Schedulers.io())
                .compose(this.<Long>bindUntilEvent(ActivityEvent.STOP))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        Log.e("checkUserRequest", "update");
                        Map<String, String> params = new HashMap<>();
                        params.put("liveUuid", getLiveUuid());
                        params.put("jwt", userDao.getId());
                        presenter.checkUserRequest(params);
                    }
                });
    }


    /**
     * 停止轮询
     */
    private void cancelUserRequest() {
        if (requestSubscription != null) {
            requestSubscription.unsubscribe();
        }
    }

    @Override
    public void getUserRequest(String status) {
        //status: 1 连麦中， 2 被拒绝， 3 被拉黑， 4 连麦结束
        if (status.equals("1")) {
            if (!isLiving) {
                isLiving = true;
                doSwitchToBroadcaster(true);
                //禁用申请按钮
                iv_request.setBackgroundResource(R.mipmap.live_isin);
            }
        } else if (status.equals("2")) {
            cancelUserRequest();
            userRequestStatus = 1;
            iv_request.setBackgroundResource(R.mipmap.live_request);
            // The same refusal dialog is shown for a rejected request and for a blocked user.
            refuseRequestDialog();
        } else if (status.equals("3")) {
            cancelUserRequest();
            userRequestStatus = 1;
            refuseRequestDialog();
            iv_request.setBackgroundResource(R.mipmap.live_request);
        } else if (status.equals("4")) {
            // Returns the video role to audience before the poll is stopped and isLiving is
            // cleared.
            doSwitchToBroadcaster(false);
            cancelUserRequest();
            userRequestStatus = 1;
            isLiving = false;
            iv_request.setBackgroundResource(R.mipmap.live_request);
        }
    }

    @Override
    public void setUserRequest(final List<LiveVideoRoomUserRequestBean.Request> list) {


        // Set again with each list so that positions match the current data. Each child button
        // maps to a yesOrNo code and request_type, and the action is sent only after
        // userRequestDialog is confirmed.
        requestAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stays 0 if the click came from another child view; userRequestDialog then shows
                // empty content, and confirming still sends the params without yesOrNo.
                int request_type = 0;
                Map<String, String> params = new HashMap<>();
                params.put("liveUuid", getLiveUuid());
                params.put("userUuid", list.get(position).userUuid);
                if (view.getId() == R.id.tv_invite) {
                    Log.e("click", "tv_invite");
                    // yesOrNo	1：连麦	2：忽略	3：拉黑	4：断开
                    params.put("yesOrNo", "1");
                    request_type = 1;
                } else if (view.getId() == R.id.tv_refuse) {
                    params.put("yesOrNo", "2");
                    request_type = 2;
                } else if (view.getId() == R.id.tv_black) {
                    params.put("yesOrNo", "3");
                    request_type = 3;
                } else if (view.getId() == R.id.tv_out) {
                    params.put("yesOrNo", "4");
                    request_type = 4;
                }
                userRequestDialog(request_type, list.get(position).userName, params);
            }
        });

        requestAdapter.setNewData(list);
        requestAdapter.notifyDataSetChanged();
        // The badge shows the number of pending requests and is hidden when there are none.
        if (list.size() > 0) {
            tv_invite_num.setText("" + list.size());
            tv_invite_num.setVisibility(View.VISIBLE);
        } else {
            tv_invite_num.setVisibility(View.GONE);
        }
    }

    @Override
    public void doUserRequestSuccess() {
        //收起申请列表
        if (ll_user_request.getVisibility() == View.VISIBLE) {
            ll_user_request.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserDetail(LiveVideoRoomUserDetailBean.UserBean user) {
        //显示用户信息面板
        if (rl_user_info.getVisibility() == View.GONE) {
            rl_user_info.setVisibility(View.VISIBLE);
        }

        TextView tv_user_info_close = (TextView) findViewById(R.id.tv_user_info_close);
        TextView tv_user_info_report = (TextView) findViewById(R.id.tv_user_info_report);
        // The close button hides only the profile panel.
        RxView.clicks(tv_user_info_close).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (rl_user_info.getVisibility() == View.VISIBLE){
                    rl_user_info.setVisibility(View.GONE);
                }
            }
        });


        CircleImageView iv_user_info_head_icon = (CircleImageView) findViewById(R.id.iv_user_info_head_icon);
        Glide.with(mActivity).load(user.headimgurl).crossFade().placeholder(R.mipmap.head_icon).into(iv_user_info_head_icon);
        TextView tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_name.setText(user.nickname);
        ImageView iv_user_sex = (ImageView) findViewById(R.id.iv_user_sex);

        // A sex value of "1" shows the man icon; any other value shows the women icon.
        if (user.sex.equals("1")) {
            iv_user_sex.setImageResource(R.mipmap.man);
        } else {
            iv_user_sex.setImageResource(R.mipmap.women);
        }
        TextView tv_user_sig = (TextView) findViewById(R.id.tv_user_sig);
        tv_user_sig.setText(user.content);
    }

    /**
     * Started only in the broadcaster branch of initRoleView; results go to setUserRequest.
     */
    private void updateUserRequest(int update_time) {
        Observable.interval(update_time, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .compose(this.<Long>bindUntilEvent(ActivityEvent.STOP))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        Log.e("update request list", "update");
                        presenter.getUserRequest(getLiveUuid());
                    }
                });
    }


    /**
     * 主播处理用户互动申请的确认框
     */
    private void userRequestDialog(int request_type, String user_name, final Map<String, String> params) {
        final MaterialDialog dialog = new MaterialDialog(this);

        dialog.setCancelable(false);
        String content = "";

        // The text follows the yesOrNo code chosen in setUserRequest: invite, ignore, block or
        // disconnect.
        switch (request_type) {
            // yesOrNo	1：连麦	2：忽略	3：拉黑	4：断开
            case 1:
                content = "是否邀请 " + user_name + " 与主播的互动申请?";
                break;
            case 2:
                content = "是否拒绝 " + user_name + " 与主播的互动申请?";
                break;
            case 3:
                content = "是否拉黑 " + user_name + " ,禁止与主播互动?";
                break;
            case 4:
                content = "是否结束 " + user_name + " 与主播的互动申请?";
                break;
            default:
                break;
        }
        dialog.content(content).btnText("取消", "确定").show();

        // The first button only closes the box. The second closes it and sends the prepared
        // params, and success then comes back through doUserRequestSuccess.
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        presenter.doUserRequest(params);
                    }
                });

    }


    /**
     * Shared by the exit button and onBackPressed. The broadcaster closes the room and the
     * audience leaves it; for any other role the dialog is built but never shown, so nothing
     * happens.
     */
    private void closeDialog() {
        final MaterialDialog dialog = new MaterialDialog(this);

        dialog.setCancelable(false);
        dialog.titleTextSize(16);
        if (getRole() == 1) {
            dialog.content("是否关闭当前直播室?").btnText("取消", "确定").show();
            dialog.setOnBtnClickL(new OnBtnClickL() {
                                      @Override
                                      public void onBtnClick() {
                                          dialog.dismiss();
                                      }
                                  },
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            // closeRoomSuccess finishes once the answer arrives.
                            presenter.closeRoom(getLiveUuid());
                            dialog.dismiss();
                        }
                    });
        } else if (getRole() == 2) {
            dialog.content("是否退出当前直播室?").btnText("取消", "确定").show();
            dialog.setOnBtnClickL(new OnBtnClickL() {
                                      @Override
                                      public void onBtnClick() {
                                          dialog.dismiss();
                                      }
                                  },
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            // Tells the server this viewer leaves the room.
                            Map<String, String> params = new HashMap<>();
                            params.put("jwt", userDao.getId());
                            params.put("liveUuid", getLiveUuid());
                            presenter.exitRoom(params);
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public void broadcasterLeaveDialog() {
        // Skips the dialog while the activity is already finishing. The leave button calls
        // closeRoom and finishes right away, without waiting for closeRoomSuccess.
        if (!isFinishing()) {
            final MaterialDialog dialog = new MaterialDialog(this);
            dialog.setCancelable(false);
            dialog.content("主播已经离开直播室，请选择其他主播！").btnText("离开").btnNum(1).show();
            dialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    presenter.closeRoom(getLiveUuid());
                    dialog.dismiss();
                    finish();
                }
            });
        }
    }

    /**
     * Single-button notice shown by getUserRequest for a rejected or blocked request.
     */
    private void refuseRequestDialog() {

        final MaterialDialog dialog = new MaterialDialog(this);

        dialog.setCancelable(false);
        dialog.titleTextSize(16);
        dialog.content("主播拒绝了您的互动申请，请稍后重新申请！").btnText("确定").btnNum(1).show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }

    private void cancelRequestDialog() {

        final MaterialDialog dialog = new MaterialDialog(this);

        dialog.setCancelable(false);
        dialog.titleTextSize(16);
        dialog.content("是否取消与主播的互动申请?").btnText("取消", "确定").show();

        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // Tells the server, then resets the button and stops the status poll.
                        // userRequestStatus goes back to 0, so a later tap sends a new request;
                        // 取消 keeps the request and its status.
                        userRequestStatus = 0;
                        dialog.dismiss();
                        Map<String, String> params = new HashMap<>();
                        params.put("liveUuid", getLiveUuid());
                        params.put("jwt", userDao.getId());
                        presenter.sendCancelRequest(params);
                        iv_request.setBackgroundResource(R.mipmap.live_request);
                        isLiving = false;
                        cancelUserRequest();
                    }
                });
    }

    @Override
    public void showMsg(String msg) {
        Toasty.success(this, msg, Toast.LENGTH_SHORT, true).show();
        presenter.getGift(userDao.getId());
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; it opens the same confirm dialog as the exit
        // button.
        closeDialog();
    }

    @Override
    protected void onDestroy() {
        // Closes the user store and drops the reference so that nothing uses it after destruction.
        if (userDao != null) {
            userDao.close();
            userDao = null;
        }

        if (presenter != null) {
            // Detaches this view before the base class tears down, so later presenter results are
            // not handed to a destroyed screen.
            presenter.detachView();
        }
        super.onDestroy();
    }
}
