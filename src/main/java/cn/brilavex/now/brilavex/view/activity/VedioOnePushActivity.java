/*
 * A full-screen screen that plays one video and shows its comments, collection state and a strip
 * of past videos. onCreate reads the video id, stream URL, title and image from the launching
 * Intent's extras, then builds the DAOs and presenters. initView binds the views and the click
 * streams and fires the first presenter requests. onStart hands the URL to the SampleVideo player
 * and starts playback. Results come back through the IView callbacks below. The isPlay and isPause
 * flags gate rotation handling, and onBackPressed and onDestroy release the player, the
 * orientation listener, the presenters, the DAOs and the broadcast receiver.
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
import cn.brilavex.now.brilavex.adapter.OldVideoAdapter;
import cn.brilavex.now.brilavex.adapter.VideoComTypeListAdapter;
import cn.brilavex.now.brilavex.base.AddTypeCommBase;
import cn.brilavex.now.brilavex.base.AddVedioCommBase;
import cn.brilavex.now.brilavex.base.BeforeVideo;
import cn.brilavex.now.brilavex.base.StopImg;
import cn.brilavex.now.brilavex.base.VideoDetailBase;
import cn.brilavex.now.brilavex.base.VideoListBase;
import cn.brilavex.now.brilavex.bean.ActNumBean;
import cn.brilavex.now.brilavex.bean.CommTypeBean;
import cn.brilavex.now.brilavex.bean.SwitchVideoModel;
import cn.brilavex.now.brilavex.bean.VideoCommentBean;
import cn.brilavex.now.brilavex.bean.VideoDetailBean;
import cn.brilavex.now.brilavex.bean.VideoListBean;
import cn.brilavex.now.brilavex.bean.ViedioListBean;
import cn.brilavex.now.brilavex.db.MyCollectionDao;
import cn.brilavex.now.brilavex.db.UserBeanDao;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.VideoDetailPresenter;
import cn.brilavex.now.brilavex.presenter.VideoDetailTalkPresenter;
import cn.brilavex.now.brilavex.presenter.VideoListPresenter;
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
 * Implements four presenter view contracts so that each presenter built with this activity can
 * call back into it.
 */
public class VedioOnePushActivity extends BrilaVexBaseActivity implements VideoDetailBase.IView, VideoListBase.IView, AddVedioCommBase.IView, AddTypeCommBase.IView, BaseQuickAdapter.RequestLoadMoreListener {

    private ImageView play, bt_collect;
    private VideoDetailPresenter presenter;
    private VideoDetailTalkPresenter videoDetailTalkPresenter;
    private VideoTypelTalkPresenter videoTypelTalkPresenter;
    private VideoListPresenter presenterOldVideo;
    /**
     * All four are filled from the Intent extras in onCreate; the share action later sends img and
     * builds its link from uuid.
     */
    private String uuid, playUrl, playTitle, img;
    /**
     * Set to true only once the player reports onPrepared; onConfigurationChanged ignores rotation
     * until then.
     */
    private boolean isPlay;
    /**
     * Toggled by onResume and onPause so that rotation is not forwarded to a paused player.
     */
    private boolean isPause;
    private ImageView iv_arrows;
    private TextView video_title_tv, send_comment_tv, tv_watch_count, tv_comment_count, tv_person, tv_mark, tv_login, likeTxt;
    private LinearLayout ll_video_detail, ll_comment, bt_share, select_id, video_user_like_ll;
    SampleVideo detailPlayer;
    private RelativeLayout loading_layout;
    private NestedScrollView comment_layout;
    private RecyclerView mRView, videoLikeRV;
    private VideoComTypeListAdapter commentAdapter;
    private OldVideoAdapter likeAdapter;
    /**
     * Handed to the comment adapter at construction; later results replace the adapter's data
     * through setNewData rather than filling this list.
     */
    private List<CommTypeBean.ActVideoCommListBean> listData = new ArrayList<>();
    private List<ViedioListBean.ActVideoListBean> likeListData = new ArrayList<>();
    private OrientationUtils orientationUtils;
    private EditText et_comment;
    private UserDao userDao;
    private MyCollectionDao myCollectionDao;
    private UserBeanDao userBeanDao;
    /**
     * Mirrors the last checkCollection result and decides whether clickCollect removes or adds the
     * collection.
     */
    private boolean isCollected = false;
    private CircleImageView circleImageView;
    private MediaMetadataRetriever mCoverMedia;
    private int page = 1;
    private boolean isMoreLoad = false;
    private VideoDetailBean videoDetail;
    /**
     * videoTitle is set in onStart and videoRemark in setVideoContent; the share dialog reads
     * both, so a share made before the detail result arrives sends a null remark.
     */
    private String videoImageUrl, videoTitle, videoRemark;
    /**
     * Lets the anonymous Action1 callbacks reach the activity, since a bare this inside them would
     * be the inner class.
     */
    private VedioOnePushActivity mActivity = this;
    private String befVUrl = "http://v.videosite.example/ad_video.mp4";
    private boolean isAd = true;
    private List<String> adUrl;



