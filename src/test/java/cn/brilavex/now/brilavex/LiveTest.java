/*
 * Drives the live-streaming screens end to end under Robolectric: the live tab in MainActivity,
 * the live rooms for viewer and broadcaster, the TV channel with its programme schedule, TV
 * comments and the paged TV video lists. Each test starts from a fresh Backend, sets server-side
 * state by writing rows into its tables with seed or by editing rows returned from rows, then
 * clicks through real activities and waits with until for polls and requests to land. Every
 * activity is built through open, which records its controller so tearDown can take each one
 * through pause, stop and destroy before the backend stops. Dialogs, toasts and started intents
 * are read back from Robolectric's shadows.
 */
package cn.brilavex.now.brilavex;

import static org.junit.Assert.*;
import static cn.brilavex.now.brilavex.Backend.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.utils.SampleVideo;
import cn.brilavex.now.brilavex.utils.TimeUtils;
import cn.brilavex.now.brilavex.view.activity.*;
import cn.brilavex.now.brilavex.view.fragment.LiveVideoFragment;

import io.agora.rtc.RtcEngine;

/** Live tab, TV live, TV videos and live rooms, through the screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp-xxhdpi") // room for the 670 px TV player and whole programme lists
public class LiveTest {
    /**
     * Built anew for every test, so tables edited by one test never reach another; tests read and
     * change its server tables directly to play the server's side.
     */
    private Backend backend;
    /**
     * Each controller built by open, in order; a test that destroys a controller itself must
     * remove it here, or tearDown would run its lifecycle a second time.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        backend = new Backend();
        // Granted up front so the room and camera screens find these permissions already held,
        // with no permission prompt to answer.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy follow the lifecycle order; a controller the test already
        // destroyed must have been taken out of the list first.
        for (ActivityController<?> c : opened) c.pause().stop().destroy(); // ends pollers and EventBus
        // Stopped only after every activity is destroyed.
        backend.stop();
    }

    @Test
    public void liveTabShowsRoomsEntersThemAndStartsBroadcasting() throws Exception {
        // Arguments are token, user id, display name and role; role 2 is the one that hides the
        // start-live button.
        login("jwt-u1", "u1", "张三丰", 2);
        ActivityController<MainActivity> main = open(MainActivity.class);
        ViewPager pages = main.get().findViewById(R.id.vp_layout);
        // Index 1 of the main pager holds the live tab.
        pages.setCurrentItem(1);
        LiveVideoFragment tab = (LiveVideoFragment) page(pages, 1);
        View root = tab.getView();
        RecyclerView list = root.findViewById(R.id.live_room_list_rv);
        // Waits for both the featured room's title and its two listed rooms, since they arrive
        // from separate requests.
        until(() -> "嘉博调解直播间".equals(text(root, R.id.tv_brilavex_live_room_title)) && list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, root.findViewById(R.id.action_start_live).getVisibility()); // a plain user
        assertNotNull(find(list, "赵和平"));

        root.findViewById(R.id.iv_brilavex_live_room).performClick();
        Intent room = waitStarted(LiveVideoRoomActivity.class);
        // C_Role 2 marks a viewer; the start-live path below sends 1 instead.
        assertEquals(2, room.getIntExtra("C_Role", 0));
        assertEquals("live-jb", room.getStringExtra("liveUuid"));
        assertEquals("m1", room.getStringExtra("liveUserUuid")); // the featured room's broadcaster
        assertFalse(room.getStringExtra("joinDate").isEmpty());
        // Entering posts the viewer into live-jb's audience rows, so the quoted id "u1" appears in
        // their JSON.
        assertTrue(rows("audience", "live", "live-jb").toString().contains("\"u1\""));

        // Position 0 is the other room, live-m2, broadcast by m2.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        room = waitStarted(LiveVideoRoomActivity.class);
        assertEquals("live-m2", room.getStringExtra("liveUuid"));
        assertEquals("m2", room.getStringExtra("liveUserUuid"));
        assertEquals("赵和平", room.getStringExtra("broadcasterName"));

        // Editing the row in place changes what the next request returns; onRefresh then reloads
        // both the featured room and the list.
        rows("lives", "liveUuid", "live-jb").get(0).addProperty("status", "0"); // the featured room goes off air
        tab.onRefresh();
        // The list drops from 2 to 1 because the off-air room leaves it too; the status field is
        // read back from the fragment by reflection.
        until(() -> list.getAdapter().getItemCount() == 1 && "0".equals(field(tab, "brilavex_live_room_status")));
        // The featured-room button was clicked above, so this waits past its click throttle or the
        // next click would be dropped.
        later();
        root.findViewById(R.id.iv_brilavex_live_room).performClick();
        until(() -> dialogShows("直播还未开启，请稍后重试！"));
        // The off-air room only shows a dialog; started also drains any intent still queued.
        assertNull(started(LiveVideoRoomActivity.class));

        // Removing the stored user logs out, so the next room click goes to login instead of the
        // room.
        new UserDao(app()).remove();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNotNull(started(LoginActivity.class));

        login("jwt-m1", "m1", "王调解", 99);
        // Pause and resume make the tab read the stored user again, which shows the start button
        // for role 99.
        main.pause().resume();
        View start = root.findViewById(R.id.action_start_live);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        room = waitStarted(LiveVideoRoomActivity.class);
        assertEquals(1, room.getIntExtra("C_Role", 0));
        assertEquals("live-jb", room.getStringExtra("liveUuid"));
        // Starting the broadcast puts the featured room back on air in the backend.
        assertEquals("1", rows("lives", "liveUuid", "live-jb").get(0).get("status").getAsString());
    }

    @Test
    public void roomsFromTheLiveTabJoinTheirChannelShowTheVideoAndLeave() throws Exception {
        login("jwt-u1", "u1", "张三丰", 2);
        // The type extra 6 makes MainActivity open on the live tab, as the next assertion checks.
        ActivityController<MainActivity> main = open(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("type", 6));
        ViewPager pages = main.get().findViewById(R.id.vp_layout);
        assertEquals(1, pages.getCurrentItem()); // started on the live tab
        View root = page(pages, 1).getView();
        RecyclerView list = root.findViewById(R.id.live_room_list_rv);
        until(() -> list.getAdapter().getItemCount() == 2);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The captured intent is built into a real activity, so the room's RTC worker actually
        // starts.
        ActivityController<LiveVideoRoomActivity> viewer = open(LiveVideoRoomActivity.class, waitStarted(LiveVideoRoomActivity.class));
        RtcEngine engine = viewer.get().worker().getRtcEngine();
        ViewGroup video = viewer.get().findViewById(R.id.live_video_container);
        // The engine keeps the channel and role it was given; a viewer joins m2's room with role
        // 2.
        assertEquals("live-m2 2", field(engine, "channel") + " " + field(engine, "role"));
        assertEquals(1, video.getChildCount());
        assertSame(field(engine, "remoteView"), video.getChildAt(0)); // the broadcaster's stream
        viewer.get().findViewById(R.id.iv_exit).performClick();
        press("确定");
        until(viewer.get()::isFinishing);
        // Destroyed here and taken off opened so tearDown does not run its lifecycle a second
        // time.
        viewer.pause().stop().destroy();
        opened.remove(viewer);
        // Leaving the room clears the engine's channel.
        assertNull(field(engine, "channel"));

        login("jwt-m1", "m1", "王调解", 99);
        main.pause().resume();
        root.findViewById(R.id.action_start_live).performClick();
        ActivityController<LiveVideoRoomActivity> host = open(LiveVideoRoomActivity.class, waitStarted(LiveVideoRoomActivity.class));
        RtcEngine own = host.get().worker().getRtcEngine();
        ViewGroup camera = host.get().findViewById(R.id.live_video_container);
        // The broadcaster joins its own room with role 1 and shows its local camera view instead
        // of a remote one.
        assertEquals("live-jb 1", field(own, "channel") + " " + field(own, "role"));
        assertEquals(1, camera.getChildCount());
        assertSame(field(own, "localView"), camera.getChildAt(0)); // its own camera
        host.get().findViewById(R.id.iv_exit).performClick();
        press("确定");
        until(host.get()::isFinishing);
        host.pause().stop().destroy();
        opened.remove(host);
        assertNull(field(own, "channel"));
    }

    @Test
    public void liveTvPlaysTheChannelAndPicksRatesAndBooksProgrammes() throws Exception {
        // today is the pager index of the current weekday; programme ids count (index + 1) * 100 +
        // slot, so today's four rows are first to first + 3. For example today = 2 gives first =
        // 301 and rows 301 to 304.
        int today = TimeUtils.getWeekOfDate(new Date()) - 1, first = (today + 1) * 100 + 1; // today's 08:00 row
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 30);
        // Fixing the schedule clock makes the second row the one on air and the first one past,
        // whatever the real time is.
        backend.server.tvClock = noon::getTimeInMillis; // the schedule is read at 12:30 today
        // A booking for the fourth row, so it already reads 已预约 before anyone logs in.
        seed("tvRecs", "tv", first + 3, "user", "m1", "type", 1, "t", "");
        seed("tvEvals", "tv", first, "user", "u1", "grade", 7); // an odd grade: 3.5 stars shown as 3
        seed("tvComms", "id", 9, "tv", first, "user", "m1", "content", "好节目", "t", "2018-01-08 12:30:00");
        // The expected count text is taken from the table itself, for comparison once the replay's
        // comments load.
        String comments = rows("tvComms", "tv", first).size() + "条评论";
        LiveTvActivity tv = open(LiveTvActivity.class).get();
        ViewPager pager = tv.findViewById(R.id.content_vp);
        // Waits for today's four rows, the on-air title and every programme page built so far,
        // because the per-day assertions below read each built page.
        until(() -> programmes(pager, today) != null && programmes(pager, today).getAdapter().getItemCount() == 4
                && "正在播放：法治在线".equals(text(tv, R.id.title_tv)) && loaded(pager));
        assertEquals(today, pager.getCurrentItem());
        SampleVideo player = tv.findViewById(R.id.video_player);
        assertEquals("河南广播电视台公共频道", playing(player)); // the channel's stream
        // videoId holds the on-air row's id, first + 1.
        assertEquals(String.valueOf(first + 1), field(tv, "videoId")); // today's, not a day beside it
        RecyclerView list = programmes(pager, today);
        assertEquals("[回放, 正在直播, 预约, 已预约]", states(list).toString());
        // Only pages whose views exist are checked: earlier days are all replays and later days
        // all bookable.
        for (int d = 0; d < 7; d++) {
            if (d != today && programmes(pager, d) != null) {
                assertEquals(d < today ? "[回放, 回放, 回放, 回放]" : "[预约, 预约, 预约, 预约]", states(programmes(pager, d)).toString());
            }
        }
        list.findViewHolderForAdapterPosition(3).itemView.performClick(); // booked already: nothing happens
        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // 预约: a guest must log in
        assertNotNull(started(LoginActivity.class));
        // A second null shows only one login started, so the booked row's click started nothing.
        assertNull(started(LoginActivity.class));
        login("jwt-u1", "u1", "张三丰", 2);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        until(() -> "已预约".equals(states(list).get(2)));
        // The booking for the third row is posted once.
        assertEquals(1, rows("tvRecs", "tv", first + 2).size());
        assertEquals("河南广播电视台公共频道", playing(player)); // booking plays nothing

        // Row 0 is a replay, so clicking it plays it and loads its comments and grade.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        until(() -> comments.equals(text(tv, R.id.tv_comment_total)));
        assertEquals("正在播放：百姓调解（重播）", playing(player));
        assertEquals("7分", text(tv, R.id.tv_record));
        // settle gives any stray grade post time to arrive before the grade is checked unchanged.
        settle();
        assertEquals(7, grade()); // showing the grade posts nothing (a wait for what must not come)

        RatingBar bar = tv.findViewById(R.id.rb_tv_programme);
        // The rating bar takes key events, unlike a plain click; the change posts a new grade.
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)); // 3 → 3.5 stars
        until(() -> "评分成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("8分", text(tv, R.id.tv_record));
        assertEquals(8, grade());

        tv.findViewById(R.id.user_comment_layout).performClick();
        // The comments screen gets the replayed programme's id, first, not the on-air one.
        assertEquals(String.valueOf(first), waitStarted(AddCommentActivity.class).getStringExtra("live_tv_id"));
    }

    @Test
    public void liveTvHidesItsLoaderWhenTheChannelFails() throws Exception {
        // With the server stopped the channel request fails, and the loader must still hide.
        backend.server.stop();
        LiveTvActivity tv = open(LiveTvActivity.class).get();
        until(() -> tv.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
    }

    @Test
    public void liveTvPlayerEntersFullScreenAgainAfterBack() throws Exception {
        ActivityController<LiveTvActivity> c = open(LiveTvActivity.class);
        LiveTvActivity tv = c.get();
        SampleVideo player = tv.findViewById(R.id.video_player);
        // A non-empty title shows the stream has loaded before full screen is tried.
        until(() -> !playing(player).isEmpty());
        Configuration turned = new Configuration(tv.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        player.getFullscreenButton().performClick();
        c.configurationChange(turned); // the player takes the whole window
        tv.onBackPressed(); // leaves full screen, not the screen
        turned.orientation = Configuration.ORIENTATION_PORTRAIT;
        c.configurationChange(turned);
        assertFalse(tv.isFinishing());
        // Back and the turn to portrait bring the player back to its inline 670 px height.
        assertEquals(670, player.getLayoutParams().height);
        player.getFullscreenButton().performClick();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().height); // enters again
    }

    @Test
    public void tvCommentsAreListedAndPosted() throws Exception {
        login("jwt-u1", "u1", "张三丰", 2);
        Intent i = new Intent(app(), AddCommentActivity.class).putExtra("live_tv_id", "101");
        AddCommentActivity a = open(AddCommentActivity.class, i).get();
        RecyclerView list = a.findViewById(R.id.comment_rv);
        until(() -> find(list, "每天都看") != null);
        View send = a.findViewById(R.id.send_comment_tv);
        EditText input = a.findViewById(R.id.et_comment);
        // Text of only spaces counts as empty and posts nothing.
        input.setText("  ");
        send.performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // Waits past the send button's throttle so the next click is not dropped.
        later();
        input.setText("节目很实用");
        send.performClick();
        until(() -> find(list, "节目很实用") != null);
        // A successful post clears the input.
        assertEquals("", input.getText().toString());
        // The seeded comment plus the new one.
        assertEquals(2, rows("tvComms", "tv", 101).size());

        new UserDao(app()).remove();
        later();
        input.setText("再来一条");
        send.performClick();
        assertNotNull(started(LoginActivity.class));
        // Still two: a logged-out send opens login and posts nothing.
        assertEquals(2, rows("tvComms", "tv", 101).size());
    }

    @Test
    public void tvVideosByCategoryPageByEightAndOpen() throws Exception {
        TvVideoActivity a = open(TvVideoActivity.class).get();
        ViewPager pager = a.findViewById(R.id.content_vp);
        // Tab 0 lists every category.
        RecyclerView all = page(pager, 0).getView().findViewById(R.id.video_list_rv);
        until(() -> all.getAdapter().getItemCount() >= 8);
        // Scrolling to the last of the first eight loaded items asks for the second page; twelve
        // videos in all means the second page brings four.
        all.scrollToPosition(7); // the last of the first 8 asks for the next page
        until(() -> all.getAdapter().getItemCount() == 12);

        pager.setCurrentItem(1); // 婆媳
        RecyclerView pq = page(pager, 1).getView().findViewById(R.id.video_list_rv);
        // The list must both have three rows and have its first row laid out before that row can
        // be clicked.
        until(() -> pq.getAdapter().getItemCount() == 3 && pq.findViewHolderForAdapterPosition(0) != null);
        pq.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = waitStarted(VideoDetailActivity.class);
        JsonObject video = rows("videos", "uuid", detail.getStringExtra("video_id")).get(0);
        // The detail intent's ids match a video whose category b is "1", the 婆媳 tab.
        assertEquals("1 " + detail.getStringExtra("id"), video.get("b").getAsString() + " " + video.get("id"));

        for (int k = 0; k < 3; k++) { // 其他: 8 in all, one full page
            // Copies of v1 with fresh uuids and category 4, added straight to the table.
            JsonObject copy = rows("videos", "uuid", "v1").get(0).deepCopy();
            copy.addProperty("uuid", "v1-" + k);
            copy.addProperty("b", "4");
            backend.server.table("videos").add(copy);
        }
        pager.setCurrentItem(4, false); // the first tab's view goes
        Fragment other = page(pager, 4);
        // page is read by reflection; it reaches 2 once the first full page of eight makes the
        // list ask for more.
        until(() -> (int) field(other, "page") == 2); // the full page asks for the next
        BaseQuickAdapter<?, ?> otherList = (BaseQuickAdapter<?, ?>) ((RecyclerView) other.getView().findViewById(R.id.video_list_rv)).getAdapter();
        until(() -> !otherList.isLoading()); // the empty page ends the load-more
        pager.setCurrentItem(0, false); // the first tab's view is built again on its kept fragment
        RecyclerView again = page(pager, 0).getView().findViewById(R.id.video_list_rv);
        until(() -> again.getAdapter().getItemCount() >= 8);
        again.scrollToPosition(7);
        // All now holds 15 videos: the rebuilt view loads 8, then the second page brings the other
        // 7.
        until(() -> again.getAdapter().getItemCount() == 15); // page 2 again, not page 3

        // Opens the filter screen without leaving this one.
        a.findViewById(R.id.action_new_question_tv).performClick();
        assertNotNull(started(VideoFilterActivity.class));
        a.findViewById(R.id.back_id).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void viewerChatsSendsGiftsLikesAsksToCoHostAndLeaves() throws Exception {
        login("jwt-u1", "u1", "张三丰", 2);
        // seen is the current time, so this viewer is counted as watching and the count reads 1人.
        seed("audience", "live", "live-jb", "user", "u1", "joinDate", "2018-01-01 00:00:00.000", "seen", new Date().getTime());
        for (int g = 4; g <= 9; g++) seed("gifts", "uuid", "g" + g, "giftName", "礼物" + g, "giftPrice", "1", "giftImgurl", ""); // two pages
        // Opened as a viewer of m1's room live-jb.
        LiveVideoRoomActivity a = room(2, "live-jb", "m1", "王调解");
        assertEquals("王调解", text(a, R.id.tv_broadcaster_name));
        // The invite area belongs to the broadcaster and stays hidden for a viewer.
        assertEquals(View.GONE, a.findViewById(R.id.ll_invite).getVisibility());
        until(() -> "1人".equals(text(a, R.id.tv_watch_count)));

        // Clicking the broadcaster's head loads and shows the profile card.
        a.findViewById(R.id.ll_broadcaster_head).performClick();
        until(() -> a.findViewById(R.id.rl_user_info).getVisibility() == View.VISIBLE);
        assertEquals("王调解", text(a, R.id.tv_user_name));
        assertEquals("从事人民调解工作十年，擅长家庭纠纷。", text(a, R.id.tv_user_sig));

        ViewPager panel = a.findViewById(R.id.gift_viewpager);
        until(() -> panel.getAdapter() != null);
        panel.setCurrentItem(1); // the second gift page, then the comment's message rebuilds the panel

        a.findViewById(R.id.iv_btn_comment).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_comment).getVisibility());
        View send = a.findViewById(R.id.iv_comment_send);
        // An empty comment is refused with a toast and never posted.
        send.performClick();
        assertEquals("请正确输入评论内容！", ShadowToast.getTextOfLatestToast());
        later();
        ((EditText) a.findViewById(R.id.et_comment)).setText("主播好");
        send.performClick();
        until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, a.findViewById(R.id.ll_comment).getVisibility());
        until(() -> find(a.findViewById(R.id.rv_chat), "主播好") != null); // the 3 s poll

        a.findViewById(R.id.iv_gift).performClick();
        // The balance and the gift grid both load after the gift button opens the panel.
        until(() -> "余额:500".equals(text(a, R.id.tv_chongzhi)) && panel.getChildCount() > 0);
        GridView gifts = (GridView) panel.getChildAt(0);
        // The grid's second item is picked by position.
        gifts.performItemClick(gifts.getChildAt(1), 1, 1); // 掌声, 5
        a.findViewById(R.id.tv_gift_send).performClick();
        // Sending takes the gift's price from the balance: 500 minus 5 leaves 495.
        until(() -> "余额:495".equals(text(a, R.id.tv_chongzhi)));
        until(() -> "张三丰 送了 掌声".equals(text(a, R.id.tv_gift_sender))); // next poll, then the gift timer

        a.findViewById(R.id.iv_like).performClick();
        until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // A like disables the button, so a viewer likes once.
        assertFalse(a.findViewById(R.id.iv_like).isEnabled());

        View ask = a.findViewById(R.id.iv_request);
        ask.performClick();
        // The request click posts one lreqs row for this viewer.
        until(() -> rows("lreqs", "user", "u1").size() == 1);
        rows("lreqs", "user", "u1").get(0).addProperty("status", "1"); // the broadcaster takes the viewer in
        ViewGroup video = a.findViewById(R.id.live_video_container);
        // Once the row is accepted, the room's poll adds the viewer's camera view beside the
        // broadcaster's.
        until(() -> video.getChildCount() == 2); // the viewer's camera beside the broadcaster
        RtcEngine engine = a.worker().getRtcEngine();
        // Linked viewers switch to role 1, and go back to 2 when the link ends.
        assertEquals(1, (int) field(engine, "role"));
        assertSame(field(engine, "localView"), video.getChildAt(1));
        rows("lreqs", "user", "u1").get(0).addProperty("status", "4"); // the link ends
        until(() -> video.getChildCount() == 1);
        assertEquals(2, (int) field(engine, "role"));
        later();
        // A request row is still held, so the click asks to cancel it; confirming deletes the row.
        ask.performClick();
        until(() -> dialogShows("是否取消与主播的互动申请?"));
        press("确定");
        until(() -> rows("lreqs", "user", "u1").isEmpty());
        later();
        // With no row left, a click sends a fresh request.
        ask.performClick();
        until(() -> rows("lreqs", "user", "u1").size() == 1);
        later();
        ask.performClick();
        until(() -> dialogShows("是否取消与主播的互动申请?"));
        press("取消"); // keeps the request
        later();
        ask.performClick();
        until(() -> dialogShows("是否取消与主播的互动申请?")); // asks again, sends no second request
        press("取消");
        // A refusal on the row reaches the viewer on the next poll as a dialog.
        rows("lreqs", "user", "u1").get(0).addProperty("status", "2"); // the broadcaster refuses
        until(() -> dialogShows("主播拒绝了您的互动申请，请稍后重新申请！"));
        press("确定");

        a.findViewById(R.id.iv_share_id).performClick();
        // Share opens the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app()).getNextStartedActivity().getAction());

        a.findViewById(R.id.iv_exit).performClick();
        press("确定"); // 是否退出当前直播室?
        assertFalse(a.isFinishing()); // not before the backend has the viewer out
        until(a::isFinishing);
        // Leaving deletes the viewer's audience row.
        assertTrue(rows("audience", "user", "u1").isEmpty());
    }

    @Test
    public void roomShowsIncomingGiftsInTurnAndPollsOnAfterAPause() throws Exception {
        login("jwt-u1", "u1", "张三丰", 2);
        // A chat line seeded before the room opens, shown on the first poll.
        seed("lcomms", "live", "live-jb", "user", "m2", "content", "欢迎", "commType", "1", "giftImgUrl", "", "t", "2018-01-01 00:00:01.000");
        // Three gifts a second apart, so the banner has a queue to play in time order.
        for (int g = 1; g <= 3; g++) seed("lgifts", "live", "live-jb", "from", "m2", "gift", "g" + g, "t", "2018-01-01 00:00:0" + g + ".000");
        LiveVideoRoomActivity a = room(2, "live-jb", "m1", "王调解");
        opened.get(opened.size() - 1).pause().resume(); // a prompt over the room: paused, not stopped
        RecyclerView chat = a.findViewById(R.id.rv_chat);
        until(() -> find(chat, "欢迎") != null);
        // A later chat line; its arrival proves polling resumed after the pause.
        seed("lcomms", "live", "live-jb", "user", "m2", "content", "还在", "commType", "1", "giftImgUrl", "", "t", "2018-01-01 00:00:05.000");
        seed("lgifts", "live", "live-jb", "from", "m2", "gift", "g3", "t", "2018-01-01 00:00:04.000"); // the next poll brings one more
        // Waits for the first gift banner of any sender.
        until(() -> text(a, R.id.tv_gift_sender).contains("送了"));
        assertEquals("赵和平 送了 鲜花", text(a, R.id.tv_gift_sender)); // the first of three, not the last
        until(() -> find(chat, "还在") != null); // the polls go on after the pause
        until(() -> "赵和平 送了 掌声".equals(text(a, R.id.tv_gift_sender))); // the second in its turn, kept when the fourth came
    }

    @Test
    public void broadcasterReviewsRequestsAndClosesTheRoom() throws Exception {
        login("jwt-m1", "m1", "王调解", 99);
        // A pending request, status 0, waiting for the broadcaster.
        seed("lreqs", "uuid", "r1", "live", "live-jb", "user", "u1", "status", "0", "t", "2018-01-01 00:00:01.000");
        LiveVideoRoomActivity b = room(1, "live-jb", "jwt-m1", "王调解");
        // The broadcaster sees the camera switch and no gift button.
        assertEquals(View.VISIBLE, b.findViewById(R.id.ll_change).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.ll_gift).getVisibility());
        b.findViewById(R.id.iv_btn_change).performClick(); // the camera switch ends at the RTC stand-in

        until(() -> "1".equals(text(b, R.id.tv_invite_num))); // the 5 s poll
        b.findViewById(R.id.ll_invite).performClick();
        assertEquals(View.VISIBLE, b.findViewById(R.id.ll_user_request).getVisibility());
        RecyclerView requests = b.findViewById(R.id.rv_user_request);
        until(() -> find(requests, "张三丰") != null);
        // The invite button sits inside the request's row view.
        requests.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_invite).performClick();
        until(() -> dialogShows("是否邀请 张三丰 与主播的互动申请?"));
        press("确定");
        until(() -> "已连麦".equals(ShadowToast.getTextOfLatestToast()));
        // Inviting sets the request's status to 1 in the backend, and the request list closes.
        assertEquals("1", rows("lreqs", "user", "u1").get(0).get("status").getAsString());
        assertEquals(View.GONE, b.findViewById(R.id.ll_user_request).getVisibility());

        login("jwt-u1", "u1", "张三丰", 2);
        // A viewer room is opened on the same room to watch it close.
        LiveVideoRoomActivity viewer = room(2, "live-jb", "m1", "王调解");
        b.findViewById(R.id.iv_exit).performClick();
        press("确定"); // 是否关闭当前直播室?
        assertFalse(b.isFinishing());
        until(b::isFinishing);
        // Closing puts the room off air.
        assertEquals("0", rows("lives", "liveUuid", "live-jb").get(0).get("status").getAsString());
        until(() -> dialogShows("主播已经离开直播室，请选择其他主播！")); // the viewer's next poll
        press("离开");
        until(viewer::isFinishing);
    }

    // ---------------------------------------------------------------- helpers

    private <T extends Activity> ActivityController<T> open(Class<T> cls, Intent... intent) {
        // With no intent given, Robolectric builds a default one; the controller is recorded
        // before setup runs the lifecycle up to resumed.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.length > 0 ? intent[0] : null);
        opened.add(c);
        return c.setup();
    }

    /**
     * Every room opens with the same fixed join date and an empty head icon.
     */
    private LiveVideoRoomActivity room(int role, String live, String broadcaster, String name) {
        Intent i = new Intent(app(), LiveVideoRoomActivity.class).putExtra("C_Role", role)
                .putExtra("liveUuid", live).putExtra("liveUserUuid", broadcaster).putExtra("joinDate", "2018-01-01 00:00:00.000")
                .putExtra("headIcon", "").putExtra("broadcasterName", name);
        return open(LiveVideoRoomActivity.class, i).get();
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Fragment page(ViewPager pager, int i) {
        // The tests read views from the returned fragment, so they rely on getItem handing back
        // the instance the pager shows.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    private static RecyclerView programmes(ViewPager pager, int day) {
        View v = page(pager, day).getView();
        // A page the pager has not built yet has no view and yields null.
        return v == null ? null : (RecyclerView) v.findViewById(R.id.programme_list_rv);
    }

    /** Every programme page built so far has its day's list. */
    private static boolean loaded(ViewPager pager) {
        for (int d = 0; d < 7; d++) {
            // Unbuilt pages are skipped; any built page with other than four rows is still
            // loading.
            if (programmes(pager, d) != null && programmes(pager, d).getAdapter().getItemCount() != 4) return false;
        }
        return true;
    }

    private static List<String> states(RecyclerView list) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every row must be laid out, since a missing view holder would throw; the tall screen
            // config makes room for all of them.
            r.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.tv_state_tv));
        }
        return r;
    }

    private void seed(String table, Object... kv) {
        JsonObject row = new JsonObject();
        // Arguments come as key, value pairs; Gson keeps numbers as JSON numbers and strings as
        // strings.
        for (int k = 0; k < kv.length; k += 2) row.add((String) kv[k], new Gson().toJsonTree(kv[k + 1]));
        backend.server.table(table).add(row);
    }

    private List<JsonObject> rows(String table, String key, Object value) {
        List<JsonObject> r = new ArrayList<>();
        // Values are compared as strings, so 101 matches both 101 and "101"; the returned objects
        // are the table's own, so editing one changes what the server sends.
        for (JsonElement e : backend.server.table(table)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(String.valueOf(value))) r.add(e.getAsJsonObject());
        }
        return r;
    }

    private int grade() { // u1's only grade
        // Throws if u1 has no grade row.
        return rows("tvEvals", "user", "u1").get(0).get("grade").getAsInt();
    }

    private static String playing(SampleVideo player) {
        return player.getTitleTextView().getText().toString();
    }

    private static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is searched, and only while it is showing.
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
    }

    private static void press(String button) {
        // Clicks the button with that text on the latest dialog; throws if there is none.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
    }

    private static Intent started(Class<?> cls) {
        // Drains the started-activity queue up to the first match; intents passed over are
        // dropped, so each intent is seen at most once.
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    private static Intent waitStarted(Class<?> cls) throws Exception {
        Intent[] hit = new Intent[1];
        // The one-element array carries the matching intent out of the lambda.
        until(() -> (hit[0] = started(cls)) != null);
        return hit[0];
    }

    /** Lets a request that must not be sent have its time to arrive. */
    private static void settle() throws Exception {
        int[] n = {0};
        // The check turns true on its seventh call, so the wait lasts that many rounds of until.
        until(() -> ++n[0] > 6);
    }

    /** Past the buttons' click throttles (RxView throttleFirst, on the wall clock). */
    private static void later() throws InterruptedException {
        // The real sleep moves the wall clock the throttles read; idleFor then runs main-looper
        // tasks due within two seconds.
        Thread.sleep(2100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
