/*
 * Robolectric tests for the personal-centre screens: messages, my topics, topic and video
 * collections, watch history and the replies under a video comment. A fresh Backend is built
 * before every test and stopped after it. Each test seeds its server tables as JSON rows with add
 * or keep, logs in through Backend.login, builds the screen and waits with until for the adapter
 * count before reading rows. Rows come from row, which lays the list out tall enough to bind every
 * row. Started screens are checked through next and opened, which consume the application's queue
 * of started intents one at a time.
 */
package cn.brilavex.now.brilavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static cn.brilavex.now.brilavex.Backend.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.brilavex.now.brilavex.bean.VideoCommentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.brilavex.now.brilavex.db.MyCollectionDao;
import cn.brilavex.now.brilavex.view.activity.*;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/** The personal-centre lists: messages, my topics, collections, history and the replies to a video comment. */
@RunWith(RobolectricTestRunner.class)
public class MeListsTest {
    /**
     * Rebuilt for every test by start. Its server's tables are JSON arrays that the screens load
     * from and that the tests edit or read back directly.
     */
    private Backend backend;

    /**
     * A new Backend per test means rows added by one test never reach the next one.
     */
    @Before
    public void start() { backend = new Backend(); }

    @After
    public void stop() { backend.stop(); }

    /**
     * u1 has two messages. Row 0 is from lawyer l1 and is already read, so its dot is INVISIBLE
     * rather than GONE. Row 1 is an unread reply from mediator m1. Each avatar opens the profile
     * screen that fits the sender's type. Tapping the row opens the topic and marks the message
     * read, and the dot goes after a reload.
     */
    @Test
    public void messagesOpenTheTopicAndTheSenderAndClearTheDot() throws Exception {
        login("jwt-u1", "u1", "张三丰", 2);
        // setup() runs create, start and resume, so the first request has already been made when
        // this returns.
        ActivityController<MeMessegeActivity> c = Robolectric.buildActivity(MeMessegeActivity.class).setup();
        RecyclerView rv = c.get().findViewById(R.id.rv_my_message);
        // The list fills asynchronously, so rows are read only once the adapter holds both
        // messages.
        until(() -> count(rv) == 2);
        View lawyer = row(rv, 0), mediator = row(rv, 1);
        assertEquals("李律师:", text(lawyer, R.id.question_author_tv));
        assertEquals("建议先和丈夫沟通，再一起和婆婆谈。", text(mediator, R.id.question_title_tv));
        assertEquals("回复了你的话题", text(mediator, R.id.futitile));
        assertEquals(View.INVISIBLE, lawyer.findViewById(R.id.cicle_id).getVisibility());
        assertEquals(View.VISIBLE, mediator.findViewById(R.id.cicle_id).getVisibility());

        // Both profile screens get the sender's uuid as userUuid: l1 goes to LawyerInfoActivity
        // and m1 goes to UserInfoActivity.
        lawyer.findViewById(R.id.user_favicon).performClick();
        assertEquals("l1", opened(LawyerInfoActivity.class).getStringExtra("userUuid"));
        mediator.findViewById(R.id.user_favicon).performClick();
        assertEquals("m1", opened(UserInfoActivity.class).getStringExtra("userUuid"));

        mediator.performClick();
        // The one-element array lets the lambda keep the intent that next() returns. next() is
        // polled because the topic screen is not started synchronously by the click.
        Intent[] got = new Intent[1];
        until(() -> (got[0] = next()) != null);
        assertEquals(QuestionDetailActivity.class.getName(), got[0].getComponent().getClassName());
        assertEquals("1", got[0].getStringExtra("bbsId"));
        // The server side now records the message as read: news row 1 has read set to "1".
        assertEquals("1", stored("news", "newsId", "1").get("read").getAsString());
        c.pause().resume(); // back from the topic: the dot is gone
        until(() -> count(rv) == 2 && row(rv, 1).findViewById(R.id.cicle_id).getVisibility() == View.INVISIBLE);
    }

