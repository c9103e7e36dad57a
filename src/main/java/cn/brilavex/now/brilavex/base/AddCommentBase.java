/*
 * Declares the contract for live TV comments: the presenter loads them by a String id and saves
 * one from a field map, the model requests each through a ResponseCallback, and the view gets only
 * the Comment list from LiveTvCommentBean.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.LiveTvCommentBean;

import java.util.List;
import java.util.Map;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class AddCommentBase {
    public interface IPresenter{
        void getCommentList(String id);
        void saveComment(Map<String, Object> map);
    }
    public interface IView extends BaseView{
        void  setComment(List<LiveTvCommentBean.Comment> comments);
        void showLoading();
        void hideLoading();
        void reLoading();
        void showMsg(String s);
    }
    public interface IModel {
        Subscription getComment(String id, ResponseCallback<LiveTvCommentBean> callback);
        Subscription saveComment(Map<String, Object> map, ResponseCallback<BaseBean> callback);
    }
}
