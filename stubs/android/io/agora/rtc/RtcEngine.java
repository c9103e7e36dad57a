package io.agora.rtc;

/** Stand-in for the Agora RTC engine (a native device service, no camera here): only the members the app calls. */
public class RtcEngine {

    /** 0 means success, as in Agora. */
    public int switchCamera() {
        return 0;
    }

    /** 1 broadcaster, 2 audience, as Agora's CLIENT_ROLE_*. */
    public int setClientRole(int role) {
        return 0;
    }
}
