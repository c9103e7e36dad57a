/*
 * Sends two requests about one bbs item through DoSelectModel. One result is reported to the view
 * through setList and the other through setunSelect. Both calls forward the BaseBean and then show
 * its msg. Failures are only logged.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.DoSelectBase;
import cn.brilavex.now.brilavex.model.DoSelectModel;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class DoSelectPresenter extends BasePresenter implements DoSelectBase.IPresenter{
    private DoSelectBase.IModel mModel;
    private DoSelectBase.IView mView;
    public DoSelectPresenter(DoSelectBase.IView IView){
        attachView(IView);
        mView=IView;
        mModel=new DoSelectModel();
    }

    @Override
    public void setList(int bbs_id, String jwt) {
        addSubscription(mModel.getList(bbs_id, jwt, new ResponseCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                mView.setList(result);
                mView.showMsg(result.msg);
            }

            @Override
            public void onFaild(String msg) {

                Log.e("onFaild", ""+msg);
            }
        }));

    }

    @Override
    public void setunList(String jwt, String bbs_id) {
        addSubscription(mModel.getunList(jwt, bbs_id, new ResponseCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                mView.setunSelect(result);
                mView.showMsg(result.msg);
            }

            @Override
            public void onFaild(String msg) {
                Log.e("onFaild", ""+msg);
            }
        }));
    }
}
