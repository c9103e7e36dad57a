/*
 * Loads the comment list for one live TV item and saves new comments through AddCommentModel,
 * passing the results to the attached view. Saving checks the input first. A successful save asks
 * the view to reload instead of inserting the comment itself, so the list is fetched again from
 * the server.
 */
package cn.brilavex.now.brilavex.presenter;

import android.text.TextUtils;

import cn.brilavex.now.brilavex.base.AddCommentBase;
import cn.brilavex.now.brilavex.bean.LiveTvCommentBean;
import cn.brilavex.now.brilavex.model.AddCommentModel;

import java.util.Map;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class AddCommentPresenter extends BasePresenter implements AddCommentBase.IPresenter{
    private AddCommentBase.IModel mModel;
    private AddCommentBase.IView mView;
    public AddCommentPresenter(AddCommentBase.IView IView){
        attachView(IView);
        mView=IView;
        mModel=new AddCommentModel();
    }
    @Override
    public void getCommentList(String tv_id) {
        addSubscription(mModel.getComment(tv_id, new ResponseCallback<LiveTvCommentBean>() {
            @Override
            public void onSuccess(LiveTvCommentBean result){
                // An empty list is dropped, so the view keeps whatever it showed before. Only a
                // non-empty list replaces it.
                if(result.listComm.size()>0){
                    mView.setComment(result.listComm);
                }

            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);

            }
        }));
    }

    @Override
    public void saveComment(Map<String, Object> params) {
        // commContent must be a String or null. Null and an empty string both skip the request and
        // show a prompt asking for comment text.
        if(!TextUtils.isEmpty((String)params.get("commContent"))){
            addSubscription(mModel.saveComment(params, new ResponseCallback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean result){
                    mView.reLoading();
                }

                @Override
                public void onFaild(String msg) {
                    mView.showMsg(msg);

                }
            }));
        }else{
            mView.showMsg("请输入评论内容");
        }
    }
}
