/*
 * Shows one video's detail page. It plays the video in a GSY-based player, optionally preceded by
 * pre-roll ads and paired with a pause image. It lists paged comments, lets a logged-in user post
 * comments, collect the video and browse liked videos, and shares a link. Loading is chained
 * through view callbacks: onCreate asks for the pause-image ad, setStopImg then asks for pre-roll
 * ads, and setBeforeVideo then requests the video itself, so urls and videoAds are filled in that
 * order. Comments start at page 1 in onStart and advance through onLoadMoreRequested, which share
 * page and listData; the EventBus registration in onStart is paired with the unregister in onStop.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.VideoCommentListAdapter;
import cn.brilavex.now.brilavex.adapter.VideoListAdapter;
import cn.brilavex.now.brilavex.base.AddVedioCommBase;
import cn.brilavex.now.brilavex.base.BeforeVideo;
import cn.brilavex.now.brilavex.base.EditProfileBase;
import cn.brilavex.now.brilavex.base.StopImg;
import cn.brilavex.now.brilavex.base.VideoDetailBase;
import cn.brilavex.now.brilavex.bean.UserInforBean;
import cn.brilavex.now.brilavex.bean.VideoAd;
import cn.brilavex.now.brilavex.bean.VideoCommentBean;
import cn.brilavex.now.brilavex.bean.VideoDetailBean;
import cn.brilavex.now.brilavex.bean.VideoListBean;
import cn.brilavex.now.brilavex.db.MyCollectionDao;
import cn.brilavex.now.brilavex.db.UserBeanDao;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.event.TimeVideoEvent;
import cn.brilavex.now.brilavex.presenter.EditProfilePresenter;
import cn.brilavex.now.brilavex.presenter.VideoDetailPresenter;
import cn.brilavex.now.brilavex.presenter.VideoDetailTalkPresenter;
import cn.brilavex.now.brilavex.utils.ActivityCollector;
import cn.brilavex.now.brilavex.utils.SDCardUtil;
import cn.brilavex.now.brilavex.utils.SampleVideo;
import cn.brilavex.now.brilavex.utils.ShareUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.functions.Action1;

import rxfamily.bean.BaseBean;
import rxfamily.utils.PermissionsUtils;
import rxfamily.view.BaseActivity;

/**
 * 视频详情页
 *
 */
