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
    public Subscription getlable(String token, ResponseCallback<SaveLableBean> callback) {
        // token 即 bbs_label 字符串
        return getData(service.getLable(token), callback);
    }

    @Override
    public Subscription getAreaList(ResponseCallback<ArealistBean> callback) {
        return getData(service.getArea(), callback);
    }
}
