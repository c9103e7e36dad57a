/*
 * Fetches a video list from a parameter map built by the caller and delivers result.videolist to
 * the view between showLoading and hideLoading. On failure the error text is shown, loading ends
 * and the text is logged at debug level.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.TvVideoBase;
import cn.brilavex.now.brilavex.bean.VideoListBean;
import cn.brilavex.now.brilavex.model.TvVideoModel;

import java.util.Map;

import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class TvVideoPresenter extends BasePresenter implements TvVideoBase.IPresenter{

    private TvVideoBase.IView mView;
    private TvVideoBase.IModel mModel;

    public TvVideoPresenter(TvVideoBase.IView mView){
        attachView(mView);
        this.mView = mView;
        mModel = new TvVideoModel();
    }

    @Override
    public void getVideoListByType(Map<String,Object> params) {
        mView.showLoading();
        // The map is forwarded whole, so filtering by type depends on the keys the caller puts in
        // it.
        addSubscription(mModel.getVideoList(params,  new ResponseCallback<VideoListBean>() {
            @Override
            public void onSuccess(VideoListBean result) {
                mView.setVideoList(result.videolist);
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
