/*
 * Lists live-video rooms under one featured room and lets the user join a room or start their own.
 * The presenter loads the featured room into fields (status, uuid, host avatar, name and id)
 * through setBrilaVexLiveRoom, and loads the room list through setLiveRoomList. Both loads run
 * from initView, onResume, the visible-hint callback and swipe refresh. Tapping the featured room
 * or a list item sends a parameter map to presenter.joinLiveRoom. The view callbacks startLiveRoom
 * and joinLiveRoom check the camera grant before opening LiveVideoRoomActivity with C_Role 1 or 2.
 * A user who is not logged in is sent to LoginActivity instead.
 */
package cn.brilavex.now.brilavex.view.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brilavex.now.brilavex.R;
import cn.brilavex.now.brilavex.adapter.LiveVideoRoomListAdapter;
import cn.brilavex.now.brilavex.base.LiveVideoBase;
import cn.brilavex.now.brilavex.bean.BrilaVexLiveRoomBean;
import cn.brilavex.now.brilavex.bean.LiveVideoBean;
import cn.brilavex.now.brilavex.db.UserBeanDao;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.presenter.LiveVideoPresenter;
import cn.brilavex.now.brilavex.view.activity.LiveVideoRoomActivity;
import cn.brilavex.now.brilavex.view.activity.LoginActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

import rxfamily.utils.PermissionsUtils;
import rxfamily.view.BaseFragment;

public class LiveVideoFragment extends BaseFragment implements LiveVideoBase.IView, SwipeRefreshLayout.OnRefreshListener {
    private LiveVideoPresenter presenter;
    private RecyclerView mRView;
    private LiveVideoRoomListAdapter adapter;
    private List<LiveVideoBean.LiveVideoRoom> listData = new ArrayList<>();
    private ProgressDialog progressDialog;
    private UserDao userDao;
    private UserBeanDao userBeanDao;
    private TextView action_start_live;
    private ImageView iv_brilavex_live_room;
    private TextView tv_brilavex_live_room_title;
    private String brilavex_live_room_status;
    private String brilavex_live_room_uuid;
    private String live_room_join_date;
    private SwipeRefreshLayout mSwipeLayout;

    private String liveHead;
    private String liveName;
    private String liveUserUuid;

