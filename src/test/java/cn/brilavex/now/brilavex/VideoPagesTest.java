/*
 * Robolectric tests drive the app's video screens against the server held by Backend. They seed
 * its tables before a page opens and read them back after a post. Each test builds an activity
 * from an explicit Intent and waits with until for the asynchronous loads. It then taps views and
 * checks the player's private fields, list rows, toasts, started intents and stored rows. start
 * installs a fresh Backend and routes the RxJava computation scheduler to clock; stop reverses
 * both, so every test runs on its own server and scheduler. Where a page needs a user, login must
 * run before the page is built.
 */
package cn.brilavex.now.brilavex;

import static org.junit.Assert.*;
import static cn.brilavex.now.brilavex.Backend.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.brilavex.now.brilavex.bean.VideoCommentBean;
import cn.brilavex.now.brilavex.db.MyCollectionDao;
import cn.brilavex.now.brilavex.db.UserBean;
import cn.brilavex.now.brilavex.db.UserBeanDao;
import cn.brilavex.now.brilavex.utils.SampleVideo;
import cn.brilavex.now.brilavex.view.activity.LawyerInfoActivity;
import cn.brilavex.now.brilavex.view.activity.LoginActivity;
import cn.brilavex.now.brilavex.view.activity.MyCollectionActivity;
import cn.brilavex.now.brilavex.view.activity.OrganizationDtelActivity;
import cn.brilavex.now.brilavex.view.activity.UserInfoActivity;
import cn.brilavex.now.brilavex.view.activity.VedioOnePushActivity;
import cn.brilavex.now.brilavex.view.activity.VideoDetailActivity;
import cn.brilavex.now.brilavex.view.activity.VideoDetailTypesActivity;
import cn.brilavex.now.brilavex.view.activity.VideoShowActivity;
import cn.brilavex.now.brilavex.view.activity.VideoTalkResponseActivity;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The video pages (detail, banner video, types page, episodes) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi") // the player is 670 px high: room for the comment bar below it
public class VideoPagesTest {
    /**
     * Compared with colour(), the background of the latest toast, to tell a success toast from an
     * error toast when both show text.
     */
    private static final int SUCCESS = 0xFF388E3C;
    private static final int ERROR = 0xFFD50000;
    /** Clock of the taps' throttleFirst: each tap comes after the throttle window. */
    private final TestScheduler clock = new TestScheduler();
    /**
     * A new instance per test, so rows one test adds to its tables are not seen by the next.
     */
    private Backend backend;
    /**
     * Base URL of this test's server; every expected file or share URL is built from it, e.g. host
     * + "/files/v1.mp4".
     */
    private String host;

    @Before
    public void start() {
        // Installed before the Backend and any activity exist, so all computation-scheduler work,
        // the taps' throttling included, runs on clock and moves only when a test advances it.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        backend = new Backend();
        host = backend.server.url();
    }

    @After
    public void stop() {
        // The server stops first; passing null then returns RxJava to its default computation
        // scheduler for the next test.
        backend.stop();
        RxJavaHooks.setOnComputationScheduler(null);
    }

    // ------------------------------------------------------------ VideoDetailActivity

    @Test
    public void detailLooksUpAdsThenPlaysAndShowsTheVideo() throws Exception {
        // opened() has already waited for the comment count, so the detail and its ad lookup are
        // in place.
        VideoDetailActivity a = opened().get();
        SampleVideo player = a.findViewById(R.id.video_player);
        List<GSYVideoModel> urls = field(player, "mUriList");
        // mUriList holds the playlist in order: index 0 the ad, index 1 the video itself.
        assertEquals(host + "/files/ad.mp4", urls.get(0).getUrl()); // pre-roll first
        assertEquals(host + "/files/v1.mp4", urls.get(1).getUrl());
        // The time view carries the ad countdown and the skip label before any playback time.
        assertEquals("广告 5 秒 | 跳过", ((TextView) player.getTimeView()).getText().toString());
        assertEquals(host + "/files/p.png", ((List<?>) field(player, "mAdUrl")).get(0)); // the pause image
        assertEquals("婆媳同住十年的心结", text(a, R.id.video_title_tv));
        assertEquals("321人观看", text(a, R.id.tv_watch_count));
        assertEquals("调解员 王调解", text(a, R.id.tv_person));
        assertEquals("婆媳矛盾如何化解", text(a, R.id.tv_mark));
        assertEquals("2条评论", text(a, R.id.tv_comment_count));
        // 5200 ms is just past the five seconds the ad label announces, so the player has moved on
        // to the second entry.
        idle(5200); // the ad counts down, then the video plays
        assertEquals(host + "/files/v1.mp4", field(player, "mUrl"));
        assertEquals("婆媳同住十年的心结", player.getTitleTextView().getText().toString());
        assertEquals(View.GONE, player.getTimeView().getVisibility());
        // The same state value that pausesAndResumes expects after resume.
        assertEquals(2, (int) field(player, "mCurrentState"));
    }

