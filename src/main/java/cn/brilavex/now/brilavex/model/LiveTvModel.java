/*
 * Wraps four live TV requests of the inherited service: the list, one item's data, a star grade
 * and an order. Each goes through getData to the caller's callback and returns its Subscription.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.LiveTvBase;
import cn.brilavex.now.brilavex.bean.LiveTvBean;
import cn.brilavex.now.brilavex.bean.LiveTvDataBean;

import java.util.Map;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.net.ResponseCallback;

public class LiveTvModel extends BrilaVexBaseModel implements LiveTvBase.IModel {

    @Override
    public Subscription getLiveTv(ResponseCallback<LiveTvBean> callback) {
        return getData(service.getLiveTv(), callback);
    }

    @Override
    public Subscription getLiveTvData(String tvLiveId, String userUuid, ResponseCallback<LiveTvDataBean> callback) {
        // Both ids are strings here and keep this order in the service call.
        return getData(service.getLiveTvDataById(tvLiveId, userUuid), callback);
    }

    @Override
    public Subscription getLiveStar(String userId, int tvLiveId, int grade, ResponseCallback<BaseBean> callback) {
        // userId is a String while tvLiveId and grade are ints; the two ints sit side by side, so
        // swapping them still compiles.
        return getData(service.getLiveTvStar(userId, tvLiveId, grade), callback);
    }

    @Override
    public Subscription orderTv(Map<String, Object> map, ResponseCallback<BaseBean> callback) {
        return getData(service.orderTv(map), callback);
    }
}
