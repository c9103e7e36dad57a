/*
 * Shows one topic comment at the top and the paged list of its replies below, and lets a logged-in
 * user reply to the comment or to one reply. Two presenters work together: EditProfilePresenter
 * loads the current user into userInforBean through setMsg, and ChirdResponsePresenter loads reply
 * pages through setList and posts replies, reporting through showPostedMsg or showMsg. Paging
 * state lives in page and responseList; onStart, onRefresh and showPostedMsg reset them to page 1
 * before calling load, while onLoadMoreRequested only advances page so setList appends. send needs
 * both a stored login and a returned profile, and the isClickChild and childItem pair decides what
 * a reply targets.
 */
package cn.brilavex.now.brilavex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.ChirdResponseAdapter;
import cn.brilavex.now.brilavex.base.ChirdResponseBase;
import cn.brilavex.now.brilavex.base.EditProfileBase;
import cn.brilavex.now.brilavex.bean.ChirdResponseBean;
import cn.brilavex.now.brilavex.bean.TalkBean;
import cn.brilavex.now.brilavex.bean.UserInforBean;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.ChirdResponsePresenter;
import cn.brilavex.now.brilavex.presenter.EditProfilePresenter;
import cn.brilavex.now.brilavex.utils.BrilaVexAudioRelPlayer;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.bean.BaseBean;
import rxfamily.view.BaseActivity;

/**
 * 话题评论的全部回复 (extra item = TalkBean.ListBean)；回复评论或回复某条回复
 */
