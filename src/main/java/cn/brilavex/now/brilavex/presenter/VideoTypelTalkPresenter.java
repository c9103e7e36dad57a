/*
 * Loads the comments for a comment type through VideoTypeTalkModel and posts new ones. After a
 * successful post it fetches that type's comments again, so the view shows the new entry. The type
 * for the reload is read back from the same parameter map that was posted.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.AddTypeCommBase;
import cn.brilavex.now.brilavex.bean.CommTypeBean;
import cn.brilavex.now.brilavex.model.VideoTypeTalkModel;

import java.util.Map;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class VideoTypelTalkPresenter extends BasePresenter implements AddTypeCommBase.IPresenter {
    private AddTypeCommBase.IView mView;
    private AddTypeCommBase.IModel mModel;

    public VideoTypelTalkPresenter(AddTypeCommBase.IView view) {
        attachView(view);
        mView = view;
        mModel = new VideoTypeTalkModel();
    }

    @Override
    public void getVideoCommentById(int type) {
        // The indicator is not shown here, but both callbacks hide it.
        addSubscription(mModel.getVideoComment(type, new ResponseCallback<CommTypeBean>() {
            @Override
            public void onSuccess(CommTypeBean data) {
                mView.setVideoCommentAct(data.actVideoCommList);
                // The total is the size of the returned list, not a count sent by the server.
                mView.setVideoCommentTotal(data.actVideoCommList.size());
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
    public void addComment(Map<String, Object> params) {
        // params must hold an Integer under "comm_type". A missing key makes the unboxing in
        // onSuccess throw, and a value of another type makes the cast fail. Both happen after the
        // post has already succeeded, and before clearComment and showMsg run.
        addSubscription(mModel.addComment(params, new ResponseCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // reload the comments of the type the new comment was posted to
                getVideoCommentById((Integer) params.get("comm_type"));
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
