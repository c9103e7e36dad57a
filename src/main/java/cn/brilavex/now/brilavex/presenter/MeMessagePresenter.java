/*
 * Loads and updates the user's messages through MeMessageModel, showing a loading indicator around
 * each request. Both calls hide the indicator on success and on failure. Failures are only logged,
 * so the view gets no error message from either call.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.MeMessageBase;
import cn.brilavex.now.brilavex.bean.MeMessageBean;
import cn.brilavex.now.brilavex.model.MeMessageModel;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class MeMessagePresenter extends BasePresenter implements MeMessageBase.IPresenter {

    private MeMessageBase.IView mView;
    private MeMessageBase.IModel mModel;

    public MeMessagePresenter(MeMessageBase.IView view) {
        attachView(view);
        this.mView = view;
        mModel = new MeMessageModel();
    }

    @Override
    public void setMessage(String jwt,int page) {
       // Loading is shown before the request and hidden in both callbacks.
       mView.showLoading();
        addSubscription(mModel.getMessage(jwt,page,new ResponseCallback<MeMessageBean>() {
            @Override
            public void onSuccess(MeMessageBean result) {
                // The result is passed to the view before the loading indicator is hidden.
                mView.setMessage(result);
                mView.hideLoading();
            }

            @Override
            public void onFaild(String msg) {
                // On failure only the log gets the message; the view just hides loading.
                Log.e("onFaild", ""+msg );
                mView.hideLoading();

            }
        }));
    }

    @Override
    public void setUpdate(int id) {
        mView.showLoading();
        addSubscription(mModel.getUpdate(id,new ResponseCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                // Unlike setMessage, success also shows the server's message after handing over
                // the result.
                mView.setUpdate(result);
                mView.showMsg(result.msg);
                mView.hideLoading();
            }

            @Override
            public void onFaild(String msg) {
                Log.e("onFaild", ""+msg);
                mView.hideLoading();
            }
        }));
    }

}
