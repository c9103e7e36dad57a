/*
 * Reads the room parameters from the launching Intent, creates an RtcWorker holding one engine,
 * sets the client role, attaches one SurfaceView for local or remote video and joins the channel,
 * all inside onCreate. Subclasses react to taps through screenOnClick and read room data through
 * the getters. doSwitchToBroadcaster adds or removes a second local view for co-hosting and needs
 * onCreate to have run, since it uses worker and container.
 */
package cn.brilavex.now.brilavex.agora.openlive.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import cn.brilavex.now.brilavex.R;

import io.agora.rtc.RtcEngine;

import rxfamily.view.BaseActivity;

/**
 * 直播间基类：房间布局、进房参数（角色、房间、主播）和 RTC 引擎：进房即以其角色加入以 liveUuid 为名的频道，离开时退出。
 */
public class AgoraLiveRoomActivity extends BaseActivity {

    private int role;//1 主播, 2 观众
    private String liveUuid, liveUserUuid, joinDate, headIcon, broadcasterName;
    /**
     * Created in onCreate, so it is null before that.
     */
    private RtcWorker worker;
    private FrameLayout container;
    /**
     * Non-null only while co-hosting; it doubles as the flag that stops a second co-host view from
     * being added.
     */
    private SurfaceView coHostVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_video_room);

        Intent i = getIntent();
        // Falls back to 2 when the extra is absent, so a launch without C_Role enters as audience.
        role = i.getIntExtra("C_Role", 2);
        // These extras are null when the launcher did not supply them, and the getters below
        // return them unchanged.
        liveUuid = i.getStringExtra("liveUuid");
        liveUserUuid = i.getStringExtra("liveUserUuid");
        joinDate = i.getStringExtra("joinDate");
        headIcon = i.getStringExtra("headIcon");
        broadcasterName = i.getStringExtra("broadcasterName");

        worker = new RtcWorker();
        //主播推流，观众只看
        worker.getRtcEngine().setClientRole(role);

        //主播看自己的摄像头，观众看主播的画面
        container = (FrameLayout) findViewById(R.id.live_video_container);
        SurfaceView video = new SurfaceView(this);
        // Any role other than 1, including the default 2, takes the remote-video branch.
        if (role == 1) {
            worker.getRtcEngine().setupLocalVideo(video);
        } else {
            worker.getRtcEngine().setupRemoteVideo(video);
        }
        container.addView(video);
        // liveUuid is passed as read from the Intent, even if the extra was missing.
        worker.getRtcEngine().joinChannel(liveUuid);

        // Taps on the video area go to screenOnClick, which does nothing here, so subclasses
        // override it to react.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenOnClick();
            }
        });
    }

    /**
     * 点击视频区域
     */
    protected void screenOnClick() {
    }

    /**
     * Hides the soft keyboard of the window that v belongs to.
     */
    public void closeIME(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 连麦：观众切换为上麦（true）或回到观看（false）。房间角色 getRole() 不变。
     */
    public void doSwitchToBroadcaster(boolean broadcaster) {
        // Uses the same 1/2 encoding as role: true sets 1, false sets 2.
        worker.getRtcEngine().setClientRole(broadcaster ? 1 : 2);
        // Because of the null checks, a repeated true call only sets the role again without adding
        // another view, and false with no co-host view only sets the role.
        if (broadcaster && coHostVideo == null) {
            //连麦者自己的画面放在主播画面旁边
            coHostVideo = new SurfaceView(this);
            worker.getRtcEngine().setupLocalVideo(coHostVideo);
            // On a 1080 px wide screen this gives a 360 x 480 view, anchored to the right edge and
            // centred vertically.
            int size = getResources().getDisplayMetrics().widthPixels / 3;
            container.addView(coHostVideo, new FrameLayout.LayoutParams(size, size * 4 / 3, Gravity.END | Gravity.CENTER_VERTICAL));
        } else if (!broadcaster && coHostVideo != null) {
            // Clears the local video target before removing the view, then nulls the field so a
            // later true call builds a fresh view.
            worker.getRtcEngine().setupLocalVideo(null);
            container.removeView(coHostVideo);
            coHostVideo = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves the channel joined in onCreate before the Activity is torn down.
        worker.getRtcEngine().leaveChannel();
        super.onDestroy();
    }

    /**
     * Gives subclasses the same worker, so their engine calls reach the engine this room joined
     * with.
     */
    public RtcWorker worker() {
        return worker;
    }

    public int getRole() {
        return role;
    }

    public String getLiveUuid() {
        return liveUuid;
    }

    public String getLiveUserUuid() {
        return liveUserUuid;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public String getBroadcasterHeadIcon() {
        return headIcon;
    }

    public String getBroadcasterName() {
        return broadcasterName;
    }

    /**
     * Holds one final RtcEngine created together with the worker, so every call made through one
     * worker reaches the same engine instance.
     */
    public static class RtcWorker {
        private final RtcEngine rtcEngine = new RtcEngine();

        public RtcEngine getRtcEngine() {
            return rtcEngine;
        }
    }
}
