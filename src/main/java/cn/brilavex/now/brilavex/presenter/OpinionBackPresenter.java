/*
 * Sends one feedback text with the user's jwt and reports the outcome as a message, without
 * showing a loading indicator.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.OpinionBackBase;
import cn.brilavex.now.brilavex.model.OpinionBackModel;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class OpinionBackPresenter extends BasePresenter implements OpinionBackBase.IPresenter{

    private OpinionBackBase.IView mView;
    private OpinionBackBase.IModel mModel;

    public OpinionBackPresenter(OpinionBackBase.IView mView){
        attachView(mView);
        this.mView = mView;
        mModel = new OpinionBackModel();
    }

    @Override
    public void saveOpinion(String jwt, String comm) {
        // jwt and comm reach the model unchanged; empty text is not rejected here.
        addSubscription(mModel.saveOpinion(jwt, comm, new ResponseCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                // The returned BaseBean is ignored, and every success shows the same fixed text.
                mView.showMsg("保存成功");
            }

            @Override
            public void onFaild(String msg) {
                // The failure text from the callback is shown as it is and also logged.
                mView.showMsg(msg);
                Log.e("onFaild", "" + msg);
            }
        }));

    }
}
