/*
 * Wraps three requests of the inherited service: the label list, one label by its bbsLabel, and
 * the area list. Each result goes through getData to the caller's callback, and the Subscription
 * comes back.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.BxLableBase;
import cn.brilavex.now.brilavex.bean.ArealistBean;
import cn.brilavex.now.brilavex.bean.BxLableBean;
import cn.brilavex.now.brilavex.bean.SaveLableBean;

import rx.Subscription;

import rxfamily.net.ResponseCallback;

public class BxLableModel extends BrilaVexBaseTestModel implements BxLableBase.IModel {

    @Override
    public Subscription getList(ResponseCallback<BxLableBean> callback) {
        return getData(service.getBxLabel(), callback);
    }

    @Override
    public Subscription getlable(String bbsLabel, ResponseCallback<SaveLableBean> callback) {
        // bbsLabel is the request's only argument and is passed through unchanged.
        return getData(service.getLable(bbsLabel), callback);
    }

    @Override
    public Subscription getAreaList(ResponseCallback<ArealistBean> callback) {
        return getData(service.getArea(), callback);
    }
}
