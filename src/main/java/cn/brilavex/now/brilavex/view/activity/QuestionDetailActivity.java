/*
 * Shows one forum post, chosen by the bbsId intent extra. The screen holds the post's author,
 * badge, labels, text or audio body, counters and a paged reply list. From it the user can
 * collect, share, vote on replies, and post text or voice replies. Four presenters are created
 * with this activity as their view, and their results come back through the IView callbacks:
 * setList(QuestionDetailBean) fills the header, setListTalk appends a page of replies to bbss,
 * setMsg stores the profile, and setList(BaseBean)/setunSelect report collect results. onStart,
 * pull-to-refresh and a posted reply all clear bbss and request page 1 again, while load-more
 * advances the page counter.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.LablesQuestiontDetAdapter;
import cn.brilavex.now.brilavex.adapter.QuestionDetelTalkAdapter;
import cn.brilavex.now.brilavex.base.AddCommBase;
import cn.brilavex.now.brilavex.base.DoSelectBase;
import cn.brilavex.now.brilavex.base.EditProfileBase;
import cn.brilavex.now.brilavex.base.QuestionDetailBase;
import cn.brilavex.now.brilavex.bean.QuestionDetailBean;
import cn.brilavex.now.brilavex.bean.QustionCommBean;
import cn.brilavex.now.brilavex.bean.TalkBean;
import cn.brilavex.now.brilavex.bean.UploadImg;
import cn.brilavex.now.brilavex.bean.UserInforBean;
import cn.brilavex.now.brilavex.db.MyTalkDao;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.AddCommPresenter;
import cn.brilavex.now.brilavex.presenter.DoSelectPresenter;
import cn.brilavex.now.brilavex.presenter.EditProfilePresenter;
import cn.brilavex.now.brilavex.presenter.QuestionDetailPresenter;
import cn.brilavex.now.brilavex.utils.DateUtils;
import cn.brilavex.now.brilavex.utils.BrilaVexAudioRelPlayer;
import cn.brilavex.now.brilavex.utils.SDCardUtil;
import cn.brilavex.now.brilavex.utils.ShareUtils;
import cn.brilavex.now.brilavex.utils.recorder.MediaRecorder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jakewharton.rxbinding.view.RxView;
import com.zzhoujay.richtext.RichText;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.richeditor.RichEditor;

import rx.Observable;
import rx.functions.Action1;

import rxfamily.bean.BaseBean;
import rxfamily.utils.PermissionsUtils;
import rxfamily.view.BaseActivity;

/**
 * The activity is both the view for every presenter and the listener for pull-to-refresh and
 * adapter load-more, so all network results and paging events land in the callbacks below.
 */
