/*
 * Lets a user write a topic body in a RichEditor and publish it with the title and label passed in
 * by the previous screen. Picking an image reads the chosen content into memory and sends it
 * base64-encoded through AddCommPresenter.setImgUrl. The presenter answers in setImgUrl, which
 * inserts the returned URL into the editor. Publishing posts the editor's HTML through
 * setPushTalk, and on a 200 reply the static published helper broadcasts a refresh and returns to
 * MainActivity. The presenter and UserDao created in onCreate are released in onDestroy.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.base.AddCommBase;
import cn.brilavex.now.brilavex.bean.QustionCommBean;
import cn.brilavex.now.brilavex.bean.UploadImg;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.AddCommPresenter;

import com.jakewharton.rxbinding.view.RxView;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.richeditor.RichEditor;

import rx.functions.Action1;

import rxfamily.bean.BaseBean;
import rxfamily.view.BaseActivity;

/**
 * 文字话题：富文本正文，图片以 base64 上传后插入 (POST bbs/upload_img/{jwt})，发布 (POST bbs/{jwt})。
 * extras: txt, title 标题, bbs_label 标签id "3,8"
 */
public class QuestionTxtEditActivity extends BaseActivity implements AddCommBase.IView {
    /**
     * Request code that ties the image picker's result back to onActivityResult.
     */
    private static final int PICK_IMG = 1;
    private RichEditor editor;
    private AddCommPresenter presenter;
    private UserDao userDao;
    private String title;
    private String label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_txt_edit);
        title = getIntent().getStringExtra("title");
        label = getIntent().getStringExtra("bbs_label");
        presenter = new AddCommPresenter(this);
        userDao = new UserDao(this);
        ((TextView) findViewById(R.id.info)).setText(title);
        editor = (RichEditor) findViewById(R.id.et_txt);
        editor.setEditorFontSize(16);
        editor.setEditorFontColor(0xFF000000);
        editor.setPadding(10, 10, 10, 10);
        editor.setPlaceholder("请输入话题内容");
        // Stylesheet from the app's assets, loaded into the editor page.
        editor.loadCSS("file:///android_asset/img.css");
        // throttleFirst drops further taps within one second of a handled one, so a double tap
        // does not fire the action twice.
        RxView.clicks(findViewById(R.id.back_id)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        RxView.clicks(findViewById(R.id.insert_img_tv)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // ACTION_GET_CONTENT with an image MIME type lets the user choose from any app
                // that supplies images.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMG);
            }
        });
        RxView.clicks(findViewById(R.id.send_comment_tv)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                String html = editor.getHtml();
                // Rejects the post when the HTML is empty, or when its visible text is blank and
                // it holds no image; for example "<p> </p>" is refused, while a body that is only
                // an <img> tag is accepted.
                if (TextUtils.isEmpty(html) || (Html.fromHtml(html).toString().trim().isEmpty() && !html.contains("<img"))) {
                    Toasty.error(QuestionTxtEditActivity.this, "请输入话题内容", Toast.LENGTH_SHORT, true).show();
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("bbs_title", title);
                map.put("bbs_details", html);
                // bbs_type is always 0 for topics sent from this screen; the label is passed
                // through unchanged from the extra.
                map.put("bbs_type", 0);
                map.put("bbs_label", label);
                presenter.setPushTalk(userDao.getId(), map);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results for other request codes, cancelled picks and results without a content
        // Uri.
        if (requestCode != PICK_IMG || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // try-with-resources closes the stream; the loop copies it in 8192-byte chunks until read
        // reports end of stream.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // NO_WRAP keeps the base64 text on a single line; the encoded image goes to the
            // presenter together with the stored user id.
            presenter.setImgUrl(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP), userDao.getId());
        } catch (IOException | RuntimeException e) {
            Toasty.error(this, "图片读取失败", Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public void setImgUrl(UploadImg upload) {
        // Only code 200 inserts the image; any other code leaves the editor unchanged and shows
        // nothing here.
        if (upload.code == 200) {
            editor.focusEditor();
            editor.insertImage(upload.imgUrl, "img");
        }
    }

    @Override
    public void setPushTalk(BaseBean result) {
        if (result.code == 200) {
            // published is static and needs only an Activity, so it can close whichever screen
            // calls it; here it closes this one.
            QuestionTxtEditActivity.published(this);
        }
    }

    /**
     * 话题已发布：通知首页和问答列表刷新 (type 6)，回到主页（关闭标题页和本页）
     */
    public static void published(Activity activity) {
        // Both actions receive the same broadcast with extra type 6.
        for (String action : new String[]{"com.yy.cn.decdj", "com.yy.cn.dedjhome"}) {
            Intent intent = new Intent(action);
            intent.putExtra("type", 6);
            activity.sendBroadcast(intent);
        }
        Intent main = new Intent(activity, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity in the task and
        // finishes every activity above it, instead of stacking a new instance.
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(main);
        // finish still closes the calling screen even if no MainActivity was in the task to clear
        // back to.
        activity.finish();
    }

    @Override
    public void showMsg(String msg) {
        Toasty.success(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setList(QustionCommBean qustionListData) {

    }

    @Override
    public void showPostedMsg(String s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the presenter and UserDao created in onCreate.
        presenter.detachView();
        userDao.close();
    }
}
