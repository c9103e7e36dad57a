package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/** Stand-in for GSYVideoPlayer's LockClickListener (not served here). */
public interface LockClickListener {
    void onClick(View view, boolean lock);
}
