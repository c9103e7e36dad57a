/*
 * Opens the app's first screen, and then every activity declared in src/main/AndroidManifest.xml,
 * against a Backend created for each test, and checks what each one shows. The first test reads
 * the visible texts of the window through the recursive texts walk and compares them with rows of
 * the backend's data. The second test builds an intent for each declared activity and adds the
 * extras that extras maps to the activity's simple name. It then runs the screen's lifecycle and
 * collects every screen that fails to reach RESUMED or to inflate content. A Backend is created
 * before any screen is built and stopped in a finally block, so requests made during setup reach
 * it and the server is closed even when an assertion fails.
 */
package cn.brilavex.now.brilavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.w3c.dom.NodeList;

import cn.brilavex.now.brilavex.bean.MediatorBean;
import cn.brilavex.now.brilavex.bean.TalkBean;
import cn.brilavex.now.brilavex.bean.VideoCommentBean;
import cn.brilavex.now.brilavex.view.activity.MainActivity;

/** The start, and every screen of the manifest opened as its callers open it. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Passes when the home rows and the bottom tab labels both appear after the main screen has
     * been set up.
     */
    @Test
    public void appStartsWithItsTabsAndTheHomeRowsFromTheBackend() throws Exception {
        Backend backend = new Backend();
        try {
            // setup() runs the activity through create, start and resume, so its first requests to
            // the backend are already sent here.
            final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // an old-version video (md_type 99) and a topic of the stand-in backend's data
            Backend.until(() -> texts(main.getWindow().getDecorView()).containsAll(
                    Arrays.asList("老版：继母与继子", "调解协议有法律效力吗？", "免费法律咨询日")));
            // Reads only the labels inside the R.id.ntb bar, in order from its first child to its
            // last.
            assertEquals("[首页, 直播, 大家, 我的]", texts(main.findViewById(R.id.ntb)).toString());
        } finally {
            backend.stop();
        }
    }

    /**
     * Collects failures instead of stopping at the first one, so a single run reports every screen
     * that crashes or stays empty.
     */
    @Test
    public void everyActivityOfTheManifestOpensWithItsCallersExtras() throws Exception {
        Backend backend = new Backend();
        try {
            // Granting these up front keeps screens that need storage, phone, camera or audio
            // access from stopping at a permission request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            // logged in, so no screen stops at a login gate and the personal-centre screens load their lists
            Backend.login("jwt-u1", "u1", "张三丰", 2);
            // Every URL in the extras is built from the server's own address, so the images,
            // videos and pages a screen loads reach the same backend.
            Map<String, Bundle> extras = extras(backend.server.url());
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("activity");
            List<String> failed = new ArrayList<>();
            for (int n = 0; n < nodes.getLength(); n++) {
                // Reads the attribute exactly as written in the manifest, which may be a full
                // class name or one relative to the package.
                String name = nodes.item(n).getAttributes().getNamedItem("android:name").getNodeValue();
                // A name starting with a dot is relative: ".view.activity.MainActivity" becomes
                // "cn.brilavex.now.brilavex.view.activity.MainActivity".
                Class<? extends Activity> cls = Class.forName(name.startsWith(".") ? "cn.brilavex.now.brilavex" + name : name)
                        .asSubclass(Activity.class);
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
                // Activities with no entry in the map start with an empty intent, as a caller that
                // passes nothing would start them.
                if (extras.containsKey(cls.getSimpleName())) {
                    intent.putExtras(extras.get(cls.getSimpleName()));
                }
                // Catching Throwable records crashes and errors in setup or teardown as a failure
                // of that screen and moves on to the next one.
                try {
                    ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
                    // Eight rounds of 100 ms of looper time plus 30 ms of real sleep give about
                    // 800 ms of simulated time, and some real time for replies on background
                    // threads to be posted back.
                    for (int i = 0; i < 8; i++) { // the answers arrive and their rows are bound
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                        Thread.sleep(30);
                    }
                    Activity activity = controller.get();
                    ViewGroup content = activity.findViewById(android.R.id.content);
                    Stage stage = ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity);
                    // A screen fails if its lifecycle stage is anything but RESUMED, for example
                    // when it finished itself, or if nothing was inflated into
                    // android.R.id.content.
                    if (stage != Stage.RESUMED || content.getChildCount() == 0) {
                        failed.add(cls.getSimpleName() + ": " + stage + ", " + content.getChildCount() + " views");
                    }
                    // Tearing each screen down before the next one starts keeps its receivers and
                    // work from reaching the following screens.
                    controller.pause().stop().destroy();
                } catch (Throwable t) {
                    failed.add(cls.getSimpleName() + ": " + t);
                }
            }
            // The message lists every failed screen with its stage and view count, or with the
            // thrown error.
            assertTrue(failed.toString(), failed.isEmpty());
        } finally {
            backend.stop();
        }
    }

    /** Activity → the extras its callers pass, with values of the stand-in backend's data. */
    private static Map<String, Bundle> extras(String host) {
        // One image URL on the backend serves as every head image, picture and share picture
        // below.
        String head = host + "/files/p.png";
        Gson gson = new Gson();
        Map<String, Bundle> m = new HashMap<>();
        m.put("AddCommentActivity", bundle("live_tv_id", "102"));
        m.put("EditActivity", bundle("b", true, "realname", "张三", "nickname", "张三丰", "sex", "1"));
        m.put("EditProfileActivity", bundle("str", "我的", "isuse", true));
        m.put("LablesQuestionsActivity", bundle("id", 1, "txt", "婚姻家庭"));
        Bundle lawyer = bundle("head", head, "name", "李正", "userType", 6, "userUuid", "l1", "comment", "执业律师");
        m.put("LawyerInfoActivity", lawyer);
        m.put("OrganizationDtelActivity", bundle("head", head, "name", "河南正义律师事务所", "userType", 97,
                "userUuid", "o1", "comment", "认证机构"));
        m.put("UserInfoActivity", bundle("head", head, "name", "张三丰", "userType", 2, "userUuid", "u1", "comment", ""));
        m.put("LiveVideoRoomActivity", bundle("C_Role", 2, "liveUuid", "live-m2", "liveUserUuid", "m2",
                "joinDate", "" + System.currentTimeMillis(), "headIcon", head, "broadcasterName", "赵和平"));
        // Gson's fromJson reads through a lenient reader, so these unquoted names and
        // single-quoted strings parse into the bean that the screen expects as a Serializable
        // extra.
        m.put("MediatorDetailActivity", bundle("info", gson.fromJson("{userUuid:'m1',userRealname:'王调解',userType:99,"
                + "userSex:1,userHeadimgurl:'" + head + "',userRemark:'从事人民调解工作十年',userComment:'金牌调解员'}",
                MediatorBean.ListBean.class)));
        m.put("QuestionDetailActivity", bundle("bbsId", "1", "title", "婆婆总干涉家事怎么办？", "img", head, "dec", "", "num", 2));
        m.put("QuestionTxtEditActivity", bundle("txt", true, "title", "邻居装修太吵怎么办", "bbs_label", "3"));
        m.put("MediaRecorder", bundle("bbsid", "1", "respose", true));
        m.put("TalkResponsesActivity", bundle("item", gson.fromJson("{commId:1,name:'王调解',userUuid:'m1',userType:99,"
                + "commType:0,commContent:'建议先和丈夫沟通，再一起和婆婆谈。',headimgurl:'" + head + "',comment:'金牌调解员'}",
                TalkBean.ListBean.class)));
        m.put("VideoTalkResponseActivity", bundle("item", gson.fromJson("{commId:1,name:'张三丰',commUserUuid:'u1',userType:2,"
                + "commContent:'婆媳之间多沟通就好了',headimgurl:'" + head + "',replayCounts:1,commReplayList:[]}",
                VideoCommentBean.MediateCommListBean.class)));
        m.put("VedioListActivity", bundle("type", 0));
        m.put("VedioOnePushActivity", bundle("video_id", "1", "url", host + "/files/a1.mp4", "title", "一拍即合 第一期"));
        m.put("VideoDetailActivity", bundle("video_id", "v1", "id", "1"));
        // no caller starts it: the extras it reads
        m.put("VideoDetailTypesActivity", bundle("video_id", "v6", "url", host + "/files/v6.mp4", "title", "一拍即合：相亲现场",
                "mark", "有情人终成眷属", "vienum", "400", "img", head, "type", 5));
        // Only the year is set; the other filters are passed as empty strings rather than left
        // out.
        m.put("VideoResultActivity", bundle("year", "2016", "month", "", "type", "", "location", "", "person", ""));
        m.put("VideoShowActivity", bundle("url", host + "/files/b1.mp4", "title", "调解现场", "share", host + "/share/14",
                "sharepic", head, "mark", "精彩调解现场", "uid", "14", "type", 0));
        m.put("WebViewActivity", bundle("url", host + "/files/law.html", "title", "普法专栏"));
        return m;
    }

    /**
     * Reads the arguments in pairs of key and value. For example, bundle("id", 1, "txt", "婚姻家庭")
     * calls putInt("id", 1) and putString("txt", "婚姻家庭"). An odd count of arguments throws on the
     * last read, and a value that is not a String, Integer, Boolean or Serializable throws on the
     * cast.
     */
    private static Bundle bundle(Object... keysAndValues) {
        Bundle b = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof String) {
                b.putString(key, (String) value);
            } else if (value instanceof Integer) {
                b.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                b.putBoolean(key, (Boolean) value);
            } else {
                // Anything that is not a String, Integer or Boolean, such as the Gson-built beans,
                // goes in as a Serializable.
                b.putSerializable(key, (Serializable) value);
            }
        }
        return b;
    }

    /**
     * Walks the tree depth first and returns non-empty TextView texts in drawing order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown() is false when the view or any of its ancestors is hidden, so a hidden subtree
        // contributes nothing.
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
