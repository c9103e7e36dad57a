/*
 * Drives the directory screens (the mediator and lawyer lists and the mediator, lawyer,
 * organisation and user profile pages) under Robolectric against a Backend whose server tables
 * each test adds to or trims before opening a screen. Each test builds an activity and waits with
 * until for the list adapters to fill from the server. It then scrolls, types or taps, and checks
 * row counts, texts and the extras of the next started intent. The helpers share one order of
 * steps: tab waits for every built page's request before switching, row scrolls a position into
 * view before reading its holder, and toEnd scrolls to the last row so the adapter asks for the
 * next page.
 */
package cn.brilavex.now.brilavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.brilavex.now.brilavex.Backend.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonParser;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.brilavex.now.brilavex.bean.MediatorBean;
import cn.brilavex.now.brilavex.utils.BrilaVexAudioRelPlayer;
import cn.brilavex.now.brilavex.view.activity.LablesQuestionsActivity;
import cn.brilavex.now.brilavex.view.activity.LawyerInfoActivity;
import cn.brilavex.now.brilavex.view.activity.MediatorActivity;
import cn.brilavex.now.brilavex.view.activity.MediatorDetailActivity;
import cn.brilavex.now.brilavex.view.activity.OrganizationDtelActivity;
import cn.brilavex.now.brilavex.view.activity.QuestionDetailActivity;
import cn.brilavex.now.brilavex.view.activity.SearchLayerActivity;
import cn.brilavex.now.brilavex.view.activity.UserInfoActivity;
import cn.brilavex.now.brilavex.view.activity.VideoDetailActivity;
import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import jp.wasabeef.richeditor.RichEditor;

