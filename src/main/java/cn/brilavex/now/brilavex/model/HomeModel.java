/*
 * Requests the banner data through getData and reports a BannerBean to the callback.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.HomeBase;
import cn.brilavex.now.brilavex.bean.BannerBean;

import rx.Subscription;

import rxfamily.net.ResponseCallback;

public class HomeModel extends BrilaVexBaseModel implements HomeBase.IModel {

    @Override
    public Subscription getBanner(ResponseCallback<BannerBean> callback) {
        return getData(service.getBanner(), callback);
    }
}
