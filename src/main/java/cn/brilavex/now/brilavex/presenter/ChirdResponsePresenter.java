/*
 * Loads the child responses for a post and adds a new one, both through ChildResponseModel, with a
 * jwt passed along with the request parameters. Results go to the attached view. On failure the
 * view gets the message text, and the message is also logged at debug level.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.ChirdResponseBase;
import cn.brilavex.now.brilavex.bean.ChirdResponseBean;
import cn.brilavex.now.brilavex.model.ChildResponseModel;

import java.util.Map;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class ChirdResponsePresenter extends BasePresenter implements ChirdResponseBase.IPresenter {
    private ChirdResponseBase.IView mView;
    private ChirdResponseBase.IModel mModel;

    public ChirdResponsePresenter(ChirdResponseBase.IView IView) {
        attachView(IView);
        mView = IView;
        mModel = new ChildResponseModel();
    }

    @Override
    public void setList(Map<String, Object> param, String jwt) {
        // The loading indicator wraps only the list request and is hidden on both outcomes. Adding
        // a response shows no indicator.
        mView.showLoading();
        addSubscription(mModel.getChirlResponse(param, jwt, new ResponseCallback<ChirdResponseBean>() {
            @Override
            public void onSuccess(ChirdResponseBean result) {
                mView.setList(result);
                mView.hideLoading();
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                mView.hideLoading();
                Log.d("onFaild", "" + msg);
            }
        }));

    }

    @Override
    public void addChidResponse(Map<String, Object> param, String jwt) {
        addSubscription(mModel.addChirlResponse(param, jwt, new ResponseCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                // Success reports only the server message through showPostedMsg. Nothing here
                // reloads the list, so the new entry appears only after setList runs again.
                mView.showPostedMsg(result.msg);
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                Log.d("onFaild", "" + msg);
            }
        }));

    }
}
