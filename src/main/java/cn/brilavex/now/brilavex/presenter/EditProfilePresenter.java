/*
 * Loads the current user's profile for a jwt through EditProfileModel and passes the UserInforBean
 * to the view through setMsg, with a loading indicator around the request.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.EditProfileBase;
import cn.brilavex.now.brilavex.bean.UserInforBean;
import cn.brilavex.now.brilavex.model.EditProfileModel;

import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class EditProfilePresenter extends BasePresenter implements EditProfileBase.IPresenter{
    private EditProfileBase.IModel mModel;
    private EditProfileBase.IView mView;
    public EditProfilePresenter(EditProfileBase.IView IView){
        attachView(IView);
        mView=IView;
        mModel=new EditProfileModel();
    }

    @Override
    public void getInfor(String jwt) {
        // hideLoading is called on both outcomes. On failure the view also gets the message text.
        mView.showLoading();
        addSubscription(mModel.getInfor(jwt, new ResponseCallback<UserInforBean>() {
            @Override
            public void onSuccess(UserInforBean result) {
                mView.setMsg(result);
                mView.hideLoading();
                // The bean's toString output is logged at error level after the view is updated,
                // so the full profile content ends up in the log.
                Log.e("个人信息", result.toString());
            }

            @Override
            public void onFaild(String msg) {

                mView.showMsg(msg);
                mView.hideLoading();
                Log.e("onFaild", ""+msg);

            }
        }));

    }

}
