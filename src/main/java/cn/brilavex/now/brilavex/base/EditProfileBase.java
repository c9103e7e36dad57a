/*
 * Declares the contract for the profile screen: the presenter asks with a jwt, the model fetches
 * through a ResponseCallback, and the view also gets loading states, messages and a BaseBean
 * through diffToast.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.UserInforBean;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

/**
 * Loads one profile by jwt. The view gets the whole UserInforBean through setMsg.
 */
public class EditProfileBase {
    public interface IPresenter{
        void getInfor(String jwt);
    }
    public interface IView extends BaseView{
        void showMsg(String msg);
        void  setMsg(UserInforBean data);
        void showLoading();
        void hideLoading();
        void diffToast(BaseBean baseBean);
    }
    public interface IModel {

        Subscription getInfor(String jwt,  ResponseCallback<UserInforBean> callback);
    }
}
