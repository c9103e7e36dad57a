/*
 * Declares the contract for comments chosen by an int type: the presenter loads them or adds one
 * from a field map, and the model answers through a ResponseCallback with a CommTypeBean or a
 * BaseBean.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.CommTypeBean;

import java.util.List;
import java.util.Map;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class AddTypeCommBase {
    public interface IPresenter {
        /**
         * Takes an int comment type here, while AddVedioCommBase uses a String id and a page.
         */
        void getVideoCommentById(int type);
        void addComment(Map<String, Object> map);
    }

    public interface IView extends BaseView {
        void showMsg(String msg);

        /**
         * The total and the ActVideoCommListBean list reach the view through two separate calls.
         */
        void setVideoCommentTotal(int videoCommentTotal);
        void setVideoCommentAct(List<CommTypeBean.ActVideoCommListBean> videoComment);
        void showLoading();
        void hideLoading();
        void clearComment();

    }

    public interface IModel {
        Subscription getVideoComment(int type, ResponseCallback<CommTypeBean> callback);
        Subscription addComment(Map<String, Object> map, ResponseCallback<BaseBean> callback);
    }
}
