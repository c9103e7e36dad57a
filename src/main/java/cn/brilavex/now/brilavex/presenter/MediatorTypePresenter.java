/*
 * Each setList call makes one request. Loading is shown, the model gets all five arguments, and
 * the callback either delivers the MediatorDetleBean with its msg or only ends loading.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.MediatorTypeBase;
import cn.brilavex.now.brilavex.bean.MediatorDetleBean;
import cn.brilavex.now.brilavex.model.MediatorTypeModel;

import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

/**
 * Presenter for a mediator's paged list filtered by type and bbsType. jwt is passed to the model
 * unchanged.
 */
public class MediatorTypePresenter extends BasePresenter implements MediatorTypeBase.IPresenter {
    private MediatorTypeBase.IView mView;
    private MediatorTypeBase.IModel mModel;
    public MediatorTypePresenter(MediatorTypeBase.IView mView) {
        attachView(mView);
        this.mView = mView;
        mModel = new MediatorTypeModel();
    }

    @Override
    public void setList(int type, String mediatorUuid, int page,String jwt, int bbsType) {
        mView.showLoading();
        // The arguments are forwarded to getList in the same order they arrive: type,
        // mediatorUuid, page, jwt, bbsType.
        addSubscription(mModel.getList(type, mediatorUuid, page,jwt, bbsType, new ResponseCallback<MediatorDetleBean>() {
            @Override
            public void onSuccess(MediatorDetleBean result) {
                mView.setList(result);
                mView.showMsg(result.msg);
                mView.hideLoading();
            }
            @Override
            public void onFaild(String msg) {
                // Loading is hidden before the failure is logged, and the message is not shown to
                // the user.
                mView.hideLoading();
                Log.e("onFaild", "" + msg);
            }
        }));

    }
}
