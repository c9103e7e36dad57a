/*
 * Drives an open live room: each method sends one LiveVideoRoomModel request and turns the
 * callback into view updates or a message. Both failure paths show the server message and log
 * under a fixed tag. Closing and exiting differ only in the request sent, since both end in
 * closeRoomSuccess. getLiveComment is the one call that branches on room state. While the room is
 * live it forwards comments, gifts and four server dates; otherwise it asks the view to show that
 * the broadcaster has left. Requests to join the stream go through several calls. sendRequest and
 * sendCancelRequest change a request, checkUserRequest reads its status, getUserRequest lists
 * pending ones, and doUserRequest acts on one.
 */
package cn.brilavex.now.brilavex.presenter;

import android.text.TextUtils;
import android.util.Log;

import cn.brilavex.now.brilavex.base.LiveVideoRoomBase;
import cn.brilavex.now.brilavex.bean.GiftBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomCheckRequestBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomCommentBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomUserBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomUserDetailBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomUserRequestBean;
import cn.brilavex.now.brilavex.model.LiveVideoRoomModel;

import java.util.HashMap;
import java.util.Map;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class LiveVideoRoomPresenter extends BasePresenter implements LiveVideoRoomBase.IPresenter {
    /**
     * The view attached in the constructor; every callback reports to it.
     */
    private LiveVideoRoomBase.IView mView;
    private LiveVideoRoomBase.IModel mModel;

    /**
     * Attaches the view, keeps it, and creates a private LiveVideoRoomModel.
     */
    public LiveVideoRoomPresenter(LiveVideoRoomBase.IView view) {
        attachView(view);
        this.mView = view;
        mModel = new LiveVideoRoomModel();
    }

    @Override
    public void closeRoom(String liveUuid) {
        addSubscription(mModel.getLiveClose(liveUuid, new ResponseCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                // Same view callback as exitRoom uses, so the view cannot tell which of the two
                // requests succeeded.
                mView.closeRoomSuccess();
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                Log.e("--main--","666666666");
            }
        }));
    }

    @Override
    public void getUserList(String liveUuid) {
        addSubscription(mModel.getLiveUserList(liveUuid, new ResponseCallback<LiveVideoRoomUserBean>() {
            @Override
            public void onSuccess(LiveVideoRoomUserBean result) {
                // A null result is skipped so the view keeps its current list; a non-null result
                // with an empty list is still passed through.
                if (null != result) {
                    mView.setUserList(result.list);
                }
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                Log.e("--main--","77777777777");
            }
        }));
    }

    @Override
    public void exitRoom(Map<String, String> params) {
        addSubscription(mModel.exitLiveRoom(params, new ResponseCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                mView.closeRoomSuccess();
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                Log.e("--main--","888888888");
            }
        }));
    }

    @Override
    public void getLiveComment(Map<String, String> params) {
        addSubscription(mModel.getLiveComment(params, new ResponseCallback<LiveVideoRoomCommentBean>() {
            @Override
            public void onSuccess(LiveVideoRoomCommentBean result) {
                // Only liveStatus equal to "1" takes this branch; any other value, including a
                // different string, opens the broadcaster-leave dialog instead.
                if (result.liveStatus.equals("1")) {
                    // This map is new inside the callback and is separate from the request params;
                    // it bundles the four dates from the response for the view along with the
                    // comment list.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("joinDate", result.joinDate);
                    params.put("sendGiftDate", result.sendGiftDate);
                    params.put("commDate", result.commDate);
                    params.put("reqDate", result.reqDate);
                    mView.setLiveComment(result.listComm, params);
                    // Gifts are forwarded only when the list has at least one entry, so an empty
                    // gift list causes no addGift call.
                    if (result.listGift.size() > 0) {
                        mView.addGift(result.listGift);
                    }
                } else {
                    mView.broadcasterLeaveDialog();
                }
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                Log.e("--main--","99999999");
            }
        }));
    }

    @Override
    public void getGift(String jwt) {
        addSubscription(mModel.getGift(jwt, new ResponseCallback<GiftBean>() {
            @Override
            public void onSuccess(GiftBean result) {
                // The whole GiftBean is handed to the view without unpacking.
                mView.setGift(result);
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                Log.e("--main--","aaaaaaaaaa");
            }
        }));
    }

    @Override
    public void sendComment(Map<String, Object> params) {
        // The content value must be a String or absent. TextUtils.isEmpty treats null and ""
        // alike, so both give the local message and no request is sent.
        if (!TextUtils.isEmpty((String) params.get("content"))) {
            addSubscription(mModel.postLiveComment(params, new ResponseCallback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean result) {
                    // The view is told of success before the server message is shown.
                    mView.sendCommentSuccess();
                    mView.showMsg(result.msg);
                }

                @Override
                public void onFaild(String msg) {
                    mView.showMsg(msg);
                    Log.e("--main--","bbbbbbbbbbbbbbbbb");
                }
            }));
        } else {
            mView.showMsg("请正确输入评论内容！");
        }
    }

    @Override
    public void sendGift(Map<String, Object> params) {
        // Unlike sendComment, no local check is made on the gift params before sending.
        addSubscription(mModel.sendGift(params, new ResponseCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                mView.showMsg(result.msg);
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                Log.e("--main--","ccccccccc");
            }
        }));
    }

    @Override
    public void sendLike(Map<String, String> params) {
        addSubscription(mModel.postLiveLike(params, new ResponseCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                // Success only shows the server's message; the view gets no separate like
                // callback.
                mView.showMsg(result.msg);
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                Log.e("--main--","dddddddd");
            }
        }));
    }

    @Override
    public void sendRequest(Map<String, String> params) {
        // Success is silent here; only a failure message reaches the view.
        addSubscription(mModel.postLiveRequest(params, new ResponseCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {

            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                Log.e("--main--","eeeeeeee");
            }
        }));
    }

    @Override
    public void sendCancelRequest(Map<String, String> params) {
        // As with sendRequest, success is silent and only failures reach the view.
        addSubscription(mModel.postLiveCancelRequest(params, new ResponseCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {

            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                Log.e("--main--","fffffffff");
            }
        }));
    }

    @Override
    public void checkUserRequest(Map<String, String> params) {
        addSubscription(mModel.checkUserRequest(params, new ResponseCallback<LiveVideoRoomCheckRequestBean>() {
            @Override
            public void onSuccess(LiveVideoRoomCheckRequestBean result) {
                // Logs checkStatus before the branch, so the raw value is visible even when code
                // 1001 overrides it.
                Log.e("checkUserRequest", "" + result.checkStatus);
                if (result.code == 1001) {
                    // code 1001 is reported to the view as request status "4"
                    mView.getUserRequest("4");
                } else {
                    // Any code other than 1001 passes checkStatus to the view unchanged.
                    mView.getUserRequest(result.checkStatus);
                }
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                Log.e("--main--","gggggggg");
            }
        }));
    }

    @Override
    public void getUserRequest(String liveUuid) {
        addSubscription(mModel.getUserRequest(liveUuid, new ResponseCallback<LiveVideoRoomUserRequestBean>() {
            @Override
            public void onSuccess(LiveVideoRoomUserRequestBean result) {
                // An empty list makes no view call, so the view keeps whatever requests it showed
                // before.
                if (result.list.size() > 0) {
                    mView.setUserRequest(result.list);
                }
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                Log.e("--main--","hhhhhhhhh");
            }
        }));
    }

    @Override
    public void doUserRequest(Map<String, String> params) {
        addSubscription(mModel.doUserRequest(params, new ResponseCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                // Success notice comes before the server message, as in sendComment.
                mView.doUserRequestSuccess();
                mView.showMsg(result.msg);
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                Log.e("--main--","iiiiiiiiii");
            }
        }));
    }

    @Override
    public void getUserDetail(Map<String, String> params) {
        addSubscription(mModel.getUserDetail(params, new ResponseCallback<LiveVideoRoomUserDetailBean>() {
            @Override
            public void onSuccess(LiveVideoRoomUserDetailBean result) {
                // Only the first element of user reaches the view; an empty list has no guard
                // here.
                mView.setUserDetail(result.user.get(0));
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                Log.e("--main--","jjjjjjjjjj");
            }
        }));
    }
}
