/*
 * Plays one video, with optional ad clips placed before it, and shows its comments, collection
 * state and share action. onCreate reads the video id, url, title, share data, mark and comment
 * type from the intent extras. It then builds the DAOs and three presenters, calls
 * presenter.getStopImg, and runs initView, which wires the buttons and calls init to start the
 * player on the main video alone. Presenter callbacks carry on from there: setStopImg stores the
 * image ad and requests the pre-roll ads, and setBeforeVideo puts those clips ahead of the main
 * video, restarts the player and requests the video details. Collection state lives in
 * isCollected, which only checkCollection writes.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.VideoComTypeListAdapter;
import cn.brilavex.now.brilavex.base.AddTypeCommBase;
import cn.brilavex.now.brilavex.base.AddVedioCommBase;
import cn.brilavex.now.brilavex.base.BeforeVideo;
import cn.brilavex.now.brilavex.base.StopImg;
import cn.brilavex.now.brilavex.base.VideoDetailBase;
import cn.brilavex.now.brilavex.bean.CommTypeBean;
import cn.brilavex.now.brilavex.bean.VideoAd;
import cn.brilavex.now.brilavex.bean.VideoCommentBean;
import cn.brilavex.now.brilavex.bean.VideoDetailBean;
import cn.brilavex.now.brilavex.bean.VideoListBean;
import cn.brilavex.now.brilavex.db.MyCollectionDao;
import cn.brilavex.now.brilavex.db.UserBeanDao;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.VideoDetailPresenter;
import cn.brilavex.now.brilavex.presenter.VideoDetailTalkPresenter;
import cn.brilavex.now.brilavex.presenter.VideoTypelTalkPresenter;
import cn.brilavex.now.brilavex.utils.SampleVideo;
import cn.brilavex.now.brilavex.utils.ShareUtils;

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

import rx.Observable;
import rx.functions.Action1;

import rxfamily.utils.PermissionsUtils;

/**
 * Serves as the view for the detail, type-comment and video-comment presenters, which report back
 * through the overridden callbacks below.
 */
public class VideoShowActivity extends BrilaVexBaseActivity implements VideoDetailBase.IView, AddTypeCommBase.IView, AddVedioCommBase.IView {
    /**
     * An explicit outer reference, used where the share call is made from inside anonymous
     * listeners.
     */
    private VideoShowActivity mActivity = VideoShowActivity.this;
    private String uuid;
    private String playUrl;
    private String playTitle;
    private String shareurl;
    private String sharepic;

    /**
     * Image urls passed to the player. init adds one entry at index 0, setStopImg replaces it, and
     * no other code adds to this list.
     */
    private List<String> adUrl;
    /**
     * Playlist handed to the player. init adds the main video, and setBeforeVideo inserts ad clips
     * in front of it.
     */
    private List<GSYVideoModel> urls;
    /**
     * Kept parallel by index with urls, so entry i describes clip i.
     */
    private List<VideoAd> videoAds;
    private MediaMetadataRetriever mCoverMedia;
    /**
     * Text shown under the title and also passed to the share call.
     */
    private String mark;

    private CircleImageView circleImageView;
    private TextView video_title_tv;
    private TextView tv_watch_count;
    private TextView tv_comment_count;
    private LinearLayout ll_comment;
    private EditText et_comment;
    private ImageView bt_collect;
    private ImageView play;
    private VideoComTypeListAdapter commentAdapter;
    private UserDao userDao;
    private UserBeanDao userBeanDao;
    private MyCollectionDao myCollectionDao;
    private RecyclerView mRView;
    private TextView send_comment_tv;
    private RelativeLayout loading_layout;
    private NestedScrollView comment_layout;
    private VideoDetailPresenter presenter;
    private VideoTypelTalkPresenter videoTypelTalkPresenter;
    private VideoDetailTalkPresenter videoDetailTalkPresenter;
    private List<CommTypeBean.ActVideoCommListBean> listData = new ArrayList<>();
    private LinearLayout ll_video_detail;
    private TextView tv_person;
    private TextView tv_mark;
    private ImageView iv_arrows;
    private TextView tv_login;
    /**
     * Comment type from the extras; Bundle.getInt gives 0 when the key is missing. The same value
     * both loads and posts comments.
     */
    private int type =0;
    /**
     * Last collection state reported by the presenter, set only in checkCollection. clickCollect
     * reads it to choose between remove and add.
     */
    private boolean isCollected=false;
    private BroadcastReceiver receiver;
    private boolean isPlay;
    private boolean isPause;

