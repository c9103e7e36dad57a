/*
 * Fakes playback as a state machine. startPlayLogic marks this view as the current player and sets
 * PREPAREING; a posted runnable then sets PLAYING and calls onPrepared. Pause and resume switch
 * between PLAYING and PAUSE, and releaseAllVideos puts the current player back to NORMAL. Unlike
 * GSYVideoPlayer, no stream is opened or cached, so the cache flag and the list position are only
 * stored.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GSYVideoPlayer's base player (an ijkplayer renderer, not served here). Decodes nothing: it keeps
 * its URL list, title, playing state and listeners, shows the thumb, title, back, fullscreen and lock buttons,
 * and moves itself into the window's content for the full window.
 */
public class GSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    private static WeakReference<GSYVideoPlayer> sCurrent = new WeakReference<>(null);
    private static WeakReference<GSYVideoPlayer> sFull = new WeakReference<>(null);

    protected String mUrl = "";
    protected String mTitle = "";
    protected boolean mCache;
    protected List<GSYVideoModel> mUriList = new ArrayList<>();
    protected int mPlayPosition;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mNeedLockFull;
    protected boolean mLockCurScreen;
    protected StandardVideoAllCallBack mStandardVideoAllCallBack;
    protected LockClickListener mLockClickListener;

    protected FrameLayout mThumbImageViewLayout;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected ImageView mLockScreen;

    private ViewGroup mOldParent;
    private int mOldIndex;
    private ViewGroup.LayoutParams mOldParams;

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = button(android.R.drawable.ic_menu_revert);
        top.addView(mBackButton);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        top.addView(mTitleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mFullscreenButton = button(android.R.drawable.ic_menu_crop);
        addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        mLockScreen = button(android.R.drawable.ic_lock_lock);
        mLockScreen.setVisibility(GONE);
        mLockScreen.setOnClickListener(v -> {
            mLockCurScreen = !mLockCurScreen;
            if (mLockClickListener != null) {
                mLockClickListener.onClick(v, mLockCurScreen);
            }
        });
        addView(mLockScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
    }

    private ImageView button(int drawable) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(drawable);
        return button;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mTitle = title == null ? "" : title;
        mTitleTextView.setText(mTitle);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Plays the list's entry at position (GSY's list player). */
    public boolean setUp(List<GSYVideoModel> url, boolean cacheWithPlay, int position) {
        mUriList = url;
        mPlayPosition = position;
        GSYVideoModel model = url.get(position);
        return setUp(model.getUrl(), cacheWithPlay, model.getTitle());
    }

    /** Prepares, then (on the next turn of the main loop, as a decoder would) plays and reports onPrepared. */
    public void startPlayLogic() {
        sCurrent = new WeakReference<>(this);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        post(() -> {
            if (mCurrentState == CURRENT_STATE_PREPAREING) {
                setStateAndUi(CURRENT_STATE_PLAYING);
                if (mStandardVideoAllCallBack != null) {
                    mStandardVideoAllCallBack.onPrepared(mUrl, mTitle);
                }
            }
        });
    }

    /** The thumb shows until playback starts. */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        mThumbImageViewLayout.setVisibility(state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_PREPAREING ? VISIBLE : INVISIBLE);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public static void releaseAllVideos() {
        GSYVideoPlayer player = sCurrent.get();
        if (player != null) {
            player.setStateAndUi(CURRENT_STATE_NORMAL);
        }
        sCurrent.clear();
    }

    /**
     * This always returns this view, because the full window reuses it. GSYVideoPlayer instead
     * returns its separate full-window player while one is showing.
     */
    public GSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        mStandardVideoAllCallBack = callBack;
    }

    // Rotation, full-window animation and touch gestures are not emulated.
    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setSeekRatio(float seekRatio) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    /** Moves this player over the whole window content; the bars are left as they are. */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // This returns this same view after moving it, and a second call while full changes
        // nothing. GSYVideoPlayer instead builds a second player instance for the full window and
        // returns that one.
        if (mIfCurrentIsFullscreen) {
            return this;
        }
        ViewGroup content = (ViewGroup) getRootView().findViewById(android.R.id.content);
        mOldParent = (ViewGroup) getParent();
        mOldIndex = mOldParent.indexOfChild(this);
        mOldParams = getLayoutParams();
        mOldParent.removeView(this);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIfCurrentIsFullscreen = true;
        mLockScreen.setVisibility(mNeedLockFull ? VISIBLE : GONE);
        sFull = new WeakReference<>(this);
        return this;
    }

    /** Puts the player back where it was and reports onQuitFullscreen. */
    protected void clearFullscreenLayout() {
        ((ViewGroup) getParent()).removeView(this);
        mOldParent.addView(this, mOldIndex, mOldParams);
        mIfCurrentIsFullscreen = false;
        mLockScreen.setVisibility(GONE);
        sFull.clear();
        if (mStandardVideoAllCallBack != null) {
            mStandardVideoAllCallBack.onQuitFullscreen(mUrl, mTitle);
        }
    }

    /** Leaves the full window of this activity's player; true when there was one. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoPlayer player = sFull.get();
        if (player == null || activityOf(player.getContext()) != activityOf(context)) {
            return false;
        }
        player.clearFullscreenLayout();
        return true;
    }

    protected static Context activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** Landscape opens the full window, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startWindowFullscreen(activity, true, true);
        } else if (mIfCurrentIsFullscreen) {
            clearFullscreenLayout();
        }
    }
}
