/*
 * Implements the player's callback interface with every shown method left empty. A subclass passed
 * to the player then only has to override the events it handles, such as preparation or leaving
 * fullscreen.
 */
package cn.brilavex.now.brilavex.utils;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
 * 播放器回调的空实现，按需覆盖
 */
public class SampleListener implements StandardVideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
