/*
 * Requests the show list for showNum, passed unchanged, through getData and reports a
 * ShowListBean.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.HomeShowLineBase;
import cn.brilavex.now.brilavex.bean.ShowListBean;

import rx.Subscription;

import rxfamily.net.ResponseCallback;

public class HomeShowLineModel extends BrilaVexBaseModel implements HomeShowLineBase.IModel {

    @Override
    public Subscription getList(int showNum, ResponseCallback<ShowListBean> callback) {
        return getData(service.getShowList(showNum), callback);
    }
}
