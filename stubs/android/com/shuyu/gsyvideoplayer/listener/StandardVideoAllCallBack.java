package com.shuyu.gsyvideoplayer.listener;

/** Stand-in for GSYVideoPlayer's StandardVideoAllCallBack (not served here): the callbacks the app handles. */
public interface StandardVideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onClickStartError(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
