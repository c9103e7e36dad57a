package io.agora.rtc;

import android.view.View;

/**
 * Stand-in for the Agora RTC engine (a native device service, no camera here): only the members the app calls.
 * It keeps the channel, role and views it is given; it captures, decodes and sends nothing.
 */
public class RtcEngine {
    private String channel;
    private int role;
    private View localView, remoteView;

    /** 0 means success, as in Agora. */
    public int switchCamera() {
        return 0;
    }

    /** 1 broadcaster, 2 audience, as Agora's CLIENT_ROLE_*. */
    public int setClientRole(int role) {
        this.role = role;
        return 0;
    }

    /** The view that shows this device's camera; null takes it away. */
    public int setupLocalVideo(View view) {
        localView = view;
        return 0;
    }

    /** The view that shows the broadcaster's stream. */
    public int setupRemoteVideo(View view) {
        remoteView = view;
        return 0;
    }

    public int joinChannel(String channelName) {
        channel = channelName;
        return 0;
    }

    public int leaveChannel() {
        channel = null;
        return 0;
    }
}
