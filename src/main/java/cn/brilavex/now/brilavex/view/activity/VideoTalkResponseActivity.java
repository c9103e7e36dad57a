/*
 * Shows one video comment passed in the intent under "item", lists its replies page by page, and
 * lets the signed-in user post a reply either to that comment or to a tapped reply. onStart,
 * onRefresh, showPostedMsg and onLoadMoreRequested each build the same request map (page,
 * replay_comm_id, replay_model "video") and pass it to chirdResponsePresenter.setList, which
 * answers through setList, showLoading, hideLoading, showMsg and showPostedMsg. presenterInfo
 * fetches the user's profile into userInforBean and sets isData, and the send button posts only
 * once isData is true. isClickChild and childItem pick whether a post is a "replay" to a tapped
 * reply or a "comment" on the main comment. page, responseList and isMoreLoad are shared by the
 * loading callbacks and must stay in step.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.ChirdResponseAdapter;
import cn.brilavex.now.brilavex.base.ChirdResponseBase;
import cn.brilavex.now.brilavex.base.EditProfileBase;
import cn.brilavex.now.brilavex.bean.ChirdResponseBean;
import cn.brilavex.now.brilavex.bean.UserInforBean;
import cn.brilavex.now.brilavex.bean.VideoCommentBean;
import cn.brilavex.now.brilavex.db.UserBeanDao;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.ChirdResponsePresenter;
import cn.brilavex.now.brilavex.presenter.EditProfilePresenter;
import cn.brilavex.now.brilavex.utils.SDCardUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.bean.BaseBean;
import rxfamily.view.BaseActivity;

/**
 * 视频评论回复页面
 */

public class VideoTalkResponseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ChirdResponseBase.IView, EditProfileBase.IView {
    /**
     * This Handler is created with the activity on the main thread, so the delayed reload in
     * showPostedMsg runs on the UI thread.
     */
    Handler mHandler = new Handler();
    //回复列表
    private RecyclerView mRecyclerView;
    //刷新
    private SwipeRefreshLayout mSwipeLayout;
    //标题栏
    private TextView titleView;
    //返回按钮
    private TextView back;
    //加载
    private RelativeLayout loadingLayout;
    //评论内容
    private VideoCommentBean.MediateCommListBean item;
    //回复评论
    private ChirdResponseBean.ListBean childItem;
    //发表信息
    private String info;
    //内容
    private TextView tv_user_comment;
    //输入的内容
    private EditText et_comment;
    //发表
    private TextView send_comment_tv;
    //用户名
    private TextView tv_userName;
    //头像
    private CircleImageView user_favicon;
    //自己的头像
    private CircleImageView user_favicon_talk;
    //认证标志
    private ImageView imageView;
    //选择回复对象
    private LinearLayout replyLayout;
    //当前页码
    private int page = 1;
    //是否是加载数据
    private boolean isMoreLoad = false;
    //返回用户信息
    private UserInforBean userInforBean;
    //判断是否请求完数据
    private boolean isData = false;
    //Presenter
    private EditProfilePresenter presenterInfo;
    //用户数据
    private UserDao userDao;
    //用户数据
    private UserBeanDao userBeanDao;
    //子评论列表
    private List<ChirdResponseBean.ListBean> responseList = new ArrayList<>();
    //回复视频列表
    private List<VideoCommentBean.MediateCommListBean> commContentList;
    /**
     * Loads the reply pages and posts new replies; set to null in onDestroy after it is detached.
     */
    private ChirdResponsePresenter chirdResponsePresenter;
    /**
     * Wraps responseList itself, so appending to the list and notifying the adapter is how new
     * rows appear.
     */
    private ChirdResponseAdapter chirdResponseAdapter;
    //是否点击了子评论
    private boolean isClickChild = false;
    //alertDialog
    private MaterialDialog dialog;

