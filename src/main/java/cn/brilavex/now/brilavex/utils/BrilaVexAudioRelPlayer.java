/*
 * Adds nothing to JCVideoPlayerStandard besides the constructor used when the view is inflated
 * from layout XML.
 */
package cn.brilavex.now.brilavex.utils;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 语音帖的播放器（地址是音频文件），列表模式 setUp(url, 1, title)
 */
public class BrilaVexAudioRelPlayer extends JCVideoPlayerStandard {

    public BrilaVexAudioRelPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
