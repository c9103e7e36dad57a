/*
 * Serves a video listing screen with three independent requests to VideoListModel: videos of a
 * given type, an activity count by id, and a filtered video list built from a parameter map. Each
 * request reports to the view from its callbacks. The three differ in how they use the loading
 * indicator and how they report failures.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.VideoListBase;
import cn.brilavex.now.brilavex.bean.ActNumBean;
import cn.brilavex.now.brilavex.bean.VideoListBean;
import cn.brilavex.now.brilavex.bean.ViedioListBean;
import cn.brilavex.now.brilavex.model.VideoListModel;

import java.util.Map;

import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class VideoListPresenter extends BasePresenter implements VideoListBase.IPresenter {
    private VideoListBase.IView mView;
    private VideoListBase.IModel mModel;

    public VideoListPresenter(VideoListBase.IView view) {
        attachView(view);
        mView = view;
        mModel = new VideoListModel();
    }

    @Override
    public void setVideo(int type) {
        mView.showLoading();
        // On failure the indicator is hidden but no message reaches the view. The error is only
        // logged, at error level.
        addSubscription(mModel.getVideo(type, new ResponseCallback<ViedioListBean>() {
            @Override
            public void onSuccess(ViedioListBean data) {
                mView.setVideo(data);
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
    public void setActNum(int id) {
        // Does not touch the loading indicator, and a failure is only logged.
        addSubscription(mModel.getActNum(id, new ResponseCallback<ActNumBean>() {
            @Override
            public void onSuccess(ActNumBean data) {
                mView.setActNum(data);
            }

            @Override
            public void onFaild(String msg) {
                Log.e("onFaild", "" + msg);
            }
        }));
    }

    @Override
    public void getVideoList(Map<String, Object> params) {
        mView.showLoading();
        // The only request in this class whose failure is shown to the user. On success
        // data.videolist is passed on as it is, even when empty.
        addSubscription(mModel.getVideoList(params, new ResponseCallback<VideoListBean>() {
            @Override
            public void onSuccess(VideoListBean data) {
                mView.setVideoList(data.videolist);
                mView.hideLoading();
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                mView.hideLoading();
                Log.d("onFaild", "" + msg);
            }
        }));
    }
}
