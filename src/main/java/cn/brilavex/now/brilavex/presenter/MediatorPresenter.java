/*
 * Each search shows loading, asks MediatorModel for one page, then gives the typed bean and its
 * msg to the view and hides loading. A failed search is logged and only ends loading. The two
 * searches share mView and the model but no other state, so the first callback to finish calls
 * hideLoading even if the other request is still pending.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.MediatorBase;
import cn.brilavex.now.brilavex.bean.LayersSearchBean;
import cn.brilavex.now.brilavex.bean.MediatorBean;
import cn.brilavex.now.brilavex.model.MediatorModel;

import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

/**
 * Presenter for paged mediator and layer searches by name. Both results go to the attached view.
 */
public class MediatorPresenter extends BasePresenter implements MediatorBase.IPresenter{

    private MediatorBase.IView mView;
    private MediatorBase.IModel mModel;

    public MediatorPresenter(MediatorBase.IView mView){
        attachView(mView);
        this.mView = mView;
        mModel = new MediatorModel();
    }

    @Override
    public void setMediatorSearch(String keyword, int page) {
        mView.showLoading();
        // keyword and page go to the model as given; an empty keyword is not rejected here.
        addSubscription(mModel.getMediatorSearch(keyword, page, new ResponseCallback<MediatorBean>() {
            @Override
            public void onSuccess(MediatorBean result) {
                mView.setMediatorSearch(result);
                mView.showMsg(result.msg);
                mView.hideLoading();

            }

            @Override
            public void onFaild(String msg) {
                Log.e("onFaild", "" + msg);
                mView.hideLoading();

            }
        }));

    }

    @Override
    public void setLayerSearch(String name, int page) {
        mView.showLoading();
        // Same flow as setMediatorSearch, using name and returning a LayersSearchBean.
        addSubscription(mModel.getLayerSearch(name,page, new ResponseCallback<LayersSearchBean>() {
            @Override
            public void onSuccess(LayersSearchBean result) {
                mView.setLayerSearch(result);
                mView.showMsg(result.msg);
                mView.hideLoading();

            }

            @Override
            public void onFaild(String msg) {
                Log.e("onFaild", "" + msg);
                mView.hideLoading();

            }
        }));

    }
}
