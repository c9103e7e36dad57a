/*
 * Checks a nickname and saves edited user fields through the inherited service and getData, each
 * reporting a BaseBean.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.EditBase;

import java.util.Map;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.net.ResponseCallback;

public class EditModel extends BrilaVexBaseModel implements EditBase.IModel {

    @Override
    public Subscription isNickname(String nickName, ResponseCallback<BaseBean> callback) {
        return getData(service.isNickname(nickName), callback);
    }

    @Override
    public Subscription saveInfor(Map<String, Object> maps, String token, ResponseCallback<BaseBean> callback) {
        // maps goes before token, matching the service method's order.
        return getData(service.saveUsers(maps, token), callback);
    }
}
