/*
 * Records one voice clip from the microphone into an AAC/MPEG-4 file in the cache dir, lets the
 * user play it back, then uploads it and publishes it. The record button toggles between
 * startRecord and stopRecord, asking for RECORD_AUDIO first when needed. recorded becomes true
 * only after a successful stop. Send stops a running recording, Base64-encodes the file and hands
 * it to AddCommPresenter. Its setImgUrl callback then posts either a reply to the topic or a new
 * topic; the success callbacks close the screen or pass it to QuestionTxtEditActivity.
 */
package cn.brilavex.now.brilavex.utils.recorder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.base.AddCommBase;
import cn.brilavex.now.brilavex.bean.QustionCommBean;
import cn.brilavex.now.brilavex.bean.UploadImg;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.AddCommPresenter;
import cn.brilavex.now.brilavex.utils.BrilaVexAudioRelPlayer;
import cn.brilavex.now.brilavex.view.activity.QuestionTxtEditActivity;

import com.jakewharton.rxbinding.view.RxView;

import es.dmoral.toasty.Toasty;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.bean.BaseBean;
import rxfamily.utils.PermissionsUtils;
import rxfamily.view.BaseActivity;

/**
 * 录音页：录一段语音，经 bbs/upload_img 上传后发布。
 * extras: respose=true, bbsid=话题id → 语音回复 (bbs_comm, comm_type 1)；
 * txt=true, title, bbsid=标签id "3,8" → 语音话题 (bbs, bbs_type 1)
 */
