/*
 * Shows a single video's playback screen from intent extras, with its comments, collection state
 * and a like list. onCreate reads the extras, creates the DAOs and the three presenters, and calls
 * initView, which wires clicks, a broadcast receiver and presenter requests before init configures
 * the player. Each onStart sets up the sources from the intent URL, starts playback, fills the
 * text views and requests comments by type. Presenters report back through the IView callbacks
 * such as checkCollection, setVideoLike and setVideoCommentAct. onBackPressed and onDestroy
 * release the player, the presenters, the DAOs and the receiver.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.VideoComTypeListAdapter;
import cn.brilavex.now.brilavex.adapter.VideoListAdapter;
import cn.brilavex.now.brilavex.base.AddTypeCommBase;
import cn.brilavex.now.brilavex.base.AddVedioCommBase;
import cn.brilavex.now.brilavex.base.BeforeVideo;
import cn.brilavex.now.brilavex.base.StopImg;
import cn.brilavex.now.brilavex.base.VideoDetailBase;
import cn.brilavex.now.brilavex.bean.CommTypeBean;
import cn.brilavex.now.brilavex.bean.SwitchVideoModel;
import cn.brilavex.now.brilavex.bean.VideoCommentBean;
import cn.brilavex.now.brilavex.bean.VideoDetailBean;
import cn.brilavex.now.brilavex.bean.VideoListBean;
import cn.brilavex.now.brilavex.db.MyCollectionDao;
import cn.brilavex.now.brilavex.db.UserBeanDao;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.VideoDetailPresenter;
import cn.brilavex.now.brilavex.presenter.VideoDetailTalkPresenter;
import cn.brilavex.now.brilavex.presenter.VideoTypelTalkPresenter;
import cn.brilavex.now.brilavex.utils.SampleListener;
import cn.brilavex.now.brilavex.utils.SampleVideo;
import cn.brilavex.now.brilavex.utils.ShareUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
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

import rx.Observable;
import rx.functions.Action1;

import rxfamily.utils.PermissionsUtils;

/**
 * 视频播放界面
 */

