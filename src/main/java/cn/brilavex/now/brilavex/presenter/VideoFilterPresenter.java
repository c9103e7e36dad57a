/*
 * Requests the filter options from VideoFilterModel and hands the FilterBean to the view, showing
 * the loading indicator for the length of the request.
 */
package cn.brilavex.now.brilavex.presenter;

import cn.brilavex.now.brilavex.base.VideoFilterBase;
import cn.brilavex.now.brilavex.bean.FilterBean;
import cn.brilavex.now.brilavex.model.VideoFilterModel;

import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

/**
 * This holds no state between requests.
 */
public class VideoFilterPresenter extends BasePresenter implements VideoFilterBase.IPresenter {
    private VideoFilterBase.IView mView;
    private VideoFilterBase.IModel mModel;

    public VideoFilterPresenter(VideoFilterBase.IView view) {
        attachView(view);
        mView = view;
        mModel = new VideoFilterModel();
    }

    @Override
    public void getData() {
        // Each callback hides the indicator after its own update, so it comes down whether the
        // request succeeds or fails. On failure the view only gets the message, and no log line is
        // written.
        mView.showLoading();
        addSubscription(mModel.getFilter(new ResponseCallback<FilterBean>() {
            @Override
            public void onSuccess(FilterBean data) {
                mView.setData(data);
                mView.hideLoading();
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                mView.hideLoading();
            }
        }));
    }
}
