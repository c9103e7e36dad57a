/*
 * Fetches a mediator's paged detail list through getData.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.MediatorTypeBase;
import cn.brilavex.now.brilavex.bean.MediatorDetleBean;

import rx.Subscription;

import rxfamily.net.ResponseCallback;

public class MediatorTypeModel extends BrilaVexBaseTestModel implements MediatorTypeBase.IModel {

    /**
     * type, page and bbsType are all ints, so swapping any two of them still compiles while
     * sending different values.
     */
    @Override
    public Subscription getList(int type, String mediatorUuid, int page, String jwt, int bbsType,
                                ResponseCallback<MediatorDetleBean> callback) {
        // by position: (type, mediatorUuid, page, jwt, bbsType)
        return getData(service.getMediatorType(type, mediatorUuid, page, jwt, bbsType), callback);
    }
}