    /**
     * Ten messages are added for u2, and a page holds eight. The first load shows 8 rows, binding
     * row 7 asks for page 2, and that page brings the last 2, giving 10. The tenth row holds 第1条
     * (newsId 11), which shows that the list runs from newsId 20 down to 11.
     */
    @Test
    public void messagesComeEightAPage() throws Exception {
        login("jwt-u2", "u2", "用户138****0002", 2);
        for (int n = 1; n <= 10; n++) {
            // Every row is unread, for u2, from m1, about object 2 with model 'comm'. The content
            // is numbered so the order can be checked.
            add("news", "{newsId:" + (10 + n) + ",user:'u2',from:'m1',objId:2,model:'comm',content:'第" + n + "条',read:0,t:'2018-02-01 09:00:00'}");
        }
        MeMessegeActivity a = Robolectric.buildActivity(MeMessegeActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_my_message);
        // At least 8 rather than exactly 8, because only the first page is needed before the end
        // is reached.
        until(() -> count(rv) >= 8);
        row(rv, 7); // scrolled to the end: the next page is asked for
        until(() -> count(rv) == 10);
        assertEquals("第1条", text(row(rv, 9), R.id.question_title_tv));
    }

    /**
     * Eight messages fill exactly one page, so the request for page 2 comes back empty. Loading
     * must then stop with the count still at 8.
     */
    @Test
    public void messagesEndOnAnEmptyPageAndAreReloadedOnReturn() throws Exception {
        login("jwt-u2", "u2", "用户138****0002", 2);
        for (int n = 1; n <= 8; n++) {
            add("news", "{newsId:" + (10 + n) + ",user:'u2',from:'m1',objId:2,model:'comm',content:'第" + n + "条',read:0,t:'2018-02-01 09:00:00'}");
        }
        ActivityController<MeMessegeActivity> c = Robolectric.buildActivity(MeMessegeActivity.class).setup();
        RecyclerView rv = c.get().findViewById(R.id.rv_my_message);
        until(() -> count(rv) == 8);
        row(rv, 7); // the next page is asked for and comes back empty
        // isLoading turning false shows that the empty page 2 was handled and the load-more footer
        // is settled.
        until(() -> !((BaseQuickAdapter<?, ?>) rv.getAdapter()).isLoading());

        // Every stored message is switched to model "video". After the reload, the label beside
        // the content must be the empty string for that model.
        for (JsonElement e : backend.server.table("news")) e.getAsJsonObject().addProperty("model", "video");
        c.pause().resume();
        until(() -> count(rv) == 8 && row(rv, 0) != null);
        assertEquals("", text(row(rv, 0), R.id.futitile));

        while (backend.server.table("news").size() > 0) backend.server.table("news").remove(0);
        c.pause().resume();
        until(() -> c.get().findViewById(R.id.ntalk_img).getVisibility() == View.VISIBLE);
    }

    /**
     * Seven topics are posted by u2 and eight are collected, topic 2 included. Both the posted tab
     * of MyTalkActivity and the topic tab of MyCollectActivity show one full page of 8. Asking for
     * page 2 returns nothing, and loading must end.
     */
    @Test
    public void topicListsEndOnAnEmptyPageAndReloadOnReturn() throws Exception {
        login("jwt-u2", "u2", "用户138****0002", 2);
        add("collects", "{user:'u2',bbsId:2}");
        for (int n = 11; n <= 17; n++) { // eight posted and eight collected with topic 2
            add("bbs", "{bbsId:" + n + ",user:'u2',title:'话题" + n + "',type:0,details:'<p>问</p>',labels:[2],share:0,t:'2018-01-10 08:00:00'}");
            add("collects", "{user:'u2',bbsId:" + n + "}");
        }
        MyTalkActivity t = Robolectric.buildActivity(MyTalkActivity.class).setup().get();
        // list returns null until the tab's fragment has a view, so the null check has to come
        // before count.
        until(() -> list(t, "0") != null && count(list(t, "0")) == 8);
        row(list(t, "0"), 7);
        until(() -> !((BaseQuickAdapter<?, ?>) list(t, "0").getAdapter()).isLoading());

        ActivityController<MyCollectActivity> c = Robolectric.buildActivity(MyCollectActivity.class).setup();
        until(() -> list(c.get(), "1") != null && count(list(c.get(), "1")) == 8);
        row(list(c.get(), "1"), 7);
        until(() -> !((BaseQuickAdapter<?, ?>) list(c.get(), "1").getAdapter()).isLoading());
        while (backend.server.table("collects").size() > 0) backend.server.table("collects").remove(0);
        // The test returns to the screen through stop and start. After that, the topic tab's empty
        // view must be showing.
        c.stop().start(); // back from uncollecting them
        until(() -> page(c.get(), "1").findViewById(R.id.ntalk_img).getVisibility() == View.VISIBLE);
    }

