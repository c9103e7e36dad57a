/*
 * Drives the live-video list screen: each method asks LiveVideoModel for one network call, hands
 * the returned subscription to addSubscription, and routes the callback result or error message to
 * the attached view. Starting a broadcast is a two-step chain. applyLiveVideoId obtains a
 * liveUuid, then getLiveVideoStart registers it and tells the view to open the room. One loading
 * indicator is shown at the start of that chain and hidden at whichever step ends it. Joining a
 * room merges the caller's own room details with the join date returned by the server.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.application.BrilaVexApplication;
import cn.brilavex.now.brilavex.base.LiveVideoBase;
import cn.brilavex.now.brilavex.bean.BrilaVexLiveRoomBean;
import cn.brilavex.now.brilavex.bean.JoinLiveRoomBean;
import cn.brilavex.now.brilavex.bean.LiveVideoBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomBean;
import cn.brilavex.now.brilavex.db.UserBeanDao;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.model.LiveVideoModel;

import java.util.HashMap;
import java.util.Map;

import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class LiveVideoPresenter extends BasePresenter implements LiveVideoBase.IPresenter {
    /**
     * Same object passed to attachView in the constructor; every callback below reports to it.
     */
    private LiveVideoBase.IView mView;
    private LiveVideoBase.IModel mModel;

    /**
     * Attaches the view before keeping a reference to it, and creates a private LiveVideoModel for
     * this presenter.
     */
    public LiveVideoPresenter(LiveVideoBase.IView view) {
        attachView(view);
        this.mView = view;
        mModel = new LiveVideoModel();
    }

    @Override
    public void getBrilaVexLiveRoomInfo() {
        addSubscription(mModel.getBrilaVexLiveRoomInfo(new ResponseCallback<BrilaVexLiveRoomBean>() {
            @Override
            public void onSuccess(BrilaVexLiveRoomBean result) {
                // Only the first entry of JiaBoLive reaches the view; an empty list leaves the
                // view as it was.
                if (!result.JiaBoLive.isEmpty()) {
                    mView.setBrilaVexLiveRoom(result.JiaBoLive.get(0));
                }
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                Log.e("--main--","1111111111");
            }
        }));
    }

    @Override
    public void getLiveVideoById(int liveType) {
        addSubscription(mModel.getLiveVideoList(liveType, new ResponseCallback<LiveVideoBean>() {
            @Override
            public void onSuccess(LiveVideoBean result) {
                // The list from the response is passed on as is, with no empty check, so an empty
                // result still replaces what the view shows.
                mView.setLiveRoomList(result.list);
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                Log.e("--main--","222222222");
            }
        }));
    }

    @Override
    public void applyLiveVideoId() {
        // This indicator is hidden here only on failure, otherwise later in getLiveVideoStart on
        // its success or failure, so each path through the chain hides it once.
        mView.showLoading1();
        UserDao userDao = new UserDao(BrilaVexApplication.getInstance());
        new UserBeanDao(BrilaVexApplication.getInstance());
        Map<String, String> params = new HashMap<>();
        // The jwt value is read from a UserDao built on the application instance.
        params.put("jwt", userDao.getId());
        addSubscription(mModel.applyLiveVideoId(params, new ResponseCallback<LiveVideoRoomBean>() {
            @Override
            public void onSuccess(LiveVideoRoomBean result) {
                Log.d("live video", "" + result.liveUuid);
                // This map is local to the callback and separate from the jwt map above; it
                // carries the new liveUuid, a fixed room name and liveType 2 into the start
                // request.
                Map<String, Object> params = new HashMap<>();
                params.put("liveUuid", result.liveUuid);
                params.put("liveName", "百姓调解员");
                params.put("liveType", 2);
                // Calling the start request from inside this success handler means it never runs
                // before a liveUuid exists.
                getLiveVideoStart(params);
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                mView.hideLoading1();
                Log.e("--main--","3333333333");
            }
        }));
    }

    @Override
    public void getLiveVideoStart(Map<String, Object> params) {
        addSubscription(mModel.getLiveVideoStart(params, new ResponseCallback<LiveVideoRoomBean>() {
            @Override
            public void onSuccess(LiveVideoRoomBean result) {
                mView.hideLoading1();
                // The view gets liveUuid and joinDate from the start response, not from the
                // request map.
                mView.startLiveRoom(result.liveUuid, result.joinDate);
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                mView.hideLoading1();
                Log.e("--main--","444444444444");
            }
        }));
    }

    @Override
    public void joinLiveRoom(final Map<String, String> params) {
        mView.showLoading1();
        addSubscription(mModel.joinLiveRoom(params, new ResponseCallback<JoinLiveRoomBean>() {
            @Override
            public void onSuccess(JoinLiveRoomBean result) {
                mView.hideLoading1();
                // Four entries come from the caller's params and joinDate from the response; a key
                // absent from params is stored with a null value.
                Map<String, String> room = new HashMap<String, String>();
                room.put("liveUuid", params.get("liveUuid"));
                room.put("liveUserUuid", params.get("liveUserUuid"));
                room.put("joinDate", result.joinDate);
                room.put("headImg", params.get("headImg"));
                room.put("broadcasterName", params.get("broadcasterName"));
                mView.joinLiveRoom(room);
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                mView.hideLoading1();
                Log.e("--main--","555555555555555");
            }
        }));
    }


}
