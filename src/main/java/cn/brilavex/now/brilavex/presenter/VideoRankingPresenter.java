/*
 * Loads the ranking list from VideoRankingModel and gives the whole TopListBean to the view,
 * showing the loading indicator until either callback runs.
 */
package cn.brilavex.now.brilavex.presenter;

import cn.brilavex.now.brilavex.base.VideoRankingBase;
import cn.brilavex.now.brilavex.bean.TopListBean;
import cn.brilavex.now.brilavex.model.VideoRankingModel;

import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class VideoRankingPresenter extends BasePresenter implements VideoRankingBase.IPresenter {
    private VideoRankingBase.IView mView;
    private VideoRankingBase.IModel mModel;

    public VideoRankingPresenter(VideoRankingBase.IView view) {
        attachView(view);
        mView = view;
        mModel = new VideoRankingModel();
    }

    @Override
    public void getData() {
        mView.showLoading();
        // The request takes no parameters, so every call issues the identical request again.
        addSubscription(mModel.getTops(new ResponseCallback<TopListBean>() {
            @Override
            public void onSuccess(TopListBean data) {
                mView.setData(data);
                mView.hideLoading();
            }

            @Override
            public void onFaild(String msg) {
                // Failure shows the message and hides the indicator, but nothing is logged.
                mView.showMsg(msg);
                mView.hideLoading();
            }
        }));
    }
}
