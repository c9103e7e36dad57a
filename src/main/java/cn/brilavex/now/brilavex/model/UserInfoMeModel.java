/*
 * Loads the signed-in user's profile: getInfor passes the jwt to service.getUserInfo and delivers
 * the parsed UserInfoBean, or the failure's message, to the callback.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.UserInfoMeBase;
import cn.brilavex.now.brilavex.bean.UserInfoBean;

import rx.Subscription;

import rxfamily.net.ResponseCallback;

public class UserInfoMeModel extends BrilaVexBaseModel implements UserInfoMeBase.IModel {

    @Override
    public Subscription getInfor(String jwt, ResponseCallback<UserInfoBean> call) {
        return getData(service.getUserInfo(jwt), call);
    }
}
