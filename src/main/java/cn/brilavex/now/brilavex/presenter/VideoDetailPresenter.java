/*
 * Backs a video detail screen. Through VideoDetailModel it loads one video's details, a related
 * video list, a "before" video and a stop image, and it also checks, adds and removes collection
 * entries. Each network call hands its subscription to addSubscription and reports to the view
 * from its callbacks. The detail from the last successful getVideoById is kept in a field for
 * addCollection, so addCollection does nothing until that request has succeeded.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.BeforeVideo;
import cn.brilavex.now.brilavex.base.StopImg;
import cn.brilavex.now.brilavex.base.VideoDetailBase;
import cn.brilavex.now.brilavex.bean.VideoDetailBean;
import cn.brilavex.now.brilavex.bean.VideoListBean;
import cn.brilavex.now.brilavex.model.VideoDetailModel;

import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class VideoDetailPresenter extends BasePresenter implements VideoDetailBase.IPresenter {
    private VideoDetailBase.IView mView;
    private VideoDetailBase.IModel mModel;
    /**
     * Null until getVideoById succeeds; each later success replaces it.
     */
    private VideoDetailBean detail;

    public VideoDetailPresenter(VideoDetailBase.IView view) {
        attachView(view);
        mView = view;
        mModel = new VideoDetailModel();
    }

    @Override
    public void getVideoById(String id, String jwt) {
        // No loading indicator is shown for this request, and a failure is only logged, so the
        // view gets no error message here.
        addSubscription(mModel.getVideo(id, jwt, new ResponseCallback<VideoDetailBean>() {
            @Override
            public void onSuccess(VideoDetailBean data) {
                Log.d("json", "" + data.mediate.mdVideourl);
                // Every value is read from data.mediate, so a response whose mediate is null
                // throws a NullPointerException here, before anything reaches the view.
                mView.setVideo(data.mediate.mdVideourl, data.mediate.mdTitle, data.mediate.mdImgurl);
                mView.setVideoDetail(data);
                mView.setVideoNum(data.mediate.mdViewnum);
                mView.setVideoTitle(data.mediate.mdTitle);
                mView.setVideoPerson(data.mediate.realname);
                mView.setVideoContent(data.mediate.mdRemark);
                mView.setVideoCommentTotal(data.mediate.commCount);
                // Assigned after all the view updates, so if any of them throws, the previously
                // stored detail stays in place.
                detail = data;
            }

            @Override
            public void onFaild(String msg) {
                Log.d("onFaild", "" + msg);
            }
        }));
    }

    @Override
    public void getVideoLikeByUserId(String id, String jwt) {
        mView.showLoading();
        addSubscription(mModel.getVideoLike(id, jwt, new ResponseCallback<VideoListBean>() {
            @Override
            public void onSuccess(VideoListBean data) {
                mView.setVideoLike(data.videolist);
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

    @Override
    public void getBeforeVideo(String uuid) {
        // Unlike the two requests above, this one and getStopImg send no jwt. Neither of them
        // touches the loading indicator.
        addSubscription(mModel.getBeforeVideo(uuid, new ResponseCallback<BeforeVideo>() {
            @Override
            public void onSuccess(BeforeVideo data) {
                mView.setBeforeVideo(data);
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                Log.d("onFaild", "" + msg);
            }
        }));
    }

    @Override
    public void getStopImg(String uuid) {
        addSubscription(mModel.getStopImg(uuid, new ResponseCallback<StopImg>() {
            @Override
            public void onSuccess(StopImg data) {
                mView.setStopImg(data);
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                Log.d("onFaild", "" + msg);
            }
        }));
    }

    @Override
    public void isCollection(String uuid) {
        // Synchronous: the model's answer for the uuid goes straight to checkCollection, with no
        // subscription involved.
        mView.checkCollection(mModel.getCollectionById(uuid));
    }

    @Override
    public void addCollection() {
        // Without a loaded detail the call silently does nothing.
        if (detail != null) {
            mModel.addCollection(detail);
        }
    }

    @Override
    public void remove(String uuid) {
        mModel.remove(uuid);
    }
}