public class QuestionDetailActivity extends BaseActivity implements QuestionDetailBase.IView,
        DoSelectBase.IView, SwipeRefreshLayout.OnRefreshListener, EditProfileBase.IView
        , BaseQuickAdapter.RequestLoadMoreListener, AddCommBase.IView {

    private DoSelectPresenter doSelectPresenter;
    private AddCommPresenter addCommPresenter;
    /**
     * Latest detail response. The share button reads its title, details and head image, and
     * returns without doing anything while this is still null.
     */
    private QuestionDetailBean questionDetailBean;

    // 被点击的赞/踩按钮
    private TextView textViewZC;
    /**
     * These flags mark which vote is pending, so showMsgZC knows whether to draw the like or the
     * dislike highlight. Dislike is checked first, and each flag is cleared once its success has
     * been shown.
     */
    private boolean isCheckZ = false;
    private boolean isCheckC = false;

    /**
     * Every request passes this through Integer.parseInt, so the extra must be a decimal integer
     * string; null or other text throws NumberFormatException.
     */
    private String bbsid;
    // 回复输入内容
    private String info;

    // 标题
    private TextView tit;
    private TextView rz;
    private TextView collectTv;
    private TextView shareTv;
    private TextView send_comment_tv;
    private TextView back;
    private ImageView imageView;

    // 标签
    private RecyclerView ly;

    // 问题详情
    private TextView question_title_tv;
    private TextView question_date_tv;
    private RichEditor question_content_tv;
    // 用户头像
    private CircleImageView user_favicon;
    private CircleImageView user_favicon_talk;
    // 话题来源
    private TextView question_author_tv;

    // 回复个数
    private TextView responseNum;
    // 回复
    private TextView question_response_tv;
    // 分享数
    private TextView question_share_tv;
    // 收藏数
    private TextView question_collection_tv;
    private ImageView souds_id;
    // 回复编辑文本
    private EditText et_comment;

    // 回复列表
    private RecyclerView mRecyclerView;
    /**
     * The adapter starts on listData, but setListTalk swaps in bbss through setNewData, so bbss is
     * the list actually displayed.
     */
    private QuestionDetelTalkAdapter talkAdapter;
    private BrilaVexAudioRelPlayer brilaVexAudioPlayer;
    /**
     * Profile delivered by setMsg. When it is null or has a null user, the send and record buttons
     * show a log-in-again toast instead of acting.
     */
    private UserInforBean userInforBean;

    private List<TalkBean.ListBean> listData = new ArrayList<>();
    /**
     * Replies accumulated across pages. onStart, onRefresh and showPostedMsg clear it before page
     * 1 is requested again, so pages never mix across reloads.
     */
    private List<TalkBean.ListBean> bbss = new ArrayList<>();
    private QuestionDetailPresenter presenter;
    private UserDao userDao;


    private EditProfilePresenter presenterInfo;
    private MyTalkDao myTalkDao;
    private RelativeLayout loadingLayout;
    /**
     * The bbs part of the latest detail. clickCollect does nothing until it is set, and the
     * author-avatar click reads it at tap time, so it always uses the newest response.
     */
    private QuestionDetailBean.BbsBean item;
    private MaterialDialog dialog;
    //下拉刷新view
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Reply page last requested, counted from 1. It is reset to 1 wherever bbss is cleared and is
     * incremented only by onLoadMoreRequested.
     */
    private int page = 1;
    /**
     * Set by onLoadMoreRequested so that the next showLoading keeps the list visible instead of
     * covering it with the loading layout; showLoading clears it again.
     */
    private boolean isMoreLoad = false;
    /**
     * Written by setList from the detail response: true when isCollect is 0 and false when it is
     * 1.
     */
    private boolean isCollected = false;
    /**
     * Becomes true when setMsg runs. Until then, taps on send and record do nothing and show no
     * toast.
     */
    private boolean isData = false;
    /**
     * Posts the delayed reload from showPostedMsg on the main thread. onDestroy removes its
     * callbacks so that reload cannot run after teardown.
     */
    Handler mHandler = new Handler();
    /**
     * Stays true until the first collect tap. While it is true, each detail response sets the
     * collect label from isCollect; after that, only the collect and uncollect results change the
     * label.
     */
    private boolean isCollect = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        // Keeps the soft keyboard closed when the screen opens, even though the reply EditText can
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The id is read once here and stays fixed for the activity's lifetime; the network
        // requests themselves are sent from onStart.
        bbsid = getIntent().getStringExtra("bbsId");
        tit = (TextView) findViewById(R.id.info);
        tit.setText("详情");
        // RichText needs its cache directory before use; onDestroy pairs this call with
        // RichText.recycle.
        RichText.initCacheDir(this);
    }

    /**
     * onStart runs on every start, including when the user returns from the recorder, login or
     * profile screens. Each time, the presenters and DAOs are rebuilt, views and listeners are
     * bound again, and the detail and first reply page are fetched fresh.
     */
    @Override
    protected void onStart() {
        super.onStart();
        presenter = new QuestionDetailPresenter(this);
        doSelectPresenter = new DoSelectPresenter(this);
        addCommPresenter = new AddCommPresenter(this);
        myTalkDao = new MyTalkDao(this);
        userDao = new UserDao(this);
        presenterInfo = new EditProfilePresenter(this);
        // Both are reset before any request goes out, so the first setListTalk response starts a
        // new list instead of extending the old one.
        page = 1;
        bbss.clear();
        initView();
        if (!isFinishing()) {
            // A logged-in user also fetches their profile, which setMsg receives, and sends their
            // own id. Without a stored user, the string "null" is sent as the user id.
            if (userDao.exist()) {
                presenterInfo.getInfor(userDao.getId());
                presenter.setListTalk(Integer.parseInt(bbsid), userDao.getId(), 1);
                presenter.setList(Integer.parseInt(bbsid), userDao.getId());

            } else {
                presenter.setListTalk(Integer.parseInt(bbsid), "null", 1);
                presenter.setList(Integer.parseInt(bbsid), "null");
            }
        }
        // Sent even when the activity is finishing or no user is stored.
        presenter.isCollection(bbsid);
    }

    /**
     * Binds every view and attaches listeners. Because it is called from onStart, all of this
     * repeats on each start.
     */
    public void initView() {
        //swipe view
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_ly);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setEnabled(true);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        //收藏数
        question_collection_tv = (TextView) findViewById(R.id.question_collection_tv);
        //分享数
        question_share_tv = (TextView) findViewById(R.id.question_share_tv);
        //回复
        question_response_tv = (TextView) findViewById(R.id.question_response_tv);
        //回复个数
        responseNum = (TextView) findViewById(R.id.response_num);
        //认证字
        rz = (TextView) findViewById(R.id.question_author_from);
        //收藏
        collectTv = (TextView) findViewById(R.id.tv_detail);
        //日期
        question_date_tv = (TextView) findViewById(R.id.question_date_tv);
        //常规文本
        question_content_tv = (RichEditor) findViewById(R.id.question_content_tv);
        question_content_tv.setEditorFontSize(16);
        question_content_tv.setEditorFontColor(0xFF000000);
        // The editor is used only for display: input is disabled, and img.css from assets styles
        // the post HTML that setList later passes to setHtml.
        question_content_tv.setInputEnabled(false);
        question_content_tv.setPadding(3, 5, 5, 5);
        question_content_tv.loadCSS("file:///android_asset/img.css");
        //标题
        question_title_tv = (TextView) findViewById(R.id.question_title_tv);
        //用户头像
        user_favicon = (CircleImageView) findViewById(R.id.user_favicon);
        //回复框用户头像
        user_favicon_talk = (CircleImageView) findViewById(R.id.user_favicon_talk);
        //用户名称
        question_author_tv = (TextView) findViewById(R.id.question_author_tv);
        //播放器
        brilaVexAudioPlayer = (BrilaVexAudioRelPlayer) findViewById(R.id.audio_player);
        shareTv = (TextView) findViewById(R.id.action_new_question_tv);

        send_comment_tv = (TextView) findViewById(R.id.send_comment_tv);
        //返回
        back = (TextView) findViewById(R.id.back_id);
        //发表语音评论
        souds_id = (ImageView) findViewById(R.id.souds_id);
        //发表评论
        et_comment = (EditText) findViewById(R.id.et_comment);
        //回复列表数据
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_respose);
        //标签
        ly = (RecyclerView) findViewById(R.id.ry_id);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off for the reply list; the label list in setList gets the
        // same setting.
        mRecyclerView.setNestedScrollingEnabled(false);
        talkAdapter = new QuestionDetelTalkAdapter(listData, this);
        talkAdapter.openLoadAnimation();
        // The adapter calls onLoadMoreRequested as the list nears its end. setListTalk then
        // chooses loadMoreComplete or loadMoreEnd, which decides whether load-more can fire again.
        talkAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(talkAdapter);
        imageView = (ImageView) findViewById(R.id.jb);

        // Tracks the reply text, colours the send label, and trims input beyond 240 characters.
        et_comment.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //记录当前输入内容
                info = s.toString();

                selectionStart = et_comment.getSelectionStart();
                selectionEnd = et_comment.getSelectionEnd();
                // A nonempty temp turns the send label blue; an empty one turns it grey.
                if (temp.length() > 0) {
                    send_comment_tv.setTextColor(getResources().getColor(R.color.brilavex_blue));
                    if (temp.length() > 240) {
                        // The excess is cut just before the cursor. For example, with
                        // temp.length() at 245 and the cursor at 245, tempSelection is 245 - (245
                        // - 240) = 240, so characters 240 to 245 are deleted, leaving 240.
                        int tempSelection = selectionStart - (temp.length() - 240);
                        s.delete(tempSelection, selectionEnd);
                        // setText makes this watcher fire again with the trimmed text, and
                        // setSelection then moves the cursor to where the cut began.
                        et_comment.setText(s);
                        et_comment.setSelection(tempSelection);
                        Toasty.error(QuestionDetailActivity.this, "发表内容不能超过240个字", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    send_comment_tv.setTextColor(getResources().getColor(R.color.fromtxt));
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false only when the list is at its top.
                // Pull-to-refresh is enabled there and disabled once the user scrolls down, so the
                // swipe gesture does not compete with list scrolling.
                if (!mRecyclerView.canScrollVertically(-1)) {
                    mSwipeLayout.setEnabled(true);
                } else {
                    mSwipeLayout.setEnabled(false);
                }
            }
        });


        collectTv.setVisibility(View.VISIBLE);
        shareTv.setVisibility(View.VISIBLE);
        shareTv.setBackgroundResource(R.mipmap.shares);

        // throttleFirst keeps the first click in each one-second window and drops the rest, so a
        // quick double tap sends a single request. Every button below uses the same guard.
        RxView.clicks(collectTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                clickCollect();

            }
        });

        RxView.clicks(back).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();

            }
        });


        // Voice reply. Nothing happens until the profile has arrived (isData). A missing profile
        // or user shows the log-in-again toast, and a user who is not logged in is sent to
        // LoginActivity.
        RxView.clicks(souds_id).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (userDao.exist()) {
                    if (isData) {
                        if (!SDCardUtil.isNullOrEmpty(userInforBean)) {
                            if (!SDCardUtil.isNullOrEmpty(userInforBean.user)) {
                                // userType 6, 98, 99, 7 and 97 open the recorder directly with the
                                // post id and the respose flag. Other users are checked against
                                // the nickname rule first.
                                if (userInforBean.user.userType == 6 || userInforBean.user.userType == 98 || userInforBean.user.userType == 99 || userInforBean.user.userType == 7) {
                                    Intent intent = new Intent(QuestionDetailActivity.this, MediaRecorder.class);
                                    intent.putExtra("bbsid", bbsid);
                                    intent.putExtra("respose", true);
                                    startActivity(intent);
                                } else {
                                    if (userInforBean.user.userType == 97) {
                                        Intent intent = new Intent(QuestionDetailActivity.this, MediaRecorder.class);
                                        intent.putExtra("bbsid", bbsid);
                                        intent.putExtra("respose", true);
                                        startActivity(intent);
                                    } else if (userInforBean.user.userNickname.contains("用户") && userInforBean.user.userNickname.contains("****")) {
                                        MaterialDialogDefault("昵称");
                                    } else {
                                        Intent intent = new Intent(QuestionDetailActivity.this, MediaRecorder.class);
                                        intent.putExtra("bbsid", bbsid);
                                        intent.putExtra("respose", true);
                                        startActivity(intent);
                                    }

                                }
                            } else {
                                Toasty.success(QuestionDetailActivity.this, "请退出重新登陆", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toasty.success(QuestionDetailActivity.this, "请退出重新登陆", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });


        RxView.clicks(shareTv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // 详情未返回前没有可分享的内容
                if (questionDetailBean == null) {
                    return;
                }
                // On API 23 and later, sharing waits for PermissionsUtils to report a grant; older
                // versions share at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Observable<Boolean> grantObservable = PermissionsUtils.getShareGrant(QuestionDetailActivity.this);
                    grantObservable.subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {

                                // After handing off to ShareUtils, the detail is requested again
                                // so the counts shown come from a fresh response.
                                ShareUtils.toShare(QuestionDetailActivity.this, null, true, questionDetailBean.bbs.bbsTitle, "https://www.forum-host.example/dajia/question/" + bbsid + ".html", questionDetailBean.bbs.bbsDetails, questionDetailBean.bbs.headimgurl);
                                if (userDao.exist()) {
                                    presenter.setList(Integer.parseInt(bbsid), userDao.getId());
                                } else {
                                    presenter.setList(Integer.parseInt(bbsid), "null");
                                }

                            } else {
                                // When permission is refused, nothing is shared and the denial
                                // dialog is shown.
                                PermissionsUtils.showPermissionDeniedDialog(QuestionDetailActivity.this, false);
                            }
                        }
                    });
                } else {
                    ShareUtils.toShare(QuestionDetailActivity.this, null, true, questionDetailBean.bbs.bbsTitle, "https://www.forum-host.example/dajia/question/" + bbsid + ".html", questionDetailBean.bbs.bbsDetails, questionDetailBean.bbs.headimgurl);
                    if (userDao.exist()) {
                        presenter.setList(Integer.parseInt(bbsid), userDao.getId());
                    } else {
                        presenter.setList(Integer.parseInt(bbsid), "null");
                    }
                }

            }
        });

        // Text reply. It goes through the same login, isData, profile and nickname checks as the
        // record button, but on success it sends info instead of opening the recorder.
        RxView.clicks(send_comment_tv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (userDao.exist()) {
                    if (isData) {
                        if (!SDCardUtil.isNullOrEmpty(userInforBean)) {
                            if (!SDCardUtil.isNullOrEmpty(userInforBean.user)) {
                                if (userInforBean.user.userType == 6 || userInforBean.user.userType == 98 || userInforBean.user.userType == 99 || userInforBean.user.userType == 7) {
                                    // TextUtils.isEmpty catches both null (nothing typed yet) and
                                    // an empty string. Text made only of whitespace still passes
                                    // and is sent.
                                    if (TextUtils.isEmpty(info)) {
                                        Toasty.error(QuestionDetailActivity.this, "发表内容不为空", Toast.LENGTH_SHORT).show();
                                    } else {
                                        addCommPresenter.setList(Integer.parseInt(bbsid), userDao.getId(), 0, info);
                                    }
                                } else {
                                    if (userInforBean.user.userType == 97) {

                                        if (TextUtils.isEmpty(info)) {
                                            Toasty.error(QuestionDetailActivity.this, "发表内容不为空", Toast.LENGTH_SHORT).show();
                                        } else {
                                            addCommPresenter.setList(Integer.parseInt(bbsid), userDao.getId(), 0, info);
                                        }
                                    } else if (userInforBean.user.userNickname.contains("用户") && userInforBean.user.userNickname.contains("****")) {
                                        MaterialDialogDefault("昵称");
                                    } else {
                                        if (TextUtils.isEmpty(info)) {
                                            Toasty.error(QuestionDetailActivity.this, "发表内容不为空", Toast.LENGTH_SHORT).show();
                                        } else {
                                            addCommPresenter.setList(Integer.parseInt(bbsid), userDao.getId(), 0, info);
                                        }
                                    }

                                }
                                // The keyboard is hidden whenever the profile has a user, whether
                                // the reply was sent, rejected as empty, or redirected to the
                                // nickname dialog.
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(et_comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            } else {
                                Toasty.success(QuestionDetailActivity.this, "请退出重新登陆", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toasty.success(QuestionDetailActivity.this, "请退出重新登陆", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });
    }


    /**
     * Toggles collection based on the current detail. Logged-out users go to login, and nothing
     * happens until setList has stored item.
     */
    private void clickCollect() {
        if (userDao.exist()) {
            if (!SDCardUtil.isNullOrEmpty(item)) {
                // Cleared before the request, so later detail responses stop overwriting the
                // label; setList(BaseBean) and setunSelect set it from now on.
                isCollect = false;
                // isCollect 1 sends an uncollect request and 0 sends a collect request. Any other
                // value sends nothing, but isCollect has already been cleared.
                if (item.isCollect == 1) {
                    doSelectPresenter.setunList(userDao.getId(), bbsid);
                } else if (item.isCollect == 0) {
                    doSelectPresenter.setList(Integer.parseInt(bbsid), userDao.getId());
                }
            }
        } else {
            startActivity(LoginActivity.class);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setList(QuestionDetailBean bbs) {
        questionDetailBean = bbs;
        Glide.with(this).load(bbs.bbs.headimgurl).error(R.mipmap.head_icon).crossFade().into(user_favicon);
        item = bbs.bbs;

        // Routes the avatar tap by the author's userType: 97 goes to OrganizationDtelActivity, 6
        // to LawyerInfoActivity, and any other value to UserInfoActivity. Each gets the same five
        // extras.
        RxView.clicks(user_favicon).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (item.userType == 97) {
                    Intent intent = new Intent(QuestionDetailActivity.this, OrganizationDtelActivity.class);
                    intent.putExtra("head", item.headimgurl);
                    intent.putExtra("name", item.name);
                    intent.putExtra("userType", item.userType);
                    intent.putExtra("userUuid", item.userUuid);
                    intent.putExtra("comment", item.comment);
                    startActivity(intent);
                } else {
                    if (item.userType == 6) {
                        Intent intent = new Intent(QuestionDetailActivity.this, LawyerInfoActivity.class);
                        intent.putExtra("head", item.headimgurl);
                        intent.putExtra("name", item.name);
                        intent.putExtra("userType", item.userType);
                        intent.putExtra("userUuid", item.userUuid);
                        intent.putExtra("comment", item.comment);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(QuestionDetailActivity.this, UserInfoActivity.class);
                        intent.putExtra("head", item.headimgurl);
                        intent.putExtra("name", item.name);
                        intent.putExtra("userType", item.userType);
                        intent.putExtra("userUuid", item.userUuid);
                        intent.putExtra("comment", item.comment);
                        startActivity(intent);
                    }
                }

            }
        });

        // Type 2 hides the badge icon but keeps its space (INVISIBLE) and removes the comment text
        // (GONE). Types 6, 7, 99, 98 and 97 show a coloured icon with item.comment. Any other type
        // leaves both views as they were.
        if (item.userType == 2) {
            imageView.setVisibility(View.INVISIBLE);
            rz.setVisibility(View.GONE);
        } else if (item.userType == 6) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.layericon);
            rz.setVisibility(View.VISIBLE);
            rz.setText(item.comment);
        } else if (item.userType == 7) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.yellow);
            rz.setVisibility(View.VISIBLE);
            rz.setText(item.comment);
        } else if (item.userType == 99) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.yellow);
            rz.setVisibility(View.VISIBLE);
            rz.setText(item.comment);
        } else if (item.userType == 98) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.red);
            rz.setVisibility(View.VISIBLE);
            rz.setText(item.comment);
        } else if (item.userType == 97) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.blue);
            rz.setVisibility(View.VISIBLE);
            rz.setText(item.comment);
        }

        // The label is taken from the server only before the first collect tap; see clickCollect.
        if (isCollect) {
            if (bbs.bbs.isCollect == 0) {
                collectTv.setText("收藏");
                isCollected = true;
            } else if (bbs.bbs.isCollect == 1) {
                collectTv.setText("取消收藏");
                isCollected = false;
            }
        }

        question_author_tv.setText("话题来自：" + bbs.bbs.name);
        question_title_tv.setText(bbs.bbs.bbsTitle);


        // bbsType 0 is rendered as HTML in the read-only editor. Any other type hides the editor
        // and hands bbsDetails to the audio player as both the first and third arguments of setUp.
        if (bbs.bbs.bbsType == 0) {
            brilaVexAudioPlayer.setVisibility(View.GONE);
            question_content_tv.setVisibility(View.VISIBLE);
            question_content_tv.setHtml(bbs.bbs.bbsDetails);
        } else {
            brilaVexAudioPlayer.setVisibility(View.VISIBLE);
            question_content_tv.setVisibility(View.GONE);
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // The player is sized to the full display width in pixels, with its height taken from
            // the h dimension resource.
            brilaVexAudioPlayer.widthRatio = wm.getDefaultDisplay().getWidth();
            brilaVexAudioPlayer.heightRatio = (int) getResources().getDimension(R.dimen.h);
            brilaVexAudioPlayer.setUp(bbs.bbs.bbsDetails, 1, bbs.bbs.bbsDetails);
        }
        //标签分类
        FlexboxLayoutManager manager = new FlexboxLayoutManager();
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);
        ly.setLayoutManager(manager);
        ly.setHasFixedSize(true);
        ly.setNestedScrollingEnabled(false);

        LablesQuestiontDetAdapter adapter = new LablesQuestiontDetAdapter(item.labelList, this);
        adapter.openLoadAnimation();
        ly.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // position indexes bbs.bbs.labelList, the same list passed to the adapter, so the
                // tapped chip and the opened label always match.
                QuestionDetailBean.BbsBean.LabelListBean labelListBean = bbs.bbs.labelList.get(position);
                Intent intent = new Intent(QuestionDetailActivity.this, LablesQuestionsActivity.class);
                intent.putExtra("txt", labelListBean.labelName);
                intent.putExtra("id", labelListBean.labelId);
                startActivity(intent);
            }
        });

        // releaseTime is first converted by showDate, and getTimeFormatText then formats that
        // result for display.
        question_date_tv.setText(DateUtils.getTimeFormatText(DateUtils.showDate(bbs.bbs.releaseTime)));
        // The reply count appears twice: in the counter row and in the heading above the list.
        question_response_tv.setText("回复(" + bbs.bbs.commNum + ")");
        question_share_tv.setText("分享(" + bbs.bbs.bbsShareNum + ")");
        question_collection_tv.setText("收藏(" + bbs.bbs.collectNum + ")");
        responseNum.setText("全部" + bbs.bbs.commNum + "条回复");

    }

    @Override
    public void setListComm(QustionCommBean bbs) {

    }

    @Override
    public void setListTalk(List<TalkBean.ListBean> bbs) {
        bbss.addAll(bbs);
        if (bbs.size() == 8) {
            talkAdapter.setNewData(bbss);
            talkAdapter.loadMoreComplete();
        } else if (bbs.size() < 8) {
            talkAdapter.setNewData(bbss);
            talkAdapter.loadMoreEnd();
        } else {
            // A batch of more than 8 is still added to bbss, but only loadMoreEnd is called here.
            talkAdapter.loadMoreEnd();
        }

        talkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                final TalkBean.ListBean item = (TalkBean.ListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.lv_id: // 回复列表跳转
                        Intent intent = new Intent(QuestionDetailActivity.this, TalkResponsesActivity.class);
                        intent.putExtra("item", item);
                        startActivity(intent);
                        break;
                    // Like sends vote type 0 and dislike sends 1 for the reply's commId. The
                    // tapped TextView is remembered in textViewZC so showMsgZC can update that
                    // row.
                    case R.id.question_response_tv: // 点赞
                        textViewZC = (TextView) view;
                        // 查询本地是否有数据
                        if (userDao.exist()) {

                            presenter.setListComm(item.commId, userDao.getId(), 0);
                            // The flag is raised right after the request goes out; showMsgZC reads
                            // it when the result arrives.
                            isCheckZ = true;

                        } else {
                            Toasty.success(QuestionDetailActivity.this, "登陆成功才能赞踩哟！", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.user_favicon: // 跳转
                        if (item.userType == 97) {
                            Intent intent1 = new Intent(QuestionDetailActivity.this, OrganizationDtelActivity.class);
                            intent1.putExtra("head", item.headimgurl);
                            intent1.putExtra("name", item.name);
                            intent1.putExtra("userType", item.userType);
                            intent1.putExtra("userUuid", item.userUuid);
                            intent1.putExtra("comment", item.comment);
                            startActivity(intent1);
                        } else {
                            if (item.userType == 6) {
                                Intent intent1 = new Intent(QuestionDetailActivity.this, LawyerInfoActivity.class);
                                intent1.putExtra("head", item.headimgurl);
                                intent1.putExtra("name", item.name);
                                intent1.putExtra("userType", item.userType);
                                intent1.putExtra("userUuid", item.userUuid);
                                intent1.putExtra("comment", item.comment);
                                startActivity(intent1);
                            } else {
                                Intent intent1 = new Intent(QuestionDetailActivity.this, UserInfoActivity.class);
                                intent1.putExtra("head", item.headimgurl);
                                intent1.putExtra("name", item.name);
                                intent1.putExtra("userType", item.userType);
                                intent1.putExtra("userUuid", item.userUuid);
                                intent1.putExtra("comment", item.comment);
                                startActivity(intent1);
                            }
                        }


                        break;
                    case R.id.question_share_tv: // 踩
                        textViewZC = (TextView) view;

                        if (userDao.exist()) {
                            presenter.setListComm(item.commId, userDao.getId(), 1);
                            isCheckC = true;

                        } else {
                            Toasty.success(QuestionDetailActivity.this, "登陆成功才能赞踩哟！", Toast.LENGTH_SHORT).show();
                        }


                        break;
                }

            }
        });
        talkAdapter.notifyDataSetChanged();


    }


    @Override
    public void showLoading() {
        if (isMoreLoad) {
            loadingLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            isMoreLoad = false;
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setList(BaseBean baseBean) {
        // 收藏已处理后再刷新详情（收藏数、isCollect）
        presenter.setList(Integer.parseInt(bbsid), userDao.getId());
        if (baseBean.code == 200) {
            collectTv.setText("取消收藏");
        }
        Toasty.success(this, baseBean.msg, Toast.LENGTH_SHORT).show();


    }

    @Override
    public void setunSelect(BaseBean baseBean) {
        presenter.setList(Integer.parseInt(bbsid), userDao.getId());
        if (baseBean.code == 200) {
            collectTv.setText("收藏");
        }
        Toasty.success(this, baseBean.msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setList(QustionCommBean baseBean) {

    }

    @Override
    public void setImgUrl(UploadImg imgUrl) {

    }

    @Override
    public void setPushTalk(BaseBean baseBean) {

    }

    @Override
    public void showMsg(String msg) {
        Toasty.success(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPostedMsg(String msg) {
        Toasty.success(this, msg, Toast.LENGTH_SHORT).show();
        et_comment.setText("");
        bbss.clear();
        page = 1;
        loadingLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task checks isFinishing because the activity may be closing by the
                // time it runs.
                if (!isFinishing()) {
                    if (userDao.exist()) {
                        presenter.setListTalk(Integer.parseInt(bbsid), userDao.getId(), 1);
                        presenter.setList(Integer.parseInt(bbsid), userDao.getId());

                    } else {
                        presenter.setListTalk(Integer.parseInt(bbsid), "null", 1);
                        presenter.setList(Integer.parseInt(bbsid), "null");
                    }

                }
            }
        }, 2000);
    }

    @Override
    public void setMsg(UserInforBean loginBean) {
        userInforBean = loginBean;
        isData = true;
        if (!SDCardUtil.isNullOrEmpty(userInforBean)) {
            if (!SDCardUtil.isNullOrEmpty(userInforBean.user)) {
                // The logged-in user's avatar is shown beside the reply box, with head_icon used
                // when loading fails.
                Glide.with(this).load(loginBean.user.userHeadimgurl).error(R.mipmap.head_icon).crossFade().into(user_favicon_talk);
            } else {
                Toasty.success(this, "请退出重新登陆", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toasty.success(this, "请退出重新登陆", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void diffToast(BaseBean baseBean) {

    }

    @Override
    public void showMsgZC(QustionCommBean msg) {
        // This code is compared as a string here, while BaseBean.code is compared as an int
        // elsewhere.
        if ("200".equals(msg.code)) {
            if (isCheckC) {
                Drawable img1 = getResources().getDrawable(R.mipmap.caihighlight);
                // setCompoundDrawables draws nothing unless bounds are set, so the bounds are
                // taken from the drawable's minimum size.
                img1.setBounds(0, 0, img1.getMinimumWidth(), img1.getMinimumHeight());
                textViewZC.setCompoundDrawables(img1, null, null, null);
                textViewZC.setText(msg.disLikeNum + "");
                isCheckC = false;
            } else if (isCheckZ) {
                Drawable img = getResources().getDrawable(R.mipmap.zanhighlight);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                textViewZC.setCompoundDrawables(img, null, null, null);
                textViewZC.setText(msg.likeNum + "");
                isCheckZ = false;
            }
        } else {
            Toasty.success(this, msg.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Prompts the user to edit the named profile field before replying. The first button only
     * closes the dialog; the second opens EditProfileActivity with str set to 回复.
     */
    private void MaterialDialogDefault(String name) {
        dialog = new MaterialDialog(this);
        dialog.content("回复话题前需要修改" + name + "哟！前去编辑" + name + "~")
                .btnText("取消", "确定")
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              },
                new OnBtnClickL() {

                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        Intent intent = new Intent(QuestionDetailActivity.this, EditProfileActivity.class);
                        intent.putExtra("str", "回复");
                        startActivity(intent);
                    }
                });

    }

    @Override
    public void checkCollection(boolean is) {

    }


    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy prevents the dialog's window from outliving the
        // activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
        // Drops the pending reload from showPostedMsg, which would otherwise run against the
        // presenter that is released just below.
        mHandler.removeCallbacksAndMessages(null);
        if (userDao != null) {
            userDao.close();
            userDao = null;
        }
        // Detaching stops the presenter from calling back into this destroyed view.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        RichText.recycle();
    }

    /**
     * 下拉刷新触发的事件
     */
    @Override
    public void onRefresh() {
        // Stops any playing video, clears the list and page counter, then requests page 1 and the
        // detail again. The spinner is hidden right away rather than when data arrives.
        JCVideoPlayer.releaseAllVideos();
        page = 1;
        bbss.clear();
        if (userDao.exist()) {
            presenter.setListTalk(Integer.parseInt(bbsid), userDao.getId(), 1);
            presenter.setList(Integer.parseInt(bbsid), userDao.getId());

        } else {
            presenter.setListTalk(Integer.parseInt(bbsid), "null", 1);
            presenter.setList(Integer.parseInt(bbsid), "null");
        }
        talkAdapter.notifyDataSetChanged();
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        JCVideoPlayer.releaseAllVideos();
        // Flagged before the request so showLoading leaves the list visible during paging.
        isMoreLoad = true;
        // Advances to the next page before requesting it; for example, after page 1 the next
        // request is for page 2.
        page++;
        Log.e("--main--", page + "page");
        if (userDao.exist()) {
            presenter.setListTalk(Integer.parseInt(bbsid), userDao.getId(), page);
        } else {
            presenter.setListTalk(Integer.parseInt(bbsid), "null", page);
        }

    }

    @Override
    protected void onPause() {
        // Releases every video player so playback does not continue after the screen leaves the
        // foreground.
        JCVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
        finish();
    }
}
