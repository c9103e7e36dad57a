/*
 * Checks whether a newer version exists and either offers it or lets the view continue. Success
 * and failure each end in exactly one of showDialog or gotoHome.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.UpdateBase;
import cn.brilavex.now.brilavex.bean.UpdateBean;
import cn.brilavex.now.brilavex.model.UpdateModel;

import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class UpdatePresenter extends BasePresenter implements UpdateBase.IPresenter{

    private UpdateBase.IView mView;
    private UpdateBase.IModel mModel;

    public UpdatePresenter(UpdateBase.IView mView){
        attachView(mView);
        this.mView = mView;
        mModel = new UpdateModel();
    }

    @Override
    public void isUpdate() {
        addSubscription(mModel.getUpdate(new ResponseCallback<UpdateBean>() {
            @Override
            public void onSuccess(UpdateBean result) {
                Log.d("json",result.getCode()+"");
                Log.d("getUser",result.list.get(0).versionUrl+"");
                // Only the first entry of result.list is compared. With versionNum 12 and
                // getVersonCode 11 the dialog shows; with versionNum 11 or lower the view goes
                // home.
                if(result.list.get(0).versionNum>mView.getVersonCode()){
                    mView.showDialog(result.list.get(0).versionDesc,result.list.get(0).versionUrl);
                }else{
                    mView.gotoHome();
                }
            }

            @Override
            public void onFaild(String msg) {
                // A failed check still goes on to gotoHome after showing the error.
                mView.showMsg(msg);
                mView.gotoHome();
            }
        }));

    }
}