    /**
     * The presenters are created before intView, and intView reads the "item" extra that onStart
     * needs for item.commId, so this order must hold.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_talk_response);
        //默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Both DAOs are read on every click and request; userDao is closed in onDestroy.
        userDao=new UserDao(this);
        userBeanDao=new UserBeanDao(this);
        chirdResponsePresenter = new ChirdResponsePresenter(VideoTalkResponseActivity.this);
        presenterInfo = new EditProfilePresenter(VideoTalkResponseActivity.this);
        intView();
    }

    /**
     * Runs on first show and again whenever the user comes back, for example from
     * EditProfileActivity or LoginActivity, so the profile and the first page are fetched fresh
     * each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Reset before asking for page 1, because setList appends to responseList.
        page = 1;
        responseList.clear();
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        //评论id
        params.put("replay_comm_id", item.commId);
        //评论的品类
        params.put("replay_model", "video");
        if (userDao.exist()) {
            // The profile is fetched only when logged in; without it isData stays false and the
            // send button does nothing for that user.
            presenterInfo.getInfor(userDao.getId());
            chirdResponsePresenter.setList(params,userDao.getId());
        } else {
            // When logged out, the literal string "null" is sent as the jwt.
            chirdResponsePresenter.setList(params,"null");
        }
    }

    /**
     * Binds the views, fills the header from the intent item and wires every listener; item is
     * read from the intent and its fields are used right away, so the "item" extra must be
     * present.
     */
    public void intView() {
        titleView = (TextView) findViewById(R.id.info);
        titleView.setText("全部回复");
        back = (TextView) findViewById(R.id.back_id);
        //选项
        replyLayout = (LinearLayout) findViewById(R.id.lv1_id);
        //退出
        RxView.clicks(back).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        //获取传递过来的数据
        item = (VideoCommentBean.MediateCommListBean) getIntent().getSerializableExtra("item");
        //评论内容
        tv_user_comment = (TextView) findViewById(R.id.tv_user_comment);
        //用户名
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        //头像
        user_favicon = (CircleImageView) findViewById(R.id.user_favicon);
        //头像
        user_favicon_talk = (CircleImageView) findViewById(R.id.user_favicon_talk);
        //认证标志
        imageView = (ImageView) findViewById(R.id.jb);
        //用户名
        tv_userName.setText(item.name);
        //评论内容
        tv_user_comment.setText(item.commContent);
        // Header avatar of the comment's author; head_icon is shown if the image fails to load.
        Glide.with(VideoTalkResponseActivity.this).load(item.headimgurl).error(R.mipmap.head_icon).crossFade().into(user_favicon);
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_ly);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipeLayout.setOnRefreshListener(this);
        // Enabled here at start; the scroll listener below then turns it on and off.
        mSwipeLayout.setEnabled(true);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_respose);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off, so the list scrolls on its own rather than together with
        // a scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        //子评论列表
        chirdResponseAdapter = new ChirdResponseAdapter(responseList, this);
        //设置加载动画
        chirdResponseAdapter.openLoadAnimation();
        // The adapter calls onLoadMoreRequested when the user scrolls near the end, until
        // loadMoreEnd is called in setList.
        chirdResponseAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(chirdResponseAdapter);
        //输入框
        et_comment = (EditText) findViewById(R.id.et_comment);
        //发表按钮
        send_comment_tv = (TextView) findViewById(R.id.send_comment_tv);
        //选择回复对象
        RxView.clicks(replyLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                et_comment.setHint("写下你的回复！ ");
                isClickChild = false;
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard, so it opens when hidden and closes when
                // already shown.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        // Pull-to-refresh is allowed only while the list cannot scroll further up, so an upward
        // drag inside the list scrolls it instead of reloading.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //列表滚动到顶部时才允许下拉刷新
                if (!mRecyclerView.canScrollVertically(-1)) {
                    mSwipeLayout.setEnabled(true);
                } else {
                    mSwipeLayout.setEnabled(false);
                }
            }
        });
        // Keeps info in step with the input, colours the send button and caps the text at 240
        // characters.
        et_comment.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int selectionStart;//光标开始位置
            private int selectionEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Saved so afterTextChanged can check the length through it.
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // info is the text that the send button posts as replay_content.
                info = s.toString();
                selectionStart = et_comment.getSelectionStart();
                selectionEnd = et_comment.getSelectionEnd();
                // Empty input greys the send button; any text turns it blue.
                if ((temp.length()) > 0) {
                    send_comment_tv.setTextColor(getResources().getColor(R.color.brilavex_blue));
                    // Past 240 characters, the overflow before the cursor is removed and the text
                    // written back. The cursor is then put where the removed text began and an
                    // error toast is shown.
                    if (temp.length() > 240) {
                        // Example: 235 characters with 10 pasted at the cursor gives 245 and a
                        // cursor at 100, so tempSelection is 100 - 5 = 95, and the 5 characters
                        // just before the cursor are removed, leaving 240.
                        int tempSelection = selectionStart - (temp.length() - 240);
                        s.delete(tempSelection, selectionEnd);
                        // setText runs this watcher again, but that pass finds at most 240
                        // characters, so it does not trim twice.
                        et_comment.setText(s);
                        et_comment.setSelection(tempSelection);
                        Toasty.error(VideoTalkResponseActivity.this, "发表内容不能超过240个字", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    send_comment_tv.setTextColor(getResources().getColor(R.color.fromtxt));
                }
            }
        });
        //发送
        RxView.clicks(send_comment_tv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Logged-out users are sent to LoginActivity; nothing is posted.
                if (userDao.exist()) {
                    // Until setMsg has run, isData is false and the click is silently ignored.
                    if (isData) {
                        if (!SDCardUtil.isNullOrEmpty(userInforBean)) {
                            if (!SDCardUtil.isNullOrEmpty(userInforBean.user)) {
                                // Types 99, 98, 7 and 6, and 97 in the next branch, post without
                                // the nickname check; any other type goes through that check
                                // first.
                                if ((userInforBean.user.userType == 99) || (userInforBean.user.userType == 98) || (userInforBean.user.userType == 7) || (userInforBean.user.userType == 6)) {
                                    // A tapped reply gives replay_type "replay" aimed at
                                    // childItem.replayId; otherwise replay_type is "comment" and
                                    // replay_to_cid is the main comment's own commId.
                                    if (isClickChild) {
                                        //回复评论
                                        Map<String, Object> params = new HashMap<>();
                                        //评论id
                                        params.put("replay_comm_id", item.commId);
                                        //用户id
                                        params.put("replay_uid", userBeanDao.get().userUuid);
                                        //评论内容
                                        params.put("replay_content", info);
                                        //回复评论id
                                        params.put("replay_to_cid", childItem.replayId);
                                        //评论的品类
                                        params.put("replay_model", "video");
                                        //添加回复
                                        params.put("replay_type", "replay");
                                        // The stored id from userDao goes with the request; the
                                        // presenter reports back through showPostedMsg or showMsg.
                                        chirdResponsePresenter.addChidResponse(params,userDao.getId());
                                    } else {
                                        //直接评论
                                        Map<String, Object> params = new HashMap<>();
                                        //评论id
                                        params.put("replay_comm_id", item.commId);
                                        //用户id
                                        params.put("replay_uid", userBeanDao.get().userUuid);
                                        //评论内容
                                        params.put("replay_content", info);
                                        //回复评论id
                                        params.put("replay_to_cid", item.commId);
                                        //评论的品类
                                        params.put("replay_model", "video");
                                        //添加回复
                                        params.put("replay_type", "comment");
                                        chirdResponsePresenter.addChidResponse(params,userDao.getId());
                                    }
                                } else if (userInforBean.user.userType == 97) {
                                    if (isClickChild) {
                                        //回复评论
                                        Map<String, Object> params = new HashMap<>();
                                        //评论id
                                        params.put("replay_comm_id", item.commId);
                                        //用户id
                                        params.put("replay_uid", userBeanDao.get().userUuid);
                                        //评论内容
                                        params.put("replay_content", info);
                                        //回复评论id
                                        params.put("replay_to_cid", childItem.replayId);
                                        //评论的品类
                                        params.put("replay_model", "video");
                                        //添加回复
                                        params.put("replay_type", "replay");
                                        chirdResponsePresenter.addChidResponse(params,userDao.getId());
                                    } else {
                                        //直接评论
                                        Map<String, Object> params = new HashMap<>();
                                        //评论id
                                        params.put("replay_comm_id", item.commId);
                                        //用户id
                                        params.put("replay_uid", userBeanDao.get().userUuid);
                                        //评论内容
                                        params.put("replay_content", info);
                                        //回复评论id
                                        params.put("replay_to_cid", item.commId);
                                        //评论的品类
                                        params.put("replay_model", "video");
                                        //添加回复
                                        params.put("replay_type", "comment");
                                        chirdResponsePresenter.addChidResponse(params,userDao.getId());
                                    }
                                } else {
                                    // A nickname that contains both "用户" and "****" is treated as
                                    // not yet set, and a dialog asks the user to edit it instead
                                    // of posting.
                                    if ((userInforBean.user.userNickname.contains("用户")) && (userInforBean.user.userNickname.contains("****"))) {
                                        MaterialDialogDefault("昵称");
                                    } else {
                                        // Same reply-or-comment choice as above, used once the
                                        // nickname passes.
                                        if (isClickChild) {
                                            //回复评论
                                            Map<String, Object> params = new HashMap<>();
                                            //评论id
                                            params.put("replay_comm_id", item.commId);
                                            //用户id
                                            params.put("replay_uid", userBeanDao.get().userUuid);
                                            //评论内容
                                            params.put("replay_content", info);
                                            //回复评论id
                                            params.put("replay_to_cid", childItem.replayId);
                                            //评论的品类
                                            params.put("replay_model", "video");
                                            //添加回复
                                            params.put("replay_type", "replay");
                                            chirdResponsePresenter.addChidResponse(params,userDao.getId());
                                        } else {
                                            //直接评论
                                            Map<String, Object> params = new HashMap<>();
                                            //评论id
                                            params.put("replay_comm_id", item.commId);
                                            //用户id
                                            params.put("replay_uid", userBeanDao.get().userUuid);
                                            //评论内容
                                            params.put("replay_content", info);
                                            //回复评论id
                                            params.put("replay_to_cid", item.commId);
                                            //评论的品类
                                            params.put("replay_model", "video");
                                            //添加回复
                                            params.put("replay_type", "comment");
                                            chirdResponsePresenter.addChidResponse(params,userDao.getId());
                                        }
                                    }
                                }
                                //隐藏键盘
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                // The keyboard is hidden whichever branch ran, including when the
                                // nickname dialog was shown instead of a post.
                                imm.hideSoftInputFromWindow(et_comment.getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            } else {
                                // The profile loaded but has no user record, so a re-login toast
                                // is shown and nothing is posted.
                                Toasty.success(VideoTalkResponseActivity.this, "请退出重新登陆", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // No profile came back at all, so the same re-login toast is shown.
                            Toasty.success(VideoTalkResponseActivity.this, "请退出重新登陆", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });
        //根据用户类型显示认证标志
        if (item.userType == 2) {
            imageView.setVisibility(View.INVISIBLE);
        } else if (item.userType == 6) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.yellow);
        } else if (item.userType == 7) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.yellow);
        } else if (item.userType == 99) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.yellow);
        } else if (item.userType == 98) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.red);
        } else if (item.userType == 97) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.blue);
        }
    }

    /**
     * 弹出对话框修改用户信息
     */
    private void MaterialDialogDefault(String name) {
        dialog = new MaterialDialog(VideoTalkResponseActivity.this);
        dialog.content(
                "回复评论前需要修改" + name + "哟！前去编辑" + name + "~"
        )
                .btnText("取消", "确定")
                .show();
        // The first listener is for the cancel button and only dismisses; the second dismisses and
        // opens the profile editor.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        Intent intent = new Intent(VideoTalkResponseActivity.this, EditProfileActivity.class);
                        // Tells EditProfileActivity it was opened from the reply screen. When the
                        // user returns, onStart fetches the profile again, so an edited nickname
                        // passes the check.
                        intent.putExtra("str", "回复");
                        startActivity(intent);
                    }
                }
        );
    }

    /**
     * Reloads page 1 without fetching the profile again.
     */
    @Override
    public void onRefresh() {
        page = 1;
        responseList.clear();
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        //评论id
        params.put("replay_comm_id", item.commId);
        //评论的品类
        params.put("replay_model", "video");
        if (userDao.exist()) {
            chirdResponsePresenter.setList(params,userDao.getId());
        } else {
            chirdResponsePresenter.setList(params,"null");
        }
        // Shows the cleared list at once; the new rows arrive later through setList.
        chirdResponseAdapter.notifyDataSetChanged();
        // The spinner is stopped at once rather than when the response comes, and showLoading
        // covers the wait.
        mSwipeLayout.setRefreshing(false);
    }

    /**
     * Stores the profile for the send button and shows the user's own avatar next to the input.
     */
    @Override
    public void setMsg(UserInforBean data) {
        userInforBean = data;
        // Set even when data or data.user is null, so a later send reaches the re-login toast
        // instead of being ignored.
        isData = true;
        if (!SDCardUtil.isNullOrEmpty(data)) {
            if (!SDCardUtil.isNullOrEmpty(data.user)) {
                Glide.with(VideoTalkResponseActivity.this).load(userInforBean.user.userHeadimgurl).error(R.mipmap.head_icon).crossFade().into(user_favicon_talk);
            } else {
                Toasty.success(VideoTalkResponseActivity.this, "请退出重新登陆", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toasty.success(VideoTalkResponseActivity.this, "请退出重新登陆", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empty; nothing is shown for this callback.
     */
    @Override
    public void diffToast(BaseBean baseBean) {

    }

    /**
     * Appends one page of replies and tells the adapter whether more pages may follow.
     */
    @Override
    public void setList(ChirdResponseBean baseBean) {
        // Results are appended, so every full reload (onStart, onRefresh, showPostedMsg) must clear
        // responseList and reset page to 1 before it requests, or rows would repeat.
        responseList.addAll(baseBean.getList());
        //等于8表示可能还有更多数据
        if (baseBean.getList().size() == 8) {
            chirdResponseAdapter.setNewData(responseList);
            chirdResponseAdapter.loadMoreComplete();
        } else if (baseBean.getList().size() < 8) {
            chirdResponseAdapter.setNewData(responseList);
            chirdResponseAdapter.loadMoreEnd();
        } else {
            // More than 8 rows also ends paging; the rows were still appended above and show after
            // notifyDataSetChanged.
            chirdResponseAdapter.loadMoreEnd();
        }
        //子评论点击事件
        chirdResponseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // From now on a post is a reply to this row, until replyLayout is tapped.
                isClickChild = true;
                childItem = (ChirdResponseBean.ListBean) adapter.getItem(position);
                // The hint names replayToName when the row has one, otherwise the row's name.
                if (!TextUtils.isEmpty(childItem.replayToName)) {
                    et_comment.setHint("回复 " + childItem.replayToName);
                } else {
                    et_comment.setHint("回复 " + childItem.name);
                }
            }
        });
        chirdResponseAdapter.notifyDataSetChanged();
    }

    /**
     * Called on failure; the typed text stays in the input.
     */
    @Override
    public void showMsg(String msg) {
        // 请求失败（回复未发出）
        Toasty.error(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * After a successful post, clears the input and reloads page 1 so the new reply shows.
     */
    @Override
    public void showPostedMsg(String msg) {
        Toasty.success(this, msg, Toast.LENGTH_SHORT).show();
        // Clearing the input runs the text watcher, which greys the send button.
        et_comment.setText("");
        page = 1;
        responseList.clear();
        // The loading view covers the list during the 2 second wait before the request.
        loadingLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        // final so the delayed Runnable can read it.
        final Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        //评论id
        params.put("replay_comm_id", item.commId);
        //评论的品类
        params.put("replay_model", "video");
        // The reload waits 2 seconds before requesting. The isFinishing check keeps it from
        // starting a request once the page is closing; onDestroy removes it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (userDao.exist()) {
                        chirdResponsePresenter.setList(params,userDao.getId());
                    } else {
                        chirdResponsePresenter.setList(params,"null");
                    }
                }
            }
        }, 2 * 1000);
    }

    /**
     * A load-more keeps the list visible with the adapter's own footer; any other load swaps the
     * list for the full loading view.
     */
    @Override
    public void showLoading() {
        if (isMoreLoad) {
            loadingLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // The flag is cleared here, so it covers only the request that set it.
            isMoreLoad = false;
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the list again whatever kind of load ran.
     */
    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for the next page and appends it through setList.
     */
    @Override
    public void onLoadMoreRequested() {
        // Set before the request so that showLoading keeps the list on screen.
        isMoreLoad = true;
        // Incremented before the request, so after a first page of 8 the next call asks for page
        // 2.
        ++page;
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        //评论id
        params.put("replay_comm_id", item.commId);
        //评论的品类
        params.put("replay_model", "video");
        if (userDao.exist()) {
            chirdResponsePresenter.setList(params,userDao.getId());
        } else {
            chirdResponsePresenter.setList(params,"null");
        }
    }

    /**
     * Clears every reference the presenters or handlers could still use once the screen is gone.
     */
    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // finished activity. The delayed reload of showPostedMsg is dropped with the screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Detaching the presenters keeps them from calling back into this finished activity.
        if (presenterInfo != null) {
            presenterInfo.detachView();
            presenterInfo = null;
        }
        if (chirdResponsePresenter!=null){
            chirdResponsePresenter.detachView();
            chirdResponsePresenter=null;
        }
        if (userDao!=null){
            // Closes the user database helper; it is set to null so nothing can reach it
            // afterwards.
            userDao.close();
            userDao=null;
        }
    }
}
