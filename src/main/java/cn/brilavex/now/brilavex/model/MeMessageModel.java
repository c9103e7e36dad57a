/*
 * Fetches one page of messages for a jwt and sends an update for a newsId, both through getData.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.MeMessageBase;
import cn.brilavex.now.brilavex.bean.MeMessageBean;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.net.ResponseCallback;

public class MeMessageModel extends BrilaVexBaseTestModel implements MeMessageBase.IModel {

    @Override
    public Subscription getMessage(String jwt, int page, ResponseCallback<MeMessageBean> callback) {
        return getData(service.getMessage(jwt, page), callback);
    }

    @Override
    public Subscription getUpdate(int newsId, ResponseCallback<BaseBean> callback) {
        // It takes only newsId, no jwt, and reports a BaseBean.
        return getData(service.getUpdate(newsId), callback);
    }
}
