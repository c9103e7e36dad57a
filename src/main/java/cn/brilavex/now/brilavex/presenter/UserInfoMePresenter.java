/*
 * Makes one request with the jwt, without a loading indicator, passes the UserInfoBean whole to
 * setMsg and logs its toString. A failure shows the error text and logs it.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.UserInfoMeBase;
import cn.brilavex.now.brilavex.bean.UserInfoBean;
import cn.brilavex.now.brilavex.model.UserInfoMeModel;

import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

/**
 * Presenter that loads a user's info by jwt.
 */
public class UserInfoMePresenter extends BasePresenter implements UserInfoMeBase.IPresenter{
    private UserInfoMeBase.IView mView;
    private UserInfoMeBase.IModel mModel;

    public UserInfoMePresenter(UserInfoMeBase.IView mView) {
        attachView(mView);
        this.mView = mView;
        this.mModel = new UserInfoMeModel();
    }
    @Override
    public void getInfor(String jwt) {
        addSubscription(mModel.getInfor(jwt, new ResponseCallback<UserInfoBean>() {

            @Override
            public void onSuccess(UserInfoBean result) {
                // setMsg receives the whole bean rather than result.msg.
                mView.setMsg(result);
                Log.e("个人信息",result.toString());
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                Log.e("onFaild",""+msg );
            }
        }));
    }
}