public class MediaRecorder extends BaseActivity implements AddCommBase.IView {
    private static final int REQUEST_RECORD = 1;
    /**
     * Written with its full name because this activity's own class name hides
     * android.media.MediaRecorder. It is non-null exactly while a recording runs.
     */
    private android.media.MediaRecorder recorder;
    private File file;
    // 已录好一段
    private boolean recorded = false;
    private long startTime;
    private boolean respose;
    private String bbsid;
    private String title;
    private TextView record_tv;
    private TextView record_time_tv;
    private BrilaVexAudioRelPlayer player;
    private AddCommPresenter presenter;
    private UserDao userDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_recorder);
        respose = getIntent().getBooleanExtra("respose", false);
        bbsid = getIntent().getStringExtra("bbsid");
        title = getIntent().getStringExtra("title");
        // Every take writes to the same cache file, so recording again replaces the earlier clip.
        file = new File(getCacheDir(), "record.m4a");
        presenter = new AddCommPresenter(this);
        userDao = new UserDao(this);
        ((TextView) findViewById(R.id.info)).setText(respose ? "语音回复" : title);
        record_tv = (TextView) findViewById(R.id.record_tv);
        record_time_tv = (TextView) findViewById(R.id.record_time_tv);
        player = (BrilaVexAudioRelPlayer) findViewById(R.id.audio_player);
        RxView.clicks(findViewById(R.id.back_id)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        // Clicks are throttled to one per second, so a fast double tap cannot start a recording
        // and stop it at once.
        RxView.clicks(record_tv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // A non-null recorder means a recording is running, so the same button stops it.
                // Otherwise it starts one, asking for the microphone permission first if it is not
                // yet granted.
                if (recorder != null) {
                    stopRecord();
                } else if (ContextCompat.checkSelfPermission(MediaRecorder.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    startRecord();
                } else {
                    // The answer comes back in onRequestPermissionsResult, which starts recording
                    // if the permission is granted.
                    ActivityCompat.requestPermissions(MediaRecorder.this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD);
                }
            }
        });
        RxView.clicks(findViewById(R.id.send_comment_tv)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                upload();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecord();
            } else {
                PermissionsUtils.showPermissionDeniedDialog(this, false);
            }
        }
    }

    private void startRecord() {
        // Releases every JC video player, so no playback runs while the microphone records.
        JCVideoPlayer.releaseAllVideos();
        recorder = new android.media.MediaRecorder();
        try {
            // These calls must stay in this order: source, format, encoder, output file, prepare,
            // start. MediaRecorder throws IllegalStateException otherwise.
            recorder.setAudioSource(android.media.MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(android.media.MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(android.media.MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // On any failure the half-configured recorder is released and cleared, so the button
            // stays in its start state and recorded keeps its earlier value.
            recorder.release();
            recorder = null;
            Toasty.error(this, "录音失败", Toast.LENGTH_SHORT, true).show();
            return;
        }
        // A new take cancels the previous one until it stops successfully, and the preview player
        // stays hidden meanwhile.
        recorded = false;
        startTime = SystemClock.elapsedRealtime();
        player.setVisibility(View.GONE);
        record_tv.setText("停止录音");
        record_time_tv.setText("录音中…");
    }

    private void stopRecord() {
        try {
            recorder.stop();
            recorded = true;
        } catch (RuntimeException e) {
            // 录音太短时 stop 会失败
            recorded = false;
        }
        // The recorder is released and cleared whether or not stop succeeded, so the next click
        // starts a fresh recording.
        recorder.release();
        recorder = null;
        record_tv.setText("重新录音");
        if (!recorded) {
            record_time_tv.setText("录音时间太短");
            return;
        }
        // Whole seconds, rounded down: 3.8 s after startTime shows 3. startTime is set only after
        // start() returned.
        record_time_tv.setText("已录制" + (SystemClock.elapsedRealtime() - startTime) / 1000 + "秒");
        // 试听
        player.setVisibility(View.VISIBLE);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The preview player spans the display width; its height comes from the h dimension
        // resource.
        player.widthRatio = wm.getDefaultDisplay().getWidth();
        player.heightRatio = (int) getResources().getDimension(R.dimen.h);
        player.setUp(file.getAbsolutePath(), 1, respose ? "语音回复" : title);
    }

    private void upload() {
        // Sending while recording finishes the take first. If that stop fails, recorded is false
        // and the check below asks the user to record.
        if (recorder != null) {
            stopRecord();
        }
        if (!recorded) {
            Toasty.error(this, "请先录音", Toast.LENGTH_SHORT, true).show();
            return;
        }
        // The whole clip is read into memory. readFully throws EOFException, an IOException, if
        // the file holds fewer bytes than its length said.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        } catch (IOException e) {
            Toasty.error(this, "录音读取失败", Toast.LENGTH_SHORT, true).show();
            return;
        }
        // The clip goes out as one unwrapped Base64 string with the user id. The presenter answers
        // through setImgUrl.
        presenter.setImgUrl(Base64.encodeToString(bytes, Base64.NO_WRAP), userDao.getId());
    }

    // 录音已上传：发布回复或话题
    @Override
    public void setImgUrl(UploadImg upload) {
        // Any code other than 200 stops here, so nothing is published.
        if (upload.code != 200) {
            return;
        }
        if (respose) {
            // In reply mode bbsid must be a numeric topic id, or parseInt throws. The uploaded
            // file URL becomes the comment body.
            presenter.setList(Integer.parseInt(bbsid), userDao.getId(), 1, upload.imgUrl);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("bbs_title", title);
            // For a voice topic the uploaded file URL is the topic body, and bbsid passes the
            // label id list through unchanged.
            map.put("bbs_details", upload.imgUrl);
            map.put("bbs_type", 1);
            map.put("bbs_label", bbsid);
            presenter.setPushTalk(userDao.getId(), map);
        }
    }

    @Override
    public void setList(QustionCommBean bean) {
        // This answer carries its code as a string, unlike the int codes of the other answers;
        // only success closes the screen.
        if ("200".equals(bean.code)) {
            finish();
        }
    }

    @Override
    public void setPushTalk(BaseBean result) {
        if (result.code == 200) {
            // After a published topic, control passes to QuestionTxtEditActivity.published.
            QuestionTxtEditActivity.published(this);
        }
    }

    @Override
    public void showMsg(String msg) {
        Toasty.success(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPostedMsg(String s) {
        Toasty.success(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        // Leaving the screen ends an active recording with a normal stop, so a take that is long
        // enough is kept.
        if (recorder != null) {
            stopRecord();
        }
        JCVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the video player used the press itself, for example to leave
        // fullscreen.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached so late network answers no longer reach this finished
        // activity; then the user database is closed.
        presenter.detachView();
        userDao.close();
    }
}
