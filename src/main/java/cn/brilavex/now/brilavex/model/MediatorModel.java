/*
 * Runs two paged searches by name, one for mediators and one for layers, through getData.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.MediatorBase;
import cn.brilavex.now.brilavex.bean.LayersSearchBean;
import cn.brilavex.now.brilavex.bean.MediatorBean;

import rx.Subscription;

import rxfamily.net.ResponseCallback;

public class MediatorModel extends BrilaVexBaseTestModel implements MediatorBase.IModel {

    @Override
    public Subscription getMediatorSearch(String name, int page, ResponseCallback<MediatorBean> callback) {
        // name and page are passed unchanged.
        return getData(service.getMediatorSearch(name, page), callback);
    }

    @Override
    public Subscription getLayerSearch(String name, int page, ResponseCallback<LayersSearchBean> callback) {
        // It has the same argument order as getMediatorSearch but answers with a LayersSearchBean.
        return getData(service.getLayerSearch(name, page), callback);
    }
}
