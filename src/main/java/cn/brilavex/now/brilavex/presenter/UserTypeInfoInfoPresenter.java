/*
 * Fetches a user's info through UserTypesInfoModel and forwards it to the attached view, wrapping
 * the request in the view's loading indicator. The constructor wires up the view and builds its
 * own model, so setUserInfo can be called right after construction.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.UserTypesInfoBase;
import cn.brilavex.now.brilavex.bean.UserTypeInfos;
import cn.brilavex.now.brilavex.model.UserTypesInfoModel;

import java.util.Map;

import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class UserTypeInfoInfoPresenter extends BasePresenter implements UserTypesInfoBase.IPresenter {
    private UserTypesInfoBase.IView mView;
    private UserTypesInfoBase.IModel mModel;

    public UserTypeInfoInfoPresenter(UserTypesInfoBase.IView view) {
        attachView(view);
        mView=view;
        mModel=new UserTypesInfoModel();
    }
    @Override
    public void setUserInfo(Map<String, Object> params, String jwt) {
        // The indicator goes up before the request starts. Each callback takes it down again:
        // success after the data is set, failure after the message is shown. It therefore comes
        // down on either outcome.
        mView.showLoading();
        addSubscription(mModel.getUserInfo(params, jwt, new ResponseCallback<UserTypeInfos>() {
            @Override
            public void onSuccess(UserTypeInfos data) {
                mView.setUserInfo(data);
                mView.hideLoading();
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                mView.hideLoading();
                Log.d("onFaild",""+msg);
            }
        }));
    }
}
