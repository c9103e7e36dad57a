/*
 * Shows a paged, pull-to-refresh list of question topics and controls the button for posting a new
 * one. QuestionPresenter is asked for a page through setList(id, page) and answers through the
 * setList(data) callback, and every page is appended to the one listData that backs
 * QuestionListAdapter. EditProfilePresenter fetches the stored user's profile on each resume and
 * hands it to setMsg. The post button reads that profile to choose between the editor, a nickname
 * prompt, a re-login toast or the login screen. A broadcast receiver registered in onStart clears
 * the list and reloads page one two seconds later, and onDestroy releases the dialog, handler
 * callbacks, DAO, presenter and receiver.
 */
package cn.brilavex.now.brilavex.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.QuestionListAdapter;
import cn.brilavex.now.brilavex.base.EditProfileBase;
import cn.brilavex.now.brilavex.base.QuestionBase;
import cn.brilavex.now.brilavex.bean.QuestionBean;
import cn.brilavex.now.brilavex.bean.UserInforBean;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.EditProfilePresenter;
import cn.brilavex.now.brilavex.presenter.QuestionPresenter;
import cn.brilavex.now.brilavex.utils.SDCardUtil;
import cn.brilavex.now.brilavex.view.activity.QuestionTitleEditorActivity;
import cn.brilavex.now.brilavex.view.activity.EditProfileActivity;
import cn.brilavex.now.brilavex.view.activity.LawyerInfoActivity;
import cn.brilavex.now.brilavex.view.activity.LoginActivity;
import cn.brilavex.now.brilavex.view.activity.OrganizationDtelActivity;
import cn.brilavex.now.brilavex.view.activity.QuestionDetailActivity;
import cn.brilavex.now.brilavex.view.activity.UserInfoActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;

import es.dmoral.toasty.Toasty;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

import rxfamily.bean.BaseBean;
import rxfamily.view.BaseFragment;

