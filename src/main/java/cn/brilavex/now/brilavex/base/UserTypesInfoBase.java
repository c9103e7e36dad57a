package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.UserTypeInfos;

import java.util.Map;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class UserTypesInfoBase {
    public interface IPresenter {
        /**
         * Params and jwt are passed separately all the way to the model. The view gets
         * loading hooks and showMsg around the request.
         */
        void setUserInfo(Map<String, Object> params, String jwt);
    }

    public interface IView extends BaseView {
        void setUserInfo(UserTypeInfos infos);

        void showMsg(String content);

        void hideLoading();

        void showLoading();
    }

    public interface IModel {
        Subscription getUserInfo(Map<String, Object> params, String jwt, ResponseCallback<UserTypeInfos> call);
    }
}
