/*
 * Declares the contract for paged video comments: the presenter loads a page by a String id or
 * adds a comment, and the view gets the MediateCommListBean entries, loading states and
 * clearComment.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.VideoCommentBean;

import java.util.List;
import java.util.Map;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class AddVedioCommBase {
    public interface IPresenter{
       void getVideoCommentById(String id, int page);
       /**
        * The map here is String to String, and the jwt is passed beside the map rather than inside
        * it.
        */
       void addComment(Map<String, String> map,String jwt);
    }
    public interface IView extends BaseView{
        void showMsg(String s);
        void  setVideoComment(List<VideoCommentBean.MediateCommListBean> videoComment);
        void showLoading();
        void hideLoading();
        void clearComment();
    }
    public interface IModel {
        Subscription getVideoComment(String id, int page, ResponseCallback<VideoCommentBean> callback);
        Subscription  addComment(Map<String, String> map,String jwt,ResponseCallback<BaseBean> callback);
    }
}