/** Directories: mediators, lawyers, organisations and user profiles, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class DirectoriesTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Backend and
     * server.
     */
    private final Backend backend = new Backend();

    @After
    public void stop() {
        // Runs after every test, passing or failing, so one test's server is stopped before the
        // next test builds its own.
        backend.stop();
    }

    @Test
    public void mediatorsArePagedSearchedAndOpened() throws Exception {
        // These are 22 extra type-7 users. Page one holds 20 rows and the full list reaches 25, so
        // three mediators were in the table before these rows were added.
        for (int i = 0; i < 22; i++) {
            add("users", "{uuid:'mx" + i + "',type:7,realname:'调解员" + i + "'}");
        }
        MediatorActivity a = Robolectric.buildActivity(MediatorActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.mediator_rv);
        // The first page is 20 rows; waiting for at least 20 does not depend on whether the second
        // page has arrived yet.
        until(() -> count(rv) >= 20);
        // Row 0 is a mediator that was already in the table, not one of the added rows, so those
        // rows come first in the list.
        assertEquals("王调解", text(row(rv, 0), R.id.name_id));
        // Page two brings the remaining 5 rows: 20 + 5 = 25.
        toEnd(rv);
        until(() -> count(rv) == 25);
        ((EditText) a.findViewById(R.id.mediator_name_et)).setText("赵");
        // The search answer replaces the list rather than adding to it, so the count falls from 25
        // to 1.
        until(() -> count(rv) == 1);
        assertEquals("赵和平", text(row(rv, 0), R.id.name_id));
        for (int i = 0; i < 5; i++) { // 20 mediators left: the empty second page ends the loading
            backend.server.table("users").remove(backend.server.table("users").size() - 1);
        }
        // Cancel clears the name filter and reloads page one, which now holds exactly the 20
        // remaining mediators.
        a.findViewById(R.id.cancle_id).performClick();
        until(() -> count(rv) == 20);
        toEnd(rv);
        // Page two comes back empty, so the adapter stops loading without adding rows; the count
        // stays at 20.
        until(() -> !((BaseQuickAdapter) rv.getAdapter()).isLoading());
        assertEquals(20, count(rv));
        row(rv, 0).performClick();
        // Tapping row 0 starts MediatorDetailActivity with the row's bean as "info". Its userUuid
        // m1 shows that row 0 is the mediator that was already in the table.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MediatorDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m1", ((MediatorBean.ListBean) next.getSerializableExtra("info")).userUuid);
    }

    @Test
    public void lawyersArePagedSearchedAndOpened() throws Exception {
        // These 20 type-6 users join two lawyers already in the table: page one shows 20 rows and
        // page two brings the total to 22.
        for (int i = 0; i < 20; i++) {
            add("users", "{uuid:'lx" + i + "',type:6,realname:'律师" + i + "'}");
        }
        SearchLayerActivity a = Robolectric.buildActivity(SearchLayerActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.mediator_rv);
        until(() -> count(rv) >= 20);
        toEnd(rv);
        until(() -> count(rv) == 22);
        EditText name = a.findViewById(R.id.mediator_name_et);
        name.setText("周");
        until(() -> count(rv) == 1);
        assertEquals("周敏", text(row(rv, 0), R.id.name_id));
        name.setText("没有这个人"); // no match: the grid stays empty
        // The count is 0 both before and after the empty answer, so the test waits for the loading
        // layout to hide instead.
        until(() -> a.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        assertEquals(0, count(rv));
        // Cancel drops the filter text and reloads the first page of lawyers.
        a.findViewById(R.id.cancle_id).performClick();
        until(() -> count(rv) >= 20);
        row(rv, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LawyerInfoActivity.class.getName(), next.getComponent().getClassName());
        // Joins the four extras with spaces so that one assertion checks all of them; userType 6
        // and the comment come from the tapped row.
        assertEquals("l1 李正 6 执业律师", next.getStringExtra("userUuid") + " " + next.getStringExtra("name") + " "
                + next.getIntExtra("userType", 0) + " " + next.getStringExtra("comment"));
    }

    @Test
    public void mediatorProfileShowsHeaderTextTopicsAndVideos() throws Exception {
        // Removing the first answer row leaves m1 with no answers, so the answered tab shows its
        // empty image and text.
        backend.server.table("bcomms").remove(0); // m1 has answered nothing
        topics("m1", 8); // with bbs 3, nine posted
        Activity a = mediator();
        // The header takes name and comment from the "info" bean that mediator builds, not from
        // the server.
        assertEquals("王调解", text(a.getWindow().getDecorView(), R.id.name_id));
        assertEquals("金牌调解员", text(a.getWindow().getDecorView(), R.id.sex_id));
        View answered = tab(a, 1);
        until(() -> answered.findViewById(R.id.ntalk_img).getVisibility() == View.VISIBLE);
        assertEquals("暂无话题", text(answered, R.id.notxt_id));
        // Tab 0 shows userRemark from the same bean.
        assertEquals("从事人民调解工作十年，擅长家庭纠纷。", text(tab(a, 0), R.id.dec_id));
        View posted = tab(a, 3);
        RecyclerView rv = posted.findViewById(R.id.video_list_rv);
        // The posted tab pages by 8: 8 rows first, 9 after the scroll.
        until(() -> count(rv) == 8);
        // The total already reads 9 while only 8 rows are shown, so it comes from the answer and
        // not from the row count.
        assertEquals("共9个话题", text(posted, R.id.vedio_num));
        toEnd(rv);
        until(() -> count(rv) == 9);
        View videos = tab(a, 2);
        RecyclerView grid = videos.findViewById(R.id.video_list_rv);
        // All 5 of m1's videos fit on one page, so no scroll is needed before checking them.
        until(() -> count(grid) == 5);
        assertEquals("共5个视频", text(videos, R.id.vedio_num));
        assertEquals("婆婆带娃的分歧", text(row(grid, 0), R.id.tv_title));
        row(grid, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // The video id and the numeric id are joined so that one assertion checks both extras.
        assertEquals("v10 10", next.getStringExtra("video_id") + " " + next.getStringExtra("id"));
    }

    @Test
    public void mediatorTopicsAndVideosOfFullPagesEndTheirLoading() throws Exception {
        // Added topics 101 to 107 bring m1's posted total to 8, exactly one page.
        topics("m1", 7); // with bbs 3, eight posted
        for (int i = 0; i < 3; i++) { // with five, eight videos
            add("videos", "{id:" + (20 + i) + ",uuid:'vx" + i + "',mdType:1,title:'视频" + i + "',img:'@/files/p.png',url:'@/files/v1.mp4',"
                    + "playTime:'2015-01-01 20:00:00',a:'m1',b:'1',c:'4101',d:'2015',e:'1'}");
        }
        Activity a = mediator();
        // Checks tab 3 (topics) and then tab 2 (videos). Each holds a full page of 8, and its
        // empty second page must end loading with the count still at 8.
        for (int i : new int[] {3, 2}) {
            RecyclerView rv = tab(a, i).findViewById(R.id.video_list_rv);
            until(() -> count(rv) == 8);
            toEnd(rv);
            until(() -> !((BaseQuickAdapter) rv.getAdapter()).isLoading());
            assertEquals(8, count(rv));
        }
    }

    @Test
    public void lawyerProfileShowsDetailsCasesAndTopicsOnce() throws Exception {
        // Nine topics by l1, ids 101 to 109, make up all of l1's posts, since the total reads 9.
        topics("l1", 9);
        Activity a = profile(LawyerInfoActivity.class, "l1", "李正", 6, "执业律师");
        assertEquals("执业律师", text(a.getWindow().getDecorView(), R.id.question_author_from));
        RecyclerView answered = tab(a, 1).findViewById(R.id.video_list_rv);
        until(() -> count(answered) == 2);
        String details = html(tab(a, 0));
        // startsWith is used, so anything the page puts after the expected html does not fail the
        // check.
        assertTrue(details, details.startsWith("<p>手机号码：13700000001</p><p>性别：女</p><p>工作年限：8年</p>"
                + "<p>律所：河南正义律师事务所</p>简介：专注婚姻家庭与劳动争议。<p>擅长类型：婚姻家庭,劳动争议</p>"));
        assertEquals("<p>代理离婚财产分割案，为当事人争回房产一套。</p>", html(tab(a, 2)));
        View posted = tab(a, 3);
        RecyclerView rv = posted.findViewById(R.id.video_list_rv);
        until(() -> count(rv) == 8);
        assertEquals("共9个话题", text(posted, R.id.vedio_num));
        toEnd(rv);
        until(() -> count(rv) == 9);
        row(rv, 0).performClick();
        // Row 0 is bbs 109, the topic added last, so the posted list shows the newest first.
        assertEquals("109", shadowOf(a).getNextStartedActivity().getStringExtra("bbsId"));
        View again = tab(a, 1); // its view was dropped and is built anew
        // Once the rebuilt page has its answer, the count must be 2 and not 4, which the waiting
        // in tab guards against.
        until(() -> again.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        assertEquals(2, count(again.findViewById(R.id.video_list_rv)));
    }

    @Test
    public void organisationProfileShowsInformationTopicsAndMembers() throws Exception {
        // Type 97 and the comment reach the screen only as intent extras; profile has already
        // checked the name in the header.
        Activity a = profile(OrganizationDtelActivity.class, "o1", "河南正义律师事务所", 97, "认证机构");
        View answered = tab(a, 1);
        // The organisation has no answers, so the answered tab shows its empty image.
        until(() -> answered.findViewById(R.id.ntalk_img).getVisibility() == View.VISIBLE);
        View info = tab(a, 0);
        // The info text stays blank until the answer arrives; waiting for any text avoids reading
        // the empty view.
        until(() -> text(info, R.id.vedio_num).length() > 0);
        assertEquals("机构名称：河南正义律师事务所\n负责人：河南正义律师事务所\n联系电话：037160000001\n地址：河南省郑州市金水区经三路20号"
                + "\n邮箱：zhengyi@example.com\n简介：专业法律服务机构，提供免费法律咨询。", text(info, R.id.vedio_num));
        RecyclerView members = tab(a, 2).findViewById(R.id.video_list_rv);
        // Two members are listed; row 1 carries the second member's name with its label prefix.
        until(() -> count(members) == 2);
        assertEquals("姓名：周敏", text(row(members, 1), R.id.tv_userName));
        View posted = tab(a, 3);
        RecyclerView rv = posted.findViewById(R.id.video_list_rv);
        until(() -> count(rv) == 1);
        assertEquals("共1个话题", text(posted, R.id.vedio_num));
        row(rv, 0).performClick();
        // The organisation's only posted topic is bbs 4.
        assertEquals("4", shadowOf(a).getNextStartedActivity().getStringExtra("bbsId"));
    }

    @Test
    public void userProfileShowsIntroAndTopicTotals() throws Exception {
        topics("u1", 9); // with bbs 1, ten posted
        Activity a = profile(UserInfoActivity.class, "u1", "张三丰", 2, "");
        // An empty comment extra hides the author line under the name.
        assertEquals(View.GONE, a.findViewById(R.id.question_author_from).getVisibility());
        View posted = tab(a, 1);
        RecyclerView rv = posted.findViewById(R.id.video_list_rv);
        until(() -> count(rv) == 8);
        // The total reads 10 before and after the second page, so it is taken from the answer, not
        // from the rows shown.
        assertEquals("共10个话题", text(posted, R.id.vedio_num));
        toEnd(rv);
        until(() -> count(rv) == 10);
        assertEquals("共10个话题", text(posted, R.id.vedio_num));
        View intro = tab(a, 0);
        until(() -> text(intro, R.id.vedio_num).length() > 0);
        assertEquals("热心市民，爱看调解节目", text(intro, R.id.vedio_num));
        View replied = tab(a, 2);
        RecyclerView rrv = replied.findViewById(R.id.video_list_rv);
        // The user has replied to one topic, bbs 3, and tapping that row opens its question.
        until(() -> count(rrv) == 1);
        row(rrv, 0).performClick();
        assertEquals("3", shadowOf(a).getNextStartedActivity().getStringExtra("bbsId"));
    }

    @Test
    public void userOfAnotherTypeShowsNoBadgeAndEightTopicsEndTheirLoading() throws Exception {
        // A type-5 user that is neither mediator nor lawyer, named by nickname, with its own
        // comment.
        add("users", "{uuid:'x1',type:5,nickname:'钱多多',comment:'待审核'}");
        topics("x1", 8);
        View posted = tab(profile(UserInfoActivity.class, "x1", "钱多多", 5, "待审核"), 1);
        RecyclerView rv = posted.findViewById(R.id.video_list_rv);
        until(() -> count(rv) == 8);
        View first = row(rv, 0);
        // For this type the row hides its badge (INVISIBLE keeps its space) and removes the author
        // line (GONE).
        assertEquals(View.INVISIBLE, first.findViewById(R.id.jb).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.question_author_from).getVisibility());
        // Eight topics fill page one exactly, so the second page is empty and ends the loading
        // with 8 rows.
        toEnd(rv);
        until(() -> !((BaseQuickAdapter) rv.getAdapter()).isLoading());
        assertEquals(8, count(rv));
    }

    @Test
    public void topicRowsPlayAudioAndOpenQuestionLabelAndProfile() throws Exception {
        // One topic by l1, id 101, which m1 answers below.
        topics("l1", 1); // bbs 101
        for (int bbs : new int[] {2, 4, 101}) {
            // m1 answers bbs 2, 4 and 101 with commIds 52, 54 and 151. Together with the answer on
            // bbs 1 already in the table, the answered tab lists four rows.
            add("bcomms", "{commId:" + (50 + bbs) + ",bbsId:" + bbs + ",user:'m1',type:0,content:'答'}");
        }
        Activity a = mediator();
        RecyclerView rv = tab(a, 1).findViewById(R.id.video_list_rv);
        until(() -> count(rv) == 4); // bbs 101 (lawyer), 4 (organisation), 2 (audio), 1 (plain user)
        // Target screens by row. Row 2 is the audio row, so its null entry is never used: the loop
        // taps only rows 0, 1 and 3.
        String[] screens = {LawyerInfoActivity.class.getName(), OrganizationDtelActivity.class.getName(), null,
                UserInfoActivity.class.getName()};
        for (int i : new int[] {0, 1, 3}) {
            row(rv, i).findViewById(R.id.user_favicon).performClick();
            assertEquals(screens[i], shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        View plain = row(rv, 3);
        // Tapping the row body, not its avatar, opens the question with the row's bbsId.
        plain.performClick();
        Intent question = shadowOf(a).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("1", question.getStringExtra("bbsId"));
        RecyclerView labels = plain.findViewById(R.id.ry_id);
        // The label chips are bound after layout, so the test waits for both before tapping the
        // first.
        until(() -> labels.getChildCount() == 2);
        labels.getChildAt(0).performClick();
        Intent label = shadowOf(a).getNextStartedActivity();
        assertEquals(LablesQuestionsActivity.class.getName(), label.getComponent().getClassName());
        assertEquals("婚姻家庭 1", label.getStringExtra("txt") + " " + label.getIntExtra("id", 0));
        BrilaVexAudioRelPlayer player = row(rv, 2).findViewById(R.id.audio_player);
        // The audio row hides the text content and shows the player instead.
        assertEquals(View.GONE, row(rv, 2).findViewById(R.id.question_content_tv).getVisibility());
        player.findViewById(fm.jiecao.jcvideoplayer_lib.R.id.start).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 移动网络：继续播放
        // Playback has started once JCMediaManager's current URL is the audio file under the
        // server's base url.
        until(() -> (backend.server.url() + "/files/a.amr").equals(JCMediaManager.CURRENT_PLAYING_URL));
        // Releases the player's static state so that playback does not carry into the next test.
        JCVideoPlayer.releaseAllVideos();
    }

    @Test
    public void missingProfileFieldsShowPlaceholders() throws Exception {
        // A lawyer with only name, sex 2 and a specialty containing angle brackets. The expected
        // html shows the placeholders, the escaped brackets and the empty firm name.
        add("users", "{uuid:'lz',type:6,realname:'吴律师',sex:2,goodtype:'刑事<民事>'}");
        Activity lawyer = profile(LawyerInfoActivity.class, "lz", "吴律师", 6, "");
        assertEquals("<p>手机号码：暂无</p><p>性别：男</p><p>工作年限：暂无</p><p>律所：</p>简介：暂无<p>擅长类型：刑事&lt;民事&gt;</p>",
                html(tab(lawyer, 0)));
        // With no cases, the cases tab holds only the placeholder text.
        assertEquals("暂无", html(tab(lawyer, 2)));
        View none = tab(lawyer, 3); // nothing posted
        until(() -> none.findViewById(R.id.ntalk_img).getVisibility() == View.VISIBLE);
        // u2 is a user already in the table with no intro, so the intro tab falls back to its
        // placeholder.
        View intro = tab(profile(UserInfoActivity.class, "u2", "用户138****0002", 2, ""), 0);
        until(() -> text(intro, R.id.vedio_num).length() > 0);
        assertEquals("暂无简介", text(intro, R.id.vedio_num));
    }

    // ---- helpers

    private void add(String table, String json) {
        // Gson's JsonParser reads leniently, so the single-quoted, unquoted-key text is accepted;
        // the parsed element is appended to the named table.
        backend.server.table(table).add(new JsonParser().parse(json));
    }

    /** n text topics by one user, ids 101 on, newest last. */
    private void topics(String user, int n) {
        for (int i = 1; i <= n; i++) {
            // bbsId is 100 + i, so n topics take ids 101 to 100 + n. For example, n = 9 gives ids
            // 101 to 109, each with label 2 and the same time.
            add("bbs", "{bbsId:" + (100 + i) + ",user:'" + user + "',title:'话题" + i + "',type:0,details:'<p>内容</p>',labels:[2],t:'2018-02-01 08:00:00'}");
        }
    }

    private static Activity mediator() {
        // ListBean is an inner class, so it needs a MediatorBean instance to be created.
        MediatorBean.ListBean m1 = new MediatorBean().new ListBean();
        m1.userUuid = "m1";
        m1.userRealname = "王调解";
        m1.userType = 99;
        m1.userComment = "金牌调解员";
        m1.userRemark = "从事人民调解工作十年，擅长家庭纠纷。";
        Bundle info = new Bundle();
        info.putSerializable("info", m1);
        // setup runs the activity through create, start and resume, so the bean is read and the
        // first requests are sent before this returns.
        return Robolectric.buildActivity(MediatorDetailActivity.class,
                new Intent().putExtras(info)).setup().get();
    }

    private static Activity profile(Class<? extends Activity> screen, String uuid, String name, int type, String comment) {
        // Supplies every extra that the profile screens read; head stays empty.
        Intent intent = new Intent().putExtra("head", "").putExtra("name", name).putExtra("userType", type)
                .putExtra("userUuid", uuid).putExtra("comment", comment);
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        // Checking the name here means that every caller gets a screen that has already bound its
        // extras.
        assertEquals(name, text(a.getWindow().getDecorView(), R.id.name_id));
        return a;
    }

    /**
     * Taps the i-th title of the tab strip and gives that page's view. Waits first until the pages
     * built so far have their answers: a page dropped with its request out gets that answer after it
     * is built anew, on top of its own (rows twice).
     */
    private static View tab(Activity a, int i) throws Exception {
        ViewPager pager = a.findViewById(R.id.content_vp);
        until(() -> {
            // A page whose loading layout is still visible has a request out; switching now could
            // drop it before the answer arrives.
            for (int k = 0; k < pager.getChildCount(); k++) {
                View loading = pager.getChildAt(k).findViewById(R.id.loading_layout);
                if (loading != null && loading.getVisibility() == View.VISIBLE) {
                    return false;
                }
            }
            return true;
        });
        ((ViewGroup) a.findViewById(R.id.mediator_tab)).getChildAt(i).performClick();
        for (int k = 0; k < 40; k++) { // the frames that draw the pager's scroll (Robolectric draws none)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pager.computeScroll();
        }
        // After the scroll settles, the test waits until the fragment for page i has a view; that
        // view is what the caller searches.
        until(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView() != null);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static String html(View page) throws Exception {
        RichEditor editor = page.findViewById(R.id.et_txt);
        // The editor's html is filled after the answer, so the test waits for it to be non-null
        // and non-empty.
        until(() -> editor.getHtml() != null && !editor.getHtml().isEmpty());
        return editor.getHtml();
    }

    private static int count(RecyclerView rv) {
        // A missing adapter counts as zero rows, so until can poll before the screen sets its
        // adapter.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Scrolling to the last row asks for the next page. */
    private static void toEnd(RecyclerView rv) {
        // Scrolling to the last position binds the last row, which is what makes the adapter send
        // its next-page request.
        rv.scrollToPosition(count(rv) - 1);
    }

    private static View row(RecyclerView rv, int i) throws Exception {
        rv.scrollToPosition(i);
        // The holder appears only after layout, so the test waits for it instead of reading it
        // right after the scroll.
        until(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

}
