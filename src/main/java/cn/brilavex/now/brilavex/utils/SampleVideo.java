/*
 * Extends the GSY standard player with pre-roll ads, a pause image and window fullscreen. The list
 * setUp records which playlist positions are ads. While one plays, setStateAndUi schedules a
 * once-a-second countdown that updates the corner label; at zero it sets up and starts the next
 * list item. The page learns that the ad can be skipped from a TimeVideoEvent on EventBus, and
 * reaches the label through getTimeView. The first entry of adUrl is the pause image, shown only
 * in the paused state.
 */
package cn.brilavex.now.brilavex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import cn.brilavex.now.brilavex.bean.SwitchVideoModel;
import cn.brilavex.now.brilavex.bean.VideoAd;
import cn.brilavex.now.brilavex.event.TimeVideoEvent;
import rxfamily.bean.BaseBean;

/**
 * 本应用的播放器：前贴片广告（倒计时，播完接着播下一条）、暂停广告图、原位全屏。
 * 播放列表与 videoAds 按下标对应，广告在前，正片在后。
 */
public class SampleVideo extends StandardGSYVideoPlayer {

    private TextView mTimeView;//广告倒计时，可跳过
    private ImageView mAdImage;//暂停广告图
    private List<VideoAd> mVideoAds;
    /**
     * Pause image URLs; only index 0 is ever read.
     */
    private List<String> mAdUrl;
    /**
     * Seconds left in the current ad. setUp sets it from the ad entry and mCountDown lowers it.
     */
    private int mAdTime;

    /**
     * Runs once a second while an ad plays. Starting from 5, the label reads 4, 3, 2, 1 on the
     * first four ticks. On the fifth tick the player moves to mPlayPosition + 1, with the same
     * list and cache flag.
     */
    private final Runnable mCountDown = new Runnable() {
        @Override
        public void run() {
            mAdTime--;
            if (mAdTime > 0) {
                showTime();
                postDelayed(this, 1000);
            } else {
                //广告播完，播下一条
                setUp(mUriList, mCache, mPlayPosition + 1);
                startPlayLogic();
            }
        }
    };

    /**
     * The pause image is centred and the countdown label pinned top-end. Both are extra children,
     * hidden until setStateAndUi shows them.
     */
    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdImage = new ImageView(context);
        mAdImage.setVisibility(GONE);
        addView(mAdImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mTimeView = new TextView(context);
        mTimeView.setTextColor(Color.WHITE);
        mTimeView.setVisibility(GONE);
        addView(mTimeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** 点播：带前贴片广告的列表 */
    public boolean setUp(List<GSYVideoModel> url, boolean cacheWithPlay, int position, Context context,
                         boolean isAd, List<String> adUrl, List<VideoAd> videoAds) {
        // mVideoAds must be assigned before the three-argument setUp runs, because that override
        // reads it to decide whether the position is an ad.
        mVideoAds = videoAds;
        // adUrl must hold at least one entry, because setAdUrl reads index 0.
        setAdUrl(adUrl);
        return setUp(url, cacheWithPlay, position);
    }

    /** 直播：清晰度列表，播第一条 */
    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, String title, Context context,
                         boolean isAd, List<String> adUrl, VideoAd videoAd) {
        setAdUrl(adUrl);
        return setUp(url, cacheWithPlay, title);
    }

    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, String title) {
        // Only the first definition's URL is played; an empty list throws.
        return setUp(url.get(0).getUrl(), cacheWithPlay, title);
    }

    @Override
    public boolean setUp(List<GSYVideoModel> url, boolean cacheWithPlay, int position) {
        boolean result = super.setUp(url, cacheWithPlay, position);
        if (isAdPlaying()) {
            // The ad length comes from the entry at position. It counts in seconds, since
            // mCountDown lowers it by one per second.
            mAdTime = mVideoAds.get(position).totolTime;
            showTime();
            //通知页面：广告可跳过
            BaseBean message = new BaseBean();
            message.msg = "跳过广告";
            // Posted on every setUp of an ad position, so a chain of several ads posts one event
            // each.
            EventBus.getDefault().post(new TimeVideoEvent(message));
        }
        return result;
    }

    private void setAdUrl(List<String> adUrl) {
        mAdUrl = adUrl;
        // An empty first URL loads nothing, and setStateAndUi then never shows the pause image.
        if (!TextUtils.isEmpty(adUrl.get(0))) {
            Glide.with(getContext()).load(adUrl.get(0)).into(mAdImage);
        }
    }

    private boolean isAdPlaying() {
        // Null mVideoAds means no ads; the live setUp never assigns it. Otherwise the list must
        // have an entry at mPlayPosition.
        return mVideoAds != null && mVideoAds.get(mPlayPosition).isAd;
    }

    private void showTime() {
        mTimeView.setText("广告 " + mAdTime + " 秒 | 跳过");
    }

    /** 广告只在播放时倒计时；暂停时显示暂停广告图 */
    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // Every state change cancels the pending tick first, so at most one countdown is ever
        // scheduled. It is posted again only in the playing state, so pausing or buffering freezes
        // mAdTime where it is.
        removeCallbacks(mCountDown);
        boolean ad = isAdPlaying();
        mTimeView.setVisibility(ad ? VISIBLE : GONE);
        if (ad && state == CURRENT_STATE_PLAYING) {
            postDelayed(mCountDown, 1000);
        }
        boolean pauseAd = state == CURRENT_STATE_PAUSE && mAdUrl != null && !TextUtils.isEmpty(mAdUrl.get(0));
        if (pauseAd) {
            //暂停广告图可能在 setUp 之后才取到
            Glide.with(getContext()).load(mAdUrl.get(0)).into(mAdImage);
        }
        // Only the pause state shows the image; every other state hides it.
        mAdImage.setVisibility(pauseAd ? VISIBLE : GONE);
    }

    /** 倒计时显示处，页面收到 TimeVideoEvent 后给它设点击 */
    public View getTimeView() {
        return mTimeView;
    }

    /** 统计：没有上报接口，只停止广告计时并记日志 */
    public void getTimeSever() {
        // Cancels only the pending tick. The next state change schedules it again if an ad is
        // still playing.
        removeCallbacks(mCountDown);
        Log.e("--main--", "getTimeSever " + mUrl);
    }

    /** 原位全屏：隐藏或恢复状态栏，尺寸由页面调整 */
    public void startWindow(boolean full) {
        // The cast requires the view to sit in an Activity. Only the window's fullscreen flag
        // changes here.
        Context context = activityOf(getContext());
        if (full) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