    /**
     * Kept in a field so that onDestroy can unregister the same instance.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag is set before setContentView so the layout is inflated without a status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_vedio_one_push);

        // Requires extras on the launching Intent; without them getExtras returns null and the
        // next line throws.
        Bundle bundle = getIntent().getExtras();
        uuid = bundle.getString("video_id");
        playUrl = bundle.getString("url");
        playTitle = bundle.getString("title");
        img = bundle.getString("img");
        // The DAOs and presenters are created before initView because initView calls userDao.exist
        // and presenter.isCollection straight away.
        userDao = new UserDao(this);

        myCollectionDao = new MyCollectionDao(this);
        userBeanDao = new UserBeanDao(this);
        presenter = new VideoDetailPresenter(this);
        videoDetailTalkPresenter = new VideoDetailTalkPresenter(this);
        videoTypelTalkPresenter = new VideoTypelTalkPresenter(this);
        likeListData.clear();

        initView();
    }

    private void initView() {
        bt_share = (LinearLayout) findViewById(R.id.bt_share);

        select_id = (LinearLayout) findViewById(R.id.select_id);
        // The selection row and, further down, the watch count and the play overlay are hidden
        // from the start.
        select_id.setVisibility(View.GONE);

        circleImageView = (CircleImageView) findViewById(R.id.user_favicon);
        detailPlayer = (SampleVideo) findViewById(R.id.video_player);
        likeTxt = (TextView) findViewById(R.id.old_id);
        likeTxt.setText("往期节目");
        video_title_tv = (TextView) findViewById(R.id.video_title_tv);
        video_title_tv.setText("正在播放：一拍即合");
        //观看数
        tv_watch_count = (TextView) findViewById(R.id.tv_watch_count);
        tv_watch_count.setVisibility(View.GONE);
        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);

        ll_video_detail = (LinearLayout) findViewById(R.id.ll_video_detail);
        tv_person = (TextView) findViewById(R.id.tv_person);
        tv_mark = (TextView) findViewById(R.id.tv_mark);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        video_user_like_ll = (LinearLayout) findViewById(R.id.video_user_like_ll);
        et_comment = (EditText) findViewById(R.id.et_comment);

        loading_layout = (RelativeLayout) findViewById(R.id.loading_layout);
        comment_layout = (NestedScrollView) findViewById(R.id.comment_layout);
        bt_collect = (ImageView) findViewById(R.id.bt_collect);
        play = (ImageView) findViewById(R.id.imageView);
        play.setVisibility(View.GONE);

        iv_arrows = (ImageView) findViewById(R.id.iv_arrows);
        adUrl = new ArrayList<>();

        // Each tap swaps which of the detail panel and the comment area is shown, and switches the
        // arrow icon to match.
        RxView.clicks(iv_arrows)
                .subscribe(new Action1<Void>() {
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
        RxView.clicks(tv_login)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(LoginActivity.class);
                    }
                });

        send_comment_tv = (TextView) findViewById(R.id.send_comment_tv);
        RxView.clicks(send_comment_tv)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Logged-out users are sent to login instead. Text that is empty after
                        // trimming, such as three spaces, only shows an error toast.
                        if (userDao.exist()) {
                            //发送评论
                            if (TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                                Toasty.error(mActivity, "请输入评论内容", Toast.LENGTH_SHORT, true).show();
                            } else {
                                Map<String, Object> param = new HashMap<>();
                                // The comment payload is type 0 plus the stored user's nickname,
                                // avatar URL and the trimmed text; success comes back through
                                // clearComment.
                                param.put("comm_type", 0);
                                param.put("comm_user_name", userBeanDao.get().realmGet$nickname());
                                param.put("comm_user_img", userBeanDao.get().realmGet$headimgurl());
                                param.put("comm_comment", et_comment.getText().toString().trim());
                                videoTypelTalkPresenter.addComment(param);
                            }
                        } else {
                            startActivity(LoginActivity.class);
                        }
                    }
                });

        // Built before either path below calls setVideo(0) on it.
        presenterOldVideo = new VideoListPresenter(this);

        // The answer arrives in checkCollection, which sets the icon and isCollected.
        presenter.isCollection(uuid);

        RxView.clicks(bt_collect).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                clickCollect();
            }
        });
        // Only broadcasts with this action reach the receiver; an Intent with no type extra reads
        // as 0 and changes nothing.
        IntentFilter intentFilter = new IntentFilter("com.yy.cn.devc");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int type = intent.getIntExtra("type", 0);
                // Type 6 reveals the past-video strip without recreating the screen. likeAdapter
                // is built before setVideo(0) because the setVideo(ViedioListBean) callback
                // dereferences it.
                if (type == 6) {
                    tv_login.setVisibility(View.GONE);
                    ll_comment.setVisibility(View.VISIBLE);

                    video_user_like_ll.setVisibility(View.VISIBLE);
                    videoLikeRV = (RecyclerView) findViewById(R.id.video_like_rv);
                    likeAdapter = new OldVideoAdapter(R.layout.vedio_mediator_list_item, likeListData);
                    videoLikeRV.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                    videoLikeRV.setHasFixedSize(true);
                    videoLikeRV.setNestedScrollingEnabled(false);
                    videoLikeRV.setAdapter(likeAdapter);
                    presenterOldVideo.setVideo(0);
                }
            }
        };
        registerReceiver(receiver, intentFilter);

        // In both branches the login link is hidden and the comment box shown; only the past-video
        // strip depends on a stored user, and only that path requests its data.
        if (userDao.exist()) {
            tv_login.setVisibility(View.GONE);
            ll_comment.setVisibility(View.VISIBLE);

            video_user_like_ll.setVisibility(View.VISIBLE);
            videoLikeRV = (RecyclerView) findViewById(R.id.video_like_rv);
            likeAdapter = new OldVideoAdapter(R.layout.vedio_mediator_list_item, likeListData);
            videoLikeRV.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            videoLikeRV.setHasFixedSize(true);
            videoLikeRV.setNestedScrollingEnabled(false);
            videoLikeRV.setAdapter(likeAdapter);
            presenterOldVideo.setVideo(0);

        } else {
            tv_login.setVisibility(View.GONE);
            ll_comment.setVisibility(View.VISIBLE);

            video_user_like_ll.setVisibility(View.GONE);
        }


        presenter.isCollection(uuid);

        //评论列表
        mRView = (RecyclerView) findViewById(R.id.video_comment_rv);
        commentAdapter = new VideoComTypeListAdapter(listData);
        commentAdapter.openLoadAnimation();
        // Nested scrolling is turned off so the list scrolls together with its NestedScrollView
        // parent instead of on its own.
        mRView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        mRView.setHasFixedSize(true);
        mRView.setNestedScrollingEnabled(false);
        mRView.setAdapter(commentAdapter);

        if (userDao.exist()) {
            // The stored user id goes with the request when there is a user; the literal text is
            // sent otherwise.
            presenter.getVideoById(uuid, userDao.getId());
        } else {
            // With no logged-in user, the literal text "null" is sent as the jwt.
            presenter.getVideoById(uuid, "null");
        }

        // This local variable shadows the field, but it looks up the same view id.
        LinearLayout bt_share = (LinearLayout) findViewById(R.id.bt_share);
        RxView.clicks(bt_share).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The share link is built from this screen's uuid.
                final String shareUrl = "https://www.videosite.example/videos/detail/" + mActivity.uuid + ".html";
                // From Android M on, the share permissions are requested at runtime: a grant opens
                // the share sheet and a refusal shows the denied dialog. Older versions share
                // directly.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Observable<Boolean> grantObservable = PermissionsUtils.getShareGrant(mActivity);
                    grantObservable.subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                ShareUtils.toShare(mActivity, null, true, mActivity.videoTitle, shareUrl, mActivity.videoRemark,img);
                            } else {
                                PermissionsUtils.showPermissionDeniedDialog(mActivity, false);
                            }
                        }
                    });
                } else {
                    ShareUtils.toShare(mActivity, null, true, mActivity.videoTitle, shareUrl, mActivity.videoRemark,img);
                }
            }
        });

        init();

    }

    public void init() {
        // A placeholder thumbnail is shown until the first frame is available.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.default_banner_icon);
        detailPlayer.setThumbImageView(imageView);

        //增加title
        detailPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        detailPlayer.getTitleTextView().setTextSize(13);

        //设置返回键
        detailPlayer.getBackButton().setVisibility(View.VISIBLE);

        //设置旋转
        orientationUtils = new OrientationUtils(this, detailPlayer);
        // Rotation stays off until onPrepared turns it on, so the screen cannot go fullscreen
        // before playback starts.
        orientationUtils.setEnable(false);

        detailPlayer.setIsTouchWiget(true);
        //关闭自动旋转
        detailPlayer.setRotateViewAuto(false);
        detailPlayer.setLockLand(false);
        detailPlayer.setShowFullAnimation(false);
        detailPlayer.setNeedLockFull(true);

        detailPlayer.setSeekRatio(1);


        // A fullscreen tap first switches the orientation, then moves the player into a window
        // that hides both the action bar and the status bar.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();

                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                detailPlayer.startWindowFullscreen(VedioOnePushActivity.this, true, true);
            }
        });

        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Locking the player disables orientation tracking, and unlocking enables it
                // again.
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
    protected void onResume() {
        super.onResume();
        // Clearing isPause lets onConfigurationChanged forward rotations to the player again.
        isPause = false;
        detailPlayer.onVideoResume();
    }

    private void clickCollect() {
        // Chooses remove or add from the last known state; the icon only changes when
        // checkCollection is called again.
        if (isCollected) {
            presenter.remove(uuid);
        } else {
            presenter.addCollection();
        }
    }

    @Override
    public void setVideo(String vurl, String title, String img_url) {

    }

    /**
     * Runs each time the activity becomes visible, so setup, playback start and the comment
     * request repeat after returning from another screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Both quality entries point at the same playUrl, so switching between them replays the
        // same stream.
        SwitchVideoModel switchVideoModel = new SwitchVideoModel("普通", playUrl);
        SwitchVideoModel switchVideoModel2 = new SwitchVideoModel("清晰", playUrl);
        List<SwitchVideoModel> list = new ArrayList<>();
        list.add(switchVideoModel);
        list.add(switchVideoModel2);

        adUrl.add("https://raw.githubusercontent.com/example-user/android-adDialog/master/images/testImage1.png");
        adUrl.add("https://raw.githubusercontent.com/example-user/android-adDialog/master/images/testImage2.png");
        // .mp4 is tested first, so a URL containing both extensions takes the true branch. A URL
        // with neither skips setUp, yet startPlayLogic still runs.
        if (playUrl.contains(".mp4")) {
            detailPlayer.setUp(list, true, playTitle);
            Log.e("--main--", playUrl + "playUrl????playUrl.contains(\".mp4\")");
        } else if (playUrl.contains(".m3u8")) {
            detailPlayer.setUp(list, false, playTitle);
            Log.e("--main--", playUrl + "playUrl????playUrl.contains(\".m3u8\")");
        }
        detailPlayer.startPlayLogic();
        video_title_tv.setText(playTitle);
        videoTitle = playTitle;
        videoImageUrl = playUrl;
        tv_person.setText(playTitle);
        // Asks for the comment list; results arrive in setVideoCommentAct and
        // setVideoCommentTotal.
        videoTypelTalkPresenter.getVideoCommentById(0);

        //监听
        detailPlayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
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

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        });
    }

    @Override
    public void clearComment() {
        et_comment.setText("");
        Toasty.success(this, "评论成功", Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void showLoading() {
        loading_layout.setVisibility(View.VISIBLE);
        comment_layout.setVisibility(View.GONE);
    }

    @Override
    public void setVideoList(List<VideoListBean.VideolistBean> videoListBeen) {

    }

    @Override
    public void hideLoading() {
        loading_layout.setVisibility(View.GONE);
        comment_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void checkCollection(boolean mTag) {
        if (mTag) {
            bt_collect.setBackgroundResource(R.mipmap.icon_video_collect_pressed);
            isCollected = true;
        } else {
            bt_collect.setBackgroundResource(R.mipmap.icon_video_collect_normal);
            isCollected = false;
        }
    }

    @Override
    public void setVideoLike(List<VideoListBean.VideolistBean> videoLikeBenas) {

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
    public void setVideo(ViedioListBean videoListBean) {
        likeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ViedioListBean.ActVideoListBean actVideoListBean = (ViedioListBean.ActVideoListBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                // The numeric id is turned into a String, since onCreate reads video_id with
                // getString.
                bundle.putString("video_id", "" + actVideoListBean.actvideoId);
                bundle.putString("url", actVideoListBean.actvideoUrl);
                bundle.putString("title", actVideoListBean.actvideoTitle);
                startActivity(VedioOnePushActivity.class, bundle);
                finish();
            }
        });
        // setNewData replaces the adapter's list with the result.
        likeAdapter.setNewData(videoListBean.actVideoList);
        likeAdapter.notifyDataSetChanged();
    }

    @Override
    public void setActNum(ActNumBean actNumBean) {

    }

    @Override
    public void setVideoNum(int videoNum) {
        // Written even though onCreate hides this view.
        tv_watch_count.setText(String.valueOf(videoNum));
    }

    @Override
    public void setVideoTitle(String videoTitle) {

    }

    @Override
    public void setVideoContent(String videoContent) {
        // Kept for the share action as well as shown on screen.
        videoRemark = videoContent;
        tv_mark.setText(videoContent);
    }

    @Override
    public void setVideoPerson(String videoPerson) {

    }

    @Override
    public void setVideoDetail(VideoDetailBean videoDetail) {
        this.videoDetail = videoDetail;
    }

    @Override
    public void setVideoCommentTotal(int videoCommentTotal) {
        // The count is followed by a suffix, for example 12 becomes "12条评论".
        tv_comment_count.setText(videoCommentTotal + "条评论");
    }

    @Override
    public void setVideoCommentAct(List<CommTypeBean.ActVideoCommListBean> actVideoCommListBeenList) {
        // Replaces the comment list rather than appending to it.
        commentAdapter.setNewData(actVideoCommListBeenList);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void setVideoComment(List<VideoCommentBean.MediateCommListBean> mediateCommListBeenList) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the screen as paused before pausing playback, so rotations are ignored until
        // onResume.
        isPause = true;
        detailPlayer.onVideoPause();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        //释放所有
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        // Only after the activity has been told to finish are all players, the orientation
        // listener and the metadata retriever released.
        super.onBackPressed();

        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        if (mCoverMedia != null) {
            try { mCoverMedia.release(); } catch (java.io.IOException ignored) { }
            mCoverMedia = null;
        }

    }

    /**
     * Detaches the detail and talk presenters, closes the user DAOs and unregisters the receiver
     * before the superclass tears down. The DAO fields are set to null once closed.
     */
    @Override
    protected void onDestroy() {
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

        // initView always registers the receiver, so this check only guards against a destroy that
        // happens before initView has run.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        // The superclass teardown runs last, after this screen's own resources are released.
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils);
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }

}
