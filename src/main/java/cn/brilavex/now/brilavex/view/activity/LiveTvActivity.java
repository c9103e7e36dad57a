/*
 * Plays a live TV stream above a seven-page weekly programme guide, and lets the user rate and
 * comment on what is playing. onCreate builds the views and asks the presenter, which is given
 * this activity, for the channel stream; answers come back through the IView methods (setTv,
 * setTvData, setCurrentWeek, orderTv, getLiveStar and the loading toggles). Programme choices
 * arrive as TvProgrammeEvent over EventBus, only between onStart and onStop, and either switch the
 * stream or send a booking. The fields urlzb, videoId, tvId, isFull, isPause, isPlay and
 * currentTabPosition link playback, rating, commenting, booking and orientation handling.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.LiveTvFragmentAdapter;
import cn.brilavex.now.brilavex.base.LiveTvBase;
import cn.brilavex.now.brilavex.bean.LiveTvDataBean;
import cn.brilavex.now.brilavex.bean.SwitchVideoModel;
import cn.brilavex.now.brilavex.bean.VideoAd;
import cn.brilavex.now.brilavex.config.BrilaVexConstant;
import cn.brilavex.now.brilavex.db.UserBeanDao;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.event.TvProgrammeEvent;
import cn.brilavex.now.brilavex.presenter.LiveTvPresenter;
import cn.brilavex.now.brilavex.utils.SampleVideo;
import cn.brilavex.now.brilavex.view.fragment.TvProgrammeFragment;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.jakewharton.rxbinding.view.RxView;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

import rxfamily.bean.BaseBean;

public class LiveTvActivity extends BrilaVexBaseActivity implements LiveTvBase.IView{

    /**
     * Created in onCreate before initView, because initView already sends the first stream
     * request; detached in onDestroy.
     */
    private LiveTvPresenter presenter;

    private NavigationTabStrip mNavigationTabStrip;
    private ViewPager mViewPager;
    private LiveTvFragmentAdapter mAdpter;
    private ArrayList<TvProgrammeFragment> fragmentList;
    /**
     * Each page is held both here and in fragmentList, but later code reaches pages only through
     * fragmentList by index.
     */
    private TvProgrammeFragment fragment_1, fragment_2, fragment_3, fragment_4, fragment_5, fragment_6, fragment_7;

    private RatingBar ratingBar;

    private TextView title_tv, tv_record, tv_comment_total;

    SampleVideo detailPlayer;

    private String source1;

    /**
     * isPlay becomes true once a stream is set up and isPause follows onPause/onResume;
     * onConfigurationChanged forwards to the player only when both allow it.
     */
    private boolean isPause, isPlay;

    private OrientationUtils orientationUtils;

    /**
     * True while the player sits in its normal window, so the next full-screen click enters full
     * screen; the click handler flips it.
     */
    private boolean isFull = true;

    private RelativeLayout loadingLayout;

    /**
     * Both come from the selected programme's tvLiveId: videoId is parsed to an int for rating and
     * tvId is handed to the comment screen. Both stay null until the first programme event.
     */
    private String videoId, tvId;

    private UserDao userDao;
    private UserBeanDao userBeanDao;

    private LinearLayout user_comment_layout;


    private MediaMetadataRetriever mCoverMedia;

    /**
     * Stream URL last given to the player; the event handler compares against it to avoid
     * restarting the same stream.
     */
    private String urlzb;

    /**
     * Built by the one-argument setTv as a single empty string and reused by the two-argument
     * setTv.
     */
    private List<String> adUrl;

    private boolean isAd = false;

    /**
     * The four ad strings keep their initial values in this class and are copied into a new
     * VideoAd on every player setup.
     */
    private String adBfTittle = "";
    private String adBfUrl = "";

    private String  adShowTittle = "";
    private String adShowUrl = "";

    /**
     * Title for the one-argument setTv; each programme event replaces it with the programme title.
     */
    private String titles = "河南广播电视台公共频道";
    private int currentTabPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen window flag is set before setContentView so the layout is built without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_tv);
        presenter = new LiveTvPresenter(this);
        userDao = new UserDao(this);
        userBeanDao = new UserBeanDao(this);
        initView();

    }

    private void initView() {

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);

        user_comment_layout = (LinearLayout) findViewById(R.id.user_comment_layout);

        detailPlayer = (SampleVideo) findViewById(R.id.video_player);

        // throttleFirst lets the first click through and drops further clicks for two seconds, so
        // a double tap opens AddCommentActivity once. The id passed is null until a programme has
        // been chosen.
        RxView.clicks(user_comment_layout).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                Bundle bundle = new Bundle();
                bundle.putString("live_tv_id", getTvId());
                startActivity(AddCommentActivity.class, bundle);
            }
        });

        mNavigationTabStrip = (NavigationTabStrip) findViewById(R.id.nts_programme);
        mViewPager = (ViewPager) findViewById(R.id.content_vp);

        fragmentList = new ArrayList<TvProgrammeFragment>();
        // Seven pages, numbered 1 to 7, match the seven titles from BrilaVexConstant.WEEK_DAYS;
        // fragmentList order is the page order.
        fragment_1 = TvProgrammeFragment.newInstance(1);
        fragment_2 = TvProgrammeFragment.newInstance(2);
        fragment_3 = TvProgrammeFragment.newInstance(3);
        fragment_4 = TvProgrammeFragment.newInstance(4);
        fragment_5 = TvProgrammeFragment.newInstance(5);
        fragment_6 = TvProgrammeFragment.newInstance(6);
        fragment_7 = TvProgrammeFragment.newInstance(7);
        fragmentList.add(fragment_1);
        fragmentList.add(fragment_2);
        fragmentList.add(fragment_3);
        fragmentList.add(fragment_4);
        fragmentList.add(fragment_5);
        fragmentList.add(fragment_6);
        fragmentList.add(fragment_7);

        mAdpter = new LiveTvFragmentAdapter(getSupportFragmentManager(), fragmentList);

        mViewPager.setAdapter(mAdpter);

        // The tab strip drives the pager and starts on page 0; PageChangeListener, set on the
        // strip, keeps currentTabPosition in step with the visible page.
        mNavigationTabStrip.setViewPager(mViewPager, 0);
        mNavigationTabStrip.setTitles(BrilaVexConstant.WEEK_DAYS);
        mNavigationTabStrip.setStripType(NavigationTabStrip.StripType.LINE);
        mNavigationTabStrip.setStripGravity(NavigationTabStrip.StripGravity.BOTTOM);
        mNavigationTabStrip.setOnPageChangeListener(new PageChangeListener());

        title_tv = (TextView) findViewById(R.id.title_tv);
        tv_record = (TextView) findViewById(R.id.tv_record);
        tv_comment_total = (TextView) findViewById(R.id.tv_comment_total);
        ratingBar = (RatingBar) findViewById(R.id.rb_tv_programme);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // setTvData also calls setRating in code; skipping non-user changes keeps a loaded
                // grade from being sent back as a new rating.
                if (!fromUser) return;
                // Stars are rounded to whole stars and doubled, so the score is always even: 3.5
                // stars rounds to 4 and sends 8, 2.4 rounds to 2 and sends 4.
                int score = Math.round(rating) * 2;

                tv_record.setText(score+"分");

                // Sent only with a stored user and a chosen programme; videoId must be numeric for
                // parseInt.
                if (userDao.exist() && !TextUtils.isEmpty(videoId)) {
                    presenter.getLiveStar(userBeanDao.get().realmGet$userUuid(),Integer.parseInt(videoId), score);
                }

            }
        });


        presenter.getLiveTv();

        init();
    }

    /**
     * Configures the player once; rotation stays manual and is driven by the full-screen button
     * and the lock listener.
     */
    public void init() {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.default_banner_icon);
        detailPlayer.setThumbImageView(imageView);

        detailPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        detailPlayer.getTitleTextView().setTextSize(13);

        detailPlayer.getBackButton().setVisibility(View.VISIBLE);

        // Orientation tracking starts off; the lock listener below turns it on or off.
        orientationUtils = new OrientationUtils(this, detailPlayer);
        // 初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        detailPlayer.setIsTouchWiget(true);
        //关闭自动旋转
        detailPlayer.setRotateViewAuto(false);
        detailPlayer.setLockLand(false);
        detailPlayer.setShowFullAnimation(false);
        detailPlayer.setNeedLockFull(true);

        detailPlayer.setSeekRatio(1);


        // Toggles between full screen and the normal window. Entering rotates by click, stretches
        // the player to MATCH_PARENT and opens the full-screen window; leaving closes that window,
        // returns to portrait and restores a fixed 670-pixel height. The cast requires the
        // player's parent to be a LinearLayout.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFull) {
                    //横屏
                    orientationUtils.resolveByClick();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailPlayer.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    detailPlayer.setLayoutParams(params);

                    detailPlayer.startWindow(true);
                    isFull = false;

                } else {
                    //竖屏
                    isFull = true;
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
        // The player's back button takes the same path as the system back key.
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
        isPause = false;
        // getCurrentPlayer covers the case where the full-screen copy of the player is the one
        // showing.
        detailPlayer.getCurrentPlayer().onVideoResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so programme events are handled only while
        // the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setCurrentWeek(int week_id) {
        // week_id is used directly as the zero-based tab index, and is stored so orderTv updates
        // the same page.
        mNavigationTabStrip.setTabIndex(week_id, true);
        this.currentTabPosition = week_id;
    }

    @Override
    public void setTvData(LiveTvDataBean result) {

        if(userDao.exist()) {
            tv_record.setText(result.myGrade+"分");
            ratingBar.setRating(result.myGrade / 2);
        } else {
            tv_record.setText(result.avgGrade+"分");
            ratingBar.setRating(result.avgGrade / 2);
        }

        tv_comment_total.setText(result.commCount + "条评论");
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void setTv(String url) {

        urlzb = url;
        String name = "普通";
        SwitchVideoModel switchVideoModel = new SwitchVideoModel(name, url);
        name = "清晰";
        SwitchVideoModel switchVideoModel2 = new SwitchVideoModel(name, url);
        List<SwitchVideoModel> list = new ArrayList<>();
        list.add(switchVideoModel);
        list.add(switchVideoModel2);
        adUrl = new ArrayList<>();
        adUrl.add("");
        VideoAd videoAd = new VideoAd();
        videoAd.setAdBfTittle(adBfTittle);
        videoAd.setAdBfUrl(adBfUrl);
        videoAd.setAdShowTittle(adShowTittle);
        videoAd.setAdShowUrl(adShowUrl);

        detailPlayer.setUp(list, false, titles, this, isAd, adUrl, videoAd);

        detailPlayer.startPlayLogic();
        isPlay = true;
    }

    /**
     * Same setup as setTv(String) but with a caller-given title and the existing adUrl list; used
     * when the user picks a programme.
     */
    public void setTv(String url, String title) {
        urlzb = url;
        String name = "普通";
        SwitchVideoModel switchVideoModel = new SwitchVideoModel(name, url);
        name = "清晰";
        SwitchVideoModel switchVideoModel2 = new SwitchVideoModel(name, url);

        VideoAd videoAd = new VideoAd();
        videoAd.setAdBfTittle(adBfTittle);
        videoAd.setAdBfUrl(adBfUrl);
        videoAd.setAdShowTittle(adShowTittle);
        videoAd.setAdShowUrl(adShowUrl);

        List<SwitchVideoModel> list = new ArrayList<>();
        list.add(switchVideoModel);
        list.add(switchVideoModel2);

        detailPlayer.setUp(list, false, title, this, isAd, adUrl, videoAd);

        detailPlayer.startPlayLogic();
        isPlay = true;
    }

    @Subscribe
    public void onTvProgrammeEvent(TvProgrammeEvent event) {

        // Status "2" sends an order request for a logged-in user; without a login it opens
        // LoginActivity and sends nothing. A bookable programme is not played.
        if(event.message.tvLiveStatus.equals("2")) {
            if(userDao.exist()) {
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("tvRecUserid", userBeanDao.get().realmGet$userUuid());
                param.put("tvRecTvliveid", event.message.tvLiveId);
                param.put("tvRecType", 1);
                presenter.orderTv(param);
            } else {
                startActivity(LoginActivity.class);
            }
            return;
        }

        // Playback restarts only when the selected programme's stream differs from the one loaded;
        // picking the current stream again skips setup, but the grade, title and id below still
        // refresh. urlzb is null until the channel's own answer has come.
        if (!event.message.s_Url.equals(urlzb)) {
            setTv(event.message.s_Url, "正在播放：" + event.message.title);
        }

        if (userDao.exist()) {
            // Without a stored user the literal string "null" is sent as the user id.
            presenter.getLiveTvData(event.message.tvLiveId, userBeanDao.get().realmGet$userUuid());
        } else {
            presenter.getLiveTvData(event.message.tvLiveId,"null");
        }
        videoId = event.message.tvLiveId;
        title_tv.setText("正在播放：" + event.message.title);
        titles = event.message.title;
        // The comment screen reads this id through getTvId.
        setTvId(event.message.tvLiveId);
    }

    @Override
    public void orderTv() {
        // currentTabPosition is the zero-based index of the page shown (setCurrentWeek and page
        // changes), the page whose row was tapped.
        fragmentList.get(currentTabPosition).setOrder();
    }

    @Override
    public void getLiveStar(BaseBean baseBean) {

        // Only code 9999 counts as success; other codes show nothing.
        if (baseBean.code == 9999) {

            Toasty.success(this,"评分成功", Toast.LENGTH_SHORT,true).show();
        }
    }

    /**
     * The loading overlay covers the screen between showLoading1 and hideLoading1.
     */
    @Override
    public void showLoading1() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading1() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting isPause first stops onConfigurationChanged from forwarding rotations while
        // paused.
        isPause = true;
        detailPlayer.getCurrentPlayer().onVideoPause();
    }


    @Override
    public void onBackPressed() {
        if (orientationUtils != null)
            orientationUtils.backToProtVideo();
        // When the player is in its full-screen window, back only leaves that window and the
        // activity stays, as the full-screen button would (isFull and the height come back);
        // players and listeners are released only on a real exit.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            if (!isFull) detailPlayer.getFullscreenButton().performClick();
            return;
        }
        // After a real exit, all players, the orientation listener and any cover retriever are
        // released.
        super.onBackPressed();
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();

        if (mCoverMedia != null) {
            try { mCoverMedia.release(); } catch (java.io.IOException ignored) { }
            mCoverMedia = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null)
            presenter.detachView();
        if (userDao != null) {
            userDao.close();
            userDao = null;
        }

        if (userBeanDao != null) {
            userBeanDao.close();
            userBeanDao = null;
        }
        super.onDestroy();

        // Releases the orientation listener again for exits that did not pass through
        // onBackPressed.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public String getTvId() {
        return tvId;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils);
        }

    }

    /**
     * On each page selection, records the zero-based index used by orderTv and asks that page to
     * reload with the same index.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            currentTabPosition = position;
            fragmentList.get(position).reLoading(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
