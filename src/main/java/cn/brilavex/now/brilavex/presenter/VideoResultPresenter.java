/*
 * Runs a video search from a parameter map through VideoResultModel. It then tells the view either
 * to show the results or that nothing matched.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.VideoResultBase;
import cn.brilavex.now.brilavex.bean.VideoListBean;
import cn.brilavex.now.brilavex.model.VideoResultModel;

import java.util.Map;

import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class VideoResultPresenter extends BasePresenter implements VideoResultBase.IPresenter {
    private VideoResultBase.IView mView;
    private VideoResultBase.IModel mModel;

    public VideoResultPresenter(VideoResultBase.IView view) {
        attachView(view);
        mView = view;
        mModel = new VideoResultModel();
    }
    @Override
    public void getVideoList(Map<String, Object> params) {
        mView.showLoading();
        addSubscription(mModel.getVideoList(params, new ResponseCallback<VideoListBean>() {
            @Override
            public void onSuccess(VideoListBean data) {
                // An empty result goes to searchNothing instead of an empty list: 0 videos calls
                // searchNothing, while 3 videos calls setVideoList with all three. A null
                // videolist throws here, before hideLoading runs.
                if (data.videolist.size()>0){
                    mView.setVideoList(data.videolist);
                }else {
                    mView.searchNothing();
                }
                mView.hideLoading();
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                mView.hideLoading();
                Log.d("onFaild",""+msg);
            }
        }));
    }
}