    public static LiveVideoFragment getInstance() {
        return new LiveVideoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_video;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        userDao = new UserDao(getHoldingActivity());
        userBeanDao = new UserBeanDao(getHoldingActivity());
        //获取SwipeRefreshLayout 增加刷新监听器和颜色
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_ly);
        // This fragment handles pull-to-refresh itself through onRefresh; the four colours cycle
        // in the spinner.
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        presenter = new LiveVideoPresenter(this);
        progressDialog = new ProgressDialog(mActivity);
        iv_brilavex_live_room = (ImageView) view.findViewById(R.id.iv_brilavex_live_room);
        tv_brilavex_live_room_title = (TextView) view.findViewById(R.id.tv_brilavex_live_room_title);
        // throttleFirst passes only the first tap in each one-second window, so a double tap sends
        // a single join request.
        RxView.clicks(iv_brilavex_live_room)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (userDao.exist()) {
                            // Only the status text "1" counts as open. Before setBrilaVexLiveRoom
                            // has run, the status is null and a tap shows the offline dialog.
                            if ("1".equals(brilavex_live_room_status)){
                                // The map carries the login token and the featured room's data
                                // taken from the fields. It has no "joinDate" key, so the
                                // joinLiveRoom callback passes a null join date.
                                Map<String, String> param = new HashMap<>();
                                param.put("jwt", userDao.getId());
                                param.put("liveUuid", brilavex_live_room_uuid);
                                param.put("liveUserUuid", liveUserUuid);
                                param.put("headImg", liveHead);
                                param.put("broadcasterName", liveName);
                                presenter.joinLiveRoom(param);
                            }else {
                                offineDialog();
                            }
                        } else {
                           startActivity(LoginActivity.class);
                        }
                    }
                });
        presenter.getBrilaVexLiveRoomInfo();

        action_start_live = (TextView) view.findViewById(R.id.action_start_live);
        mRView = (RecyclerView) view.findViewById(R.id.live_room_list_rv);
        mRView.setLayoutManager(new LinearLayoutManager(getHoldingActivity(), LinearLayoutManager.VERTICAL, false));
        mRView.setHasFixedSize(true);
        mRView.setNestedScrollingEnabled(false);
        adapter = new LiveVideoRoomListAdapter(listData);
        adapter.openLoadAnimation();
        mRView.setAdapter(adapter);
        // Every list load in this fragment passes the same argument, 2, to getLiveVideoById.
        presenter.getLiveVideoById(2);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager may mark this page visible before initView has built the presenter; initView
        // then loads the same data itself.
        if (getUserVisibleHint() && presenter != null) {
            presenter.getBrilaVexLiveRoomInfo();
            presenter.getLiveVideoById(2);
        } else {
            // This logs at error level both when the page becomes hidden and when it is marked
            // visible before the presenter exists.
            Log.e("liveVideoFragment", "gone");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //如果用户登录，从本地数据库获取权限判断是否为主播
        if (userDao.exist()) {
            // The stored user type is compared as text: "98", "99" and "7" show the start-live
            // button, and any other type hides it. The user bean is read only when a login exists.
            String type = String.valueOf(userBeanDao.get().getType());
            if (type .equals("98")|| type .equals("99")|| type .equals("7")){
                action_start_live.setVisibility(View.VISIBLE);
            }else {
                action_start_live.setVisibility(View.GONE);
            }

        } else {
            action_start_live.setVisibility(View.GONE);
        }
        // The start button is bound again on each resume, with the same one-second throttle as the
        // featured-room tap.
        RxView.clicks(action_start_live)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (userDao.exist()) {
                            presenter.applyLiveVideoId();
                        } else {
                           startActivity(LoginActivity.class);
                        }
                    }
                });

        // The data is reloaded on every resume, so the first display requests it from both
        // initView and here.
        presenter.getBrilaVexLiveRoomInfo();
        presenter.getLiveVideoById(2);

    }

    @Override
    public void showMsg(String msg) {

    }


    @Override
    public void showLoading1() {
        progressDialog.setMessage("请稍等...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void hideLoading1() {
        // The check makes hiding a no-op when the dialog was never shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
            progressDialog.dismiss();
        }
    }

    @Override
    public void startLiveRoom(final String liveUuid, final String join_date) {
        // The camera grant is requested on the spot. Only true opens the room; false shows the
        // permission-denied dialog.
        Observable<Boolean> grantObservable = PermissionsUtils.getCameraGrant(getHoldingActivity());
        grantObservable.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    Intent i = new Intent(mActivity, LiveVideoRoomActivity.class);
                    // Role 1 takes the room id and join date from the callback, and the avatar,
                    // nickname and user id from the local databases.
                    i.putExtra("C_Role", 1);
                    i.putExtra("liveUuid", liveUuid);
                    i.putExtra("joinDate", join_date);
                    i.putExtra("headIcon", userBeanDao.get().getHeadimgurl());
                    i.putExtra("broadcasterName", userBeanDao.get().getNickname());
                    i.putExtra("liveUserUuid", userDao.getId());
                    startActivity(i);
                } else {
                    PermissionsUtils.showPermissionDeniedDialog(getHoldingActivity(), false);
                }
            }
        });
    }

    @Override
    public void joinLiveRoom(final Map<String, String> param) {
        Observable<Boolean> grantObservable = PermissionsUtils.getCameraGrant(getHoldingActivity());
        grantObservable.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    Intent i = new Intent(mActivity, LiveVideoRoomActivity.class);
                    // Role 2 takes every extra from the map built by the click handlers. Neither
                    // handler puts a "joinDate" key in it, so that extra is null.
                    i.putExtra("C_Role", 2);
                    i.putExtra("liveUuid", param.get("liveUuid"));
                    i.putExtra("liveUserUuid", param.get("liveUserUuid"));
                    i.putExtra("joinDate", param.get("joinDate"));
                    i.putExtra("headIcon", param.get("headImg"));
                    i.putExtra("broadcasterName", param.get("broadcasterName"));
                    Log.e("--main--", " param.get(\"headImg\")" + param.get("headImg"));
                    startActivity(i);
                } else {
                    PermissionsUtils.showPermissionDeniedDialog(getHoldingActivity(), false);
                }
            }
        });
    }

    @Override
    public void setBrilaVexLiveRoom(BrilaVexLiveRoomBean.BrilaVexLive info) {
        // Glide ties the image request to this fragment's lifecycle and fades the image in when it
        // loads.
        Glide.with(this).load(info.liveImg)
                .crossFade()
                .into(iv_brilavex_live_room);
        tv_brilavex_live_room_title.setText(info.liveName);
        // The featured-room click handler reads these fields later, so they must be set before a
        // join can be sent for that room.
        brilavex_live_room_status = info.liveStatus;
        brilavex_live_room_uuid = info.liveUuid;
        liveHead = info.headimg;
        liveName = info.liveName;
        liveUserUuid = info.liveUserUuid;
    }

    @Override
    public void setLiveRoomList(final List<LiveVideoBean.LiveVideoRoom> list) {
        // The listener captures this call's list, so clicked positions index the most recent list;
        // it is replaced on every load.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (userDao.exist()) {
                    Map<String, String> param = new HashMap<>();
                    param.put("jwt", userDao.getId());
                    param.put("liveUuid", list.get(position).liveUuid);
                    param.put("liveUserUuid", list.get(position).liveUserUuid);
                    param.put("headImg", list.get(position).headimg);
                    param.put("broadcasterName", list.get(position).realname);
                    presenter.joinLiveRoom(param);
                } else {
                    startActivity(LoginActivity.class);
                }
            }
        });
        // The adapter is given the incoming list, and then listData is refilled with the same
        // items so the field matches what is shown.
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();
        listData.clear();
        listData.addAll(list);
    }

    //直播还未开启
    private void offineDialog() {
        // Both dialog buttons only dismiss it. With setCancelable(false), Back and outside taps
        // cannot close it.
        BaseAnimatorSet mBasIn = new BounceTopEnter();
        BaseAnimatorSet mBasOut = new SlideBottomExit();
        final MaterialDialog dialog = new MaterialDialog(getHoldingActivity());
        dialog.content("直播还未开启，请稍后重试！")
                .btnText("取消", "确定")
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .show();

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
                    }
                }
        );
        dialog.setCancelable(false);
    }


    //刷新数据的请求
    @Override
    public void onRefresh() {
        presenter.getBrilaVexLiveRoomInfo();
        presenter.getLiveVideoById(2);
        // The spinner is stopped right after the requests are sent, not when their results arrive.
        mSwipeLayout.setRefreshing(false);
    }

    private View getFooterView() {
        // Passing the RecyclerView's parent lets the footer take its layout params without being
        // attached to it.
        return mActivity.getLayoutInflater().inflate(R.layout.home_footer_view, (ViewGroup) mRView.getParent(), false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The DAO is closed and set to null, and the view is detached from the presenter if one
        // was built.
        if (userDao != null) {
            userDao.close();
            userDao = null;
        }
        if (presenter != null) presenter.detachView();
    }
}