public class VideoDetailActivity extends BaseActivity implements VideoDetailBase.IView,
        AddVedioCommBase.IView, BaseQuickAdapter.RequestLoadMoreListener, EditProfileBase.IView {
    /*******************************
     * 控件部分
     ***************************/
    private CircleImageView user_favicon;//头像
    /**
     * Package-private rather than private. setVideo hands it the parallel urls, adUrl and videoAds
     * lists, and init configures its fullscreen and rotation behaviour.
     */
    SampleVideo detailPlayer;//视频播放器
    private ImageView bt_collect;//收藏
    private EditText et_comment;//输入-框
    private TextView tv_login;//登录
    private TextView send_comment_tv;//评论发送
    private LinearLayout ll_comment;//评论
    private TextView video_title_tv;
    private TextView tv_watch_count;//观看多少人数
    private TextView tv_comment_count;//评论数量
    private LinearLayout ll_video_detail;//简介，调解员，分类，收藏，分享布局
    private RecyclerView mRView;//评论列表
    private RecyclerView videoLikeRV;//视频猜你喜欢
    private RelativeLayout loading_layout;//加载控件
    private NestedScrollView comment_layout;//内容主体控件
    private VideoCommentListAdapter commentAdapter;//评论列表适配器
    private MyCollectionDao myCollectionDao;//收藏的Dao
    private EditProfilePresenter presenterInfo;//获取用户信息
    /**
     * Filled by setVideoDetail whenever the presenter delivers the full detail bean.
     */
    private VideoDetailBean videoDetail;//视频详情

    private TextView tv_person;
    private TextView tv_mark;
    private LinearLayout select_id;
    private LinearLayout video_user_like_ll;//您可能会喜欢的
    private ImageView iv_arrows;

    /********************************
     * String部分
     ***********************/
    private String uuid;//当前视频UUID
    /**
     * Numeric video id taken from the "id" extra and sent as comm_mediate_id when posting a
     * comment; uuid comes from "video_id" and keys every other request.
     */
    private String id;//当前视频ID
    /**
     * Rewritten by the text watcher after every edit, so it always mirrors the whole input box.
     */
    private String info;//回复内容
    /**
     * Set by setVideoContent and reused as the share description, so sharing before that callback
     * passes null.
     */
    private String videoRemark;//视频简介
    /**
     * Set in setVideo and used both as the player model title and as the share title.
     */
    private String videoTitle;//视频标题
    /**
     * Cover URL from setVideo, passed to ShareUtils as the share image.
     */
    private String videoImageUrl;//视频封面图
    /**
     * Rebuilt in setVideo as a one-element list holding imgUrl, the pause-ad image from
     * setStopImg.
     */
    private List<String> adUrl;//视频广告图列表

    /**********************************
     * 集合部分
     ****************************/
    private List<VideoCommentBean.MediateCommListBean> listData = new ArrayList<>();//评论集合
    /**
     * Initial backing list for likeAdapter; setVideoLike later swaps in the list it receives
     * through setNewData.
     */
    private List<VideoListBean.VideolistBean> likeListData = new ArrayList<>();//你喜欢的视频列表所有
    /**
     * Playlist given to the player: models from setBeforeVideo first, then the main video appended
     * in setVideo. Replaced by a new empty list when the time view is tapped.
     */
    private List<GSYVideoModel> urls;//视频和广告的model集合
    /**
     * Kept parallel to urls, one VideoAd per model in the same order, so index i describes
     * urls.get(i).
     */
    private List<VideoAd> videoAds;//广告所有数据


    /**************************
     * 适配器部分
     **********************************/
    private VideoListAdapter likeAdapter;


    /*********************************
     * 其他部分
     ****************************************************/
    private VideoDetailActivity mActivity = this;
    /**
     * Drives the collection state, the stop image, pre-roll ads, the video itself and liked
     * videos; it is detached in onDestroy.
     */
    private VideoDetailPresenter presenter;//逻辑P
    /**
     * Loads comment pages and posts new comments; its results arrive through setVideoComment,
     * setVideoCommentTotal and clearComment.
     */
    private VideoDetailTalkPresenter videoDetailTalkPresenter;//用户评论
    private UserDao userDao;
    private UserBeanDao userBeanDao;

    /**
     * Written only by checkCollection, so it follows the server answer rather than the last tap;
     * clickCollect branches on it.
     */
    private boolean isCollected = false;//是否收藏
    private boolean isPlay;
    /**
     * Set true in onPause and false in onResume.
     */
    private boolean isPause;

    /**********
     * 广播
     **************************/

    private BroadcastReceiver receiver;
    /**
     * One-based comment page. It is reset to 1 in onStart, clearComment and the time-view handler,
     * and incremented only in onLoadMoreRequested.
     */
    private int page = 1;//初始为第一页
    /**
     * Set just before a load-more request so showLoading leaves the comment list on screen;
     * showLoading clears it again after one use.
     */
    private boolean isMoreLoad = false;//是否加载更多

    // 视频是否有广告的变量
    private boolean isAd = true;//是否有广告


    //广告显示的
    private String adShowTittle = "";
    /**
     * Link and title from setStopImg, copied into every VideoAd; they stay empty strings if a
     * VideoAd is built before that callback.
     */
    private String adShowUrl = "";
    /**
     * Pause-ad image URL from setStopImg; setVideo copies it into adUrl.
     */
    private String imgUrl = "";
    /**
     * Tracks the player layout for the custom fullscreen button; it starts true because the page
     * opens in the normal layout.
     */
    private boolean isNormalSize = true;

    /**
     * Created in init and disabled there; the lock listener set in setVideo toggles it, and it is
     * released before leaving the page.
     */
    private OrientationUtils orientationUtils;
    private MediaMetadataRetriever mCoverMedia;

    private String source1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //去掉Activity上面的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be set before initView runs its findViewById lookups.
        setContentView(R.layout.activity_video_detail);
        // Keeps the keyboard closed on entry even though the comment box is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // Requires extras carrying "id" and "video_id"; the liked-video click in setVideoLike
        // launches this activity with exactly those two string keys.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        uuid = bundle.getString("video_id");


        // DAOs and presenters are built before initView because initView immediately calls
        // userDao.exist() and presenter.isCollection.
        userDao = new UserDao(this);
        myCollectionDao = new MyCollectionDao(this);
        userBeanDao = new UserBeanDao(this);
        presenter = new VideoDetailPresenter(this);
        videoDetailTalkPresenter = new VideoDetailTalkPresenter(this);
        presenterInfo = new EditProfilePresenter(this);


        //设置播放的链接问题
        urls = new ArrayList<>();
        videoAds = new ArrayList<>();


        // First link of the load chain: setStopImg → getBeforeVideo → setBeforeVideo →
        // getVideoById.
        presenter.getStopImg(uuid);

        // Wires every view and listener, then calls init to configure the player.
        initView();
        // Registers this page so ActivityCollector.finishAll in onBackPressed also closes it.
        ActivityCollector.addActivity(this);

        Log.e("--main--", "onCreate");
    }

    /**
     * Finds the views, attaches the text, click and broadcast listeners, and sets up the comment
     * and liked-video lists according to login state.
     */
    private void initView() {
        user_favicon = (CircleImageView) findViewById(R.id.user_favicon);
        detailPlayer = (SampleVideo) findViewById(R.id.video_player);
        video_title_tv = (TextView) findViewById(R.id.video_title_tv);
        tv_watch_count = (TextView) findViewById(R.id.tv_watch_count);
        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        ll_video_detail = (LinearLayout) findViewById(R.id.ll_video_detail);
        select_id = (LinearLayout) findViewById(R.id.select_id);
        tv_person = (TextView) findViewById(R.id.tv_person);
        tv_mark = (TextView) findViewById(R.id.tv_mark);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        video_user_like_ll = (LinearLayout) findViewById(R.id.video_user_like_ll);
        et_comment = (EditText) findViewById(R.id.et_comment);//输入
        loading_layout = (RelativeLayout) findViewById(R.id.loading_layout);
        comment_layout = (NestedScrollView) findViewById(R.id.comment_layout);
        bt_collect = (ImageView) findViewById(R.id.bt_collect);
        iv_arrows = (ImageView) findViewById(R.id.iv_arrows);

        // Any leftover entries are dropped before likeAdapter is built over this list.
        likeListData.clear();

        et_comment.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//输入的监听
            private int selectionStart;//光标开始位置
            private int selectionEnd;//光标结束为止

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the CharSequence passed in, which afterTextChanged then reads for its
                // length checks.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                info = s.toString();
                // Selection bounds are read after the edit so the truncation can cut back from the
                // cursor.
                selectionStart = et_comment.getSelectionStart();
                selectionEnd = et_comment.getSelectionEnd();
                // send_comment_tv is looked up later in initView; the watcher only touches it on
                // edits made after initView returns. Blue means sendable, fromtxt is the empty
                // colour.
                if (temp.length() > 0) {
                    send_comment_tv.setTextColor(getResources().getColor(R.color.brilavex_blue));
                    // Above 240 characters, the overflow just before the selection end is deleted.
                    // With a collapsed cursor, that is what was just typed or pasted. setText runs
                    // this watcher again on the shortened text.
                    if (temp.length() > 240) {
                        //如果输入的字数超过了限制，则进行内容的截取，超过字数的部分进行剔除
                        int tempSelection = selectionStart - (temp.length() - 240);
                        // Example: 250 characters with the cursor at 250 gives tempSelection = 250
                        // − (250 − 240) = 240, and delete(240, 250) leaves exactly 240 characters.
                        s.delete(tempSelection, selectionEnd);
                        //重新设置文本
                        et_comment.setText(s);
                        //光标跳转
                        et_comment.setSelection(tempSelection);
                        //显示提示
                        Toasty.error(VideoDetailActivity.this, "发表内容不能超过240个字",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    send_comment_tv.setTextColor(getResources().getColor(R.color.fromtxt));
                }
            }
        });

        // Swaps between the detail panel and the comment scroll view; exactly one of them is
        // visible at a time, and the arrow icon shows which.
        RxView.clicks(iv_arrows).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                if (ll_video_detail.getVisibility() == View.GONE) {
                    ll_video_detail.setVisibility(View.VISIBLE);
                    comment_layout.setVisibility(View.GONE);
                    iv_arrows.setImageResource(R.mipmap.exit_camera);
                } else {
                    ll_video_detail.setVisibility(View.GONE);
                    comment_layout.setVisibility(View.VISIBLE);
                    iv_arrows.setImageResource(R.mipmap.arrows);
                }
            }
        });

        tv_login = (TextView) findViewById(R.id.tv_login);
        // Opens the login screen; after login the broadcast handled below shows the liked-video
        // section.
        RxView.clicks(tv_login).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(LoginActivity.class);
            }
        });


        send_comment_tv = (TextView) findViewById(R.id.send_comment_tv);
        //发送点击
        RxView.clicks(send_comment_tv).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Posting requires a stored user; otherwise the tap only opens login.
                if (userDao.exist()) {
                    if (TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                        Toasty.error(VideoDetailActivity.this, "请输入评论内容", Toast.LENGTH_SHORT, true).show();
                    } else {
                        // The trimmed text is sent, so leading and trailing spaces never reach the
                        // server, and whitespace-only input is rejected above.
                        Map<String, String> param = new HashMap<>();
                        param.put("comm_mediate_uuid", uuid);
                        param.put("comm_mediate_id", id);
                        param.put("comm_content", et_comment.getText().toString().trim());
                        // The comment is posted under userDao.getId(); clearComment then empties
                        // the box and reloads page 1.
                        videoDetailTalkPresenter.addComment(param, userDao.getId());
                    }
                    // The keyboard is hidden after the empty-text toast as well as after a send.
                    InputMethodManager manger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manger.hideSoftInputFromWindow(et_comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    //进行登录
                    startActivity(LoginActivity.class);
                }
            }
        });


        //查询收藏状态
        presenter.isCollection(uuid);

        //执行Presenter中的收藏操作
        RxView.clicks(select_id).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Throttled to one call per two seconds, so a second tap cannot act on an
                // isCollected value that the server has not yet refreshed.
                clickCollect();
            }
        });


        //登录以后广播接受的信号
        IntentFilter intentFilter = new IntentFilter("com.yy.cn.devc");
        // On a broadcast whose "type" extra is 6, repeats the logged-in setup from the branch
        // below and requests liked videos.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra reads as 0 and is ignored.
                int state = intent.getIntExtra("type", 0);
                if (state == 6) {
                    tv_login.setVisibility(View.GONE);
                    ll_comment.setVisibility(View.VISIBLE);
                    video_user_like_ll.setVisibility(View.VISIBLE);
                    //视频喜欢
                    videoLikeRV = (RecyclerView) findViewById(R.id.video_like_rv);
                    likeAdapter = new VideoListAdapter(R.layout.vedio_mediator_list_item, likeListData);
                    videoLikeRV.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager
                            .HORIZONTAL, false));
                    videoLikeRV.setHasFixedSize(true);
                    videoLikeRV.setNestedScrollingEnabled(false);
                    videoLikeRV.setAdapter(likeAdapter);

                    //猜你喜欢
                    presenter.getVideoLikeByUserId(uuid, userDao.getId());
                }
            }
        };

        // Registered for the lifetime of the page and removed in onDestroy.
        registerReceiver(receiver, intentFilter);

        // The liked-video list needs a user id, so it is only set up and requested when a user is
        // stored.
        if (userDao.exist()) {
            tv_login.setVisibility(View.GONE);
            ll_comment.setVisibility(View.VISIBLE);
            video_user_like_ll.setVisibility(View.VISIBLE);
            //视频喜欢
            videoLikeRV = (RecyclerView) findViewById(R.id.video_like_rv);
            likeAdapter = new VideoListAdapter(R.layout.vedio_mediator_list_item, likeListData);
            videoLikeRV.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager
                    .HORIZONTAL, false));
            videoLikeRV.setHasFixedSize(true);
            videoLikeRV.setNestedScrollingEnabled(false);
            videoLikeRV.setAdapter(likeAdapter);

            //猜你喜欢
            presenter.getVideoLikeByUserId(uuid, userDao.getId());
        } else {
            // Both branches hide tv_login and show the comment bar; logged-out users differ only
            // in the hidden liked-video section and in send redirecting to login.
            tv_login.setVisibility(View.GONE);
            ll_comment.setVisibility(View.VISIBLE);
            video_user_like_ll.setVisibility(View.GONE);
        }

        // Comments are backed by listData, the same list setVideoComment appends to and onStart
        // and clearComment clear.
        mRView = (RecyclerView) findViewById(R.id.video_comment_rv);
        commentAdapter = new VideoCommentListAdapter(listData);
        commentAdapter.openLoadAnimation();
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end, after
        // loadMoreComplete has reopened loading.
        commentAdapter.setOnLoadMoreListener(this, mRView);
        mRView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager
                .VERTICAL, false));
        mRView.setHasFixedSize(true);
        // Nested scrolling is off so the outer NestedScrollView does the scrolling for this list.
        mRView.setNestedScrollingEnabled(false);
        mRView.setAdapter(commentAdapter);

        //分享
        LinearLayout bt_share = (LinearLayout) findViewById(R.id.bt_share);
        // One share per second at most; the title, description and image are whatever the
        // callbacks have stored so far.
        RxView.clicks(bt_share).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The shared link is built from uuid alone. The image is the cover setVideo
                // keeps, null while the video detail has not arrived.
                final String shareUrl = "https://www.videosite.example/videos/detail/" + uuid + ".html";
                /*高于23开启权限*/
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //权限开启
                    Observable<Boolean> grantObservable = PermissionsUtils.getShareGrant(VideoDetailActivity.this);
                    // On API 23 and above, sharing waits for the permission result; a refusal
                    // shows the denied dialog instead.
                    grantObservable.subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                //同意了权限
                                ShareUtils.toShare(mActivity, null, true, videoTitle, shareUrl,
                                        videoRemark, videoImageUrl);
                            } else {
                                //拒绝了
                                PermissionsUtils.showPermissionDeniedDialog(VideoDetailActivity.this, false);
                            }
                        }
                    });
                } else {
                    //直接分享
                    ShareUtils.toShare(mActivity, null, true, videoTitle, shareUrl,
                            videoRemark, videoImageUrl);
                }

            }
        });
        // init needs detailPlayer, which was found above.
        init();
    }


    /**
     * Sets the placeholder thumbnail, title text and back button, then replaces the player's
     * fullscreen handling with a manual layout toggle; automatic rotation starts disabled.
     */
    public void init() {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.default_banner_icon);
        detailPlayer.setThumbImageView(imageView);
        detailPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        detailPlayer.getTitleTextView().setTextSize(13);
        detailPlayer.getBackButton().setVisibility(View.VISIBLE);

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer);

        // Sensor-driven rotation is off until the lock listener from setVideo re-enables it.
        orientationUtils.setEnable(false);

        //初始化不打开外部的旋转
        detailPlayer.setRotateViewAuto(false);
        detailPlayer.setLockLand(false);
        detailPlayer.setShowFullAnimation(false);
        detailPlayer.setNeedLockFull(true);
        // Passes 1 to the player's setSeekRatio.
        detailPlayer.setSeekRatio(1);
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isNormalSize true means the player is currently in its normal, non-fullscreen layout.
                // It flips on every tap, so the two branches must stay each other's reverse.
                if (isNormalSize) {
                    //直接横屏
                    orientationUtils.resolveByClick();
                    // The cast requires the player's parent to be a LinearLayout; with any other
                    // parent this throws ClassCastException.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detailPlayer.getLayoutParams();
                    layoutParams.height = RecyclerView.LayoutParams.MATCH_PARENT;
                    detailPlayer.setLayoutParams(layoutParams);
                    detailPlayer.startWindow(true);
                    isNormalSize = false;
                } else {
                    isNormalSize = true;
                    //不需要屏幕旋转
                    detailPlayer.startWindow(false);
                    if (orientationUtils != null) {
                        orientationUtils.backToProtVideo();
                    }
                    //恢复播放器的固定高度
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) detailPlayer.getLayoutParams();
                    // Layout params use pixels, so the normal height is 670 px whatever the screen
                    // density.
                    layoutParams.height = 670;
                    detailPlayer.setLayoutParams(layoutParams);

                }
            }
        });
    }


    /**
     * Runs on every return to the foreground, so comments are reloaded from page 1 each time and
     * listData never holds stale pages.
     */
    @Override
    protected void onStart() {
        super.onStart();

        page = 1;
        listData.clear();
        videoDetailTalkPresenter.getVideoCommentById(uuid, page);

        //获取用户信息
        if (userDao.exist()) {
            // The avatar is refreshed through setMsg only when a user is stored.
            presenterInfo.getInfor(userDao.getId());
        }

        //注册订阅
        EventBus.getDefault().register(this);

    }

    /**
     * Resumes the player that is current, whether normal or fullscreen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        detailPlayer.getCurrentPlayer().onVideoResume();
        Log.e("--main--", "onResume");
    }

    /**
     * 进行收藏和取消收藏
     */
    private void clickCollect() {
        // After adding or removing, isCollection is asked again so checkCollection resets both the
        // icon and isCollected from the server.
        if (isCollected) {
            presenter.remove(uuid);
            presenter.isCollection(uuid);
        } else {
            // Unlike remove, addCollection takes no uuid argument.
            presenter.addCollection();
            presenter.isCollection(uuid);
        }
    }

    /**
     * Builds the playlist entry for the main video and starts playback. Any pre-roll ads from
     * setBeforeVideo are already in urls and videoAds, so the main video plays after them.
     */
    @Override
    public void setVideo(String source, String title, String coverUrl) {
        // adUrl holds the pause-ad image stored by setStopImg in the field imgUrl, not the coverUrl
        // parameter; the parameter is kept separately as the cover in videoImageUrl.
        adUrl = new ArrayList<>();
        adUrl.add(imgUrl);
        videoTitle = title;
        videoImageUrl = coverUrl;
        // isAd is set to false here, so false is what setUp receives below.
        isAd = false;
        //设置初始播放
        urls.add(new GSYVideoModel(source, videoTitle));
        //本视频广告信息
        VideoAd videoAd = new VideoAd();
        // The main video's VideoAd has empty pre-roll fields, a total time of 10 and its ad flag
        // false, which keeps videoAds aligned one-to-one with urls.
        videoAd.setAdBfTittle("");
        videoAd.setAdBfUrl("");
        videoAd.setAdShowTittle(adShowTittle);
        videoAd.setAdShowUrl(adShowUrl);
        videoAd.setTotolTime(10);
        videoAd.setAd(false);

        videoAds.add(videoAd);


        // A plain contains check: a source such as ".../index.m3u8?t=1" takes the first branch and
        // gets false as the second setUp argument; every other source gets true.
        if (source.contains(".m3u8")) {
            detailPlayer.setUp(urls, false, 0, this, isAd, adUrl, videoAds);
        } else {
            detailPlayer.setUp(urls, true, 0, this, isAd, adUrl, videoAds);
        }


        // setUp must come first so there is a playlist to start.
        detailPlayer.startPlayLogic();


        // Locking the player disables the orientation helper, and unlocking turns it back on.
        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        });

        detailPlayer.setIsTouchWiget(true);

        // The player's back button follows the same exit path as the system back key.
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    /**
     * Called after a comment is posted: resets the list to page 1 and clears the input.
     */
    @Override
    public void clearComment() {
        listData.clear();
        page = 1;
        videoDetailTalkPresenter.getVideoCommentById(uuid, 1);
        // Clearing the text fires the watcher again, which turns the send button back to the empty
        // colour.
        et_comment.setText("");
        Toasty.success(VideoDetailActivity.this, "评论成功", Toast.LENGTH_SHORT, true).show();

    }

    /**
     * A load-more request leaves the list visible and uses up the isMoreLoad flag; any other
     * request hides the content behind the full-page loader.
     */
    @Override
    public void showLoading() {
        if (isMoreLoad) {
            loading_layout.setVisibility(View.GONE);
            comment_layout.setVisibility(View.VISIBLE);
            isMoreLoad = false;
        } else {
            loading_layout.setVisibility(View.VISIBLE);
            comment_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        loading_layout.setVisibility(View.GONE);
        comment_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Single source of truth for the collect icon and isCollected.
     */
    @Override
    public void checkCollection(boolean has) {
        if (has) {
            bt_collect.setBackgroundResource(R.mipmap.icon_video_collect_pressed);
            isCollected = true;
        } else {
            bt_collect.setBackgroundResource(R.mipmap.icon_video_collect_normal);
            isCollected = false;
        }
    }

    /**
     * Shows the section only when the list has items, replaces the adapter data, and sets the item
     * click listener again on each call.
     */
    @Override
    public void setVideoLike(List<VideoListBean.VideolistBean> videolistBeans) {
        if (videolistBeans.size() > 0) {
            video_user_like_ll.setVisibility(View.VISIBLE);
        } else {
            video_user_like_ll.setVisibility(View.GONE);
        }
        likeAdapter.setNewData(videolistBeans);
        likeAdapter.notifyDataSetChanged();

        likeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Playback and the orientation listener are released, and getTimeSever is called,
                // before another detail page opens on top.
                GSYVideoPlayer.releaseAllVideos();
                if (orientationUtils != null) {
                    orientationUtils.releaseListener();
                }
                //进行统计
                detailPlayer.getTimeSever();
                VideoListBean.VideolistBean videolistBean = likeAdapter.getItem(position);
                Bundle param = new Bundle();
                param.putString("video_id", videolistBean.uuid);
                param.putString("id", videolistBean.id + "");
                // Starts a new instance of this activity with the chosen video's uuid and id as
                // strings.
                startActivity(VideoDetailActivity.class, param);
            }
        });

    }

    @Override
    public void showMsg(String msg) {

    }

    /**
     * Loads the avatar with Glide, falling back to head_icon on load errors; a bean or user that
     * isNullOrEmpty rejects shows the re-login toast instead.
     */
    @Override
    public void setMsg(UserInforBean loginBean) {
        if (!SDCardUtil.isNullOrEmpty(loginBean)) {
            if (!SDCardUtil.isNullOrEmpty(loginBean.user)) {
                Glide.with(this)
                        .load(loginBean.user.userHeadimgurl)
                        .error(R.mipmap.head_icon)
                        .crossFade()
                        .into(user_favicon);
            } else {
                Toasty.success(this, "请退出重新登陆", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toasty.success(this, "请退出重新登陆", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void diffToast(BaseBean baseBean) {

    }

    @Override
    public void setVideoNum(int num) {
        // For example, 120 becomes "120人观看".
        tv_watch_count.setText(num + "人观看");
    }

    @Override
    public void setVideoTitle(String title) {
        video_title_tv.setText(title);
    }

    @Override
    public void setVideoContent(String s) {
        // Stored as well as shown, because the share action reuses it as the description.
        videoRemark = s;
        tv_mark.setText(s);
    }

    @Override
    public void setVideoPerson(String name) {
        // The name is shown after a fixed prefix and a space.
        tv_person.setText("调解员 " + name);
    }

    @Override
    public void setVideoDetail(VideoDetailBean videoDetailBean) {
        videoDetail = videoDetailBean;
    }

    /**
     * For each pre-roll entry, adds one untitled model to urls and one VideoAd to videoAds; every
     * entry shares countSeconds as its total time. For example, 2 entries put 2 ad models ahead of
     * the main video. Then requests the video itself.
     */
    @Override
    public void setBeforeVideo(BeforeVideo beforeVideo) {

        // beforeVideo.list must be non-null; an empty list adds nothing and leaves isAd unchanged.
        if (beforeVideo.list.size() > 0) {
            isAd = true;
            //加入所有前贴片广告
            for (int i = 0; i < beforeVideo.list.size(); i++) {
                urls.add(new GSYVideoModel(beforeVideo.list.get(i).adVideourl, ""));
                //本视频广告信息
                VideoAd videoAd = new VideoAd();
                videoAd.setAdBfTittle(beforeVideo.list.get(i).getAdName());
                videoAd.setAdBfUrl(beforeVideo.list.get(i).getAdLink());
                videoAd.setAdShowTittle(adShowTittle);
                videoAd.setAdShowUrl(adShowUrl);
                videoAd.setTotolTime(beforeVideo.countSeconds);
                videoAd.setAd(true);
                videoAds.add(videoAd);
            }
        }


        //获取视频信息
        if (userDao.exist()) {
            // Logged-in users are identified by their id.
            presenter.getVideoById(uuid, userDao.getId());
            Log.e("--mian--", uuid + "??????????" + userDao.getId());
        } else {
            // Without a stored user, the literal string "null" is sent as the user id.
            presenter.getVideoById(uuid, "null");
        }


    }


    /**
     * Received only between onStart and onStop. Each event replaces the time view's click
     * listener, so only one handler is attached at a time.
     */
    @Subscribe
    public void onTimeVideoEvent(TimeVideoEvent videoEvent) {
        detailPlayer.getTimeView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重置播放列表，重新获取视频
                urls = new ArrayList<GSYVideoModel>();
                //广告所有数据
                videoAds = new ArrayList<VideoAd>();

                // New empty lists replace urls and videoAds, and getVideoById is called directly,
                // not through getStopImg or getBeforeVideo. setBeforeVideo therefore does not run
                // again, so no pre-roll ads are added back to these lists. The comments are loaded
                // again from page 1.
                listData.clear();
                page = 1;
                videoDetailTalkPresenter.getVideoCommentById(uuid, page);

                //获取视频信息
                if (userDao.exist()) {
                    presenter.getVideoById(uuid, userDao.getId());
                } else {
                    presenter.getVideoById(uuid, "null");
                }
            }
        });
    }


    @Override
    public void setStopImg(StopImg stopImg) {
        // stopImg.adviertisement must be present; its name, link and image fill the fields that
        // setBeforeVideo and setVideo copy later.
        adShowTittle = stopImg.adviertisement.adName;
        adShowUrl = stopImg.adviertisement.adLink;
        imgUrl = stopImg.adviertisement.adImgurl;

        // Continues the load chain into setBeforeVideo.
        presenter.getBeforeVideo(uuid);
    }


    @Override
    public void setVideoCommentTotal(int total) {
        // For example, 35 becomes "35条评论".
        tv_comment_count.setText(total + "条评论");
    }

    @Override
    public void setVideoComment(List<VideoCommentBean.MediateCommListBean> comments) {
        // Comments are appended before the size checks, so listData grows even when the adapter is
        // not given new data. Pages hold 8 items: exactly 8 means more may follow, and fewer than
        // 8 means the last page, as does an empty page.
        listData.addAll(comments);
        if (comments.size() > 0) {
            //进行处理
            if (comments.size() == 8) {
                commentAdapter.setNewData(listData);
                commentAdapter.loadMoreComplete();
            } else if (comments.size() < 8) {
                commentAdapter.setNewData(listData);
                commentAdapter.loadMoreEnd();
            } else {
                // Reached only when a page holds more than 8 items; loading is ended without
                // passing listData to setNewData.
                commentAdapter.loadMoreEnd();
            }
            commentAdapter.notifyDataSetChanged();
        } else {
            commentAdapter.loadMoreEnd();
        }
        //评论条目内控件的点击
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter at the tapped position, so it matches what is
                // shown.
                VideoCommentBean.MediateCommListBean comment = (VideoCommentBean.MediateCommListBean) adapter.getItem(position);
                switch (view.getId()) {
                    // The reply screen receives the whole comment object under "item".
                    case R.id.rv_id: {
                        Intent intent = new Intent(VideoDetailActivity.this, VideoTalkResponseActivity.class);
                        intent.putExtra("item", comment);
                        startActivity(intent);
                        break;
                    }
                    //点击头像，按用户类型跳转
                    case R.id.user_favicon:
                        // userType 97 opens OrganizationDtelActivity, 6 opens LawyerInfoActivity,
                        // and any other value opens UserInfoActivity; all three receive the same
                        // five extras.
                        if (comment.userType == 97) {
                            Intent intent = new Intent(VideoDetailActivity.this, OrganizationDtelActivity.class);
                            intent.putExtra("head", comment.headimgurl);
                            intent.putExtra("name", comment.name);
                            intent.putExtra("userType", comment.userType);
                            intent.putExtra("userUuid", comment.commUserUuid);
                            intent.putExtra("comment", comment.comment);
                            startActivity(intent);
                        } else if (comment.userType == 6) {
                            Intent intent = new Intent(VideoDetailActivity.this, LawyerInfoActivity.class);
                            intent.putExtra("head", comment.headimgurl);
                            intent.putExtra("name", comment.name);
                            intent.putExtra("userType", comment.userType);
                            intent.putExtra("userUuid", comment.commUserUuid);
                            intent.putExtra("comment", comment.comment);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(VideoDetailActivity.this, UserInfoActivity.class);
                            intent.putExtra("head", comment.headimgurl);
                            intent.putExtra("name", comment.name);
                            intent.putExtra("userType", comment.userType);
                            intent.putExtra("userUuid", comment.commUserUuid);
                            intent.putExtra("comment", comment.comment);
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Paired with onResume: pauses whichever player is current.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        detailPlayer.getCurrentPlayer().onVideoPause();
        Log.e("--main--", "onPause");
    }

    /**
     * Leaves fullscreen first. Only when backFromWindowFull reports that there was no fullscreen
     * window to close does the page exit and release playback.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (!StandardGSYVideoPlayer.backFromWindowFull(this)) {
            // The activity finishes here, and the steps below still run in the same call.
            super.onBackPressed();
            //统计
            detailPlayer.getTimeSever();
            // Leaving the page finishes every activity held by ActivityCollector. getTimeSever
            // runs before releaseAllVideos, while the player still exists.
            ActivityCollector.finishAll();
            Log.e("--main--", "onBackPressed");
            GSYVideoPlayer.releaseAllVideos();
            if (orientationUtils != null) {
                orientationUtils.releaseListener();
            }
        }
    }

    /**
     * Paired with the register in onStart, so events are only delivered while the page is started.
     */
    @Override
    protected void onStop() {
        super.onStop();
        //取消订阅
        EventBus.getDefault().unregister(this);
        Log.e("--main--", "onStop");
    }

    @Override
    protected void onDestroy() {
        // The detail and talk presenters are detached before super.onDestroy so that late results
        // do not reach this view. The user DAOs are closed and set to null, and the receiver
        // registered in initView is removed.
        if (presenter != null) {
            presenter.detachView();
        }
        if (videoDetailTalkPresenter != null) {
            videoDetailTalkPresenter.detachView();
        }
        if (userDao != null) {
            userDao.close();
            userDao = null;
        }
        if (userBeanDao != null) {
            userBeanDao.close();
            userBeanDao = null;
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
        Log.e("--main--", "onDestroy");
    }

    /**
     * isMoreLoad is set before the request so showLoading keeps the list visible; after the first
     * load page is 1, so this asks for page 2.
     */
    @Override
    public void onLoadMoreRequested() {
        isMoreLoad = true;
        page++;
        videoDetailTalkPresenter.getVideoCommentById(uuid, page);
    }
}
