/*
 * Each method shows loading, requests one page from QuestionModel, and on success gives
 * result.list to setList, shows result.msg and hides loading. Failures are logged and end loading,
 * but the user is told nothing. Both methods feed the same setList, so the view cannot tell which
 * query produced a list.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.QuestionBase;
import cn.brilavex.now.brilavex.bean.QuestionBean;
import cn.brilavex.now.brilavex.model.QuestionModel;

import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

/**
 * Presenter for paged question lists, queried with the jwt alone or with a label id as well. Both
 * feed the same view setList.
 */
public class QuestionPresenter extends BasePresenter implements QuestionBase.IPresenter {
    private QuestionBase.IView mView;
    private QuestionBase.IModel mModel;

    public QuestionPresenter(QuestionBase.IView mView) {
        attachView(mView);
        this.mView = mView;
        mModel = new QuestionModel();
    }


    @Override
    public void setList(String jwt, int page) {
        mView.showLoading();
        // The presenter keeps no page state; each call passes only that page's list to the view.
        addSubscription(mModel.getList(jwt, page, new ResponseCallback<QuestionBean>() {
            @Override
            public void onSuccess(QuestionBean result) {
                mView.setList(result.list);
                mView.showMsg(result.msg);
                mView.hideLoading();
                // This is logged after the view is updated. A null list prints as null here rather
                // than throwing.
                Log.e("--mian", result.list + "result.list");
            }

            @Override
            public void onFaild(String msg) {
                Log.e("onFaild", "" + msg);
                mView.hideLoading();
            }
        }));

    }

    @Override
    public void setLableQustion(String jwt, int labelId, int page) {
        mView.showLoading();
        // Same flow as setList, with labelId added as a filter.
        addSubscription(mModel.getLableQustion(jwt, labelId, page, new ResponseCallback<QuestionBean>() {
            @Override
            public void onSuccess(QuestionBean result) {
                mView.setList(result.list);
                mView.showMsg(result.msg);
                mView.hideLoading();
                Log.e("--mian", result.list + "result.list");
            }

            @Override
            public void onFaild(String msg) {
                Log.e("onFaild", "" + msg);
                mView.hideLoading();
            }
        }));
    }

}
