/*
 * Fetches the label list and the area list, and saves a chosen label, all through BxLableModel,
 * handing each result to the attached view. The three calls are independent of each other. Only
 * the label list drives the loading indicator. Failures are logged, and for the area list and the
 * label save the view hears nothing.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.BxLableBase;
import cn.brilavex.now.brilavex.bean.ArealistBean;
import cn.brilavex.now.brilavex.bean.BxLableBean;
import cn.brilavex.now.brilavex.bean.SaveLableBean;
import cn.brilavex.now.brilavex.model.BxLableModel;

import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class BxLablePresenter extends BasePresenter implements BxLableBase.IPresenter{
    private BxLableBase.IModel mModel;
    private BxLableBase.IView mView;
    public BxLablePresenter(BxLableBase.IView IView){
        attachView(IView);
        mView=IView;
        mModel=new BxLableModel();
    }

    @Override
    public void setList() {
        // showLoading is paired with hideLoading on both callback paths, so the indicator is
        // cleared whether the request succeeds or fails.
        mView.showLoading();
        addSubscription(mModel.getList(new ResponseCallback<BxLableBean>() {
            @Override
            public void onSuccess(BxLableBean result) {
                mView.setList(result.list);
                mView.hideLoading();
            }

            @Override
            public void onFaild(String msg) {

                Log.e("onFaild", ""+msg);
                mView.hideLoading();
            }
        }));

    }

    @Override
    public void setAreaList() {
        addSubscription(mModel.getAreaList(new ResponseCallback<ArealistBean>() {
            @Override
            public void onSuccess(ArealistBean result) {
                // Unlike setList, this passes the whole bean to the view, not just its list field.
                mView.setAreaList(result);
            }

            @Override
            public void onFaild(String msg) {

                Log.e("onFaild", ""+msg);

            }
        }));

    }

    @Override
    public void setLabble(String bbsLabel) {
        addSubscription(mModel.getlable(bbsLabel, new ResponseCallback<SaveLableBean>() {
            @Override
            public void onSuccess(SaveLableBean result) {
                mView.setLable(result);

            }

            @Override
            public void onFaild(String msg) {

                Log.e("onFaild", ""+msg);

            }
        }));
    }
}