public class QuestionFragment extends BaseFragment implements QuestionBase.IView,
        SwipeRefreshLayout.OnRefreshListener, EditProfileBase.IView, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecyclerView;
    private RelativeLayout loadingLayout;
    private QuestionListAdapter adapter;
    private QuestionPresenter presenter;
    private EditProfilePresenter presenterInfo;
    private UserDao userDao;
    /**
     * The single list handed to the adapter. Pages are appended to it, and refresh or a broadcast
     * clears it in place, so the adapter keeps holding the same reference.
     */
    private List<QuestionBean.ListBean> listData = new ArrayList<>();
    /**
     * One-based page number sent with each request. Only onLoadMoreRequested advances it, and
     * refresh or a broadcast resets it to 1.
     */
    private int page = 1;
    private MaterialDialog dialog;
    private TextView tv_text_null;
    private BroadcastReceiver receiver;
    /**
     * Runs the delayed reload posted by the broadcast receiver; onDestroy clears anything still
     * queued on it.
     */
    Handler mHandler = new Handler();
    /**
     * Latest profile delivered to setMsg. It stays null until the first profile request answers,
     * and the post button treats null as needing a new login.
     */
    private UserInforBean userInforBean;
    /**
     * Set by onLoadMoreRequested and cleared by the next showLoading, so fetching a further page
     * keeps the list on screen instead of the full loading layout.
     */
    private boolean isMoreLoad = false;

    public static QuestionFragment getInstance() {

        return new QuestionFragment();
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_question;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {

        mSwipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_ly);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setEnabled(true);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.question_list_rv);
        loadingLayout = (RelativeLayout) v.findViewById(R.id.loading_layout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getHoldingActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);//禁止嵌套滚动
        tv_text_null = (TextView) v.findViewById(R.id.tv_text_null);
        // The adapter is built on listData itself, so later setNewData(listData) calls keep
        // pointing at the same list.
        adapter = new QuestionListAdapter(listData, getHoldingActivity());
        adapter.openLoadAnimation();
        // The adapter calls onLoadMoreRequested when the list nears its end, until loadMoreEnd is
        // called.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        presenter = new QuestionPresenter(this);
        userDao = new UserDao(getHoldingActivity());
        presenterInfo = new EditProfilePresenter(this);
        // Without a stored user, the literal string "null" is sent as the jwt.
        if (userDao.exist()) {
            presenter.setList(userDao.getId(), 1);
        } else {
            presenter.setList("null", 1);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Pull-to-refresh is allowed only while the list is at its top.
            // canScrollVertically(-1) is false there, so a downward swipe anywhere else scrolls
            // the list instead of refreshing.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!mRecyclerView.canScrollVertically(-1)) {
                    mSwipeLayout.setEnabled(true);
                } else {
                    mSwipeLayout.setEnabled(false);
                }
            }
        });
        TextView action_new_question_tv = (TextView) v.findViewById(R.id.action_new_question_tv);
        // throttleFirst passes the first click and ignores further clicks for one second, so a
        // double tap opens only one screen.
        RxView.clicks(action_new_question_tv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (userDao.exist()) {
                    // With a stored user but no profile loaded yet, or a profile without a user
                    // object, a toast asks to log out and log in again. Without a stored user the
                    // login screen opens.
                    if (!SDCardUtil.isNullOrEmpty(userInforBean)) {
                        if (!SDCardUtil.isNullOrEmpty(userInforBean.user)) {
                            // userType values 6, 7, 98, 99 and 97 go straight to the editor. Any
                            // other type needs a nickname that does not contain both “用户” and
                            // “****”; otherwise the edit-nickname prompt is shown.
                            if (userInforBean.user.userType == 6 || userInforBean.user.userType == 98 ||
                                    userInforBean.user.userType == 99 || userInforBean.user.userType == 7) {
                                startActivity(QuestionTitleEditorActivity.class);
                            } else if (userInforBean.user.userType == 97) {
                                startActivity(QuestionTitleEditorActivity.class);
                            } else {
                                if (userInforBean.user.userNickname.contains("用户") &&
                                        userInforBean.user.userNickname.contains("****")) {
                                    MaterialDialogDefault("昵称");
                                } else {
                                    startActivity(QuestionTitleEditorActivity.class);
                                }
                            }
                        } else {
                            Toasty.success(getActivity(), "请退出重新登陆", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toasty.success(getActivity(), "请退出重新登陆", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });
    }

    /**
     * Shows a prompt asking the user to edit the given field before posting. Cancel only dismisses
     * it, and confirm dismisses it and opens EditProfileActivity with the extra "str" set to “发表”.
     * The dialog is kept in a field so onDestroy can dismiss it.
     */
    private void MaterialDialogDefault(String name) {
        this.dialog = new MaterialDialog(getHoldingActivity());
        dialog.content("发表话题前需要修改" + name + "哟！前去编辑" + name + "~")
                .btnText("取消", "确定")
                .show();

        // A touch outside does not close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                Intent intent = new Intent(getHoldingActivity(), EditProfileActivity.class);
                intent.putExtra("str", "发表");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading the profile on every resume lets a nickname edited in EditProfileActivity
        // count on the next post click. With no stored user, userInforBean keeps its last value.
        if (userDao.exist()) {
            presenterInfo.getInfor(userDao.getId());
        }
    }

    @Override
    public void onRefresh() {
        // Stops any playing video first, since the rows that held it are about to be dropped.
        JCVideoPlayer.releaseAllVideos();
        listData.clear();
        page = 1;
        if (userDao.exist()) {
            presenter.setList(userDao.getId(), 1);
        } else {
            presenter.setList("null", 1);
        }
        // The spinner is stopped at once, not when the page arrives. notifyDataSetChanged shows
        // the emptied list until setList appends the new page.
        mSwipeLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setList(List<QuestionBean.ListBean> data) {
        Log.e("--main--", data.size() + "sise>>>>>>");
        listData.addAll(data);
        if (data.size() > 0) {
            if (data.size() == 8) {
                adapter.setNewData(listData);
                adapter.loadMoreComplete();
            } else if (data.size() < 8) {
                adapter.setNewData(listData);
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreEnd();
            }
            mRecyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            // The click listener is set again on each non-empty page. A row opens
            // QuestionDetailActivity with the topic id as a string plus the title, avatar URL,
            // details and comment count.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    QuestionBean.ListBean data = (QuestionBean.ListBean) adapter.getItem(position);
                    int bbsId = data.bbsId;
                    Intent i = new Intent(getHoldingActivity(), QuestionDetailActivity.class);
                    i.putExtra("bbsId", bbsId + "");
                    i.putExtra("title", data.bbsTitle);
                    i.putExtra("img", data.headimgurl);
                    i.putExtra("dec", data.homeDetails);
                    i.putExtra("num", data.commNum);
                    startActivity(i);
                }
            });
        } else {
            tv_text_null.setVisibility(View.VISIBLE);
            tv_text_null.setText("还没有相关内容哟！");
            mRecyclerView.setVisibility(View.GONE);
            adapter.loadMoreEnd();
        }
        // A tap on a row's avatar opens a profile screen chosen by the author's userType: 97 opens
        // OrganizationDtelActivity, 6 opens LawyerInfoActivity, and any other value opens
        // UserInfoActivity. Each gets the same head, name, userType, userUuid and comment extras.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.user_favicon:
                        QuestionBean.ListBean talk = (QuestionBean.ListBean) adapter.getItem(position);
                        if (talk.userType == 97) {
                            Intent i = new Intent(getHoldingActivity(), OrganizationDtelActivity.class);
                            i.putExtra("head", talk.headimgurl);
                            i.putExtra("name", talk.name);
                            i.putExtra("userType", talk.userType);
                            i.putExtra("userUuid", talk.userUuid);
                            i.putExtra("comment", talk.comment);
                            startActivity(i);
                        } else if (talk.userType == 6) {
                            Intent i = new Intent(getHoldingActivity(), LawyerInfoActivity.class);
                            i.putExtra("head", talk.headimgurl);
                            i.putExtra("name", talk.name);
                            i.putExtra("userType", talk.userType);
                            i.putExtra("userUuid", talk.userUuid);
                            i.putExtra("comment", talk.comment);
                            startActivity(i);
                        } else {
                            Intent i = new Intent(getHoldingActivity(), UserInfoActivity.class);
                            i.putExtra("head", talk.headimgurl);
                            i.putExtra("name", talk.name);
                            i.putExtra("userType", talk.userType);
                            i.putExtra("userUuid", talk.userUuid);
                            i.putExtra("comment", talk.comment);
                            startActivity(i);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again after each return to the fragment; drop the earlier receiver first
        if (receiver != null) {
            getHoldingActivity().unregisterReceiver(receiver);
        }
        IntentFilter intentFilter = new IntentFilter("com.yy.cn.decdj");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                // A missing "type" extra reads as 0. Every broadcast clears the list and shows the
                // loading layout, but the reload two seconds later runs only for type 6 and only
                // while the host activity is not finishing.
                final int type = intent.getIntExtra("type", 0);
                listData.clear();
                page = 1;
                loadingLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 6) {
                            if (!getHoldingActivity().isFinishing()) {
                                if (userDao.exist()) {
                                    presenter.setList(userDao.getId(), 1);
                                } else {
                                    presenter.setList("null", 1);
                                }
                            }
                            Log.e("--main--", "发布话题");
                        }
                    }
                }, 2000);
            }
        };
        // The receiver is registered on the host activity. It stays registered after onStop until
        // the next onStart replaces it or onDestroy removes it.
        getHoldingActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showLoading() {
        // After a load-more request the list stays visible and the flag is consumed. Any other
        // load hides both the list and the empty text behind the full loading layout.
        if (isMoreLoad) {
            loadingLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            tv_text_null.setVisibility(View.GONE);
            isMoreLoad = false;
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            tv_text_null.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        // If listData is still empty after loading, the empty text is shown instead of the list.
        mRecyclerView.setVisibility(listData.isEmpty() ? View.GONE : View.VISIBLE);
        tv_text_null.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMsg(UserInforBean loginBean) {
        this.userInforBean = loginBean;
    }

    @Override
    public void diffToast(BaseBean baseBean) {

    }

    @Override
    public void onDestroy() {
        // The nickname prompt is dismissed, if one was ever created, before the superclass
        // teardown.
        if (null != dialog) {
            dialog.dismiss();
        }
        super.onDestroy();
        // A reload still pending from a broadcast is dropped, the DAO is closed and dropped, and
        // the presenter is detached and dropped.
        mHandler.removeCallbacksAndMessages(null);
        if (null != userDao) {
            userDao.close();
            userDao = null;
        }
        if (null != presenter) {
            presenter.detachView();
            presenter = null;
        }
        // Removes the receiver registered by the last onStart from the host activity.
        if (null != receiver) {
            getHoldingActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the next page number using the same id rule as the first load, and setList
        // appends the result. For example, after pages 1 and 2 the next request sends page 3.
        JCVideoPlayer.releaseAllVideos();
        isMoreLoad = true;
        page += 1;
        if (userDao.exist()) {
            presenter.setList(userDao.getId(), page);
        } else {
            presenter.setList("null", page);
        }
    }
}
