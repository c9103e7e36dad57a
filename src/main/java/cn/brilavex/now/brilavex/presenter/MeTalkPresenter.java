/*
 * Loads two paged lists for the attached view through a MeTalkModel: talks filtered by type, and
 * collected items. Each call shows loading before its request, and both callbacks hide it again
 * when the request ends.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.MeTalkBase;
import cn.brilavex.now.brilavex.bean.MeTalk;
import cn.brilavex.now.brilavex.model.MeTalkModel;

import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class MeTalkPresenter extends BasePresenter implements MeTalkBase.IPresenter {
    private MeTalkBase.IView mView;
    private MeTalkBase.IModel mModel;

    /**
     * The view is registered with BasePresenter and also kept in mView for the callbacks. Each
     * presenter creates its own model.
     */
    public MeTalkPresenter(MeTalkBase.IView mView) {
        attachView(mView);
        this.mView = mView;
        mModel = new MeTalkModel();
    }

    @Override
    public void loadTalk(String jwt, int type, int page) {
        mView.showLoading();
        addSubscription(mModel.getTalk(jwt, type, page, new ResponseCallback<MeTalk>() {
            @Override
            public void onSuccess(MeTalk result) {
                // The view gets the data before its message, and loading is cleared last.
                mView.setTalk(result);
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
    public void loadCollect(String jwt, int page) {
        mView.showLoading();
        // Same sequence as loadTalk, but the result goes to setCollect.
        addSubscription(mModel.getCollect(jwt, page, new ResponseCallback<MeTalk>() {
            @Override
            public void onSuccess(MeTalk result) {
                mView.setCollect(result);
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
