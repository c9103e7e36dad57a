/*
 * Forwards every live room request of the inherited service to getData with the caller's callback
 * and returns the Subscription. The requests cover checks, likes, comments, join requests, gifts,
 * exit, close, user detail and the user list. Most take a Map<String, String>; postLiveComment and
 * sendGift take Map<String, Object>. getUserRequest, getLiveClose and getLiveUserList take a bare
 * liveUuid, and getGift takes a jwt.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.LiveVideoRoomBase;
import cn.brilavex.now.brilavex.bean.GiftBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomCheckRequestBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomCommentBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomUserBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomUserDetailBean;
import cn.brilavex.now.brilavex.bean.LiveVideoRoomUserRequestBean;

import java.util.Map;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.net.ResponseCallback;

public class LiveVideoRoomModel extends BrilaVexBaseModel implements LiveVideoRoomBase.IModel {

    @Override
    public Subscription checkUserRequest(Map<String, String> map, ResponseCallback<LiveVideoRoomCheckRequestBean> callback) {
        // It answers with a LiveVideoRoomCheckRequestBean; the action requests below answer with a
        // plain BaseBean.
        return getData(service.checkUserRequest(map), callback);
    }

    @Override
    public Subscription postLiveLike(Map<String, String> map, ResponseCallback<BaseBean> callback) {
        return getData(service.postLiveLike(map), callback);
    }

    @Override
    public Subscription getLiveComment(Map<String, String> map, ResponseCallback<LiveVideoRoomCommentBean> callback) {
        // The comment list comes back as a LiveVideoRoomCommentBean, built from the same kind of
        // string map as the other room calls.
        return getData(service.getLiveComment(map), callback);
    }

    @Override
    public Subscription doUserRequest(Map<String, String> map, ResponseCallback<BaseBean> callback) {
        return getData(service.doUserRequest(map), callback);
    }

    @Override
    public Subscription getUserRequest(String liveUuid, ResponseCallback<LiveVideoRoomUserRequestBean> callback) {
        // It needs only liveUuid, and the pending requests come back as a
        // LiveVideoRoomUserRequestBean.
        return getData(service.getUserRequest(liveUuid), callback);
    }

    @Override
    public Subscription postLiveComment(Map<String, Object> map, ResponseCallback<BaseBean> callback) {
        // It takes Map<String, Object>, so values need not be strings, unlike the request and
        // cancel calls.
        return getData(service.postLiveComment(map), callback);
    }

    @Override
    public Subscription postLiveRequest(Map<String, String> map, ResponseCallback<BaseBean> callback) {
        return getData(service.postLiveRequest(map), callback);
    }

    @Override
    public Subscription postLiveCancelRequest(Map<String, String> map, ResponseCallback<BaseBean> callback) {
        // It mirrors postLiveRequest, with the same map type and a BaseBean result.
        return getData(service.postLiveCancelRequest(map), callback);
    }

    @Override
    public Subscription getGift(String jwt, ResponseCallback<GiftBean> callback) {
        // It is keyed by jwt, not by a room map.
        return getData(service.getGift(jwt), callback);
    }

    @Override
    public Subscription exitLiveRoom(Map<String, String> map, ResponseCallback<BaseBean> callback) {
        // It calls exitLiveVideoRoom on the service.
        return getData(service.exitLiveVideoRoom(map), callback);
    }

    @Override
    public Subscription getLiveClose(String liveUuid, ResponseCallback<BaseBean> callback) {
        // It calls getLiveVideoClose with just the liveUuid.
        return getData(service.getLiveVideoClose(liveUuid), callback);
    }

    @Override
    public Subscription getUserDetail(Map<String, String> map, ResponseCallback<LiveVideoRoomUserDetailBean> callback) {
        return getData(service.getUserDetail(map), callback);
    }

    @Override
    public Subscription getLiveUserList(String liveUuid, ResponseCallback<LiveVideoRoomUserBean> callback) {
        // It calls getLiveVideoRoomUserList with just the liveUuid.
        return getData(service.getLiveVideoRoomUserList(liveUuid), callback);
    }

    @Override
    public Subscription sendGift(Map<String, Object> map, ResponseCallback<BaseBean> callback) {
        // Like postLiveComment, it takes a Map<String, Object>.
        return getData(service.sendGift(map), callback);
    }
}
