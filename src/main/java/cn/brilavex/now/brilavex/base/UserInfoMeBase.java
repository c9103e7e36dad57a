/*
 * Contracts for loading user info with only a jwt. The model returns a Subscription and reports a
 * UserInfoBean, which the view receives through setMsg rather than a setter named for it.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.UserInfoBean;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class UserInfoMeBase {
    public interface IPresenter {
        void getInfor(String jwt);

    }

    public interface IView extends BaseView {
        void setMsg(UserInfoBean userInfoBean);
        void showMsg(String content);
    }

    public interface IModel {
        Subscription getInfor(String jwt, ResponseCallback<UserInfoBean> call);

    }
}