public class TalkResponsesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, ChirdResponseBase.IView, EditProfileBase.IView {
    /**
     * The comment being shown, read from the serializable "item" extra; its commId keys both
     * loading and posting replies.
     */
    private TalkBean.ListBean item;
    // 被回复的那条回复，isClickChild 为 false 时回复评论本身
    private ChirdResponseBean.ListBean childItem;
    private boolean isClickChild = false;
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecyclerView;
    private RelativeLayout loadingLayout;
    private EditText et_comment;
    private TextView send_comment_tv;
    private CircleImageView user_favicon_talk;
    /**
     * Next page to request, starting at 1; onLoadMoreRequested increments it before calling load.
     */
    private int page = 1;
    /**
     * Set by onLoadMoreRequested so the next showLoading skips the full-screen loading layer;
     * showLoading then clears it.
     */
    private boolean isMoreLoad = false;
    private UserInforBean userInforBean;
    // 用户信息是否已返回
    private boolean isData = false;
    private UserDao userDao;
    private EditProfilePresenter presenterInfo;
    private ChirdResponsePresenter chirdResponsePresenter;
    private ChirdResponseAdapter chirdResponseAdapter;
    /**
     * The single list shared with the adapter; setList appends each page to it, and every reset
     * clears it.
     */
    private List<ChirdResponseBean.ListBean> responseList = new ArrayList<>();
    private MaterialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_responses);
        // Keeps the keyboard closed on entry; it opens only through showKeyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        item = (TalkBean.ListBean) getIntent().getSerializableExtra("item");
        userDao = new UserDao(this);
        chirdResponsePresenter = new ChirdResponsePresenter(this);
        presenterInfo = new EditProfilePresenter(this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 每次回到页面（如登录、修改资料后）重新取用户信息和第一页
        page = 1;
        // Clearing before load makes the first page replace what was shown rather than being
        // appended to it.
        responseList.clear();
        // The profile is requested only for a stored user; without one isData stays false, and
        // send opens login before it ever checks isData.
        if (userDao.exist()) {
            presenterInfo.getInfor(userDao.getId());
        }
        load();
    }

    private void load() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("replay_comm_id", item.commId);
        params.put("replay_model", "bbs");
        // Without a stored user, the literal string "null" is sent in place of the id.
        chirdResponsePresenter.setList(params, userDao.exist() ? userDao.getId() : "null");
    }

    private void initView() {
        ((TextView) findViewById(R.id.info)).setText("全部回复");
        RxView.clicks(findViewById(R.id.back_id)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        // 评论：文字或语音
        ((TextView) findViewById(R.id.tv_userName)).setText(item.name);
        TextView tv_user_comment = (TextView) findViewById(R.id.tv_user_comment);
        // commType 1 shows the comment through the audio player instead of the text view, with
        // commContent passed as the player's source.
        if (item.commType == 1) {
            tv_user_comment.setVisibility(View.GONE);
            BrilaVexAudioRelPlayer player = (BrilaVexAudioRelPlayer) findViewById(R.id.audio_player);
            player.setVisibility(View.VISIBLE);
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // The player is sized to the full screen width and to the h dimension in pixels for
            // its height.
            player.widthRatio = wm.getDefaultDisplay().getWidth();
            player.heightRatio = (int) getResources().getDimension(R.dimen.h);
            player.setUp(item.commContent, 1, item.commContent);
        } else {
            tv_user_comment.setText(item.commContent);
        }
        Glide.with(this).load(item.headimgurl).error(R.mipmap.head_icon).crossFade().into((CircleImageView) findViewById(R.id.user_favicon));
        ImageView jb = (ImageView) findViewById(R.id.jb);
        // Same badge mapping as the profile page: 6, 7, 99, 98 and 97 each pick an image, and any
        // other type hides the badge.
        int badge = item.userType == 6 ? R.mipmap.layericon : item.userType == 7 || item.userType == 99 ? R.mipmap.yellow
                : item.userType == 98 ? R.mipmap.red : item.userType == 97 ? R.mipmap.blue : 0;
        if (badge == 0) {
            jb.setVisibility(View.INVISIBLE);
        } else {
            jb.setImageResource(badge);
        }

        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_ly);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSwipeLayout.setOnRefreshListener(this);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_respose);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        chirdResponseAdapter = new ChirdResponseAdapter(responseList, this);
        chirdResponseAdapter.openLoadAnimation();
        // Binding load-more to the RecyclerView lets the adapter call onLoadMoreRequested as the
        // list nears its end.
        chirdResponseAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(chirdResponseAdapter);
        // 点一条回复：回复它
        chirdResponseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembers the tapped reply so that send targets its replayId; it stays selected
                // until a tap on the comment or a successful post clears isClickChild.
                childItem = chirdResponseAdapter.getItem(position);
                isClickChild = true;
                et_comment.setHint("回复 " + childItem.name);
                showKeyboard();
            }
        });
        // 点评论：回复评论
        RxView.clicks(findViewById(R.id.lv1_id)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Clearing isClickChild makes send target the comment itself; the old childItem is
                // left in place but no longer read.
                isClickChild = false;
                et_comment.setHint("写下你的回复！ ");
                showKeyboard();
            }
        });

        user_favicon_talk = (CircleImageView) findViewById(R.id.user_favicon_talk);
        et_comment = (EditText) findViewById(R.id.et_comment);
        send_comment_tv = (TextView) findViewById(R.id.send_comment_tv);
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button turns blue as soon as there is any text, and grey when the field
                // is empty.
                send_comment_tv.setTextColor(getResources().getColor(s.length() > 0 ? R.color.brilavex_blue : R.color.fromtxt));
                // Text past 240 chars is cut off; pasting 250 chars keeps the first 240. The
                // delete fires afterTextChanged again, but the length is then 240, so the cut
                // happens only once.
                if (s.length() > 240) {
                    s.delete(240, s.length());
                    Toasty.error(TalkResponsesActivity.this, "发表内容不能超过240个字", Toast.LENGTH_SHORT).show();
                }
            }
        });
        RxView.clicks(send_comment_tv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                send();
            }
        });
    }

    private void send() {
        // Checks run in order (login, profile returned, profile valid, nickname, non-empty text),
        // and the first that fails ends send.
        if (!userDao.exist()) {
            startActivity(LoginActivity.class);
            return;
        }
        // 用户信息未返回时不处理
        if (!isData) {
            // Taps made before setMsg arrives do nothing and show no message.
            return;
        }
        if (userInforBean == null || userInforBean.user == null) {
            Toasty.success(this, "请退出重新登陆", Toast.LENGTH_SHORT).show();
            return;
        }
        UserInforBean.User user = userInforBean.user;
        int userType = user.userType;
        // A user with any of these five types skips the nickname check below.
        boolean certified = userType == 6 || userType == 98 || userType == 99 || userType == 7 || userType == 97;
        // 普通用户还是默认昵称时先去修改昵称
        if (!certified && user.userNickname.contains("用户") && user.userNickname.contains("****")) {
            materialDialogDefault("昵称");
            return;
        }
        String info = et_comment.getText().toString();
        if (TextUtils.isEmpty(info.trim())) {
            Toasty.error(this, "发表内容不为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("replay_comm_id", item.commId);
        params.put("replay_uid", user.userUuid);
        params.put("replay_content", info);
        // The reply targets the tapped reply's replayId or the comment's own commId, and
        // replay_type is set to "replay" or "comment" to match.
        params.put("replay_to_cid", isClickChild ? childItem.replayId : item.commId);
        params.put("replay_model", "bbs");
        params.put("replay_type", isClickChild ? "replay" : "comment");
        chirdResponsePresenter.addChidResponse(params, userDao.getId());
        // The keyboard hides as soon as the request starts, without waiting for the result.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void showKeyboard() {
        et_comment.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_comment, InputMethodManager.SHOW_IMPLICIT);
    }

    private void materialDialogDefault(String name) {
        dialog = new MaterialDialog(this);
        // name appears twice in the message; with "昵称" it asks the user to edit their nickname.
        dialog.content("回复评论前需要修改" + name + "哟！前去编辑" + name + "~")
                .btnText("取消", "确定")
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                Intent intent = new Intent(TalkResponsesActivity.this, EditProfileActivity.class);
                intent.putExtra("str", "回复");
                startActivity(intent);
            }
        });
    }

    @Override
    public void setList(ChirdResponseBean bean) {
        // Appends the page to the shared list and hands that same list back to the adapter.
        responseList.addAll(bean.getList());
        chirdResponseAdapter.setNewData(responseList);
        // 满8条可能还有下一页
        if (bean.getList().size() == 8) {
            chirdResponseAdapter.loadMoreComplete();
        } else {
            chirdResponseAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        responseList.clear();
        // Redraws the emptied list at once, before the first page comes back.
        chirdResponseAdapter.notifyDataSetChanged();
        load();
        // The swipe spinner stops right away; while the reload runs, progress shows through the
        // loading layer from showLoading.
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        isMoreLoad = true;
        // Only page advances here; responseList is kept so that setList appends the new page.
        ++page;
        load();
    }

    @Override
    public void setMsg(UserInforBean loginBean) {
        userInforBean = loginBean;
        // isData is set even when the reply has no user, so a later send shows the re-login
        // message instead of silently ignoring taps.
        isData = true;
        if (loginBean != null && loginBean.user != null) {
            Glide.with(this).load(loginBean.user.userHeadimgurl).error(R.mipmap.head_icon).crossFade().into(user_favicon_talk);
        } else {
            Toasty.success(this, "请退出重新登陆", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void diffToast(BaseBean baseBean) {

    }

    @Override
    public void showMsg(String msg) {
        // 请求失败（回复未发出）
        Toasty.error(this, msg, Toast.LENGTH_SHORT).show();
    }

    // 回复已发出：清空输入，重新加载第一页
    @Override
    public void showPostedMsg(String msg) {
        Toasty.success(this, msg, Toast.LENGTH_SHORT).show();
        et_comment.setText("");
        // Returns to replying to the comment and reloads page 1, so the new reply shows up in the
        // list.
        isClickChild = false;
        et_comment.setHint("写下你的回复！ ");
        page = 1;
        responseList.clear();
        load();
    }

    @Override
    public void showLoading() {
        // During load-more the list stays visible and only the flag is consumed; any other load
        // replaces the list with the loading layer.
        if (isMoreLoad) {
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
    protected void onPause() {
        // Releases players managed by JCVideoPlayer before the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // When the player library handles the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still open so it does not outlive the activity's window.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
        // Pairs with both presenters and the UserDao created in onCreate.
        presenterInfo.detachView();
        chirdResponsePresenter.detachView();
        userDao.close();
    }
}
