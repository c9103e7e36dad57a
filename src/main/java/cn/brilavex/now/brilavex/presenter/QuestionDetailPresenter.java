/*
 * Drives a question detail screen: the detail itself, its paged replies, a comment action and a
 * local collection flag. setList caches the detail in detail, and addCollection saves that cached
 * copy, so setList must succeed before collecting does anything. Collection checks, adds and
 * removes each get their value straight from the model and pass it to checkCollection.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.QuestionDetailBase;
import cn.brilavex.now.brilavex.bean.QuestionDetailBean;
import cn.brilavex.now.brilavex.bean.QustionCommBean;
import cn.brilavex.now.brilavex.bean.TalkBean;
import cn.brilavex.now.brilavex.model.QuestionDetailModel;

import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class QuestionDetailPresenter extends BasePresenter implements QuestionDetailBase.IPresenter {
    private QuestionDetailBase.IView mView;
    private QuestionDetailBase.IModel mModel;
    /**
     * Holds the last detail delivered by setList. It stays null until a request succeeds and is
     * replaced on each later success.
     */
    private QuestionDetailBean detail;

    public QuestionDetailPresenter(QuestionDetailBase.IView mView) {
        attachView(mView);
        this.mView = mView;
        mModel = new QuestionDetailModel();
    }

    @Override
    public void setList(int bbsId, String jwt) {
        // No loading indicator is shown for the detail, and a failure is only logged.
        addSubscription(mModel.getList(bbsId, jwt, new ResponseCallback<QuestionDetailBean>() {
            @Override
            public void onSuccess(QuestionDetailBean result) {
                mView.setList(result);
                detail = result;
            }

            @Override
            public void onFaild(String msg) {
                Log.e("onFaild", "" + msg);
            }
        }));
    }

    @Override
    public void setListTalk(int bbsId, String jwt, int page) {
        mView.showLoading();
        addSubscription(mModel.getListTalk(bbsId, jwt, page, new ResponseCallback<TalkBean>() {
            @Override
            public void onSuccess(TalkBean result) {
                // Only result.list reaches the view. The presenter keeps no page state, so the
                // caller supplies page.
                mView.setListTalk(result.list);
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
    public void setListComm(int commId, String jwt, int action) {
        // commId and action go to the model unchanged, and the whole result goes to both
        // setListComm and showMsgZC.
        addSubscription(mModel.getListComm(commId, jwt, action, new ResponseCallback<QustionCommBean>() {
            @Override
            public void onSuccess(QustionCommBean result) {
                mView.setListComm(result);
                mView.showMsgZC(result);
            }

            @Override
            public void onFaild(String msg) {
                Log.e("onFaild", "" + msg);
            }
        }));
    }

    @Override
    public void isCollection(String uuid) {
        mView.checkCollection(mModel.getCollectionById(uuid));
    }

    @Override
    public void addCollection() {
        // With no cached detail, for example when called before setList has returned, this does
        // nothing and checkCollection is not called.
        if (detail != null) {
            mView.checkCollection(mModel.addCollection(detail));
        }
    }

    @Override
    public void remove(String uuid) {
        mView.checkCollection(mModel.remove(uuid));
    }
}
