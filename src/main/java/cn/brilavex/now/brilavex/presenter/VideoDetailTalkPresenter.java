/*
 * Loads a page of comments for a video and posts new comments through VideoDetailTalkModel,
 * updating the attached view from the callbacks. The two requests are independent: posting a
 * comment does not reload the list, so the view has to ask for the comments again to show the new
 * one.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.AddVedioCommBase;
import cn.brilavex.now.brilavex.bean.VideoCommentBean;
import cn.brilavex.now.brilavex.model.VideoDetailTalkModel;

import java.util.Map;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class VideoDetailTalkPresenter extends BasePresenter implements AddVedioCommBase.IPresenter {
    private AddVedioCommBase.IView mView;
    private AddVedioCommBase.IModel mModel;

    public VideoDetailTalkPresenter(AddVedioCommBase.IView view) {
        attachView(view);
        mView = view;
        mModel = new VideoDetailTalkModel();
    }

    @Override
    public void getVideoCommentById(String uuid, int page) {
        mView.showLoading();
        // page is passed to the model unchanged. Each success hands data.mediateCommList to
        // setVideoComment; whether that replaces or extends the shown list is up to the view.
        addSubscription(mModel.getVideoComment(uuid, page, new ResponseCallback<VideoCommentBean>() {
            @Override
            public void onSuccess(VideoCommentBean data) {
                mView.setVideoComment(data.mediateCommList);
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
    public void addComment(Map<String, String> params, String jwt) {
        addSubscription(mModel.addComment(params, jwt, new ResponseCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // The input is cleared only on success, and then the server's msg is shown. On
                // failure the text stays in place and only a log line is written.
                mView.clearComment();
                mView.showMsg(data.msg);
            }

            @Override
            public void onFaild(String msg) {
                Log.d("onFaild", "" + msg);
            }
        }));
    }
}
