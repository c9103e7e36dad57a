/*
 * Robolectric tests for questions and answers: the questions tab in MainActivity, the question
 * detail with votes, collection and replies, the title editor, publishing text and voice topics,
 * comment reply threads and label lists. Each test gets a fresh Backend, with audio recording and
 * external storage permitted. Topics are seeded into the bbs table with addTopics, and screens are
 * checked through the server tables, toasts and started intents. Unlike in MeListsTest, row
 * scrolls to a position and takes its view holder, and last drains the started-intent queue.
 * tapAgain lets more than a second pass before a repeated tap.
 */
package cn.brilavex.now.brilavex;

import static org.junit.Assert.*;
import static cn.brilavex.now.brilavex.Backend.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.function.Predicate;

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

import cn.brilavex.now.brilavex.bean.UserInforBean;
import cn.brilavex.now.brilavex.utils.BrilaVexAudioRelPlayer;
import cn.brilavex.now.brilavex.utils.recorder.MediaRecorder;
import cn.brilavex.now.brilavex.view.activity.*;
import cn.brilavex.now.brilavex.view.fragment.QuestionFragment;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import jp.wasabeef.richeditor.RichEditor;

/** Q&A: questions tab, question detail and replies, asking by text or voice, label lists. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {
    /**
     * The Robolectric application, used for permissions, broadcasts, the content resolver and the
     * queue of started screens.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;

    @Before
    public void setUp() {
        backend = new Backend();
        // Granted up front, so recording and picking an image can go ahead in the tests.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void questionsTabListsPagesAndOpensRows() throws Exception {
        // Topics 5 to 9 are added on label 1. The list starts with 8 rows, and showing the last
        // one loads page 2 with the ninth. Row 7 (topic 2) is a voice topic: its player is VISIBLE
        // and its text GONE. Topic 1, with an image, ends up last.
        addTopics(5, 1); // 9 topics, newest first
        QuestionFragment questions = questionTab(Robolectric.buildActivity(MainActivity.class).setup());
        View tab = questions.getView();
        RecyclerView rv = tab.findViewById(R.id.question_list_rv);
        until(() -> count(rv) == 8);
        // Scrolling to row 7, the last one of page 1, is what asks for page 2.
        View voice = row(rv, 7); // topic 2
        assertEquals(View.VISIBLE, voice.findViewById(R.id.audio_player).getVisibility());
        assertEquals(View.GONE, voice.findViewById(R.id.question_content_tv).getVisibility());
        until(() -> count(rv) == 9); // the last row was shown: page 2
        View first = row(rv, 8);
        assertEquals("婆婆总干涉家事怎么办？", text(first, R.id.question_title_tv));
        assertEquals(View.VISIBLE, first.findViewById(R.id.first_img).getVisibility());

        first.performClick();
        assertEquals("1", opened(QuestionDetailActivity.class).getStringExtra("bbsId"));
        ((RecyclerView) first.findViewById(R.id.ry_id)).getChildAt(1).performClick();
        Intent label = opened(LablesQuestionsActivity.class);
        assertEquals("邻里纠纷", label.getStringExtra("txt"));
        assertEquals(3, label.getIntExtra("id", 0));
        row(rv, 5).findViewById(R.id.user_favicon).performClick();
        opened(OrganizationDtelActivity.class);
        // With nobody logged in, the new-question button sends the user to login.
        tab.findViewById(R.id.action_new_question_tv).performClick(); // nobody logged in
        opened(LoginActivity.class);

        // refresh with 8 topics left: the empty page 2 ends the load-more footer
        backend.server.table("bbs").remove(0); // topic 1
        questions.onRefresh();
        until(() -> count(rv) == 8);
        row(rv, 7);
        until(() -> !((BaseQuickAdapter) rv.getAdapter()).isLoading());
        assertEquals(8, count(rv));
        assertEquals(View.VISIBLE, rv.getVisibility());

        // no topics at all: the tab says so
        while (backend.server.table("bbs").size() > 0) backend.server.table("bbs").remove(0);
        questions.onRefresh();
        until(() -> tab.findViewById(R.id.tv_text_null).getVisibility() == View.VISIBLE);
        assertEquals("还没有相关内容哟！", text(tab, R.id.tv_text_null));
    }

    /**
     * User x1 has type 5 and is made the author of the topic that addTopics just added (bbsId 5),
     * which is the newest and so row 0. Its author line is shown, but both badges stay hidden for
     * this type. A publish broadcast is followed by a recreate within two seconds, and the rebuilt
     * tab must still settle on its 5 rows.
     */
    @Test
    public void questionsTabShowsBadgesOnlyForKnownUserTypesAndStopsWhenClosed() throws Exception {
        backend.server.table("users").add(json("{uuid:'x1',type:5,nickname:'钱多多',comment:'待审核'}"));
        addTopics(1, 1);
        // Row 4 is the topic added just above, as the table held four topics before.
        backend.server.table("bbs").get(4).getAsJsonObject().addProperty("user", "x1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView rv = questionTab(main).getView().findViewById(R.id.question_list_rv);
        until(() -> count(rv) == 5);
        View x1 = row(rv, 0);
        assertEquals("话题来自：钱多多", text(x1, R.id.question_author_tv));
        assertEquals(View.INVISIBLE, x1.findViewById(R.id.jb).getVisibility());
        assertEquals(View.GONE, x1.findViewById(R.id.question_author_from).getVisibility());

        // The test comment says this broadcast means a topic was published. Extra type 6 is sent
        // as the test sends it.
        app.sendBroadcast(new Intent("com.yy.cn.decdj").putExtra("type", 6)); // a topic was published
        idle(50);
        // Recreating within two seconds gets rid of the old tab while its delayed reload is still
        // pending. The wait after 2100 ms checks the new tab.
        main.recreate(); // the tab is closed and built anew within the two seconds
        idle(2100);
        until(() -> count(questionTab(main).getView().findViewById(R.id.question_list_rv)) == 5);
    }

    /**
     * u2 still has the default nickname, so the new-question button opens a dialog that leads to
     * EditProfileActivity with str "发表". After logging in as u1 and resuming, the profile is
     * fetched again, and the same button opens the title editor.
     */
    @Test
    public void newQuestionAsksForANicknameFirst() throws Exception {
        login("jwt-u2"); // nickname 用户138****0002
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        QuestionFragment questions = questionTab(main);
        View tab = questions.getView();
        until(() -> count(tab.findViewById(R.id.question_list_rv)) == 4 && "用户138****0002".equals(nickname(questions)));
        tab.findViewById(R.id.action_new_question_tv).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, "发表话题前需要修改昵称哟！前去编辑昵称~"));
        find(dialog, "确定").performClick();
        assertEquals("发表", opened(EditProfileActivity.class).getStringExtra("str"));

        login("jwt-u1");
        // The resume makes the tab fetch the profile for the new login, as the wait for 张三丰 shows.
        main.pause().resume();
        until(() -> "张三丰".equals(nickname(questions)));
        // tapAgain is used because this button was tapped less than a second earlier.
        tapAgain(tab.findViewById(R.id.action_new_question_tv));
        opened(QuestionTitleEditorActivity.class);
    }

    /**
     * The title editor refuses an empty title. It cuts typed or pasted titles to 30 characters and
     * asks for at least one label. A fourth ticked label is refused with a toast, and next then
     * shows no sheet. With labels 1, 3 and 4, the sheet's first item opens the text editor and its
     * second the recorder, both with "1,3,4".
     */
    @Test
    public void titleEditorChecksTitleAndLabelsThenOffersTextOrVoice() throws Exception {
        login("jwt-u1");
        Activity a = Robolectric.buildActivity(QuestionTitleEditorActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.age_id);
        until(() -> count(rv) == 4);
        View next = a.findViewById(R.id.triangle_view);
        next.performClick();
        assertEquals("请输入话题标题", ShadowToast.getTextOfLatestToast());
        // 31 characters are typed. The last one goes in through the input connection and is
        // rejected, leaving 30.
        EditText title = type(a, R.id.tv_brilavex_service, new String(new char[31]).replace('\0', '问'));
        assertEquals(30, title.length());
        assertEquals("您最多能输入30字！", ShadowToast.getTextOfLatestToast());
        title.setText("邻居装修");
        title.setSelection(4);
        // commitText through an input connection acts like a paste, so the length limit applies to
        // the whole inserted text: 4 + 26 = 30.
        title.onCreateInputConnection(new EditorInfo()).commitText(new String(new char[30]).replace('\0', '吵'), 1); // pasted
        assertEquals("邻居装修" + new String(new char[26]).replace('\0', '吵'), title.getText().toString());
        assertEquals(30, title.getSelectionEnd());
        title.setText("邻居装修太吵怎么办");
        tapAgain(next);
        assertEquals("请选择要想添加的标签", ShadowToast.getTextOfLatestToast());
        // The reset means showedToast below sees only toasts raised by the checkbox changes that
        // follow.
        ShadowToast.reset();
        for (int i = 0; i < 3; i++) {
            ((CheckBox) row(rv, i).findViewById(R.id.rb_mark)).setChecked(true);
        }
        assertFalse(ShadowToast.showedToast("标签最多可选三个哟！")); // three are allowed
        ((CheckBox) row(rv, 3).findViewById(R.id.rb_mark)).setChecked(true);
        assertEquals("标签最多可选三个哟！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tapAgain(next);
        assertEquals("标签最多可选三个哟！", ShadowToast.getTextOfLatestToast());
        // The refusal did not open the text-or-voice sheet.
        assertNull(ShadowDialog.getLatestDialog());
        ((CheckBox) row(rv, 1).findViewById(R.id.rb_mark)).setChecked(false);
        tapAgain(next);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(a.getResources().getColor(R.color.brilavex_red), ((TextView) find(sheet, "取消")).getCurrentTextColor());
        ((ListView) findView(sheet, v -> v instanceof ListView)).performItemClick(null, 0, 0);
        Intent txt = opened(QuestionTxtEditActivity.class);
        assertEquals("邻居装修太吵怎么办", txt.getStringExtra("title"));
        assertEquals("1,3,4", txt.getStringExtra("bbs_label"));
        tapAgain(next);
        ((ListView) findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView)).performItemClick(null, 1, 1);
        assertEquals("1,3,4", opened(MediaRecorder.class).getStringExtra("bbsid"));
    }

    /**
     * Before publishing, MainActivity is taken through stop and restart twice. The text editor
     * needs content, and uploads the picked image so the editor can show it from the server's URL.
     * After publishing, the tab lists the new topic once, with its first paragraph as text and its
     * image shown.
     */
    @Test
    public void textTopicUploadsItsImageAndShowsInTheListOnce() throws Exception {
        login("jwt-u1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView rv = questionTab(main).getView().findViewById(R.id.question_list_rv);
        until(() -> count(rv) == 4);
        main.pause().stop().restart().start().resume().pause().stop().restart().start().resume();

        Intent in = new Intent(app, QuestionTxtEditActivity.class).putExtra("txt", true)
                .putExtra("title", "邻居装修太吵怎么办").putExtra("bbs_label", "3,4");
        Activity a = Robolectric.buildActivity(QuestionTxtEditActivity.class, in).setup().get();
        a.findViewById(R.id.send_comment_tv).performClick();
        assertEquals("请输入话题内容", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.insert_img_tv).performClick();
        // The image picker is started by the tap. Its intent is kept so the result can be
        // delivered against it.
        Intent pick = last();
        Uri uri = Uri.parse("content://media/external/images/1");
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4//8/AAX+Av4N70a4AAAAAElFTkSuQmCC");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png));
        // The table size is taken before the upload, so the new file's row index is known: with 3
        // rows already, the upload is row 3.
        int files = backend.server.table("files").size();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        until(() -> ShadowToast.showedToast("上传成功"));
        String url = fileUrl(files);
        // Downloading the uploaded file's URL must give back exactly the bytes the content
        // resolver handed out.
        assertArrayEquals(png, new URL(url).openStream().readAllBytes());

        ((RichEditor) a.findViewById(R.id.et_txt)).setHtml("<p>每天早上七点就开始电钻</p><img src=\"" + url + "\">");
        tapAgain(a.findViewById(R.id.send_comment_tv));
        until(a::isFinishing);
        opened(MainActivity.class);
        // The new topic is row 4 of bbs, and the "3,4" label string is stored as the array [3,4].
        assertEquals("[3,4]", ((JsonObject) backend.server.table("bbs").get(4)).get("labels").toString());

        idle(2100); // the list reloads, once
        until(() -> count(rv) == 5);
        // Another 500 ms with the count still at 5 shows the reload did not run twice and add a
        // duplicate row.
        idle(500);
        assertEquals(5, count(rv));
        View top = row(rv, 0);
        assertEquals("邻居装修太吵怎么办", text(top, R.id.question_title_tv));
        assertEquals("每天早上七点就开始电钻", text(top, R.id.question_content_tv));
        assertEquals(View.VISIBLE, top.findViewById(R.id.first_img).getVisibility());
    }

    /**
     * A voice topic is recorded with label string "2" and stored as type 1 with labels [2]. A
     * voice reply to it is recorded next. The detail screen plays the topic's audio from its
     * uploaded URL, and the reply row plays the reply's. Tapping start moves the reply player to
     * PREPARING.
     */
    @Test
    public void voiceTopicAndVoiceReplyAreRecordedPublishedAndPlayed() throws Exception {
        login("jwt-u1");
        String topicAudio = record(new Intent(app, MediaRecorder.class).putExtra("title", "工资被拖欠半年").putExtra("txt", true).putExtra("bbsid", "2"));
        opened(MainActivity.class);
        JsonObject topic = (JsonObject) backend.server.table("bbs").get(4);
        assertEquals(1, topic.get("type").getAsInt());
        assertEquals("[2]", topic.get("labels").toString());
        String id = topic.get("bbsId").getAsString();

        String replyAudio = record(new Intent(app, MediaRecorder.class).putExtra("bbsid", id).putExtra("respose", true));
        // The uploaded reply audio is the 8 bytes that record writes into the cache.
        assertEquals(8, new URL(replyAudio).openStream().readAllBytes().length);
        Activity d = detail(id);
        assertEquals(topicAudio, ((BrilaVexAudioRelPlayer) d.findViewById(R.id.audio_player)).url);
        RecyclerView rv = d.findViewById(R.id.rv_respose);
        until(() -> count(rv) == 1);
        BrilaVexAudioRelPlayer player = row(rv, 0).findViewById(R.id.audio_player);
        assertEquals(replyAudio, player.url);
        // Marking the Wi-Fi tip as already shown keeps JCVideoPlayer from opening its
        // mobile-network dialog, so start goes straight to preparing.
        JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
        player.startButton.performClick();
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
    }

    /**
     * On topic 1, a like raises 王调解's reply to 2 and a dislike on row 0 raises it to 1. A second
     * vote on the same reply is refused. Collecting toggles the label and the count between 0 and
     * 1. An empty reply is refused, and a sent one shows on top after the delayed reload. The
     * voice, share, label and avatar buttons then each open their screen.
     */
    @Test
    public void detailShowsTheQuestionAndTakesVotesCollectsAndReplies() throws Exception {
        login("jwt-u1");
        Activity d = detail("1");
        assertEquals("话题来自：张三丰", text(d, R.id.question_author_tv));
        assertTrue(((RichEditor) d.findViewById(R.id.question_content_tv)).getHtml().contains("婆婆事事都要管"));
        RecyclerView rv = d.findViewById(R.id.rv_respose);
        until(() -> count(rv) == 2);
        View c1 = row(rv, 1);
        assertEquals("回复来自：王调解", text(c1, R.id.question_author_tv));
        assertEquals("张三丰：谢谢王老师", text(c1, R.id.chirld_talk));

        c1.findViewById(R.id.question_response_tv).performClick(); // like
        until(() -> "2".equals(text(c1, R.id.question_response_tv)));
        row(rv, 0).findViewById(R.id.question_share_tv).performClick(); // dislike
        until(() -> "1".equals(text(row(rv, 0), R.id.question_share_tv)));
        c1.findViewById(R.id.question_share_tv).performClick(); // a second vote
        until(() -> ShadowToast.showedToast("您已经赞踩过了"));

        TextView collect = d.findViewById(R.id.tv_detail);
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        until(() -> "取消收藏".equals(collect.getText().toString()));
        until(() -> "收藏(1)".equals(text(d, R.id.question_collection_tv)));
        tapAgain(collect);
        until(() -> "收藏".equals(collect.getText().toString()) && "收藏(0)".equals(text(d, R.id.question_collection_tv)));

        // Empty text leaves the field untouched, and it is still empty here, so the send below
        // hits the empty-content check.
        type(d, R.id.et_comment, "");
        d.findViewById(R.id.send_comment_tv).performClick();
        assertEquals("发表内容不为空", ShadowToast.getTextOfLatestToast());
        type(d, R.id.et_comment, "和丈夫一起去谈");
        tapAgain(d.findViewById(R.id.send_comment_tv));
        until(() -> ShadowToast.showedToast("评论成功"));
        // The replies reload about two seconds after a successful send. The new reply comes first,
        // and the header count goes to 3.
        idle(2100);
        until(() -> count(rv) == 3 && "回复(3)".equals(text(d, R.id.question_response_tv)));
        assertEquals("和丈夫一起去谈", text(row(rv, 0), R.id.question_content_tv));

        d.findViewById(R.id.souds_id).performClick();
        Intent voice = opened(MediaRecorder.class);
        assertEquals("1", voice.getStringExtra("bbsid"));
        assertTrue(voice.getBooleanExtra("respose", false));
        d.findViewById(R.id.action_new_question_tv).performClick();
        idle(50);
        // The share goes through a chooser. Its EXTRA_INTENT holds the actual share intent, and
        // that intent's text ends with the question's page path.
        Intent share = last().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/question/1.html"));
        row(d.findViewById(R.id.ry_id), 0).performClick();
        assertEquals("婚姻家庭", opened(LablesQuestionsActivity.class).getStringExtra("txt"));
        d.findViewById(R.id.user_favicon).performClick();
        opened(UserInfoActivity.class);
    }

    /**
     * A reply is sent and the activity is recreated before the two-second reload fires. The new
     * instance must still end with 3 replies.
     */
    @Test
    public void detailTurnedRightAfterAReplyShowsIt() throws Exception {
        login("jwt-u1");
        ActivityController<QuestionDetailActivity> c = Robolectric.buildActivity(QuestionDetailActivity.class,
                new Intent().putExtra("bbsId", "1")).setup();
        until(() -> nickname(c.get()) != null);
        type(c.get(), R.id.et_comment, "谢谢");
        c.get().findViewById(R.id.send_comment_tv).performClick();
        until(() -> ShadowToast.showedToast("评论成功"));
        c.recreate(); // the phone is turned within the two seconds before the replies reload
        idle(2100);
        until(() -> count(c.get().findViewById(R.id.rv_respose)) == 3);
    }

    /**
     * Logged out, voting shows a toast and sending opens login. The input stops at 240 characters
     * whether typed or pasted, with the cursor at the end. u2's default nickname makes sending ask
     * for an edit. Without a server the question never arrives, and share must start nothing.
     */
    @Test
    public void detailGatesAndLimitsAReply() throws Exception {
        Activity d = detail("1");
        RecyclerView rv = d.findViewById(R.id.rv_respose);
        until(() -> count(rv) == 2);
        row(rv, 1).findViewById(R.id.question_response_tv).performClick();
        assertEquals("登陆成功才能赞踩哟！", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.send_comment_tv).performClick();
        opened(LoginActivity.class);
        // 240 are set at once and the 241st is committed. It is refused with the toast, and the
        // cursor stays at 240.
        EditText et = type(d, R.id.et_comment, new String(new char[241]).replace('\0', '字'));
        assertEquals(240, et.length());
        assertEquals(240, et.getSelectionEnd());
        assertEquals("发表内容不能超过240个字", ShadowToast.getTextOfLatestToast());
        et.setText("我想");
        et.setSelection(2);
        et.onCreateInputConnection(new EditorInfo()).commitText(new String(new char[250]).replace('\0', '问'), 1); // pasted
        assertEquals("我想" + new String(new char[238]).replace('\0', '问'), et.getText().toString());
        assertEquals(240, et.getSelectionEnd());

        login("jwt-u2");
        Activity d2 = detail("1");
        until(() -> nickname(d2) != null);
        type(d2, R.id.et_comment, "谢谢");
        d2.findViewById(R.id.send_comment_tv).performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "回复话题前需要修改昵称哟！前去编辑昵称~"));

        // With the server stopped, share is tapped before any question has loaded, and the queue
        // of started screens must be empty.
        backend.server.stop(); // the question never comes: share does nothing yet
        Activity d3 = Robolectric.buildActivity(QuestionDetailActivity.class, new Intent().putExtra("bbsId", "1")).setup().get();
        d3.findViewById(R.id.action_new_question_tv).performClick();
        idle(50);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Eight more replies on comment 1 give a total of 9, offered as 查看全部9条回复. The thread screen
     * pages them 8 and then 1, with the oldest last. A new reply reloads the first page of 8 with
     * it on top. Answering 补充7 shows the chained text, and 12 replies are stored in the end.
     */
    @Test
    public void commentRepliesArePagedAndAnswered() throws Exception {
        login("jwt-u1");
        JsonArray replies = backend.server.table("replies");
        for (int i = 0; i < 8; i++) {
            replies.add(json("{replayId:" + (10 + i) + ",model:'bbs',commId:1,user:'m1',content:'补充" + i + "',toId:0,t:'2018-01-08 09:00:00'}"));
        }
        Activity d = detail("1");
        RecyclerView comments = d.findViewById(R.id.rv_respose);
        until(() -> count(comments) == 2);
        View c1 = row(comments, 1);
        assertEquals("查看全部9条回复", text(c1, R.id.chirld_talk_size));
        c1.findViewById(R.id.lv_id).performClick();
        // Robolectric only records started intents, so the recorded intent is used to build the
        // thread screen.
        Activity t = Robolectric.buildActivity(TalkResponsesActivity.class, opened(TalkResponsesActivity.class)).setup().get();
        assertEquals("建议先和丈夫沟通，再一起和婆婆谈。", text(t, R.id.tv_user_comment));
        RecyclerView rv = t.findViewById(R.id.rv_respose);
        until(() -> count(rv) == 8);
        row(rv, 7);
        until(() -> count(rv) == 9);
        assertEquals("张三丰：谢谢王老师", text(row(rv, 8), R.id.chirld_talk));
        until(() -> nickname(t) != null);

        type(t, R.id.et_comment, "同意");
        t.findViewById(R.id.send_comment_tv).performClick();
        // After a reply the thread reloads from page 1, so the count drops back to a single page
        // of 8.
        until(() -> ShadowToast.showedToast("回复成功") && count(rv) == 8);
        assertEquals("张三丰：同意", text(row(rv, 0), R.id.chirld_talk));
        row(rv, 1).performClick(); // answer 王调解's reply 补充7
        type(t, R.id.et_comment, "好的");
        tapAgain(t.findViewById(R.id.send_comment_tv));
        until(() -> text(row(rv, 0), R.id.chirld_talk).startsWith("张三丰：好的"));
        assertEquals("张三丰：好的//@王调解：补充7", text(row(rv, 0), R.id.chirld_talk));
        assertEquals(12, replies.size());
    }

    /**
     * Eight more label-1 topics (bbsId 5 to 12) and topics 1 and 3 make 10. They come as 8 and
     * then 2, with topic 3 by 王调解 at row 8. A refresh drops back to page 1. A new label with no
     * topics shows the empty text and hides the loading layout.
     */
    @Test
    public void labelListIsPagedAndOpensQuestionsAndProfiles() throws Exception {
        addTopics(8, 1); // label 1: topics 1, 3 and 8 more
        Intent in = new Intent(app, LablesQuestionsActivity.class).putExtra("txt", "婚姻家庭").putExtra("id", 1);
        LablesQuestionsActivity a = Robolectric.buildActivity(LablesQuestionsActivity.class, in).setup().get();
        assertEquals("#婚姻家庭#", text(a, R.id.txt_id));
        RecyclerView rv = a.findViewById(R.id.question_list_rv);
        until(() -> count(rv) == 8);
        row(rv, 7);
        until(() -> count(rv) == 10);
        View mediator = row(rv, 8); // topic 3 by 王调解
        mediator.performClick();
        assertEquals("3", opened(QuestionDetailActivity.class).getStringExtra("bbsId"));
        mediator.findViewById(R.id.user_favicon).performClick();
        assertEquals("m1", opened(UserInfoActivity.class).getStringExtra("userUuid"));
        a.onRefresh();
        until(() -> count(rv) == 8);

        backend.server.table("labels").add(json("{labelId:5,labelName:'交通事故'}"));
        Activity none = Robolectric.buildActivity(LablesQuestionsActivity.class,
                new Intent().putExtra("txt", "交通事故").putExtra("id", 5)).setup().get();
        until(() -> none.findViewById(R.id.tv_text_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.loading_layout).getVisibility());
    }

    // ------------------------------------------------------------ helpers

    /** Publishing without a recording is refused; then records, puts the audio where the recorder writes it, publishes. */
    private String record(Intent in) throws Exception {
        // The recorder first refuses to send without a recording. Tapping record twice starts and
        // then stops it. Eight bytes are written to record.m4a in the cache for the upload, and
        // the row index of the new file is noted before sending. The screen has to finish, and the
        // uploaded file's URL is returned.
        Activity r = Robolectric.buildActivity(MediaRecorder.class, in).setup().get();
        r.findViewById(R.id.send_comment_tv).performClick();
        assertEquals("请先录音", ShadowToast.getTextOfLatestToast());
        TextView rec = r.findViewById(R.id.record_tv);
        rec.performClick();
        assertEquals("停止录音", rec.getText().toString());
        tapAgain(rec);
        assertTrue(text(r, R.id.record_time_tv).startsWith("已录制"));
        Files.write(new File(r.getCacheDir(), "record.m4a").toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        int files = backend.server.table("files").size();
        tapAgain(r.findViewById(R.id.send_comment_tv));
        until(r::isFinishing);
        return fileUrl(files);
    }

    private String fileUrl(int index) {
        // Builds the file's URL from the server base and the name stored in the files row at that
        // index.
        return backend.server.url() + "/files/" + ((JsonObject) backend.server.table("files").get(index)).get("name").getAsString();
    }

    private Activity detail(String id) throws Exception {
        // Waits until the question title has text, so callers read a loaded screen.
        Activity d = Robolectric.buildActivity(QuestionDetailActivity.class, new Intent().putExtra("bbsId", id)).setup().get();
        until(() -> text(d, R.id.question_title_tv).length() > 0);
        return d;
    }

    private void addTopics(int n, int label) {
        // The ids run from 5 up: addTopics(5, 1) adds bbsId 5 to 9, all by u1 with one label and
        // the same time.
        for (int i = 0; i < n; i++) {
            backend.server.table("bbs").add(json("{bbsId:" + (5 + i) + ",user:'u1',title:'话题" + i
                    + "',type:0,details:'<p>内容</p>',labels:[" + label + "],share:0,t:'2018-02-01 08:00:00'}"));
        }
    }

    private QuestionFragment questionTab(ActivityController<MainActivity> main) {
        ((ViewPager) main.get().findViewById(R.id.vp_layout)).setCurrentItem(2);
        idle(50);
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionFragment) {
                return (QuestionFragment) f;
            }
        }
        throw new AssertionError("no questions tab");
    }

    /** The own profile, as the screen has it from its answer. */
    private static String nickname(Object screen) throws Exception {
        // Reads the screen's userInforBean field. It stays null until the profile request has
        // answered, which is what the waits poll for.
        UserInforBean profile = field(screen, "userInforBean");
        return profile == null ? null : profile.user.userNickname;
    }

    private static void login(String jwt) {
        // The uid is the token without "jwt-", for example "jwt-u1" gives "u1". Only jwt-u2 gets
        // the default nickname, and both get type 2.
        Backend.login(jwt, jwt.substring(4), jwt.equals("jwt-u2") ? "用户138****0002" : "张三丰", 2);
    }

    /** Types the text into the field: all but its last character at once, then the last one as a keyboard does. */
    private static EditText type(Activity a, int id, String text) {
        // Empty text changes nothing. Otherwise the last character is committed through an input
        // connection so the field's limits react as they would to a key. For 241 characters, 240
        // are set and the last one is refused.
        EditText et = a.findViewById(id);
        if (!text.isEmpty()) {
            et.setText(text.substring(0, text.length() - 1));
            et.setSelection(et.length());
            et.onCreateInputConnection(new EditorInfo()).commitText(text.substring(text.length() - 1), 1);
        }
        return et;
    }

    private Intent last() {
        Intent i, r = null;
        // Drains the whole queue and keeps only the last intent, so the screens started earlier
        // are dropped unchecked.
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            r = i;
        }
        assertNotNull(r);
        return r;
    }

    private Intent opened(Class<?> screen) {
        Intent i = last();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Clicks are throttled to one a second. */
    private static void tapAgain(View v) throws Exception {
        // Both real time and the main looper's time advance past a second, so the tap lands more
        // than a second after the previous one.
        Thread.sleep(1100);
        idle(1100);
        v.performClick();
    }

    private static int count(RecyclerView rv) {
        // 0 while no adapter is attached.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static View row(RecyclerView rv, int i) {
        // Scrolling and then idling lets the holder for position i be bound. In paged lists,
        // reaching the last row also starts loading the next page.
        rv.scrollToPosition(i);
        idle(50);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Depth-first, parent before children. The first view that passes the predicate is returned,
     * or null if none does.
     */
    private static View findView(View v, Predicate<View> p) {
        if (p.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = findView(((ViewGroup) v).getChildAt(i), p);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private static JsonObject json(String s) {
        // The lenient parse accepts unquoted keys and single-quoted strings, and the result must
        // be a JSON object.
        return new JsonParser().parse(s).getAsJsonObject();
    }
}
