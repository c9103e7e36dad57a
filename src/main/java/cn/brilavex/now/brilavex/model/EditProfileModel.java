/*
 * Fetches the user's profile for a jwt through getData, reporting a UserInforBean to the callback.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.EditProfileBase;
import cn.brilavex.now.brilavex.bean.UserInforBean;

import rx.Subscription;

import rxfamily.net.ResponseCallback;

public class EditProfileModel extends BrilaVexBaseModel implements EditProfileBase.IModel {

    @Override
    public Subscription getInfor(String jwt, ResponseCallback<UserInforBean> callback) {
        return getData(service.getUsers(jwt), callback);
    }
}