    /**
     * Title, link and image url of the stop image ad, all empty until setStopImg fills them.
     */
    private String adShowTittle="";
    private String adShowUrl="";
    private String imgUrl="";
    /**
     * Starts true, is set to false in init, and goes back to true only when setBeforeVideo
     * receives at least one ad clip.
     */
    private boolean isAd =true;
    private VideoDetailBean videoDetail;


    private boolean isNormalSize = true;
    SampleVideo detailPlayer;

    private OrientationUtils orientationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag hides the status bar. ADJUST_PAN pans the window instead of resizing
        // the layout when the keyboard opens for the comment box.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_video_show);
        // getExtras returns null when the intent carries no extras, so this screen needs a bundle.
        // The url key must also be present, because init calls playUrl.contains.
        Bundle bundle = getIntent().getExtras();
        uuid = bundle.getString("uid");
        playUrl = bundle.getString("url");
        playTitle = bundle.getString("title");

        shareurl = bundle.getString("share");
        sharepic = bundle.getString("sharepic");
        mark = bundle.getString("mark");
        type = bundle.getInt("type");

        urls =new ArrayList<>();
        videoAds = new ArrayList<>();
        userDao = new UserDao(this);
        myCollectionDao = new MyCollectionDao(this);
        userBeanDao = new UserBeanDao(this);
        presenter = new VideoDetailPresenter(this);
        videoDetailTalkPresenter = new VideoDetailTalkPresenter(this);
        videoTypelTalkPresenter = new VideoTypelTalkPresenter(this);
        // Starts the presenter chain before the views exist. setStopImg later writes index 0 of
        // adUrl, which exists only after init has added its first entry; on an empty list,
        // List.set throws IndexOutOfBoundsException.
        presenter.getStopImg(uuid);
        initView();

    }

    /**
     * Binds views, wires click streams, registers the receiver, requests the collection state,
     * sets up the comment list and the share button. It calls init last, so everything init
     * touches is already bound.
     */
    private void initView() {
        detailPlayer = (SampleVideo) findViewById(R.id.video_player);
        circleImageView = (CircleImageView) findViewById(R.id.user_favicon);
        video_title_tv = (TextView) findViewById(R.id.video_title_tv);
        tv_watch_count = (TextView) findViewById(R.id.tv_watch_count);
        tv_watch_count.setVisibility(View.GONE);
        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        ll_video_detail = (LinearLayout) findViewById(R.id.ll_video_detail);
        tv_person = (TextView) findViewById(R.id.tv_person);
        tv_mark = (TextView) findViewById(R.id.tv_mark);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        et_comment = (EditText) findViewById(R.id.et_comment);
        loading_layout = (RelativeLayout) findViewById(R.id.loading_layout);
        comment_layout = (NestedScrollView) findViewById(R.id.comment_layout);
        bt_collect = (ImageView) findViewById(R.id.bt_collect);
        play = (ImageView)findViewById(R.id.imageView);
        play.setVisibility(View.GONE);
        iv_arrows = (ImageView) findViewById(R.id.iv_arrows);
        adUrl = new ArrayList<>();
        // Toggles between the detail panel and the comment list, and the arrow icon shows which
        // one is open.
        RxView.clicks(iv_arrows).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(ll_video_detail.getVisibility()== View.GONE){
                    ll_video_detail.setVisibility(View.VISIBLE);
                    comment_layout.setVisibility(View.GONE);
                    iv_arrows.setImageResource(R.mipmap.exit_camera);
                }else{
                    ll_video_detail.setVisibility(View.GONE);
                    comment_layout.setVisibility(View.VISIBLE);
                    iv_arrows.setImageResource(R.mipmap.arrows);
                }
            }
        });
        tv_login = (TextView) findViewById(R.id.tv_login);
        RxView.clicks(tv_login).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(LoginActivity.class);
            }
        });
        send_comment_tv = (TextView) findViewById(R.id.send_comment_tv);
        // throttleFirst passes the first tap and drops any others for the next 2 seconds, so a
        // double tap posts only once.
        RxView.clicks(send_comment_tv).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Only a logged-in user can post; otherwise the login screen opens. The trimmed
                // text is checked and sent, so blank input shows an error toast and posts nothing.
                if (userDao.exist()) {
                    if (TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                        Toasty.error(VideoShowActivity.this, "请输入评论内容", Toast.LENGTH_SHORT, true).show();
                    } else {
                        Map<String, Object> param = new HashMap<>();
                        // the banner's type, the same value is used to load the comments in init
                        param.put("comm_type", type);
                        // Nickname and avatar come from the locally stored user bean, which is
                        // read once for each field.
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


        presenter.isCollection(uuid);
        // Taps within 2 seconds of an accepted one are dropped, which limits overlapping add or
        // remove requests.
        RxView.clicks(bt_collect).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                clickCollect();
            }
        });
        // Listens for broadcasts with this action while the activity lives; it is registered here
        // and unregistered in onDestroy. Only a type extra equal to 6 changes the view, hiding the
        // login prompt and showing the comment box.
        IntentFilter intentFilter = new IntentFilter("com.yy.cn.devc");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int type = intent.getIntExtra("type", 0);
                if(type == 6){
                    tv_login.setVisibility(View.GONE);
                    ll_comment.setVisibility(View.VISIBLE);
                }
            }
        };
        registerReceiver(receiver, intentFilter);
        if (userDao.exist()) {
            tv_login.setVisibility(View.GONE);
            ll_comment.setVisibility(View.VISIBLE);
        }else {
            tv_login.setVisibility(View.GONE);
            ll_comment.setVisibility(View.VISIBLE);
        }

        presenter.isCollection(uuid);

        mRView = (RecyclerView) findViewById(R.id.video_comment_rv);
        // The adapter starts with the empty listData list, and setVideoCommentAct later gives it
        // the received comments.
        commentAdapter = new VideoComTypeListAdapter(listData);
        commentAdapter.openLoadAnimation();
        mRView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        mRView.setHasFixedSize(true);
        // Nested scrolling is off, so the list scrolls with the surrounding NestedScrollView
        // rather than on its own. setHasFixedSize tells RecyclerView that adapter changes do not
        // alter the view's own size.
        mRView.setNestedScrollingEnabled(false);
        mRView.setAdapter(commentAdapter);

        final LinearLayout bt_share = (LinearLayout) findViewById(R.id.bt_share);
        RxView.clicks(bt_share).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // From Android M onward the share permissions are granted at runtime, so they are
                // requested first. If they are denied, a dialog is shown and nothing is shared;
                // older versions share directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Observable<Boolean> grantObservable = PermissionsUtils.getShareGrant(VideoShowActivity.this);
                    grantObservable.subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                ShareUtils.toShare(mActivity, null, true, playTitle,shareurl, mark, sharepic);
                            } else {
                                PermissionsUtils.showPermissionDeniedDialog(VideoShowActivity.this, false);
                            }
                        }
                    });
                } else {
                    ShareUtils.toShare(mActivity, null, true, playTitle,shareurl, mark, sharepic);
                }
            }
        });
        init();
    }

    /**
     * Configures the player, starts the main video, then fills the title, mark and comment list.
     * It is public, but the shown code calls it only from initView.
     */
    public void init(){
        // The default banner image serves as the player's thumbnail.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.default_banner_icon);
        detailPlayer.setThumbImageView(imageView);
        detailPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        detailPlayer.getTitleTextView().setTextSize(13);

        detailPlayer.getBackButton().setVisibility(View.VISIBLE);

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        // Auto-rotation and the landscape lock are off, so rotation happens only through the
        // fullscreen button via orientationUtils.
        detailPlayer.setRotateViewAuto(false);
        detailPlayer.setLockLand(false);
        detailPlayer.setShowFullAnimation(false);
        detailPlayer.setNeedLockFull(true);

        detailPlayer.setSeekRatio(1);

        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isNormalSize is true while the player is in its normal size, so the first tap goes
                // full and flips it to false. Going back restores a fixed height of 670 pixels,
                // not the layout's original height.
                if(isNormalSize){
                    //直接横屏
                    orientationUtils.resolveByClick();
                    // The cast assumes the player sits in a LinearLayout; with any other parent it
                    // throws ClassCastException.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailPlayer.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    detailPlayer.setLayoutParams(params);
                    detailPlayer.startWindow(true);
                    isNormalSize = false;
                }else{
                    isNormalSize = true;
                    detailPlayer.startWindow(false);
                    if (orientationUtils != null) {
                        orientationUtils.backToProtVideo();
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailPlayer.getLayoutParams();
                    params.height = 670;
                    detailPlayer.setLayoutParams(params);
                }
            }
        });

        // Starts with no ads: one model for the main video and one non-ad VideoAd, with adUrl
        // holding whatever imgUrl is at this moment; setStopImg puts the fetched image in its
        // place. setBeforeVideo can later set isAd, put ad entries before the main video and set
        // the player up again.
        isAd = false;
        adUrl.add(imgUrl);
        urls.add(new GSYVideoModel(playUrl, playTitle));
        // This entry copies adShowTittle and adShowUrl as they stand now. setStopImg later changes
        // those fields but not this object, so only ad entries built afterwards carry the fetched
        // values.
        VideoAd videoAd = new VideoAd();
        videoAd.setAdBfTittle("");
        videoAd.setAdBfUrl("");
        videoAd.setAdShowTittle(adShowTittle);
        videoAd.setAdShowUrl(adShowUrl);
        // The non-ad entry gets a fixed total time of 10, while ad entries take countSeconds from
        // the server.
        videoAd.setTotolTime(10);
        videoAd.setAd(false);
        videoAds.add(videoAd);
        // The second setUp argument is false for urls containing .m3u8 and true for all others;
        // setBeforeVideo computes the same value with !contains.
        if (playUrl.contains(".m3u8")) {
            detailPlayer.setUp(urls, false, 0, VideoShowActivity.this,isAd,adUrl,videoAds);
        } else {
            detailPlayer.setUp(urls, true, 0, VideoShowActivity.this,isAd,adUrl,videoAds);
        }
        detailPlayer.startPlayLogic();

        video_title_tv.setText(playTitle);
        tv_watch_count.setVisibility(View.GONE);
        tv_mark.setText(mark);
        tv_person.setText(playTitle);
        // Comments are requested with type, not with uuid.
        videoTypelTalkPresenter.getVideoCommentById(type);

        // Locking the player disables external rotation, and unlocking enables it again.
        detailPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        });

        //是否可以滑动调整
        detailPlayer.setIsTouchWiget(true);
        //设置返回按键功能
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    // 收藏和取消收藏
    private void clickCollect(){
        // Sends remove or add based on the last known state, then asks again. The icon and
        // isCollected change only when checkCollection answers, not here.
        if(isCollected){
            presenter.remove(uuid);
        } else {
            presenter.addCollection();
        }
        presenter.isCollection(uuid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isPause follows the lifecycle, and the player pauses and resumes together with the
        // activity.
        isPause = false;
        detailPlayer.onVideoResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        detailPlayer.onVideoPause();
    }
    @Override
    protected void onDestroy() {
        // The detail and talk presenters are detached before the user DAOs are closed and set to
        // null, and super.onDestroy runs last.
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
        // Matches the registerReceiver call in initView and is the only unregister call.
        // Unregistering a receiver that was already removed throws IllegalArgumentException.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        // backFromWindowFull returns true when a fullscreen window was open and has just been
        // closed. In that case the press is used up and the activity stays.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        // Runs only on a real exit: the activity finishes, then getTimeSever is called, every
        // player is released and the orientation listener is dropped.
        super.onBackPressed();
        detailPlayer.getTimeSever();
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }


    @Override
    public void setVideo(String videoUrl, String videoName, String videoImgUrl) {

    }

    @Override
    public void clearComment() {
        // Called after a comment is posted; it empties the box and shows a success toast.
        et_comment.setText("");
        Toasty.success(VideoShowActivity.this, "评论成功", Toast.LENGTH_SHORT, true).show();
    }

    @Override
    public void showLoading() {
        // The loading view and the comment list are shown one at a time, never together.
        loading_layout.setVisibility(View.VISIBLE);
        comment_layout.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        loading_layout.setVisibility(View.GONE);
        comment_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void checkCollection(boolean isCollect) {
        // Stores the answer in isCollected and switches the button background to the pressed or
        // the normal icon.
        if(isCollect){
            bt_collect.setBackgroundResource(R.mipmap.icon_video_collect_pressed);
            isCollected = true;
        } else {
            bt_collect.setBackgroundResource(R.mipmap.icon_video_collect_normal);
            isCollected = false;
        }
    }

    @Override
    public void setVideoLike(List<VideoListBean.VideolistBean> listData) {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void setVideoNum(int newestNum) {

    }

    @Override
    public void setVideoTitle(String title) {

    }

    @Override
    public void setVideoContent(String content) {

    }

    @Override
    public void setVideoPerson(String person) {

    }

    @Override
    public void setVideoDetail(VideoDetailBean videoDetail) {
        this.videoDetail =videoDetail;

    }

    @Override
    public void setBeforeVideo(BeforeVideo beforeVideo) {
        // An empty ad list leaves the player as init set it up, and only the detail request below
        // runs.
        if (beforeVideo.list.size()>0 ){
            isAd = true;

            // With clips A and B, i=0 gives urls [A, main] and i=1 gives [A, B, main]. videoAds
            // follows the same order, and adUrl stays at a single entry.
            for(int i =0;i<beforeVideo.list.size();i++){
                // Each ad clip is put before the main video, in list order, with one VideoAd per
                // clip, so urls and videoAds stay parallel by index; breaking that pairing
                // misaligns ad titles and links with their clips.
                urls.add(i, new GSYVideoModel(beforeVideo.list.get(i).adVideourl, ""));

                VideoAd videoAd = new VideoAd();
                videoAd.setAdBfTittle(beforeVideo.list.get(i).getAdName());
                videoAd.setAdBfUrl(beforeVideo.list.get(i).getAdLink());
                videoAd.setAdShowTittle(adShowTittle);
                videoAd.setAdShowUrl(adShowUrl);
                // Every ad entry gets the same countSeconds, one value for the whole ad list.
                videoAd.setTotolTime(beforeVideo.countSeconds);

                videoAd.setAd(true);

                videoAds.add(i, videoAd);
            }
            // the player started on the main video in init: it starts again with the first ad
            detailPlayer.setUp(urls, !playUrl.contains(".m3u8"), 0, VideoShowActivity.this, isAd, adUrl, videoAds);
            detailPlayer.startPlayLogic();
        }
        // With no logged-in user, the literal string "null" is sent as the jwt, not a Java
        // null.
        if (userDao.exist()) {
            presenter.getVideoById(uuid, userDao.getId());
            // Logs the video id and the user id at error level.
            Log.e("--mian--", uuid +"??????????"+ userDao.getId());
        } else {
            presenter.getVideoById(uuid, "null");
        }

    }

    @Override
    public void setStopImg(StopImg stopImg) {
        // Expects stopImg.adviertisement to be non-null. Its name, link and image url replace the
        // empty defaults.
        adShowTittle = stopImg.adviertisement.adName;
        adShowUrl = stopImg.adviertisement.adLink;
        imgUrl = stopImg.adviertisement.adImgurl;
        // Replaces the entry init added, so adUrl keeps exactly one element.
        adUrl.set(0, imgUrl);
        // Pre-roll ads are requested only after this point, so the ad entries built in
        // setBeforeVideo see the values just stored.
        presenter.getBeforeVideo(uuid);
    }

    @Override
    public void setVideoCommentTotal(int totalComment) {
        // For 12 comments the label reads 12 followed by the comment-count suffix.
        tv_comment_count.setText(totalComment + "条评论");

    }

    @Override
    public void setVideoCommentAct(List<CommTypeBean.ActVideoCommListBean> listData) {
        // Replaces the adapter's data with the received list, then redraws every row.
        commentAdapter.setNewData(listData);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void setVideoComment(List<VideoCommentBean.MediateCommListBean> listData) {

    }
}