public class VideoDetailTypesActivity extends BrilaVexBaseActivity implements VideoDetailBase.IView, AddVedioCommBase.IView,
        AddTypeCommBase.IView, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Package-private, so the Runnable in this package can call setUp and startPlayLogic on it
     * through this$0.
     */
    SampleVideo detailPlayer;
    private CircleImageView circleImageView;
    private LinearLayout bt_share;
    private String uuid;
    private VideoDetailTypesActivity mActivity = this;
    private TextView video_title_tv;
    private TextView tv_watch_count;
    private TextView tv_comment_count;
    private TextView tv_person;
    private VideoDetailPresenter presenter;
    private TextView tv_mark;
    private String videoImageUrl;
    /**
     * Comment category from the extras. It is used both to fetch the comment list and as comm_type
     * when posting. If the extra is missing, Bundle.getInt yields 0.
     */
    private int type;
    private VideoTypelTalkPresenter videoTypelTalkPresenter;
    private NestedScrollView comment_layout;
    private RecyclerView mRView;
    private VideoComTypeListAdapter commentAdapter;
    /**
     * Backs commentAdapter only at first; setVideoCommentAct later swaps in the presenter's list
     * through setNewData.
     */
    private List<CommTypeBean.ActVideoCommListBean> listData = new ArrayList<>();
    private RelativeLayout loading_layout;
    private VideoDetailTalkPresenter videoDetailTalkPresenter;

    private LinearLayout ll_video_detail;
    private EditText et_comment;
    private TextView tv_login;
    private UserDao userDao;
    private UserBeanDao userBeanDao;
    private LinearLayout ll_comment;
    private LinearLayout video_user_like_ll;
    private RecyclerView videoLikeRV;
    private VideoListAdapter likeAdapter;
    /**
     * Passed to likeAdapter in initView. onCreate clears it before initView builds the adapter on
     * it.
     */
    private List<VideoListBean.VideolistBean> likeListData = new ArrayList<>();
    private ImageView bt_collect;
    private MediaMetadataRetriever mCoverMedia;
    private MyCollectionDao myCollectionDao;
    /**
     * Mirrors the last checkCollection result. clickCollect uses it to choose between remove and
     * add.
     */
    private boolean isCollected = false;
    private TextView send_comment_tv;
    private LinearLayout select_id;


    private OrientationUtils orientationUtils;
    private int page = 1;
    /**
     * When true, the next showLoading keeps the comment list visible instead of the loading
     * layout, then resets the flag to false.
     */
    private boolean isMoreLoad = false;
    private String source1;
    private String befVUrl = "http://v.videoapp.example/ad_video.mp4";
    private List<String> adUrl;
    private boolean isAd = true;
    /**
     * Set in onPrepared. Together with isPause it gates onConfigurationChanged: the player is told
     * of a configuration change only when isPlay is true and isPause is false.
     */
    private boolean isPlay;
    private boolean isPause;
    private VideoDetailBean videoDetail;
    private String videoTitle;
    private String videoRemark;
    private String playUrl;
    private String playTitle;
    private String mark;
    private BroadcastReceiver receiver;
    private ImageView iv_arrows;
    private String img;
    private String vienum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_detail);
        Bundle bundle = getIntent().getExtras();
        // uuid keys the collection check, the like list, the detail fetch and the share URL.
        // playUrl is dereferenced in onStart, so that extra must be present.
        uuid = bundle.getString("video_id");
        playUrl = bundle.getString("url");
        playTitle = bundle.getString("title");
        mark = bundle.getString("mark");
        vienum = bundle.getString("vienum");
        img = bundle.getString("img");
        type = bundle.getInt("type");
        userDao = new UserDao(this);
        myCollectionDao = new MyCollectionDao(this);
        userBeanDao = new UserBeanDao(this);
        presenter = new VideoDetailPresenter(this);
        videoDetailTalkPresenter = new VideoDetailTalkPresenter(this);
        videoTypelTalkPresenter = new VideoTypelTalkPresenter(this);
        // The list is cleared before initView wraps it in likeAdapter, so the like row starts
        // empty.
        likeListData.clear();
        initView();
    }

    private void initView() {
        detailPlayer = findViewById(R.id.video_player);
        circleImageView = findViewById(R.id.user_favicon);
        bt_share = findViewById(R.id.bt_share);
        select_id = findViewById(R.id.select_id);
        select_id.setVisibility(View.GONE);
        video_title_tv = findViewById(R.id.video_title_tv);
        tv_watch_count = findViewById(R.id.tv_watch_count);
        tv_comment_count = findViewById(R.id.tv_comment_count);
        ll_video_detail = findViewById(R.id.ll_video_detail);
        tv_person = findViewById(R.id.tv_person);
        tv_mark = findViewById(R.id.tv_mark);
        ll_comment = findViewById(R.id.ll_comment);
        video_user_like_ll = findViewById(R.id.video_user_like_ll);
        et_comment = findViewById(R.id.et_comment);
        loading_layout = findViewById(R.id.loading_layout);
        comment_layout = findViewById(R.id.comment_layout);
        bt_collect = findViewById(R.id.bt_collect);
        iv_arrows = findViewById(R.id.iv_arrows);
        adUrl = new ArrayList<>();
        // Each click swaps which of the detail panel and the comment list is visible, and changes
        // the arrow icon to match.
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
        tv_login = findViewById(R.id.tv_login);
        RxView.clicks(tv_login).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(LoginActivity.class);
            }
        });
        send_comment_tv = findViewById(R.id.send_comment_tv);
        // throttleFirst drops further clicks for two seconds after one passes. Two taps 0.5 s
        // apart therefore post a single comment.
        RxView.clicks(send_comment_tv).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // With no stored user, the click opens login. Input that is empty after trimming,
                // such as "   ", only shows an error toast and posts nothing.
                if (userDao.exist()) {
                    if (TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                        Toasty.error(VideoDetailTypesActivity.this, "请输入评论内容", Toast.LENGTH_SHORT, true).show();
                    } else {
                        Map<String, Object> param = new HashMap<>();
                        param.put("comm_type", type);
                        // The author name and avatar come from the stored user record, not from
                        // the input.
                        param.put("comm_user_name", userBeanDao.get().nickname);
                        param.put("comm_user_img", userBeanDao.get().headimgurl);
                        param.put("comm_comment", et_comment.getText().toString().trim());
                        videoTypelTalkPresenter.addComment(param);
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });
        // The answer comes back through checkCollection, which sets the icon and isCollected.
        presenter.isCollection(uuid);
        RxView.clicks(bt_collect).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                clickCollect();
            }
        });
        // A broadcast with type 6 shows the same logged-in layout as the userDao.exist() branch
        // below and fetches the like list. Any other type value is ignored, and a missing extra
        // reads as 0.
        IntentFilter intentFilter = new IntentFilter("com.yy.cn.devc");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int from = intent.getIntExtra("type", 0);
                if (from == 6) {
                    tv_login.setVisibility(View.GONE);
                    ll_comment.setVisibility(View.VISIBLE);
                    video_user_like_ll.setVisibility(View.VISIBLE);
                    videoLikeRV = findViewById(R.id.video_like_rv);
                    likeAdapter = new VideoListAdapter(R.layout.vedio_mediator_list_item, likeListData);
                    videoLikeRV.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                    videoLikeRV.setHasFixedSize(true);
                    videoLikeRV.setNestedScrollingEnabled(false);
                    videoLikeRV.setAdapter(likeAdapter);
                    presenter.getVideoLikeByUserId(uuid, userDao.getId());
                }
            }
        };
        // Registered for the life of the activity; onDestroy unregisters it.
        registerReceiver(receiver, intentFilter);
        // Only a stored user gets the like list, because it is fetched by that user's jwt.
        if (userDao.exist()) {
            tv_login.setVisibility(View.GONE);
            ll_comment.setVisibility(View.VISIBLE);
            video_user_like_ll.setVisibility(View.VISIBLE);
            videoLikeRV = findViewById(R.id.video_like_rv);
            likeAdapter = new VideoListAdapter(R.layout.vedio_mediator_list_item, likeListData);
            videoLikeRV.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            videoLikeRV.setHasFixedSize(true);
            videoLikeRV.setNestedScrollingEnabled(false);
            videoLikeRV.setAdapter(likeAdapter);
            presenter.getVideoLikeByUserId(uuid, userDao.getId());
        } else {
            // In both branches tv_login is hidden and the comment row is shown. Only the like list
            // differs.
            tv_login.setVisibility(View.GONE);
            ll_comment.setVisibility(View.VISIBLE);
            video_user_like_ll.setVisibility(View.GONE);
        }
        presenter.isCollection(uuid);
        //留言列表
        mRView = findViewById(R.id.video_comment_rv);
        commentAdapter = new VideoComTypeListAdapter(listData);
        commentAdapter.openLoadAnimation();
        mRView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        mRView.setHasFixedSize(true);
        mRView.setNestedScrollingEnabled(false);
        mRView.setAdapter(commentAdapter);
        // With no stored user, the literal string "null" is sent as the jwt.
        if (userDao.exist()) {
            presenter.getVideoById(uuid, userDao.getId());
        } else {
            presenter.getVideoById(uuid, "null");
        }
        // This local variable finds the same view id again, and the listener is attached to this
        // local rather than the field set earlier.
        LinearLayout bt_share = findViewById(R.id.bt_share);
        RxView.clicks(bt_share).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The public page URL is built only from uuid. For example, uuid "abc" gives a
                // path ending in abc.html.
                final String shareUrl = "https://www.videoapp.example/videos/detail/" + uuid + ".html";
                // On API 23 and above, sharing waits for PermissionsUtils.getShareGrant: granted
                // shares, denied shows the permission dialog. Older versions share directly.
                // videoTitle and videoRemark are filled in onStart from the title and mark extras.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Observable<Boolean> observable = PermissionsUtils.getShareGrant(VideoDetailTypesActivity.this);
                    observable.subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                ShareUtils.toShare(mActivity, null, true, videoTitle, shareUrl, videoRemark, img);
                            } else {
                                PermissionsUtils.showPermissionDeniedDialog(VideoDetailTypesActivity.this, false);
                            }
                        }
                    });
                } else {
                    ShareUtils.toShare(mActivity, null, true, videoTitle, shareUrl, videoRemark, img);
                }
            }
        });
        init();
    }

    /**
     * Called at the end of initView, so detailPlayer is already found. OrientationUtils starts
     * disabled and is only enabled in onPrepared, so the screen does not follow rotation before
     * the video is ready.
     */
    public void init() {
        ImageView imageView;
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.default_banner_icon);
        detailPlayer.setThumbImageView(imageView);
        detailPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        detailPlayer.getTitleTextView().setTextSize(13);
        detailPlayer.getBackButton().setVisibility(View.VISIBLE);

        //设置旋转
        orientationUtils = new OrientationUtils(this, detailPlayer);

        //设置false不会根据屏幕旋转
        orientationUtils.setEnable(false);

        //是否开启全屏触摸滑动调节，默认为true
        detailPlayer.setIsTouchWiget(true);
        //是否旋转
        detailPlayer.setRotateViewAuto(false);
        //全屏时是否锁定横屏
        detailPlayer.setLockLand(false);
        //是否需要全屏动画效果
        detailPlayer.setShowFullAnimation(false);
        //全屏时是否显示锁屏按钮
        detailPlayer.setNeedLockFull(true);
        //设置滑动快进的比例
        detailPlayer.setSeekRatio(1);

        // The manual fullscreen button first turns the screen to landscape through
        // orientationUtils, then opens the player in window fullscreen.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //直接横屏
                orientationUtils.resolveByClick();
                //两个true分别表示隐藏actionBar和状态栏
                detailPlayer.startWindowFullscreen(VideoDetailTypesActivity.this, true, true);
            }
        });
        detailPlayer.setIsTouchWiget(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        detailPlayer.onVideoResume();
    }

    /**
     * Before the first checkCollection arrives, isCollected is still false, so an early click adds
     * rather than removes. This method does not flip the flag itself.
     */
    private void clickCollect() {
        if (isCollected) {
            presenter.remove(uuid);
        } else {
            presenter.addCollection();
        }
    }

    @Override
    public void setVideo(String videoUrl, String title, String videoThumb) {

    }

    /**
     * Runs on every start, including a return from another activity, so the sources are set up
     * again and playback restarts each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Both quality entries point at the same playUrl, so switching between them plays the same
        // stream.
        SwitchVideoModel switchVideoModel = new SwitchVideoModel("普通", playUrl);
        SwitchVideoModel switchVideoModel2 = new SwitchVideoModel("清晰", playUrl);
        List<SwitchVideoModel> list = new ArrayList<>();
        list.add(switchVideoModel);
        list.add(switchVideoModel2);
        adUrl.add("https://ads.example/images/testImage1.png");
        adUrl.add("https://ads.example/images/testImage2.png");

        // playUrl must not be null. An .mp4 URL passes true and an .m3u8 URL passes false. For any
        // other URL setUp is skipped and startPlayLogic uses whatever was set up before.
        if (playUrl.contains(".mp4")) {
            detailPlayer.setUp(list, true, playTitle);
            Log.e("--main--", playUrl + "playUrl????playUrl.contains(\".mp4\")type");
        } else if (playUrl.contains(".m3u8")) {
            detailPlayer.setUp(list, false, playTitle);
            Log.e("--main--", playUrl + "playUrl????playUrl.contains(\".m3u8\")type");
        }
        detailPlayer.startPlayLogic();
        video_title_tv.setText(playTitle);
        videoImageUrl = playUrl;
        // Comments are fetched by type, not by uuid. The list arrives in setVideoCommentAct.
        videoTypelTalkPresenter.getVideoCommentById(type);
        tv_watch_count.setText(vienum + "");
        videoTitle = playTitle;
        // tv_person first shows the title. setVideoPerson later replaces it with a prefix plus the
        // person's name.
        tv_person.setText(playTitle);
        videoRemark = mark;
        tv_mark.setText(mark);
        // onPrepared enables orientation handling and sets isPlay. From then on,
        // onConfigurationChanged forwards to the player.
        detailPlayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                //  调用全屏监听的时候需要
                orientationUtils.setEnable(true);
                isPlay = true;
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            // Leaving fullscreen returns the screen to portrait through orientationUtils.
            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        });
        // While the player is locked, orientation handling is disabled, so rotating the device
        // does not change the layout. Unlocking re-enables it.
        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        });

        detailPlayer.setIsTouchWiget(true);
        //设置返回按键功能
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void clearComment() {
        et_comment.setText("");
        Toasty.success(this, "评论成功", Toast.LENGTH_SHORT, true).show();
    }

    /**
     * A normal load hides the comments behind the loading layout. When isMoreLoad is set, the
     * comments stay visible and the flag is consumed.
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
     * Apart from its initializer, isCollected is assigned only here, so the icon and the flag
     * always change together.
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
     * Tapping a liked video opens VideoDetailActivity, not this class, passing the uuid and the
     * numeric id turned into a string, e.g. 42 becomes "42".
     */
    @Override
    public void setVideoLike(List<VideoListBean.VideolistBean> videoLike) {
        likeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoListBean.VideolistBean videolistBean = likeAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("video_id", videolistBean.uuid);
                bundle.putString("id", videolistBean.id + "");
                startActivity(VideoDetailActivity.class, bundle);
                // This screen is finished, so back from the new video does not return here.
                finish();
            }
        });
        likeAdapter.setNewData(videoLike);
        likeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMsg(String msg) {

    }

    // this screen asks for no ads
    @Override
    public void setBeforeVideo(BeforeVideo beforeVideo) {
    }

    @Override
    public void setStopImg(StopImg stopImg) {
    }

    @Override
    public void setVideoNum(int clickNum) {

    }

    @Override
    public void setVideoTitle(String title) {

    }


    @Override
    public void setVideoContent(String content) {

    }

    @Override
    public void setVideoPerson(String person) {
        // Prepends a fixed label with a space. For example, "Li" becomes that label followed by "
        // Li".
        tv_person.setText("调解员 " + person);
    }

    @Override
    public void setVideoDetail(VideoDetailBean videoDetail) {
        this.videoDetail = videoDetail;
    }

    @Override
    public void setVideoCommentTotal(int total) {
        // Shows the count followed by a fixed suffix. For example, 12 gives "12" directly followed
        // by the suffix.
        tv_comment_count.setText(total + "条评论");
    }

    @Override
    public void setVideoCommentAct(List<CommTypeBean.ActVideoCommListBean> actVideoCommList) {
        // Replaces the adapter's data with the new list rather than appending to it.
        commentAdapter.setNewData(actVideoCommList);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void setVideoComment(List<VideoCommentBean.MediateCommListBean> videoComment) {

    }

    @Override
    public void onLoadMoreRequested() {

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Setting isPause stops onConfigurationChanged from forwarding to the player until
        // onResume clears it.
        isPause = true;
        detailPlayer.onVideoPause();
    }

    @Override
    public void onBackPressed() {
        // The screen goes back to portrait first. If backFromWindowFull then reports true, the
        // press only left fullscreen and the activity stays open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
        // Reached only when the activity is really leaving: every player is released, then the
        // orientation listener, then the media retriever if one is held.
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        if (mCoverMedia != null) {
            try { mCoverMedia.release(); } catch (java.io.IOException ignored) { }
            mCoverMedia = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Presenters are detached so late results do not reach a destroyed view. The user DAOs are
        // closed and set to null. The receiver registered in initView is removed.
        if (presenter != null) {
            presenter.detachView();
        }
        if (videoDetailTalkPresenter != null) {
            videoDetailTalkPresenter.detachView();
        }
        if (videoTypelTalkPresenter != null) {
            videoTypelTalkPresenter.detachView();
        }
        if (userDao != null) {
            userDao.close();
            userDao = null;
        }
        if (userBeanDao != null) {
            userBeanDao.close();
            userBeanDao = null;
        }
        if (receiver != null){
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded only after onPrepared and while not paused, so a rotation before the video is
        // ready or in the background is not passed on.
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils);
        }
    }


}
