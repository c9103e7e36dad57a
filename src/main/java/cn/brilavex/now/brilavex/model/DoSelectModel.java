/*
 * Sends the topic collect and uncollect requests through getData, each reporting a BaseBean.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.DoSelectBase;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.net.ResponseCallback;

/**
 * 话题收藏 / 取消收藏; arguments follow DoSelectPresenter's order.
 */
public class DoSelectModel extends BrilaVexBaseTestModel implements DoSelectBase.IModel {

    @Override
    public Subscription getList(int bbsId, String jwt, ResponseCallback<BaseBean> callback) {
        return getData(service.getDoTalkSelect(bbsId, jwt), callback);
    }

    @Override
    public Subscription getunList(String jwt, String bbsId, ResponseCallback<BaseBean> callback) {
        // Unlike getList, this method takes jwt first and bbsId as a String, and forwards them to
        // the service in that order.
        return getData(service.getunCollect(jwt, bbsId), callback);
    }
}
