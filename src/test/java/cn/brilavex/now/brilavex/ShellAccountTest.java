/*
 * Drives the shell and account screens through Robolectric against a Backend that is created
 * before each test and stopped after it. Tests set up a login with Backend.login, open screens
 * with setup(), and act through tap. Tap moves a TestScheduler that replaces RxJava's computation
 * scheduler ahead by three seconds, so each click gets past the throttleFirst filters. They then
 * wait on conditions passed to until and read the backend's tables to check what the app sent.
 * next and started consume the intents a screen has launched one at a time, in launch order, so
 * the order of the calls matters. editor and save carry an EditActivity's result back to the
 * profile screen by hand.
 */
package cn.brilavex.now.brilavex;

import static org.junit.Assert.*;
import static cn.brilavex.now.brilavex.Backend.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import cn.brilavex.now.brilavex.db.*;
import cn.brilavex.now.brilavex.utils.MailCodeUtil;
import cn.brilavex.now.brilavex.view.activity.*;
import cn.brilavex.now.brilavex.view.fragment.MyFragment;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Shell and account: main screen, update, login, password, settings, feedback, profile, 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class ShellAccountTest {
    /**
     * A new Backend for each test, so tables such as users, codes and opinions start from the same
     * rows every time.
     */
    private Backend backend;
    private final TestScheduler clock = new TestScheduler(); // time of the throttleFirst click filters

    @Before
    public void setUp() {
        backend = new Backend();
        // From here on, every Rx operator that uses the computation scheduler, including
        // throttleFirst, runs on virtual time that only tap moves forward.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
    }

    @After
    public void tearDown() {
        // Puts the default schedulers back so the virtual clock does not stay in place for later
        // test classes.
        RxJavaHooks.reset();
        backend.stop();
    }

    @Test
    public void mainScreenTabsBroadcastAndDoubleBack() {
        MainActivity a = open(MainActivity.class, null);
        ViewPager pager = a.findViewById(R.id.vp_layout);
        ViewGroup bar = a.findViewById(R.id.ntb);
        // Each label is two characters, so substring(2 * i, 2 * i + 2) picks "首页", "直播", "大家" or
        // "我的". Index 1 inside each tab is the label's TextView.
        for (int i = 0; i < 4; i++) {
            assertEquals("首页直播大家我的".substring(2 * i, 2 * i + 2), ((TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        tap(bar.getChildAt(2));
        assertEquals(2, pager.getCurrentItem());
        // A broadcast with type 3 moves the pager to page 1, away from page 2, which the tap
        // selected.
        a.sendBroadcast(new Intent("com.yy.cn.dec").putExtra("type", 3));
        idle(100);
        assertEquals(1, pager.getCurrentItem());
        // The first back press only shows the toast. The second one, which comes before any time
        // passes, finishes the screen.
        a.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void newerVersionIsOfferedAndAForeignApkIsDeleted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FILE_PATH is a private static field, read by reflection so the test knows where the
        // screen writes its download.
        Field path = MainActivity.class.getDeclaredField("FILE_PATH");
        path.setAccessible(true);
        File apk = new File(path.get(null) + "AutoUpdate.apk");
        apk.getParentFile().getParentFile().mkdirs();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // A log under the "getUser" tag marks that the version reply has been handled. The version
        // is unchanged, so no dialog may be open.
        until(() -> !ShadowLog.getLogsForTag("getUser").isEmpty()); // the answer: same version
        assertNull(ShadowDialog.getLatestDialog());
        // Changing the row in place raises the version the server reports, so the next check sees
        // an update.
        JsonObject row = backend.server.table("version").get(0).getAsJsonObject();
        row.addProperty("versionNum", 2);
        c.stop().start(); // every start checks
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        // The offer dialog shows the row's versionDesc text unchanged.
        assertEquals(row.get("versionDesc").getAsString(), text(offer, R.id.txt_id));
        // Accepting closes the offer and opens a ProgressDialog, which becomes the latest dialog.
        offer.findViewById(R.id.send_id).performClick();
        assertFalse(offer.isShowing());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The download is over once the progress dialog is closed and the apk has been deleted,
        // not installed.
        until(() -> !progress.isShowing() && !apk.exists());
        assertEquals(22, progress.getProgress()); // every byte of the file
        assertNull(shadowOf(c.get()).getNextStartedActivity()); // not installed
        ProgressDialog again = downloadAgain(c); // counts its own bytes
        until(() -> !again.isShowing());
        assertEquals(22, again.getProgress());
        // A URL with no file behind it, so the third download fails and ends with a toast instead
        // of a file.
        row.addProperty("versionUrl", backend.server.url() + "/files/none.apk");
        ProgressDialog failed = downloadAgain(c);
        until(() -> !failed.isShowing());
        assertEquals("下载失败", toast());
    }

    /** Restarts the screen, which offers the update again, and starts the download. */
    private static ProgressDialog downloadAgain(ActivityController<MainActivity> c) throws Exception {
        // The dialog still open from the last check; the new offer is told apart from it by
        // identity.
        Dialog before = ShadowDialog.getLatestDialog();
        c.stop().start();
        until(() -> ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(R.id.send_id).performClick();
        return (ProgressDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void smsLoginWithCountdownStoresTheProfileAndAnnouncesIt() throws Exception {
        LoginActivity a = open(LoginActivity.class, null);
        EditText mobile = a.findViewById(R.id.et_mobile), code = a.findViewById(R.id.et_code);
        TextView send = a.findViewById(R.id.btn_code);
        // With the cursor at the end of an 11-digit number, the appended "23" is rejected and the
        // text keeps 11 digits.
        mobile.setText("13800000001");
        mobile.setSelection(11);
        mobile.getText().append("23"); // pasted at the end
        assertEquals("13800000001", mobile.getText().toString());
        // A seven-digit number fails the format check before any request is sent.
        mobile.setText("1380000");
        tap(send);
        assertEquals("请输入正确的手机号码！", toast());
        mobile.setText("13800000001");
        tap(send);
        until(() -> "验证码已发送".equals(toast()));
        // 1.5 s into a 60 s countdown the label reads 58 or 59 seconds, which is what the pattern
        // 5\d matches, and the button no longer takes clicks.
        idle(1500);
        assertTrue(send.getText().toString().matches("5\\d秒后重发"));
        assertFalse(send.isClickable());
        // Together with the earlier 1.5 s, 58.5 s have passed.
        idle(57000);
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 800); // the last tick comes late, with under 1 s left
        idle(2000);
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isClickable());
        // The code field is still empty, so login stops at the code check.
        tap(a.findViewById(R.id.btn_login));
        assertEquals("请输入正确的验证码！", toast());
        // The code the server issued is read from its codes table, not from the app.
        String sent = backend.server.table("codes").get(0).getAsJsonObject().get("code").getAsString();
        // A code with any extra character is refused in the same way as an empty one.
        code.setText("x" + sent);
        tap(a.findViewById(R.id.btn_login));
        assertEquals("请输入正确的验证码！", toast());
        code.setText(sent);
        tap(a.findViewById(R.id.btn_login));
        until(a::isFinishing);
        started(a, MainActivity.class);
        // UserDao keeps the token, "jwt-u1", and UserBeanDao keeps the profile, from which the
        // nickname is read.
        assertEquals("jwt-u1", new UserDao(a).getId());
        assertEquals("张三丰", new UserBeanDao(a).get().nickname);
        Intent sent6 = shadowOf(a).getBroadcastIntents().get(0); // for the screens that wait for a login
        // The action and the int extra type are compared together, as "com.yy.cn.devc 6".
        assertEquals("com.yy.cn.devc 6", sent6.getAction() + " " + sent6.getIntExtra("type", 0));
    }

    @Test
    public void accountLoginChecksAndTheDefaultNicknamePrompt() throws Exception {
        LoginActivity a = open(LoginActivity.class, null);
        EditText name = a.findViewById(R.id.et_mobile), pwd = a.findViewById(R.id.et_code);
        View login = a.findViewById(R.id.btn_login);
        ((RadioButton) a.findViewById(R.id.rb2)).setChecked(true);
        tap(a.findViewById(R.id.rv_id));
        started(a, ForgetPwdActivity.class);
        tap(login);
        assertEquals("用户名不能为空！", toast());
        name.setText("zhangsan");
        tap(login);
        assertEquals("密码不能为空！", toast());
        pwd.setText("654321");
        tap(login);
        // With a wrong password nothing is stored, so UserDao reports no user.
        until(() -> "账号或密码错误".equals(toast()));
        assertFalse(new UserDao(a).exist());
        name.setText("lisi"); // nickname 用户138****0002
        pwd.setText("123456");
        tap(login);
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(find(prompt, "您还在使用默认昵称哟！前去编辑昵称~") != null);
        // Cancelling only closes the prompt; the login screen stays open.
        find(prompt, "取消").performClick();
        assertFalse(prompt.isShowing() || a.isFinishing());
        // Logging in again shows a new prompt, told apart from the closed one by identity.
        tap(login);
        until(() -> ShadowDialog.getLatestDialog() != prompt);
        find(ShadowDialog.getLatestDialog(), "确定").performClick();
        // Confirming opens the profile editor with the same extras that the settings screen
        // passes, and closes the login screen.
        Intent edit = started(a, EditProfileActivity.class);
        assertEquals("我的", edit.getStringExtra("str"));
        assertTrue(edit.getBooleanExtra("isuse", false) && a.isFinishing());
    }

    @Test
    public void agreementAndPrivacyPagesShowTheAssets() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        tap(login.findViewById(R.id.tv_brilavex_service));
        page(next(login), "家播网服务协议", "service.html");
        AboutUsActivity about = open(AboutUsActivity.class, null);
        tap(about.findViewById(R.id.tv_jiabowang));
        page(next(about), "使用条款和隐私政策", "privacy_policy.html");
    }

    /**
     * Opens WebViewActivity with the intent the caller started and checks that the title matches
     * and that the page loaded is the bundled asset. The asset's first byte must be above zero, so
     * it cannot be empty.
     */
    private static void page(Intent intent, String title, String asset) throws Exception {
        WebViewActivity w = open(WebViewActivity.class, intent);
        assertEquals(title, text(w, R.id.info));
        assertEquals("file:///android_asset/" + asset, shadowOf((WebView) w.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(w.getAssets().open(asset).read() > 0);
    }

    @Test
    public void forgotPasswordChecksTheInputAndSendsTheMailAddress() throws Exception {
        ForgetPwdActivity a = open(ForgetPwdActivity.class, null);
        ImageView captcha = a.findViewById(R.id.btn_code);
        // Each tap replaces the captcha image with a new drawable object.
        Object first = captcha.getDrawable();
        tap(captcha);
        assertNotSame(first, captcha.getDrawable());
        EditText mail = a.findViewById(R.id.et_mail), code = a.findViewById(R.id.et_code);
        View send = a.findViewById(R.id.btn_login);
        tap(send);
        assertEquals("邮箱号不能为空!", toast());
        mail.setText("zhangsan@");
        tap(send);
        assertEquals("请输入正确的邮箱号!", toast());
        mail.setText("zhangsan@example.com");
        code.setText("!!!!");
        tap(send);
        assertEquals("验证码错误!", toast());
        // The code is taken from the MailCodeUtil instance that drew the current captcha.
        code.setText(MailCodeUtil.getInstance().getCode());
        tap(send);
        until(() -> "密码已发送至您的邮箱".equals(toast()));
        // The mails table holds the request, so the address reached the backend.
        assertEquals("zhangsan@example.com", backend.server.table("mails").get(0).getAsJsonObject().get("email").getAsString());
    }

    @Test
    public void settingsGateRowsAndLogout() throws Exception {
        SettingActivity s = open(SettingActivity.class, null);
        // With nobody logged in, the settings screen sends the user to login and closes itself.
        assertTrue(s.isFinishing());
        started(s, LoginActivity.class);
        login("jwt-u1", "u1", "张三丰", 2);
        s = open(SettingActivity.class, null);
        tap(s.findViewById(R.id.editprofile));
        Intent edit = started(s, EditProfileActivity.class);
        assertTrue("我的".equals(edit.getStringExtra("str")) && edit.getBooleanExtra("isuse", false));
        tap(s.findViewById(R.id.opinionback));
        started(s, OpinionBackActivity.class);
        tap(s.findViewById(R.id.aboutus));
        // The about screen is opened with the intent settings started and shows version "1.0".
        assertEquals("1.0", text(open(AboutUsActivity.class, started(s, AboutUsActivity.class)), R.id.versioncode));
        tap(s.findViewById(R.id.exit));
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(find(sure, "确定退出此次登陆吗？") != null);
        find(sure, "确定").performClick();
        // Confirming logs out: the screen finishes and UserDao holds no user.
        assertTrue(s.isFinishing());
        assertFalse(new UserDao(s).exist());
        // A user of type 97 edits its profile in OrganizationActivity instead of
        // EditProfileActivity.
        login("jwt-o1", "o1", "河南正义律师事务所", 97);
        s = open(SettingActivity.class, null);
        tap(s.findViewById(R.id.editprofile));
        started(s, OrganizationActivity.class);
    }

    @Test
    public void feedbackTooShortThenStoredWithThanks() throws Exception {
        login("jwt-u1", "u1", "张三丰", 2);
        OpinionBackActivity a = open(OpinionBackActivity.class, null);
        EditText text = a.findViewById(R.id.et_opinion);
        // The spaces around the text do not make a short opinion long enough; no dialog opens.
        text.setText("  视频太卡了  ");
        tap(a.findViewById(R.id.action_new_question_tv));
        assertEquals("您的意见可以再详细一些吗？", toast());
        assertNull(ShadowDialog.getLatestDialog());
        String opinion = "直播间进入后画面经常卡住，希望能够优化一下";
        text.setText(opinion);
        tap(a.findViewById(R.id.action_new_question_tv));
        // The thanks dialog is shown right away, while the stored row only appears once the
        // request reaches the server.
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(find(thanks, "十分感谢您的建议") != null);
        until(() -> backend.server.table("opinions").size() == 1);
        JsonObject row = backend.server.table("opinions").get(0).getAsJsonObject();
        // The row holds the user id, not the token, along with the opinion text unchanged.
        assertEquals("u1 " + opinion, row.get("user").getAsString() + " " + row.get("comm").getAsString());
        find(thanks, "确定").performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void profileFieldsAreSavedAndShownBack() throws Exception {
        login("jwt-u1", "u1", "张三丰", 2);
        EditProfileActivity p = open(EditProfileActivity.class, new Intent().putExtra("str", "我的").putExtra("isuse", true));
        until(() -> "张三丰".equals(text(p, R.id.tv_nickname)));
        // The fields start from user u1's row on the backend.
        assertEquals("张三 男 1990-05-01", text(p, R.id.tv_realname) + " " + text(p, R.id.tv_sex) + " " + text(p, R.id.tv_birthday));

        ActivityController<EditActivity> e = editor(p, R.id.ll_realname);
        EditText field = e.get().findViewById(R.id.et_content);
        assertEquals("张三", field.getText().toString());
        field.setText("张小三");
        save(p, e);

        e = editor(p, R.id.ll_nickname);
        field = e.get().findViewById(R.id.et_content);
        // Seven characters is the nickname limit. Appending an eighth at the end is refused and
        // shown as a toast.
        field.setText("一二三四五六七");
        field.setSelection(7);
        field.getText().append("八");
        assertEquals("一二三四五六七", field.getText().toString());
        assertEquals("昵称不能超过七个字哟！", toast());
        field.setText("三丰");
        field.setSelection(2);
        // Inserting seven characters into a two-character name gives nine, which is cut to the
        // first seven, "三丰一二三四五", with the cursor at the end.
        field.getText().insert(2, "一二三四五六七"); // pasted
        assertEquals("三丰一二三四五", field.getText().toString());
        assertEquals(7, field.getSelectionEnd());
        field.setText("王调解"); // taken
        tap(e.get().findViewById(R.id.action_new_question_tv));
        until(() -> "昵称已被占用".equals(toast()));
        assertFalse(e.get().isFinishing());
        field.setText("三丰");
        save(p, e);

        e = editor(p, R.id.ll_remark);
        ((EditText) e.get().findViewById(R.id.et_content)).setText("爱看调解");
        save(p, e);

        // The sex editor saves whichever row was tapped; woman is stored as 2.
        e = editor(p, R.id.ll_sex);
        tap(e.get().findViewById(R.id.rl_woman));
        save(p, e);

        tap(p.findViewById(R.id.ll_birthday));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so (2000, 0, 2) is shown as "2000-01-02".
        date.updateDate(2000, 0, 2);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> "2000-01-02".equals(text(p, R.id.tv_birthday)));
        assertEquals("张小三 三丰 爱看调解 女", text(p, R.id.tv_realname) + " " + text(p, R.id.tv_nickname) + " "
                + text(p, R.id.tv_remark) + " " + text(p, R.id.tv_sex));
        // The users table's first row is u1; every saved field is read back from it.
        JsonObject u1 = backend.server.table("users").get(0).getAsJsonObject();
        assertEquals("张小三 三丰 爱看调解 2 2000-01-02", u1.get("realname").getAsString() + " " + u1.get("nickname").getAsString()
                + " " + u1.get("remark").getAsString() + " " + u1.get("sex").getAsInt() + " " + u1.get("birthday").getAsString());

        tap(p.findViewById(R.id.ll_head));
        // Changing the head first asks for an image through ACTION_PICK.
        Intent pick = next(p);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // The next started intent gets a small bitmap in its "data" extra, after which the new
        // head is uploaded.
        shadowOf(p).receiveResult(next(p), Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        until(() -> "头像修改成功".equals(toast()));
        assertFalse(u1.get("headimgurl").getAsString().endsWith("/files/p.png"));
    }

    @Test
    public void profileSavesKeepTheUnsetBirthdayAndTheShownSexAndWaitForTheProfile() throws Exception {
        // User u2's row has no birthday and shows the default nickname.
        login("jwt-u2", "u2", "用户138****0002", 2);
        EditProfileActivity p = open(EditProfileActivity.class, new Intent().putExtra("str", "我的").putExtra("isuse", true));
        until(() -> "用户138****0002".equals(text(p, R.id.tv_nickname)));
        ActivityController<EditActivity> e = editor(p, R.id.ll_remark);
        ((EditText) e.get().findViewById(R.id.et_content)).setText("爱看调解");
        save(p, e);
        e = editor(p, R.id.ll_sex); // saved as shown, without a tap
        save(p, e);
        assertEquals("女", text(p, R.id.tv_sex));
        // Index 1 of the users table is u2.
        JsonObject u2 = backend.server.table("users").get(1).getAsJsonObject();
        assertEquals("爱看调解 2", u2.get("remark").getAsString() + " " + u2.get("sex").getAsInt());
        // Saving other fields sends no birthday, so the row still has none.
        assertNull(u2.get("birthday"));

        backend.server.stop(); // the profile cannot be had
        // Opened directly with extra "e" while the server is down, so the profile never arrives
        // and the save must not close the screen.
        EditActivity early = open(EditActivity.class, new Intent().putExtra("e", true));
        ((EditText) early.findViewById(R.id.et_content)).setText("爱看调解");
        tap(early.findViewById(R.id.action_new_question_tv));
        assertFalse(early.isFinishing());
    }

    /** EditActivity opened from a row of the profile, once it has the profile. */
    private ActivityController<EditActivity> editor(Activity p, int row) throws Exception {
        // The row's tap starts EditActivity; next takes its intent, which then builds the editor.
        tap(p.findViewById(row));
        ActivityController<EditActivity> c = Robolectric.buildActivity(EditActivity.class, next(p)).setup();
        // The editor reads its private userInforBean through field; saves are only tried once the
        // profile is loaded.
        until(() -> field(c.get(), "userInforBean") != null);
        return c;
    }

    /** Saves, destroys the screen once it finishes (as the system does), hands its result back. */
    private void save(Activity p, ActivityController<EditActivity> c) throws Exception {
        EditActivity e = c.get();
        // Clearing old toasts means the wait below can only be satisfied by this save's own toast.
        ShadowToast.reset();
        tap(e.findViewById(R.id.action_new_question_tv));
        // A screen that finished during the tap is destroyed at once, as the system would destroy
        // it.
        if (e.isFinishing()) {
            c.pause().stop().destroy();
        }
        until(() -> e.isFinishing() && "修改成功".equals(toast()));
        // Sends the editor's result code and intent to the profile screen, so it can update the
        // row it opened.
        shadowOf(p).receiveResult(e.getIntent(), shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
    }

    @Test
    public void organizationProfileIsShown() throws Exception {
        login("jwt-o1", "o1", "河南正义律师事务所", 97);
        OrganizationActivity a = open(OrganizationActivity.class, new Intent().putExtra("str", "我的"));
        until(() -> "河南正义律师事务所".equals(text(a, R.id.tv_realname)));
        // The three fields are compared as one string, joined by spaces.
        assertEquals("河南省郑州市金水区经三路20号 zhengyi@example.com 037160000001", text(a, R.id.tv_address) + " "
                + text(a, R.id.et_mail) + " " + text(a, R.id.et_phonenumber));
    }

    @Test
    public void myTabShowsLoginEntryThenTheUserAndItsRows() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        ((ViewPager) a.findViewById(R.id.vp_layout)).setCurrentItem(3);
        idle(100);
        View v = null;
        // The fragment's view is located through the support manager, which holds every fragment
        // the pager created.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) v = f.getView();
        }
        View my = v;
        // Logged out, the login entry is shown and the user block is hidden.
        assertTrue(my.findViewById(R.id.tv_login).getVisibility() == View.VISIBLE && my.findViewById(R.id.ll_user).getVisibility() == View.GONE);
        tap(my.findViewById(R.id.tv_message));
        started(a, LoginActivity.class);
        login("jwt-u1", "u1", "张三丰", 2);
        // Pausing and resuming makes the fragment read the login stored above.
        c.pause().resume();
        until(() -> "张三丰".equals(text(my, R.id.tv_name)));
        assertEquals("ID：u1", text(my, R.id.tv_id));
        assertEquals(View.GONE, my.findViewById(R.id.tv_login).getVisibility());
        // rows and targets pair up by index; each tap must start the activity at the same
        // position.
        int[] rows = {R.id.tv_message, R.id.tv_talk, R.id.tv_collect, R.id.tv_history, R.id.tv_setting};
        Class<?>[] targets = {MeMessegeActivity.class, MyTalkActivity.class, MyCollectActivity.class, MyHistoryActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(my.findViewById(rows[i]));
            started(a, targets[i]);
        }
    }

    @Test
    public void screensNothingStartsWork() {
        WarnWritesActivity w = open(WarnWritesActivity.class, null);
        assertNotNull(((ImageView) w.findViewById(R.id.show_id)).getDrawable()); // the notice shows
        // Opening the notice screen writes "havecreat" into the "inputjbw" preferences.
        assertEquals("havecreat", w.getSharedPreferences("inputjbw", 0).getString("inputjbwkey", null));
        w.findViewById(R.id.show_id).performClick();
        started(w, MainActivity.class);
        assertTrue(w.isFinishing());

        HelpGuidsActivity h = open(HelpGuidsActivity.class, null);
        ViewPager pages = (ViewPager) ((ViewGroup) h.findViewById(R.id.banner)).getChildAt(0);
        // The banner's first child is its ViewPager, with four guide pages.
        assertEquals(4, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        assertTrue(h.isFinishing());

        Main4Activity m = open(Main4Activity.class, null);
        Spinner province = m.findViewById(R.id.spin_province), city = m.findViewById(R.id.spin_city);
        // Province 2 fills the city spinner, and city 1 then fills the county spinner, after the
        // selection events have run.
        province.setSelection(2);
        idle(200);
        assertEquals("老城区", city.getAdapter().getItem(1));
        city.setSelection(1);
        idle(200);
        assertEquals("西关街道办事处", ((Spinner) m.findViewById(R.id.spin_county)).getAdapter().getItem(0));
        province.setSelection(4); // fewer cities than the first province
        idle(200);
        Main4Activity again = open(Main4Activity.class, null); // on the first province
        ((Spinner) again.findViewById(R.id.spin_city)).setSelection(12);
        idle(200);
        assertEquals("嵩阳街道办事处", ((Spinner) again.findViewById(R.id.spin_county)).getAdapter().getItem(0));
    }

    /**
     * Moving the virtual clock three seconds before each click means no throttleFirst window left
     * by an earlier tap can swallow this one; idling afterwards runs the work the click posted.
     */
    private void tap(View v) {
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call removes one intent from the screen's list of started activities, so repeated calls
     * return them in the order they were started.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Fails when the next started activity is not target; with none started, getComponent() is
     * called on null and throws.
     */
    private static Intent started(Activity a, Class<?> target) {
        Intent i = next(a);
        assertEquals(target.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * A null intent builds the activity with its default intent; setup() runs create, start and
     * resume before returning.
     */
    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * The text of the latest toast since the last reset, or null if there is none.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

}
