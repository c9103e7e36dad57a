/*
 * Exercises MainActivity's home tab, the video screens (list by type, filter and results, title
 * search, ranking) and the lawyer search under Robolectric, against a Backend server whose tables
 * the tests extend before opening screens. home opens MainActivity, keeps it in main and waits
 * until the video grid, question preview and live strip have rows and the banner pager holds the
 * expected count. Taps are checked through next and opened, which read the started intents and
 * skip permission requests. Paging checks rely on 8 rows a page (20 for lawyers), where row
 * scrolls a position into view to trigger the next page.
 */
package cn.brilavex.now.brilavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.brilavex.now.brilavex.Backend.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.brilavex.now.brilavex.db.UserBean;
import cn.brilavex.now.brilavex.db.UserBeanDao;
import cn.brilavex.now.brilavex.view.activity.*;
import cn.brilavex.now.brilavex.view.fragment.HomeFragment;
import rxfamily.utils.PermissionsUtils;

/** The home tab and the video lists, through the screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeVideoListsTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own Backend.
     */
    private final Backend backend = new Backend();
    /**
     * Files served by this test's server; the expected banner and video urls are built from it.
     */
    private final String files = backend.server.url() + "/files/";
    /**
     * Set by home. refusePermission and the live-tab check read it, so those steps need home to
     * run first.
     */
    private MainActivity main;

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void bannerPlaysAndRoutesByType() throws Exception {
        ViewPager pager = pager(home(4));
        idle(3000);
        // After 3 s of idling the banner has moved from slide 0 to slide 1 with no input.
        assertEquals(1, pager.getCurrentItem()); // autoplay
        tapBanner(pager, 0); // banType 0: the video page
        assertEquals(files + "b1.mp4", opened(VideoShowActivity.class).getStringExtra("url"));
        tapBanner(pager, 1); // 1: banLink
        assertEquals(files + "law.html", opened(WebViewActivity.class).getStringExtra("url"));
        tapBanner(pager, 2); // 2: a message
        assertNull(next());
        // A type-2 banner starts nothing and toasts the banner's text instead.
        assertEquals("图片", ShadowToast.getTextOfLatestToast());
        tapBanner(pager, 3); // 3: banInsideLink
        assertEquals(files + "join.html", opened(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void aBannerOtherThan14OpensItsVideoPageAsType4() throws Exception {
        // A fifth banner, type 0, pointing at b1.mp4; opened from position 4, the video page gets
        // type 4.
        backend.server.table("banners").add(json("{banId:'20',banLink:'" + files + "b1.mp4',banType:'0',banAppimgurl:''}"));
        tapBanner(pager(home(5)), 4);
        assertEquals(4, opened(VideoShowActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        View root = home(4).getView();
        // Ids and screens pair up by index; the last two ids, past the seven screens, open
        // VedioListActivity.
        int[] ids = {R.id.search_btn_iv, R.id.live_tv, R.id.video_tv, R.id.home_mediator_ll, R.id.home_top_ll,
                R.id.home_live_room_ll, R.id.rv3_id, R.id.activity_tv, R.id.ypjh_tv};
        Class<?>[] screens = {SearchActivity.class, RankingActivity.class, TvVideoActivity.class, MediatorActivity.class,
                LiveTvActivity.class, SearchLayerActivity.class, TvVideoActivity.class};
        for (int k = 0; k < ids.length; k++) {
            root.findViewById(ids[k]).performClick();
            Intent i = opened(k < screens.length ? screens[k] : VedioListActivity.class);
            // Only activity_tv (k = 7) passes type 4; an intent without the extra also reads as 0
            // here.
            assertEquals(k == 7 ? 4 : 0, i.getIntExtra("type", 0));
        }
        RecyclerView tiles = root.findViewById(R.id.home_vod_rv);
        // Tiles 0 to 3 open the list with types 1, 3, 2 and 5.
        int[] types = {1, 3, 2, 5};
        for (int k = 0; k < 4; k++) {
            row(tiles, k).performClick();
            assertEquals(types[k], opened(VedioListActivity.class).getIntExtra("type", -1));
        }
        root.findViewById(R.id.rv2_id).performClick(); // the live tab, by broadcast
        idle(10);
        // The broadcast switches MainActivity's own pager to item 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_layout)).getCurrentItem());

        root.findViewById(R.id.home_hotline_ll).performClick();
        // The first hotline tap has no CALL_PHONE permission, so the prompt appears and is
        // refused.
        refusePermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        pause(1100); // taps within 1 s count once
        root.findViewById(R.id.home_hotline_ll).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("立即拨打百姓调解热线电话"));
        // Clicks the dialog's call button, found by its text, which starts ACTION_CALL on the
        // hotline number.
        click(dialog, "拨打电话");
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0000000000", call.getDataString());
    }

    @Test
    public void joiningALiveRoomNeedsLoginAndCamera() throws Exception {
        RecyclerView strip = home(4).getView().findViewById(R.id.home_mediator);
        // Only rooms on air are listed, and there are two.
        assertEquals(2, count(strip)); // the rooms on air
        assertEquals("赵和平调解室", text(row(strip, 0), R.id.tjy_txt1));
        row(strip, 0).performClick();
        // Without a login, tapping a room opens the login screen instead.
        opened(LoginActivity.class);

        login();
        row(strip, 0).performClick();
        // The permissions fragment is added asynchronously, so the test waits for its tag before
        // refusing.
        until(() -> main.getSupportFragmentManager().findFragmentByTag("rxfamily.permissions") != null);
        refusePermission(); // the camera
        assertNull(next());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        row(strip, 0).performClick();
        // A one-slot array lets the lambda store the intent it finds, since a lambda cannot assign
        // a local.
        Intent[] room = new Intent[1];
        until(() -> (room[0] = next()) != null);
        assertEquals(LiveVideoRoomActivity.class.getName(), room[0].getComponent().getClassName());
        assertEquals("live-m2", room[0].getStringExtra("liveUuid"));
        assertFalse(room[0].getStringExtra("joinDate").isEmpty());
        // The last audience row belongs to u1, which shows that joining also posted to the server.
        assertEquals("u1", last("audience").get("user").getAsString());
    }

    @Test
    public void questionPreviewRoutesAndReloadsAfterAPost() throws Exception {
        RecyclerView questions = home(4).getView().findViewById(R.id.home_question_rv);
        // The preview shows only 3 of the 4 topics.
        assertEquals(3, count(questions)); // of 4 topics
        View first = row(questions, 0);
        assertEquals("免费法律咨询日", text(first, R.id.question_title_tv));
        first.performClick();
        // Row 0 is bbs 4; the avatar then routes by the poster's type.
        assertEquals("4", opened(QuestionDetailActivity.class).getStringExtra("bbsId"));
        first.findViewById(R.id.user_favicon).performClick(); // an organisation
        opened(OrganizationDtelActivity.class);
        row(questions, 1).findViewById(R.id.user_favicon).performClick(); // a mediator
        // The preview opens UserInfoActivity for a mediator, carrying the uuid m1.
        assertEquals("m1", opened(UserInfoActivity.class).getStringExtra("userUuid"));
        row((RecyclerView) first.findViewById(R.id.ry_id), 0).performClick();
        assertEquals("合同纠纷", opened(LablesQuestionsActivity.class).getStringExtra("txt"));

        // A new topic, bbs 9, that must appear at the top of the preview after the reload.
        backend.server.table("bbs").add(json("{bbsId:9,user:'u1',title:'新发的话题',type:0,details:'',labels:[],share:0,t:''}"));
        QuestionTxtEditActivity.published(open(Activity.class)); // as the posting screen does
        // Idles 2.1 s before waiting for the new title to appear in row 0.
        idle(2100);
        until(() -> "新发的话题".equals(text(row(questions, 0), R.id.question_title_tv)));
    }

    @Test
    public void homeGridOpensVideosAndPullToRefreshReloads() throws Exception {
        HomeFragment home = home(4);
        View root = home.getView();
        RecyclerView grid = root.findViewById(R.id.video_list_rv);
        RecyclerView questions = root.findViewById(R.id.home_question_rv);
        // The grid shows two videos; row 0 opens v9 with numeric id 9.
        assertEquals(2, count(grid));
        assertEquals("老版：继母与继子", text(row(grid, 0), R.id.tv_title));
        row(grid, 0).performClick();
        Intent detail = opened(VideoDetailActivity.class);
        assertEquals("v9", detail.getStringExtra("video_id"));
        assertEquals("9", detail.getStringExtra("id"));

        // Adds one video, one banner and one topic so that each part of home shows the reload.
        backend.server.table("videos").add(json("{id:30,uuid:'v30',mdType:99,title:'老版：新到的节目'}"));
        backend.server.table("banners").add(json("{banId:'21',banTitle:'新图',banType:'2',banAppimgurl:''}"));
        backend.server.table("bbs").add(json("{bbsId:9,user:'u1',title:'刷新后的话题',type:0,details:'',labels:[],share:0,t:''}"));
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipe_ly);
        // Sets the refreshing state as a pull would, then calls the listener directly. The wait
        // needs all three parts reloaded: grid 3, banners 5 and the new topic first.
        swipe.setRefreshing(true);
        home.onRefresh(); // the pull's listener
        until(() -> count(grid) == 3 && pager(home).getAdapter().getCount() == 5
                && "刷新后的话题".equals(text(row(questions, 0), R.id.question_title_tv)));
        assertEquals("老版：新到的节目", text(row(grid, 0), R.id.tv_title));
        // Refreshing is cleared once the answers are in.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void videoListByTypePagesByEight() throws Exception {
        // Adds 5 videos of md_type 1, which list type 3 shows, making 9.
        addVideos(5, 1, "信访"); // and 4 seeded of md_type 1
        Activity list = open(VedioListActivity.class, to(VedioListActivity.class).putExtra("type", 3));
        assertEquals("百姓信访", text(list.getWindow().getDecorView(), R.id.txt_id));
        RecyclerView rv = list.findViewById(R.id.video_ranking_rv);
        // Page one is 8 rows; reaching row 7 asks for page two, which adds the ninth.
        until(() -> count(rv) == 8);
        row(rv, 7); // the end of the page asks for the next
        until(() -> count(rv) == 9);
        assertEquals("婆媳同住十年的心结", text(row(rv, 8), R.id.tv_title)); // the oldest
        row(rv, 0).performClick();
        // Ids are 100 + table size. With 12 videos already there, the added ones get 112 to 116,
        // and the newest, x116, comes first.
        assertEquals("x116", opened(VideoDetailActivity.class).getStringExtra("video_id"));

        Activity live = open(VedioListActivity.class, to(VedioListActivity.class).putExtra("type", 4)); // a one-column list
        RecyclerView rv4 = live.findViewById(R.id.video_ranking_rv);
        // Type 4 has one matching video here, listed in one column.
        until(() -> count(rv4) == 1);
        assertEquals("活动直播", text(live.getWindow().getDecorView(), R.id.txt_id));
        assertEquals("活动直播：普法进社区", text(row(rv4, 0), R.id.tv_title));
        row(rv4, 0).performClick();
        assertEquals("v7", opened(VideoDetailActivity.class).getStringExtra("video_id"));
    }

    @Test
    public void filterTakesOneChoicePerGroupAndShowsResults() throws Exception {
        Activity filter = open(VideoFilterActivity.class);
        RecyclerView groups = filter.findViewById(R.id.filter_list);
        until(() -> groups.getAdapter() != null);
        // The groups list headers and their choices as rows, so texts finds both.
        assertTrue(texts(groups).containsAll(Arrays.asList("年份", "2016年", "月份", "1月", "类别", "婆媳", "地区", "郑州")));
        View ok = filter.findViewById(R.id.action_new_question_tv);
        ok.performClick(); // nothing chosen
        // With nothing chosen, OK only toasts and starts nothing.
        assertEquals("至少选择一条筛选条件", ShadowToast.getTextOfLatestToast());
        assertNull(next());
        // 2017 replaces 2016 in the year group, 新乡 tapped twice is dropped, and 郑州 and 王调解 set
        // location and person. The intent therefore carries year 2017, location 4101, person m1
        // and no month.
        for (String choice : new String[]{"2016年", "2017年", "新乡", "新乡", "郑州", "王调解"}) { // a second tap drops it
            tapRow(groups, choice);
        }
        // Lets 2.1 s of real time and looper time pass before tapping OK.
        pause(2100);
        ok.performClick();
        Intent intent = opened(VideoResultActivity.class);
        assertEquals("2017", intent.getStringExtra("year"));
        assertEquals("4101", intent.getStringExtra("location"));
        assertNull(intent.getStringExtra("month"));
        assertEquals("m1", intent.getStringExtra("person"));

        // The results screen reads the same extras the filter sent and finds two videos.
        Activity results = open(VideoResultActivity.class, intent);
        RecyclerView rv = results.findViewById(R.id.video_list_rv);
        until(() -> count(rv) == 2);
        assertEquals("婆婆带娃的分歧", text(row(rv, 0), R.id.tv_title));
        row(rv, 1).performClick();
        assertEquals("v6", opened(VideoDetailActivity.class).getStringExtra("video_id"));

        // No video matches this year and place, so the no-result text becomes visible.
        Bundle none = new Bundle();
        none.putString("year", "2016");
        none.putString("location", "4107");
        Activity nothing = open(VideoResultActivity.class, to(VideoResultActivity.class).putExtras(none));
        until(() -> nothing.findViewById(R.id.result_nothing_tv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchByTitleAsYouTypePagedAndCleared() throws Exception {
        Activity search = open(SearchActivity.class);
        RecyclerView rv = search.findViewById(R.id.mediator_rv);
        // Twelve videos at 8 a page: page one shows 8, page two the remaining 4.
        until(() -> count(rv) == 8); // 12 videos, 8 a page
        row(rv, 7);
        until(() -> count(rv) == 12);
        EditText field = search.findViewById(R.id.mediator_name_et);
        field.setText("婆");
        until(() -> count(rv) == 2);
        View first = row(rv, 0);
        // The subList skips the row's first text and checks title, time, type and mediator in
        // order.
        assertEquals(Arrays.asList("婆婆带娃的分歧", "2017-03-01 20:00:00", "类型: 婆媳", "调解员: 王调解"), texts(first).subList(1, 5));
        first.performClick();
        assertEquals("v10", opened(VideoDetailActivity.class).getStringExtra("video_id"));
        field.setText("没有这样的标题");
        until(() -> count(rv) == 0);
        search.findViewById(R.id.cancle_id).performClick();
        // Cancel empties the field and then reloads the unfiltered first page.
        assertEquals("", field.getText().toString());
        until(() -> count(rv) == 8);
    }

    @Test
    public void rankingListsTheMostWatchedFirst() throws Exception {
        RecyclerView rv = open(RankingActivity.class).findViewById(R.id.video_ranking_rv);
        until(() -> count(rv) == 10);
        // Row 0 is the most-played video, prefixed with its rank.
        assertEquals(Arrays.asList("1. 老版：邻里漏水纠纷", "500次播放"), texts(row(rv, 0)));
        row(rv, 1).performClick();
        assertEquals("v6", opened(VideoDetailActivity.class).getStringExtra("video_id"));
    }

    /** When the total is a multiple of the page (8, 20 lawyers) the next page is empty: paging ends and the rows stay. */
    @Test
    public void anEmptyLastPageEndsLoadingAndKeepsTheRows() throws Exception {
        // md_type 2 is list type 5: 2 rows already there + 6 added = 8, one full page.
        addVideos(6, 2, "观察"); // and 2 seeded of md_type 2 (type 5)
        addVideos(2, 3, "观察二"); // 8 titles with 观察, 8 of category 9
        ended(open(VedioListActivity.class, to(VedioListActivity.class).putExtra("type", 5)).findViewById(R.id.video_ranking_rv));

        Activity search = open(SearchActivity.class);
        RecyclerView found = search.findViewById(R.id.mediator_rv);
        until(() -> count(found) == 8); // typing while the first page is out would list both answers
        ((EditText) search.findViewById(R.id.mediator_name_et)).setText("观察");
        ended(found);

        Bundle type = new Bundle();
        type.putString("type", "9");
        // Category 9 matches exactly the 8 added videos, since addVideos sets b to '9'.
        Activity results = open(VideoResultActivity.class, to(VideoResultActivity.class).putExtras(type));
        ended(results.findViewById(R.id.video_list_rv));
        assertEquals(View.GONE, results.findViewById(R.id.result_nothing_tv).getVisibility());
        assertEquals(View.VISIBLE, results.findViewById(R.id.video_list_rv).getVisibility());

        // md_type 6, list type 4: 1 row already there + 7 added = 8.
        addVideos(7, 6, "直播"); // and 1 seeded of md_type 6: type 4, the one-column list
        ended(open(VedioListActivity.class, to(VedioListActivity.class).putExtra("type", 4)).findViewById(R.id.video_ranking_rv));

        for (int k = 1; k <= 18; k++) { // and 2 seeded: 20 lawyers, 20 a page
            backend.server.table("users").add(json("{uuid:'lx" + k + "',realname:'律师" + k + "',type:6}"));
        }
        RecyclerView lawyers = open(SearchLayerActivity.class).findViewById(R.id.mediator_rv);
        until(() -> count(lawyers) == 20);
        row(lawyers, 19);
        until(() -> !adapter(lawyers).isLoading());
        assertEquals(20, count(lawyers));
    }

    /** Text typed while the first page is still out lists only the answer to that text. */
    @Test
    public void typingWhileAnAnswerIsOutListsOnlyTheLastText() throws Exception {
        Activity search;
        Activity lawyers;
        synchronized (backend.server) { // the stand-in answers once the new text is typed
            search = open(SearchActivity.class);
            ((EditText) search.findViewById(R.id.mediator_name_et)).setText("婆");
            lawyers = open(SearchLayerActivity.class);
            ((EditText) lawyers.findViewById(R.id.mediator_name_et)).setText("周");
        }
        RecyclerView videos = search.findViewById(R.id.mediator_rv);
        RecyclerView found = lawyers.findViewById(R.id.mediator_rv);
        // Each screen must end with only the typed text's rows: 2 videos and 1 lawyer.
        until(() -> count(videos) == 2 && count(found) == 1);
        pause(500); // time for the earlier answers to come
        // After the pause the counts are unchanged, so no earlier answer added rows on top.
        assertEquals(Arrays.asList(2, 1), Arrays.asList(count(videos), count(found)));
    }

    /** A page that fails to load is asked for again by the retry, in the results, the search and a video list. */
    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        addVideos(5, 1, "信访");
        addVideos(4, 3, "重试"); // 9 of md_type 1 (type 3), 9 of category 9, 21 in all
        Bundle type = new Bundle();
        type.putString("type", "9");
        Activity[] screens = {open(VideoResultActivity.class, to(VideoResultActivity.class).putExtras(type)),
                open(SearchActivity.class), open(VedioListActivity.class, to(VedioListActivity.class).putExtra("type", 3))};
        int[] lists = {R.id.video_list_rv, R.id.mediator_rv, R.id.video_ranking_rv};
        int[] all = {9, 16, 9}; // after page 2
        for (int k = 0; k < 3; k++) {
            RecyclerView rv = screens[k].findViewById(lists[k]);
            until(() -> count(rv) == 8);
        }
        // The server stops, so every page-two request fails; the port is kept so the restart uses
        // the same base url.
        int port = backend.server.port();
        backend.server.stop();
        for (int k = 0; k < 3; k++) {
            RecyclerView rv = screens[k].findViewById(lists[k]);
            row(rv, 7); // page 2 fails
            // A failed page ends loading with the first 8 rows kept.
            until(() -> !adapter(rv).isLoading());
        }
        // Restarts on the same port and adds the same rows again, so the retried page two brings
        // each list to its expected count.
        backend.server.start(port);
        addVideos(5, 1, "信访");
        addVideos(4, 3, "重试");
        for (int k = 0; k < 3; k++) {
            RecyclerView rv = screens[k].findViewById(lists[k]);
            ((BaseQuickAdapter.RequestLoadMoreListener) screens[k]).onLoadMoreRequested(); // the footer's retry
            // Copied to a final local so the lambda can read it.
            int rows = all[k];
            until(() -> count(rv) == rows);
        }
    }

    private HomeFragment home(int banners) throws Exception {
        main = open(MainActivity.class);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        View root = home.getView();
        // The product is positive only when grid, preview and live strip all have rows, and the
        // banner count must also match.
        until(() -> count(root.findViewById(R.id.video_list_rv)) * count(root.findViewById(R.id.home_question_rv))
                * count(root.findViewById(R.id.home_mediator)) > 0 && pager(home).getAdapter().getCount() == banners);
        idle(50);
        return home;
    }

    private static ViewPager pager(HomeFragment home) {
        // The banner view's first child is its ViewPager.
        return (ViewPager) ((ViewGroup) home.getView().findViewById(R.id.banner)).getChildAt(0);
    }

    private static void tapBanner(ViewPager pager, int pos) {
        // Switches without animation; the loop then finds the slide whose left edge equals the
        // scroll, because child order need not follow item order.
        pager.setCurrentItem(pos, false);
        idle(50);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no slide " + pos);
    }

    /** 8 rows shown; the load-more of the empty page after them has ended. */
    private static void ended(RecyclerView rv) throws Exception {
        // Waits for a full page of 8, scrolls to its last row to ask for the next, and after the
        // empty answer checks the count is still 8.
        until(() -> count(rv) == 8);
        row(rv, 7);
        until(() -> !adapter(rv).isLoading());
        idle(10);
        assertEquals(8, count(rv));
    }

    private void addVideos(int n, int mdType, String title) {
        for (int k = 1; k <= n; k++) {
            // The id comes from the current table size. With 12 rows, the first added video gets
            // id 112 and uuid x112, titled with the given title plus k; all are in category 9.
            int id = 100 + backend.server.table("videos").size();
            backend.server.table("videos").add(json("{id:" + id + ",uuid:'x" + id + "',mdType:" + mdType + ",title:'" + title + k + "',b:'9'}"));
        }
    }

    /** The user says no to the permission prompt: the app tells so. */
    private void refusePermission() {
        ((PermissionsUtils.RequestFragment) main.getSupportFragmentManager().findFragmentByTag("rxfamily.permissions"))
                .onRequestPermissionsResult(1, new String[]{""}, new int[]{PackageManager.PERMISSION_DENIED});
        idle(10);
        assertEquals("权限被拒绝", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    private JsonObject last(String table) {
        // The row added most recently, since rows are appended.
        return backend.server.table(table).get(backend.server.table(table).size() - 1).getAsJsonObject();
    }

    private static JsonObject json(String text) {
        // Parsed leniently by Gson, then used as an object.
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /** A seeded user, with the avatar the comment form sends. */
    private static void login() {
        // Stores a session for user u1, type 2.
        Backend.login("jwt-u1", "u1", "张三丰", 2);
        UserBeanDao dao = new UserBeanDao(RuntimeEnvironment.getApplication());
        UserBean bean = dao.get();
        bean.setHeadimgurl("");
        dao.save(bean);
    }

    private static void pause(long ms) throws InterruptedException {
        // The sleep lets wall-clock time pass for code that reads real time; idle then advances
        // the looper by the same span.
        Thread.sleep(ms);
        idle(ms);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return open(screen, to(screen));
    }

    private static Intent to(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Past the system's permission prompts. */
    private static Intent next() {
        Intent i;
        // Permission-request intents are dropped so that the intent returned is the screen the tap
        // opened, or null.
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    private static Intent opened(Class<?> screen) {
        Intent i = next();
        // A missing intent fails as a null class name instead of throwing a NullPointerException.
        assertEquals(screen.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView rv) {
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        // Unlike until, this idles only 20 ms; if the row is not laid out by then, the null holder
        // throws.
        idle(20);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void tapRow(RecyclerView rv, String text) {
        for (int i = 0; i < count(rv); i++) {
            // Taps the first row whose texts contain the given text and idles so the choice is
            // applied.
            if (texts(row(rv, i)).contains(text)) {
                row(rv, i).performClick();
                idle(10);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static List<String> texts(View view) {
        // Collects texts depth-first in child order, the view itself first.
        List<String> all = new ArrayList<>();
        if (view instanceof TextView) all.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all;
    }

    private static void click(View view, String text) {
        // Clicks every view with that exact text, not only the first one found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) view.performClick();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            click(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
