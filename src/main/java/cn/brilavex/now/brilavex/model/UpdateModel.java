/*
 * Checks for an update with no request data; lacking its own service field, it uses the inherited
 * v3 client.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.UpdateBase;
import cn.brilavex.now.brilavex.bean.UpdateBean;

import rx.Subscription;

import rxfamily.net.ResponseCallback;

public class UpdateModel extends BrilaVexBaseModel implements UpdateBase.IModel {

    @Override
    public Subscription getUpdate(ResponseCallback<UpdateBean>callback){
        return getData(service.checkUpdate(),callback);
    }

}
