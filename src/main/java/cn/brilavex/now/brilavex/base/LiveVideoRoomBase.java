/*
 * Declares the contract for one live room: comments, mic requests, gifts, likes, the user list and
 * user details, exiting and closing. The presenter passes maps or a liveUuid, each model call
 * answers through a ResponseCallback and returns an rx Subscription, and the view gets unwrapped
 * lists, whole beans, or bare success calls.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.GiftBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomCheckRequestBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomCommentBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomUserBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomUserDetailBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomUserRequestBean;

import java.util.List;
import java.util.Map;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class LiveVideoRoomBase {

    public interface IPresenter {
        /**
         * The check answers with a LiveVideoRoomCheckRequestBean, unlike the other request calls,
         * which answer with a BaseBean.
         */
        void checkUserRequest(Map<String, String> map);//查看上麦条件

        void doUserRequest(Map<String, String> map);//同意上麦

        void getLiveComment(Map<String, String> map);//获取评论

        void getUserRequest(String liveUuid);//上麦人列表

        void exitRoom(Map<String, String> map);//退出房间
        /**
         * Closing takes only the liveUuid, while exiting takes a map.
         */
        void closeRoom(String liveUuid);//直播关闭
        /**
         * Comments and gifts are sent with an Object map, while the other calls here take a String
         * map.
         */
        void sendComment(Map<String, Object> map);
        void sendRequest(Map<String, String> map);//申请上麦
        void sendCancelRequest(Map<String, String> map);//取消上麦
        /**
         * Gifts are fetched with the jwt alone, and setGift receives the whole GiftBean.
         */
        void getGift(String jwt);//礼物
        void getUserDetail(Map<String, String> map);//获取单个用户信息
        /**
         * The list comes from the model's getLiveUserList and reaches the view as ListBean entries
         * through setUserList.
         */
        void getUserList(String liveUuid);//获取房间人员列表
        /**
         * Likes go through the model's postLiveLike.
         */
        void sendLike(Map<String, String> map);//点赞
        void sendGift(Map<String, Object> map);//发送礼物
    }

    public interface IView extends BaseView {
        void showMsg(String msg);
        /**
         * broadcasterLeaveDialog takes no data, so the view builds the dialog without any bean.
         */
        void broadcasterLeaveDialog();
        /**
         * The view receives the comment list together with a String map, beside the CommentReceive
         * entries.
         */
        void setLiveComment(List<LiveVideoRoomCommentBean.CommentReceive> commentReceives, Map<String, String> map);
        void setUserRequest(List<LiveVideoRoomUserRequestBean.Request> requests);
        //点击头像显示大大红框的页面
        void setUserDetail(LiveVideoRoomUserDetailBean.UserBean User);
        //显示礼物动画界面
        void setGift(GiftBean giftBean);
        /**
         * Gift receipts come from the same LiveVideoRoomCommentBean as comments, as GiftReceive
         * entries.
         */
        void addGift(List<LiveVideoRoomCommentBean.GiftReceive> giftReceives);
        //发送评论成功
        void sendCommentSuccess();
        //同意上麦成功
        void doUserRequestSuccess();
        void sendGiftSuccess();
        //关闭或退出直播间成功
        void closeRoomSuccess();
        void setUserList(List<LiveVideoRoomUserBean.ListBean>  listBeen);
        /**
         * This view method shares its name with the presenter's getUserRequest but takes a String
         * status instead of a liveUuid.
         */
        void getUserRequest(String status);
    }

    /**
     * Liking, doing, sending and cancelling requests answer with a bare BaseBean.
     */
    public interface IModel {
        //检查是否可以申请上麦
        Subscription checkUserRequest(Map<String, String> map, ResponseCallback<LiveVideoRoomCheckRequestBean> callback);

        //直播点赞
        Subscription postLiveLike(Map<String, String> map, ResponseCallback<BaseBean> callback);

        //获取直播评论
        Subscription getLiveComment(Map<String, String> map, ResponseCallback<LiveVideoRoomCommentBean> callback);

        //同意上麦
        Subscription doUserRequest(Map<String, String> map, ResponseCallback<BaseBean> callback);

        //获取上麦用户列表
        Subscription getUserRequest(String liveUuid, ResponseCallback<LiveVideoRoomUserRequestBean> callback);

        //发送评论
        Subscription postLiveComment(Map<String, Object> map, ResponseCallback<BaseBean> callback);

        //申请上麦
        Subscription postLiveRequest(Map<String, String> map, ResponseCallback<BaseBean> callback);

        //取消上麦
        Subscription postLiveCancelRequest(Map<String, String> map, ResponseCallback<BaseBean> callback);

        //获取礼物
        Subscription getGift(String jwt, ResponseCallback<GiftBean> callback);

        //退出房间
        Subscription exitLiveRoom(Map<String, String> map, ResponseCallback<BaseBean> callback);

        //直播关闭
        Subscription getLiveClose(String liveUuid,ResponseCallback<BaseBean> callback);

        //获取单个用户信息
        Subscription getUserDetail(Map<String, String> map, ResponseCallback<LiveVideoRoomUserDetailBean> callback);

        //获取房间人员列表
        Subscription getLiveUserList(String liveUuid, ResponseCallback<LiveVideoRoomUserBean> callback);

        //发送礼物
        Subscription sendGift(Map<String, Object> map, ResponseCallback<BaseBean> callback);

    }
}
