/*
 * Loads a paged history list and clears it, both through MyHistoryModel. Listing shows loading and
 * sends only result.videolist to the view. Clearing runs without a loading indicator and passes a
 * string to delList. A failure in either is shown to the user through showMsg.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.MyHistoryBase;
import cn.brilavex.now.brilavex.bean.MyHistoryListBean;
import cn.brilavex.now.brilavex.model.MyHistoryModel;

import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class MyHistoryPresenter extends BasePresenter implements MyHistoryBase.IPresenter {
    private MyHistoryBase.IView mView;
    private MyHistoryBase.IModel mModel;

    public MyHistoryPresenter(MyHistoryBase.IView mView) {
        attachView(mView);
        this.mView = mView;
        mModel = new MyHistoryModel();
    }

    @Override
    public void getMyHistoryListById(String jwt, int page) {
        mView.showLoading();
        addSubscription(mModel.getMyHistoryList(jwt, page, new ResponseCallback<MyHistoryListBean>() {
            @Override
            public void onSuccess(MyHistoryListBean result) {
                // Only the videolist field reaches the view; the rest of the bean is used only for
                // its msg.
                mView.setMyHistoryListData(result.videolist);
                mView.hideLoading();
                mView.showMsg(result.msg);
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                mView.hideLoading();
                Log.e("onFaild", "" + msg);
            }
        }));
    }

    @Override
    public void delAll(String user_uuid) {
        // This call is keyed by user_uuid rather than jwt, and the model's String result goes to
        // delList unchanged.
        addSubscription(mModel.delMyHistoryList(user_uuid,new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                mView.delList(result);
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
            }
        }));
    }
}
