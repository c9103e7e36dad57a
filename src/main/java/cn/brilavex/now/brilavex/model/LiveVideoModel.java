/*
 * Wraps the live video requests of the inherited service: the list by liveType, start, apply, join
 * and the room info. Each one is handed to getData with the caller's callback.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.LiveVideoBase;
import cn.brilavex.now.brilavex.bean.BrilaVexLiveRoomBean;
import cn.brilavex.now.brilavex.bean.JoinLiveRoomBean;
import cn.brilavex.now.brilavex.bean.LiveVideoBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomBean;

import java.util.Map;

import rx.Subscription;

import rxfamily.net.ResponseCallback;

public class LiveVideoModel extends BrilaVexBaseModel implements LiveVideoBase.IModel {

    @Override
    public Subscription getLiveVideoList(int liveType, ResponseCallback<LiveVideoBean> callback) {
        return getData(service.getLiveVideoList(liveType), callback);
    }

    @Override
    public Subscription getLiveVideoStart(Map<String, Object> map, ResponseCallback<LiveVideoRoomBean> callback) {
        // This one takes a Map<String, Object>, while apply and join take Map<String, String>.
        return getData(service.getLiveVideoStart(map), callback);
    }

    @Override
    public Subscription applyLiveVideoId(Map<String, String> map, ResponseCallback<LiveVideoRoomBean> callback) {
        // It answers with the same LiveVideoRoomBean type as getLiveVideoStart.
        return getData(service.applyLiveVideoId(map), callback);
    }

    @Override
    public Subscription joinLiveRoom(Map<String, String> map, ResponseCallback<JoinLiveRoomBean> callback) {
        // It calls joinLiveVideoRoom on the service; the method names differ.
        return getData(service.joinLiveVideoRoom(map), callback);
    }

    @Override
    public Subscription getBrilaVexLiveRoomInfo(ResponseCallback<BrilaVexLiveRoomBean> callback) {
        // It takes no arguments besides the callback.
        return getData(service.getBrilaVexLiveRoomInfo(), callback);
    }
}
