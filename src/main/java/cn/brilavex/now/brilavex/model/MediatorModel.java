package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.MediatorBase;
import cn.brilavex.now.brilavex.bean.LayersSearchBean;
import cn.brilavex.now.brilavex.bean.MediatorBean;

import rx.Subscription;

import rxfamily.net.ResponseCallback;

public class MediatorModel extends BrilaVexBaseTestModel implements MediatorBase.IModel {

    @Override
    public Subscription getMediatorSearch(String key, int p, ResponseCallback<MediatorBean> callback) {
        return getData(service.getMediatorSearch(key, p), callback);
    }

    @Override
    public Subscription getLayerSearch(String name, int p, ResponseCallback<LayersSearchBean> callback) {
        return getData(service.getLayerSearch(name, p), callback);
    }
}