    /**
     * Lawyer l1 has posted one topic (bbsId 5) and has two replied topics. Row 0 of the replied
     * list is an audio reply and row 1 is a text reply. The test checks the audio URL, the reply
     * count, row and avatar navigation, and that a label chip opens the label list with its name
     * and numeric id.
     */
    @Test
    public void myTopicsListPostedAndRepliedTopics() throws Exception {
        login("jwt-l1", "l1", "李律师", 6);
        add("bbs", "{bbsId:5,user:'l1',title:'劳动合同到期不续签有补偿吗',type:0,details:'<p>有。</p>',labels:[2],share:0,t:'2018-01-10 08:00:00'}");
        MyTalkActivity a = Robolectric.buildActivity(MyTalkActivity.class).setup().get();
        until(() -> list(a, "0") != null && list(a, "1") != null);
        RecyclerView posted = list(a, "0"), replied = list(a, "1");
        until(() -> count(posted) == 1 && count(replied) == 2);
        assertEquals("劳动合同到期不续签有补偿吗", text(row(posted, 0), R.id.question_title_tv));

        View audio = row(replied, 0), text = row(replied, 1);
        assertEquals("被拖欠工资怎么办", text(audio, R.id.question_title_tv));
        JCVideoPlayer player = audio.findViewById(R.id.audio_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The stored audio path is served under the server's base URL, so the player gets the
        // server's base URL followed by /files/a.amr.
        assertEquals(backend.server.url() + "/files/a.amr", player.url);
        assertEquals("回复(2)", text(text, R.id.question_response_tv));

        text.performClick();
        assertEquals("1", opened(QuestionDetailActivity.class).getStringExtra("bbsId"));
        audio.findViewById(R.id.user_favicon).performClick();
        assertEquals("u2", opened(UserInfoActivity.class).getStringExtra("userUuid"));
        // Each row holds a nested RecyclerView of labels. Its second chip is label 3, 邻里纠纷. The
        // name is shown inside #…# but is passed without the marks.
        RecyclerView labels = text.findViewById(R.id.ry_id);
        View label = row(labels, 1);
        assertEquals("#邻里纠纷#", text(label, R.id.question_tag_tv));
        label.performClick();
        Intent i = opened(LablesQuestionsActivity.class);
        assertEquals("邻里纠纷", i.getStringExtra("txt"));
        assertEquals(3, i.getIntExtra("id", 0));
    }

    /**
     * Videos v1 and v2 are collected on their own detail pages, and topic 1 is collected on the
     * server. The video tab ("0") then has 2 rows and the topic tab ("1") has 2. Tapping a video
     * passes both its uuid and its numeric id as strings.
     */
    @Test
    public void collectionsShowLocalVideosAndCollectedTopics() throws Exception {
        login("jwt-u1", "u1", "张三丰", 2);
        keep("v1", 1);
        keep("v2", 2);
        add("collects", "{user:'u1',bbsId:1}");
        MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        until(() -> list(a, "0") != null && list(a, "1") != null);
        RecyclerView videos = list(a, "0"), topics = list(a, "1");
        until(() -> count(videos) == 2 && count(topics) == 2);
        assertEquals("老人赡养谁来管", text(row(videos, 1), R.id.tittle_id));
        assertEquals("2016-02-08", text(row(videos, 1), R.id.show_time_id)); // the video's playTime
        // Row 1 is v2, so the detail screen gets video_id "v2" and id "2", just as keep opened it.
        row(videos, 1).performClick();
        Intent i = opened(VideoDetailActivity.class);
        assertEquals("v2", i.getStringExtra("video_id"));
        assertEquals("2", i.getStringExtra("id"));

        assertEquals("婆婆总干涉家事怎么办？", text(row(topics, 0), R.id.question_title_tv));
        // The second collected topic is bbsId 3, which shows that topic collections other than the
        // one added here are listed too.
        row(topics, 1).performClick();
        assertEquals("3", opened(QuestionDetailActivity.class).getStringExtra("bbsId"));
    }

    /**
     * Three locally collected videos, with nobody logged in. Checkboxes are GONE until 编辑 is
     * tapped. Removing with nothing ticked only shows a toast. Ticking row 1 and confirming leaves
     * 2 rows, and 全选 then removes the rest, leaving the empty text.
     */
    @Test
    public void collectedVideosAreRemovedInEditMode() throws Exception {
        keep("v1", 1);
        keep("v2", 2);
        keep("v3", 3);
        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_my_collection);
        until(() -> count(rv) == 3);
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.cb_item).getVisibility());

        a.findViewById(R.id.tv_title_right).performClick(); // 编辑
        assertEquals("取消", ((TextView) a.findViewById(R.id.tv_title_right)).getText().toString());
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.cb_item).getVisibility());
        a.findViewById(R.id.tv_remove_collect).performClick();
        assertEquals("请选择要取消收藏的视频", ShadowToast.getTextOfLatestToast());

        row(rv, 1).findViewById(R.id.cb_item).performClick();
        // The wait of just over a second lets the remove button take this second tap.
        Thread.sleep(1100);
        a.findViewById(R.id.tv_remove_collect).performClick();
        assertNotNull(find(dialog(), "确定要将这些视频移出你的收藏吗？"));
        press("确定");
        until(() -> count(rv) == 2);
        assertEquals("夫妻AA制引发的争吵", text(row(rv, 1), R.id.tv_item_title));
        // The DAO is read directly, which shows that the removal reached local storage and not
        // only the adapter.
        assertEquals(2, new MyCollectionDao(a).getList().size());

        // 全选 ticks the two remaining videos, so the next removal empties the list.
        a.findViewById(R.id.tv_title_left).performClick(); // 全选
        Thread.sleep(1100);
        a.findViewById(R.id.tv_remove_collect).performClick();
        press("确定");
        until(() -> count(rv) == 0);
        assertEquals(0, new MyCollectionDao(a).getList().size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_text_null).getVisibility());
    }

    /**
     * Nine watch records for u1 arrive as a page of 8 and then 1. Row 0 is the latest record, w9
     * for video v9, and it shows the video's title and mediator. Clearing needs the dialog to be
     * confirmed. It empties the server table, shows the empty view and hides the clear button.
     */
    @Test
    public void historyIsPagedOpensTheVideoAndIsClearedAfterConfirming() throws Exception {
        login("jwt-u1", "u1", "张三丰", 2);
        for (int n = 1; n <= 9; n++) {
            add("watch", "{uuid:'w" + n + "',user:'u1',mediate:'v" + n + "',t:'2018-02-01 09:00:00'}");
        }
        ActivityController<MyHistoryActivity> c = Robolectric.buildActivity(MyHistoryActivity.class).setup();
        MyHistoryActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.rv_my_history);
        until(() -> count(rv) >= 8);
        row(rv, 7);
        until(() -> count(rv) == 9);
        View first = row(rv, 0);
        assertEquals("老版：继母与继子", text(first, R.id.tv_item_title));
        assertEquals("调解员: 王调解", text(first, R.id.tv_item_player));
        first.performClick();
        assertEquals("v9", opened(VideoDetailActivity.class).getStringExtra("video_id"));

        View clear = a.findViewById(R.id.action_new_question_tv);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertNotNull(find(dialog(), "确定清空观看历史记录吗？"));
        press("确定");
        // Both the server table and the screen are checked: the clear has to reach the server and
        // also switch the screen to its empty view.
        until(() -> backend.server.table("watch").size() == 0 && a.findViewById(R.id.ntalk_img).getVisibility() == View.VISIBLE);
        assertEquals("暂无视频", text(a.findViewById(R.id.ntalk_img), R.id.notxt_id));
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(0, count(rv));
        backend.server.stop(); // back on the screen without a network
        c.stop().start();
        // Even when the reload fails with no network, the loading layout must end hidden and must
        // not keep spinning.
        until(() -> a.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
    }

    /**
     * Each empty list shows its own text: 暂无消息 for messages, and 暂无视频 for history and for the
     * video tab, which also hides the clear button. The collected-topic tab shows 暂无话题. The local
     * video collection shows tv_text_null and hides 编辑.
     */
    @Test
    public void emptyListsSayWhatIsMissing() throws Exception {
        login("jwt-u2", "u2", "用户138****0002", 2);
        Activity m = Robolectric.buildActivity(MeMessegeActivity.class).setup().get();
        until(() -> m.findViewById(R.id.ntalk_img).getVisibility() == View.VISIBLE);
        assertEquals("暂无消息", text(m.findViewById(R.id.ntalk_img), R.id.notxt_id));

        Activity h = Robolectric.buildActivity(MyHistoryActivity.class).setup().get();
        until(() -> h.findViewById(R.id.ntalk_img).getVisibility() == View.VISIBLE);
        assertEquals("暂无视频", text(h.findViewById(R.id.ntalk_img), R.id.notxt_id));
        assertEquals(View.GONE, h.findViewById(R.id.action_new_question_tv).getVisibility()); // nothing to clear

        MyCollectActivity c = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        until(() -> list(c, "0") != null && list(c, "1") != null
                && "暂无话题".equals(text(page(c, "1"), R.id.notxt_id)) && "暂无视频".equals(text(page(c, "0"), R.id.notxt_id)));

        MyCollectionActivity e = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        // This is asserted right after setup, with no wait, because this list is read from the
        // local DAO.
        assertEquals(View.VISIBLE, e.findViewById(R.id.tv_text_null).getVisibility());
        assertEquals(View.GONE, e.findViewById(R.id.tv_title_right).getVisibility());
    }

    @Test
    public void repliesToAVideoCommentArePostedAndRefreshed() throws Exception {
        login("jwt-u1", "u1", "张三丰", 2);
        VideoTalkResponseActivity a = replies();
        RecyclerView rv = a.findViewById(R.id.rv_respose);
        // ready waits for the viewer's profile, because until it arrives a tap on send does
        // nothing.
        until(() -> count(rv) == 1 && ready(a));
        assertEquals("王调解：说得对，沟通是关键", text(row(rv, 0), R.id.chirld_talk));

        send(a, "我也觉得");
        until(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) a.findViewById(R.id.et_comment)).getText().toString());
        until(() -> count(rv) == 2);
        assertEquals("张三丰：我也觉得", text(row(rv, 0), R.id.chirld_talk));

        row(rv, 1).performClick(); // reply to 王调解's reply
        assertEquals("回复 王调解", ((EditText) a.findViewById(R.id.et_comment)).getHint().toString());
        // The wait lets the send button take a second tap.
        Thread.sleep(1100);
        send(a, "谢谢");
        until(() -> count(rv) == 3);
        assertEquals("张三丰：谢谢//@王调解：说得对，沟通是关键", text(row(rv, 0), R.id.chirld_talk));
        // The stored reply has toId 1, which links it to the reply that was tapped. A top-level
        // reply, like the one added below, has toId 0.
        assertEquals("1", stored("replies", "content", "谢谢").get("toId").getAsString());

        // This is added straight to the server table. It appears only after the refresh, and since
        // it is the newest it goes to the top.
        add("replies", "{replayId:9,model:'video',commId:1,user:'m2',content:'同意',toId:0,t:'2018-02-01 09:00:00'}");
        a.onRefresh(); // pulled down
        until(() -> count(rv) == 4);
        assertEquals("赵和平：同意", text(row(rv, 0), R.id.chirld_talk));
    }

    /**
     * Logged out, send opens LoginActivity. u2 keeps the default nickname. The input holds at most
     * 240 characters whether typed or pasted, and sending asks for a nickname change first. For
     * u1, answering a reply that was deleted meanwhile shows a toast that contains 404 and keeps
     * the typed text.
     */
    @Test
    public void replyingIsGatedLimitedAndReportsFailures() throws Exception {
        VideoTalkResponseActivity out = replies(); // logged out
        until(() -> count(out.findViewById(R.id.rv_respose)) == 1);
        send(out, "我来说两句");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        login("jwt-u2", "u2", "用户138****0002", 2);
        VideoTalkResponseActivity u2 = replies();
        until(() -> ready(u2));
        EditText et = u2.findViewById(R.id.et_comment);
        // Builds 240 '好' characters by replacing the NULs of a new char array.
        et.setText(new String(new char[240]).replace('\0', '好'));
        et.setSelection(240);
        et.getText().insert(240, "多"); // typed at the end
        assertEquals("发表内容不能超过240个字", ShadowToast.getTextOfLatestToast());
        assertEquals(240, et.getText().length());
        et.setText("我想");
        et.setSelection(2);
        et.getText().insert(2, new String(new char[250]).replace('\0', '好')); // pasted
        // Of the 250 pasted characters only 238 are kept, so 2 + 238 = 240, and the cursor ends at
        // the cut.
        assertEquals("我想" + new String(new char[238]).replace('\0', '好'), et.getText().toString());
        assertEquals(240, et.getSelectionEnd());
        // null leaves the field as it is, and the send goes ahead with the text that is already
        // there.
        send(u2, null); // default nickname
        assertNotNull(find(dialog(), "回复评论前需要修改昵称哟！前去编辑昵称~"));
        press("确定");
        assertEquals("回复", opened(EditProfileActivity.class).getStringExtra("str"));
        // The send refused for the nickname added no reply, so the table still has its 2 rows.
        assertEquals(2, backend.server.table("replies").size());

        login("jwt-u1", "u1", "张三丰", 2);
        VideoTalkResponseActivity u1 = replies();
        RecyclerView rv = u1.findViewById(R.id.rv_respose);
        until(() -> count(rv) == 1 && ready(u1));
        row(rv, 0).performClick();
        // This deletes the table's first row. The test comment calls it 王调解's reply, and it is the
        // one that was just tapped.
        backend.server.table("replies").remove(0); // 王调解's reply is gone meanwhile
        send(u1, "还在吗");
        until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("404"));
        assertEquals("还在吗", ((EditText) u1.findViewById(R.id.et_comment)).getText().toString());
        // After the deletion one row is left, and the failed send added nothing.
        assertEquals(1, backend.server.table("replies").size());
    }

    /**
     * Collecting topic 1 on its detail screen puts it first on the topic tab, ahead of the topic
     * that was already collected. Uncollecting takes it off again and leaves the other one.
     */
    @Test
    public void collectingATopicShowsInTheCollections() throws Exception {
        login("jwt-u1", "u1", "张三丰", 2);
        tapCollect("收藏", "收藏成功");
        assertEquals("[婆婆总干涉家事怎么办？, 调解协议有法律效力吗？]", collectedTopics());
        tapCollect("取消收藏", "取消收藏成功");
        assertEquals("[调解协议有法律效力吗？]", collectedTopics());
    }

    // ---------------------------------------------------------------- helpers

    private void tapCollect(String label, String answer) throws Exception {
        // The detail screen for topic 1 is built anew on each call. Its label is read only after
        // the title has loaded, because the collected state comes with the question.
        QuestionDetailActivity q = Robolectric.buildActivity(QuestionDetailActivity.class,
                new Intent().putExtra("bbsId", "1")).setup().get();
        TextView collect = q.findViewById(R.id.tv_detail);
        until(() -> "婆婆总干涉家事怎么办？".equals(text(q.getWindow().getDecorView(), R.id.question_title_tv)));
        assertEquals(label, collect.getText().toString());
        collect.performClick();
        // The toast confirms that the server accepted the toggle before collectedTopics reads the
        // list back.
        until(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Titles on the 话题 tab of 我的收藏. */
    private String collectedTopics() throws Exception {
        // A new screen on each call, so it lists the server's collections as they are now. The
        // wait needs at least one row.
        MyCollectActivity a = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        until(() -> list(a, "1") != null && count(list(a, "1")) > 0);
        RecyclerView topics = list(a, "1");
        java.util.List<String> titles = new java.util.ArrayList<>();
        // The titles are joined through List.toString, for example "[a, b]", so the whole order is
        // compared in one assertEquals.
        for (int k = 0; k < count(topics); k++) titles.add(text(row(topics, k), R.id.question_title_tv));
        return titles.toString();
    }

    /**
     * Opens the reply screen for video comment 1 by 张三丰. The comment goes in as the Intent extra
     * "item", not as an id.
     */
    private VideoTalkResponseActivity replies() {
        VideoCommentBean.MediateCommListBean item = new VideoCommentBean.MediateCommListBean();
        item.commId = 1; item.name = "张三丰"; item.commContent = "婆媳之间多沟通就好了"; item.userType = 2;
        return Robolectric.buildActivity(VideoTalkResponseActivity.class, new Intent().putExtra("item", item)).setup().get();
    }

    /** The viewer's profile has arrived, so sending acts. */
    private static boolean ready(VideoTalkResponseActivity a) throws Exception {
        // Reads the screen's isData flag, which is true once the viewer's profile has been
        // answered.
        return field(a, "isData");
    }

    /**
     * With null text, whatever is already in et_comment is sent.
     */
    private static void send(Activity a, String text) {
        EditText et = a.findViewById(R.id.et_comment);
        if (text != null) et.setText(text);
        a.findViewById(R.id.send_comment_tv).performClick();
    }

    /** Collects the video on its page, as the user does. */
    private static void keep(String uuid, int id) throws Exception {
        // Opens the video's detail page with video_id and a string id, waits until the comment
        // count has text as a sign that the page has loaded, and then taps select_id. The later
        // DAO reads show that this stores the video locally.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("video_id", uuid).putExtra("id", "" + id);
        Activity page = Robolectric.buildActivity(VideoDetailActivity.class, i).setup().get();
        until(() -> text(page.getWindow().getDecorView(), R.id.tv_comment_count).length() > 0);
        page.findViewById(R.id.select_id).performClick();
    }

    private void add(String table, String json) {
        // JsonParser.parse is lenient, so the seeded rows can use unquoted keys and single quotes.
        backend.server.table(table).add(new JsonParser().parse(json));
    }

    /**
     * Returns the first row whose key, read as a string, equals value. If no row matches, it fails
     * with the table name and the value.
     */
    private com.google.gson.JsonObject stored(String table, String key, String value) {
        for (JsonElement e : backend.server.table(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        throw new AssertionError(table + " " + value);
    }

    /**
     * Finds a tab by the video_type argument its fragment was made with, for example "0" or "1".
     * It returns null until that fragment exists.
     */
    private static View page(FragmentActivity a, String type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) { // Glide adds one without arguments
            if (f.getArguments() != null && type.equals(f.getArguments().getString("video_type"))) return f.getView();
        }
        return null;
    }

    private static RecyclerView list(FragmentActivity a, String type) {
        // Null is passed through, so waits can test for the list before counting it.
        return page(a, type) == null ? null : (RecyclerView) page(a, type).findViewById(R.id.video_list_rv);
    }

    /**
     * -1 while no adapter is attached, so a wait for a count, even 0, cannot pass before the list
     * is wired up.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** The row at a position, after laying the list out tall enough to hold every row. */
    private static View row(RecyclerView rv, int position) {
        // With exactly 1080 by 20000 px, every row in these lists is laid out and bound, so
        // findViewByPosition finds it. Binding the last row is what makes the paged lists load
        // their next page, as the paging tests rely on.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Each call consumes one started intent and returns null when none is left.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Fails if nothing was started or if the next started screen is of another class. Otherwise it
     * returns that intent for its extras to be checked.
     */
    private static Intent opened(Class<?> screen) {
        Intent i = next();
        assertNotNull(i);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * The latest dialog's decor view, so its message and buttons can be found by text.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void press(String button) {
        find(dialog(), button).performClick();
    }

}