    @Test
    public void playerControlsFullScreenPauseAndReloadWithoutAds() throws Exception {
        ActivityController<VideoDetailActivity> c = opened();
        VideoDetailActivity a = c.get();
        SampleVideo player = a.findViewById(R.id.video_player);
        player.getFullscreenButton().performClick();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT: full screen fills the height and turns the
        // page to landscape.
        assertEquals(-1, player.getLayoutParams().height);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        player.getFullscreenButton().performClick();
        // The second click restores the 670 px height from the class's Config and portrait
        // orientation.
        assertEquals(670, player.getLayoutParams().height);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());

        // Pausing through the controller runs the activity's onPause, which pauses the player and
        // shows the pause image from mAdUrl.
        c.pause();
        assertEquals(5, (int) field(player, "mCurrentState"));
        assertEquals(View.VISIBLE, ((View) field(player, "mAdImage")).getVisibility());
        c.resume();
        assertEquals(2, (int) field(player, "mCurrentState"));

        player.getTimeView().performClick(); // "跳过": TimeVideoEvent made it reload the video alone
        // The reload is asynchronous; the playlist shrinking to one entry shows the ad was
        // dropped.
        until(() -> ((List<?>) field(player, "mUriList")).size() == 1);
        until(() -> "调解得很到位".equals(rowText(a.findViewById(R.id.video_comment_rv), 0, R.id.tv_user_comment))); // reloaded
        assertEquals(host + "/files/v1.mp4", field(player, "mUrl"));
        assertEquals(View.GONE, player.getTimeView().getVisibility());
        // The reloaded detail shows one more view than the 321 of the first load, so the detail
        // was fetched again.
        assertEquals("322人观看", text(a, R.id.tv_watch_count));
    }

    @Test
    public void collectAndUncollectOnTheDevice() throws Exception {
        VideoDetailActivity a = opened().get();
        ImageView icon = a.findViewById(R.id.bt_collect);
        // getCreatedFromResId names the mipmap the background was made from, which tells collected
        // from not collected.
        assertEquals(R.mipmap.icon_video_collect_normal, shadowOf(icon.getBackground()).getCreatedFromResId());
        tap(a.findViewById(R.id.select_id));
        assertEquals(R.mipmap.icon_video_collect_pressed, shadowOf(icon.getBackground()).getCreatedFromResId());
        // A second activity in the same application reads the collection stored on the device by
        // the tap above, without any server call.
        Activity mine = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_my_collection);
        until(() -> rowText(list, 0, R.id.tv_item_title) != null);
        assertEquals("婆媳同住十年的心结", rowText(list, 0, R.id.tv_item_title));
        tap(a.findViewById(R.id.select_id));
        assertEquals(R.mipmap.icon_video_collect_normal, shadowOf(icon.getBackground()).getCreatedFromResId());
        // After the second tap the local collection store no longer holds v1.
        assertFalse(new MyCollectionDao(a).isMyCollection("v1"));
    }

    @Test
    public void commentsPagedPostedRepliesAndProfiles() throws Exception {
        // With the two comments already stored this makes 17; the users cycle l1, o1, u2 by i % 3.
        addComments(15, "l1", "o1", "u2"); // 17 comments: pages of 8, 8 and 1
        login();
        VideoDetailActivity a = opened().get();
        RecyclerView rv = a.findViewById(R.id.video_comment_rv);
        // A count of 17 means all three pages, 8, 8 and 1, have arrived.
        until(() -> rv.getAdapter().getItemCount() == 17);
        post(a, "说得好");
        until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // the list starts again at page 1 and pages on to every row
        until(() -> rv.getAdapter().getItemCount() == 18 && "说得好".equals(rowText(rv, 0, R.id.tv_user_comment)));
        // The newest vcomms row carries the user id that login() set.
        assertEquals("u1", last("vcomms").get("user").getAsString());

        ShadowActivity s = shadowOf(a);
        // Position 17 of the 18 rows is the oldest comment, since the newest comes first.
        row(rv, 17).findViewById(R.id.rv_id).performClick(); // the oldest: 张三丰's, with a reply
        Intent replies = s.getNextStartedActivity();
        assertEquals(VideoTalkResponseActivity.class.getName(), replies.getComponent().getClassName());
        assertEquals("婆媳之间多沟通就好了", ((VideoCommentBean.MediateCommListBean) replies.getSerializableExtra("item")).commContent);
        // Row 0 is the new post by u1; rows 1 to 3 are comments 14, 13 and 12, whose users by i %
        // 3 are 2 → u2, 1 → o1, 0 → l1.
        String[] expected = {UserInfoActivity.class.getName(), UserInfoActivity.class.getName(),
                OrganizationDtelActivity.class.getName(), LawyerInfoActivity.class.getName()}; // u1, u2, o1, l1
        for (int i = 0; i < 4; i++) {
            row(rv, i).findViewById(R.id.user_favicon).performClick();
            Intent profile = s.getNextStartedActivity();
            assertEquals(expected[i], profile.getComponent().getClassName());
            // Each profile intent carries the poster's type; 0 is only the fallback when the extra
            // is missing.
            assertEquals(new int[] {2, 2, 97, 6}[i], profile.getIntExtra("userType", 0));
        }
    }

    @Test
    public void commentNeedsLoginTextAndAtMost240Characters() throws Exception {
        VideoDetailActivity a = opened().get();
        // Row count before any attempt, checked at the end to show that none of the posts below
        // reached the server.
        int stored = backend.server.table("vcomms").size();
        // Logged out, sending opens LoginActivity instead of posting.
        post(a, "未登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        login();
        // Only spaces counts as empty: an error-coloured toast and no request.
        post(a, "   ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertEquals(ERROR, colour());
        EditText et = a.findViewById(R.id.et_comment);
        // 240 NUL chars, each replaced by 字, fill the box to the limit.
        et.setText(new String(new char[240]).replace('\0', '字'));
        et.setSelection(240);
        // Committing through an InputConnection goes the way keyboard input does; the 241st
        // character is refused, and the length and cursor stay at 240.
        et.onCreateInputConnection(new EditorInfo()).commitText("多", 1); // the 241st character, typed
        assertEquals(240, et.length());
        assertEquals(240, et.getSelectionEnd());
        assertEquals("发表内容不能超过240个字", ShadowToast.getTextOfLatestToast());
        et.setText("我想");
        et.setSelection(2);
        // A 250-character paste after 2 existing ones is cut to 240 - 2 = 238, with the cursor
        // left at the end.
        et.onCreateInputConnection(new EditorInfo()).commitText(new String(new char[250]).replace('\0', '问'), 1); // pasted
        assertEquals("我想" + new String(new char[238]).replace('\0', '问'), et.getText().toString());
        assertEquals(240, et.getSelectionEnd());
        // Lets any pending request finish before the row count is compared.
        idle(200);
        assertEquals(stored, backend.server.table("vcomms").size());
    }

    @Test
    public void anEmptyLastPageEndsLoadingMore() throws Exception {
        // 2 stored + 14 = 16 = two full pages of 8, so page 3 comes back empty.
        addComments(14, "u2"); // 16 comments: the third page is empty
        VideoDetailActivity a = opened().get();
        RecyclerView rv = a.findViewById(R.id.video_comment_rv);
        until(() -> row(rv, 15) != null); // the last row asks for page 3
        // The adapter leaves the loading state only once the empty page has ended load-more; the
        // count stays 16.
        until(() -> !((BaseQuickAdapter<?, ?>) rv.getAdapter()).isLoading());
        assertEquals(16, rv.getAdapter().getItemCount());
    }

    @Test
    public void loggedInSeesRecommendedVideosOwnAvatarAndShares() throws Exception {
        login();
        VideoDetailActivity a = opened().get();
        ImageView avatar = a.findViewById(R.id.user_favicon);
        until(() -> avatar.getDrawable() != null);
        // Not the default head_icon: the avatar came from the headimgurl that login() stored.
        assertTrue(shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.head_icon);
        tap(a.findViewById(R.id.iv_arrows)); // the info panel
        RecyclerView likes = a.findViewById(R.id.video_like_rv);
        until(() -> rowText(likes, 0, R.id.tv_title) != null);
        assertEquals("一拍即合：相亲现场", rowText(likes, 0, R.id.tv_title));
        row(likes, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The recommended row passes its own video_id and id, so the next detail page opens that
        // video.
        assertEquals("v6", next.getStringExtra("video_id"));
        assertEquals("6", next.getStringExtra("id"));

        // No storage permission has been granted yet in this test, so sharing asks for it first.
        tap(a.findViewById(R.id.bt_share)); // refused: a dialog, no share
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // The denial is delivered by hand, as the system would after the request dialog.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("权限被拒绝", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The only started activity is the permission request; the empty queue after it shows no
        // share chooser was started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        // With the permission granted, the same button now starts the chooser.
        grant();
        tap(a.findViewById(R.id.bt_share));
        assertTrue(shared(a).contains("https://www.videosite.example/videos/detail/v1.html"));
    }

    @Test
    public void recommendedVideosLoadedAfterALoginHideTheLoader() throws Exception {
        VideoDetailActivity a = opened().get();
        RecyclerView comments = a.findViewById(R.id.video_comment_rv);
        // The second comment row shows the first load has finished before the login broadcast
        // arrives.
        until(() -> rowText(comments, 1, R.id.tv_user_comment) != null);
        login();
        a.sendBroadcast(new Intent("com.yy.cn.devc").putExtra("type", 6)); // as a login does
        RecyclerView likes = a.findViewById(R.id.video_like_rv);
        until(() -> likes.getAdapter().getItemCount() > 0);
        // The recommended list filling in hides the loader and brings back the comment bar.
        assertEquals(View.GONE, a.findViewById(R.id.loading_layout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.comment_layout).getVisibility());
    }

    @Test
    public void shareBeforeTheVideoHasLoaded() throws Exception {
        // With no server answering, the share link can come only from the video_id in the Intent.
        backend.server.stop(); // no answer comes
        grant();
        VideoDetailActivity a = Robolectric.buildActivity(VideoDetailActivity.class,
                page(VideoDetailActivity.class).putExtra("video_id", "v1").putExtra("id", "1")).setup().get();
        tap(a.findViewById(R.id.bt_share));
        assertTrue(shared(a).contains("https://www.videosite.example/videos/detail/v1.html"));
    }

    @Test
    public void commentsOfAnUnlistedUserTypeShowNoBadge() throws Exception {
        ActivityController<VideoDetailActivity> c = opened();
        RecyclerView rv = c.get().findViewById(R.id.video_comment_rv);
        until(() -> rowText(rv, 1, R.id.tv_user_comment) != null); // m2's (98, a badge) and u1's (2, none)
        // Gson's JsonParser parses leniently, which allows the single quotes and unquoted names.
        backend.server.table("users").add(new com.google.gson.JsonParser().parse("{uuid:'u9',nickname:'访客',type:1}"));
        // The two comments by u9 are the newest, so they take rows 0 and 1.
        addComments(2, "u9");
        // Stopping and starting refreshes the list from page 1 into the view holders already made,
        // so a row that showed m2's badge is reused.
        c.stop().start(); // the comments load again from page 1 into the rows already made
        // Four rows: the two new comments by u9 and the two seeded ones.
        until(() -> rowText(rv, 3, R.id.tv_user_comment) != null);
        for (int i = 0; i < 2; i++) {
            // Type 1 has no badge, so the reused holders must not keep the badge the earlier rows
            // showed.
            assertNotEquals(View.VISIBLE, row(rv, i).findViewById(R.id.jb).getVisibility());
        }
    }

    @Test
    public void leavingTheRepliesWithinTwoSecondsOfAReply() throws Exception {
        login();
        VideoDetailActivity detail = opened().get();
        RecyclerView rv = detail.findViewById(R.id.video_comment_rv);
        until(() -> row(rv, 0) != null);
        // Opens the replies of the newest comment, whose intent is replayed below.
        row(rv, 0).findViewById(R.id.rv_id).performClick();
        ActivityController<VideoTalkResponseActivity> c = Robolectric.buildActivity(VideoTalkResponseActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        VideoTalkResponseActivity a = c.get();
        // isData turns true once the replies page has its data, so posting can start.
        until(() -> field(a, "isData"));
        EditText et = a.findViewById(R.id.et_comment);
        et.setText("同意");
        tap(a.findViewById(R.id.send_comment_tv));
        until(() -> et.length() == 0); // posted; the list reloads in 2 s
        assertEquals("同意", last("replies").get("content").getAsString());
        c.pause().stop().destroy(); // e.g. a rotation
        // Runs past the 2-second reload that the reply scheduled, after the page is destroyed; the
        // test passes if nothing throws.
        idle(2100);
    }

    @Test
    public void backLeavesEveryStackedDetailPage() throws Exception {
        login();
        VideoDetailActivity a = opened().get();
        tap(a.findViewById(R.id.iv_arrows));
        RecyclerView likes = a.findViewById(R.id.video_like_rv);
        until(() -> row(likes, 0) != null);
        row(likes, 0).performClick();
        // A second detail page is built from the intent the first one started, stacked above it.
        VideoDetailActivity b = Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        until(() -> text(b, R.id.tv_comment_count).length() > 0);
        SampleVideo player = b.findViewById(R.id.video_player);
        // One back press on the top page's player finishes both detail pages and resets the
        // player's state to 0.
        player.getBackButton().performClick();
        assertTrue(b.isFinishing());
        assertTrue(a.isFinishing());
        assertEquals(0, (int) field(player, "mCurrentState"));
    }

    // ------------------------------------------------------------ VideoShowActivity

    @Test
    public void bannerVideoPageOfItsTypeCollectsAndShares() throws Exception {
        // deepCopy leaves row 0 untouched while the copy gets its own id, title and share link.
        JsonObject banner = backend.server.table("banners").get(0).getAsJsonObject().deepCopy();
        banner.addProperty("banId", "20");
        banner.addProperty("banTitle", "普法现场");
        banner.addProperty("banSharelink", host + "/share/20");
        backend.server.table("banners").add(banner);
        login();
        grant();
        // The extras carry the play URL, share link and type; uid is the banner id used for the
        // detail lookup and collection.
        Intent intent = page(VideoShowActivity.class).putExtra("url", host + "/files/b1.mp4").putExtra("title", "普法现场").putExtra("share", host + "/share/20")
                .putExtra("sharepic", host + "/files/p.png").putExtra("mark", "精彩调解现场").putExtra("uid", "20")
                .putExtra("type", 4); // as HomeFragment passes it for banners other than 14
        VideoShowActivity a = Robolectric.buildActivity(VideoShowActivity.class, intent).setup().get();
        SampleVideo player = a.findViewById(R.id.video_player);
        RecyclerView rv = a.findViewById(R.id.video_comment_rv);
        until(() -> "欢迎大家收看".equals(rowText(rv, 0, R.id.tv_user_comment)));
        until(() -> field(a, "videoDetail") != null); // ads, then the detail by the banner id
        List<GSYVideoModel> urls = field(player, "mUriList");
        assertEquals(host + "/files/ad.mp4", urls.get(0).getUrl()); // pre-roll first
        assertEquals(host + "/files/b1.mp4", urls.get(1).getUrl());
        // No idle has run yet, so the player is still on the ad.
        assertEquals(host + "/files/ad.mp4", field(player, "mUrl"));
        assertEquals(host + "/files/p.png", ((List<?>) field(player, "mAdUrl")).get(0)); // the pause image

        post(a, "普法很有用");
        // The single existing comment plus the new post gives 2 rows and the "2条评论" count.
        until(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("普法很有用", rowText(rv, 0, R.id.tv_user_comment));
        assertEquals("2条评论", text(a, R.id.tv_comment_count));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The stored comment keeps the type the Intent gave the page.
        assertEquals(4, last("actComms").get("type").getAsInt());

        ImageView icon = a.findViewById(R.id.bt_collect);
        tap(icon);
        assertEquals(R.mipmap.icon_video_collect_pressed, shadowOf(icon.getBackground()).getCreatedFromResId());
        // The banner is collected under its uid "20", not under a video id.
        assertTrue(new MyCollectionDao(a).isMyCollection("20"));
        tap(icon);
        assertEquals(R.mipmap.icon_video_collect_normal, shadowOf(icon.getBackground()).getCreatedFromResId());
        assertFalse(new MyCollectionDao(a).isMyCollection("20"));

        tap(a.findViewById(R.id.bt_share));
        // The share text uses the share extra from the Intent.
        assertTrue(shared(a).contains(host + "/share/20"));
    }

    // ------------------------------------------------------------ VideoDetailTypesActivity, VedioOnePushActivity

    @Test
    public void typesPagePlaysListsAndPostsItsTypeAndOpensRecommended() throws Exception {
        login();
        grant();
        Intent intent = page(VideoDetailTypesActivity.class).putExtra("video_id", "v1").putExtra("url", host + "/files/v1.mp4").putExtra("title", "婆媳同住十年的心结")
                .putExtra("mark", "婆媳矛盾如何化解").putExtra("vienum", "320").putExtra("img", host + "/files/p.png").putExtra("type", 4);
        ActivityController<VideoDetailTypesActivity> c = Robolectric.buildActivity(VideoDetailTypesActivity.class, intent).setup();
        VideoDetailTypesActivity a = c.get();
        SampleVideo player = a.findViewById(R.id.video_player);
        // Unlike the detail page, this page plays the URL extra at once, with no pre-roll.
        assertEquals(host + "/files/v1.mp4", field(player, "mUrl"));
        pausesAndResumes(c, player);
        RecyclerView rv = a.findViewById(R.id.video_comment_rv);
        until(() -> "欢迎大家收看".equals(rowText(rv, 0, R.id.tv_user_comment)));
        post(a, "学到了");
        until(() -> "学到了".equals(rowText(rv, 0, R.id.tv_user_comment)));
        assertEquals(SUCCESS, colour()); // 评论成功
        assertEquals(4, last("actComms").get("type").getAsInt());

        tap(a.findViewById(R.id.iv_arrows));
        RecyclerView likes = a.findViewById(R.id.video_like_rv);
        until(() -> row(likes, 0) != null);
        row(likes, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("v6", next.getStringExtra("video_id"));
        // Opening a recommended video finishes this page instead of stacking a second one on it.
        assertTrue(a.isFinishing());
        tap(a.findViewById(R.id.bt_share));
        // This page builds its share link on a different site than VideoDetailActivity does, from
        // the video_id extra.
        assertTrue(shared(a).contains("https://www.videoapp.example/videos/detail/v1.html"));
    }

    @Test
    public void episodesPageWithCommentsPastEpisodesAndShare() throws Exception {
        grant();
        VedioOnePushActivity out = episode().get(); // logged out: no past episodes, no crash
        RecyclerView outComments = out.findViewById(R.id.video_comment_rv);
        until(() -> "节目很精彩！".equals(rowText(outComments, 0, R.id.tv_user_comment)) && text(out, R.id.tv_mark).length() > 0);
        // Gives any late callback time to show the past-episodes panel before checking it stays
        // GONE.
        idle(300);
        assertEquals(View.GONE, out.findViewById(R.id.video_user_like_ll).getVisibility());

        login();
        // A second page built after login, so the past episodes are fetched this time.
        ActivityController<VedioOnePushActivity> c = episode();
        VedioOnePushActivity a = c.get();
        SampleVideo player = a.findViewById(R.id.video_player);
        assertEquals(host + "/files/a1.mp4", field(player, "mUrl"));
        pausesAndResumes(c, player);
        until(() -> "相亲节目第一期".equals(text(a, R.id.tv_mark)));
        RecyclerView rv = a.findViewById(R.id.video_comment_rv);
        post(a, "祝福");
        until(() -> "祝福".equals(rowText(rv, 0, R.id.tv_user_comment)));
        assertEquals(SUCCESS, colour());
        // episode() passes no type extra, and the stored comment has type 0.
        assertEquals(0, last("actComms").get("type").getAsInt());

        tap(a.findViewById(R.id.bt_share));
        // The link is built from video_id "1".
        assertTrue(shared(a).contains("https://www.videosite.example/videos/detail/1.html"));
        tap(a.findViewById(R.id.iv_arrows));
        RecyclerView episodes = a.findViewById(R.id.video_like_rv);
        until(() -> rowText(episodes, 0, R.id.tv_title) != null);
        assertEquals("一拍即合 第二期", rowText(episodes, 0, R.id.tv_title));
        row(episodes, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VedioOnePushActivity.class.getName(), next.getComponent().getClassName());
        // The next episode opens a new episode page with its own id and finishes this one.
        assertEquals("2", next.getStringExtra("video_id"));
        assertTrue(a.isFinishing());
    }

    // ------------------------------------------------------------ helpers

    /** The detail page of v1, as the lists open it, once its video has loaded. */
    private ActivityController<VideoDetailActivity> opened() throws Exception {
        ActivityController<VideoDetailActivity> c = Robolectric.buildActivity(VideoDetailActivity.class,
                page(VideoDetailActivity.class).putExtra("video_id", "v1").putExtra("id", "1")).setup();
        // The comment count is set once the detail has loaded, which makes it the sign that the
        // page is ready.
        until(() -> text(c.get(), R.id.tv_comment_count).length() > 0);
        return c;
    }

    private static Intent page(Class<?> cls) {
        // An explicit Intent on the application context, as the app's lists would build it.
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private ActivityController<VedioOnePushActivity> episode() {
        // Episode 1 as a list would open it: id, play URL, title and cover image, with no type
        // extra.
        return Robolectric.buildActivity(VedioOnePushActivity.class, page(VedioOnePushActivity.class).putExtra("video_id", "1")
                .putExtra("url", host + "/files/a1.mp4").putExtra("title", "一拍即合 第一期").putExtra("img", host + "/files/p.png")).setup();
    }

    /** Leaving the app pauses the video; coming back plays it on. */
    private static void pausesAndResumes(ActivityController<?> c, SampleVideo player) throws Exception {
        // Each state is read right after the lifecycle call, as onPause and onResume drive the
        // player directly.
        c.pause();
        assertEquals(5, (int) field(player, "mCurrentState"));
        c.resume();
        assertEquals(2, (int) field(player, "mCurrentState"));
    }

    /** zhangsan (u1), with the profile LoginActivity keeps. */
    private void login() {
        // Writes the session for u1 with token and user type 2.
        Backend.login("jwt-u1", "u1", "张三丰", 2);
        UserBeanDao dao = new UserBeanDao(RuntimeEnvironment.getApplication());
        // Adds a head image URL to the stored profile so the detail page has an avatar to load
        // from the server.
        UserBean bean = dao.get();
        bean.setHeadimgurl(host + "/files/p.png");
        dao.save(bean);
    }

    private void grant() {
        // Grants only WRITE_EXTERNAL_STORAGE, the permission the share buttons ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** n more comments on v1, newer than the seeded two, by the users in turn. */
    private void addComments(int n, String... users) {
        // commId runs 100, 101, … and users repeat by i % users.length, e.g. 15 comments over 3
        // users give 5 each.
        for (int i = 0; i < n; i++) {
            backend.server.table("vcomms").add(new com.google.gson.JsonParser().parse("{'commId':" + (100 + i)
                    + ",'mediate':'v1','user':'" + users[i % users.length] + "','content':'评论" + i + "','t':'2018-02-01'}"));
        }
    }

    private JsonObject last(String table) {
        com.google.gson.JsonArray rows = backend.server.table(table);
        // The last row is the one added most recently, e.g. the comment just posted; an empty
        // table makes get throw.
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    /** Types the text into the comment box and taps send. */
    private void post(Activity a, String comment) throws Exception {
        EditText et = a.findViewById(R.id.et_comment);
        et.setText(comment);
        // tap advances the clock first, so a send right after setText is not throttled away.
        tap(a.findViewById(R.id.send_comment_tv));
    }

    private void tap(View v) throws Exception {
        // 3 seconds is beyond the throttle window, so each tap counts even when taps follow each
        // other at once.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        v.performClick();
        // Runs the work the click started, the first step of any request, for 50 ms.
        idle(50);
    }

    /** The text of the share chooser started last. */
    private static String shared(Activity a) {
        // Takes the next started activity, the chooser, and reads the ACTION_SEND intent it wraps
        // in EXTRA_INTENT; calling it twice needs two shares.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static int colour() {
        // The toast's view has a ColorDrawable background; its colour is what SUCCESS and ERROR
        // are compared with.
        return ((ColorDrawable) ShadowToast.getLatestToast().getView().getBackground()).getColor();
    }

    private static View row(RecyclerView rv, int position) {
        // A position that is not laid out has no holder, so this gives null and the until checks
        // keep waiting.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        // Null when the row is not there yet, which lets until poll on it.
        return row(rv, position) == null ? null : text(row(rv, position), id);
    }

}
