/*
 * Declares the contract for the live video screen: the presenter lists rooms by an int liveType,
 * applies for and starts a room, joins one, and loads the BrilaVex room; each model call answers
 * through a ResponseCallback and returns an rx Subscription.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.BrilaVexLiveRoomBean;
import cn.brilavex.now.brilavex.bean.JoinLiveRoomBean;
import cn.brilavex.now.brilavex.bean.LiveVideoBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomBean;

import java.util.List;
import java.util.Map;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class LiveVideoBase {

    public interface IPresenter {
        void getLiveVideoById(int liveType);
        /**
         * The presenter call takes no arguments while the model's applyLiveVideoId needs a String
         * map, so the presenter must assemble that map itself.
         */
        void applyLiveVideoId();
        void getLiveVideoStart(Map<String, Object> map);
        void joinLiveRoom(Map<String,String> map);//加入房间
        void getBrilaVexLiveRoomInfo();//手淘直播房间信息
    }

    public interface IView extends BaseView {
        void setLiveRoomList(List<LiveVideoBean.LiveVideoRoom> liveVideoRooms);

        void setBrilaVexLiveRoom(BrilaVexLiveRoomBean.BrilaVexLive brilaVexLive);//手淘直播
        void showMsg(String msg);
        void showLoading1();
        void hideLoading1();
        /**
         * The view needs only the room id and join date, not the whole LiveVideoRoomBean.
         */
        void startLiveRoom(String roomId,String joinDate);//开启房间
        /**
         * The view receives the same String map the presenter's joinLiveRoom takes.
         */
        void joinLiveRoom(Map<String, String> map);//加入房间
    }

    public interface IModel {
        Subscription getLiveVideoList(int liveType, ResponseCallback<LiveVideoBean> callback);
        /**
         * Starting and applying both answer with a LiveVideoRoomBean, but starting takes an Object
         * map and applying a String map.
         */
        Subscription getLiveVideoStart(Map<String, Object> map, ResponseCallback<LiveVideoRoomBean> callback);
        Subscription applyLiveVideoId(Map<String, String> map, ResponseCallback<LiveVideoRoomBean> callback);
        /**
         * Joining answers with its own JoinLiveRoomBean rather than a LiveVideoRoomBean.
         */
        Subscription joinLiveRoom(Map<String,String> map,ResponseCallback<JoinLiveRoomBean> callback);//加入房间
        Subscription getBrilaVexLiveRoomInfo(ResponseCallback<BrilaVexLiveRoomBean>callback);//手淘直播房间信息
    }
}
