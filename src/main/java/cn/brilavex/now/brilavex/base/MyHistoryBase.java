/*
 * Declares the contract for viewing history: the presenter pages the list with a jwt or deletes it
 * all by userUuid, and the model answers each request through a ResponseCallback.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.MyHistoryListBean;

import java.util.List;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class MyHistoryBase {
    public interface IPresenter{
        /**
         * Pages by an int page. The view gets the list as MyHistoryListBean.VideolistBean entries.
         */
        void getMyHistoryListById(String jwt,int page);
        /**
         * Deletion is keyed by userUuid, while the list fetch uses the jwt.
         */
        void delAll(String userUuid);
    }

    public interface IView extends BaseView {
        void setMyHistoryListData(List<MyHistoryListBean.VideolistBean> videolistBeen);
        void showMsg(String str);
        void showLoading();
        void hideLoading();
        void delList(String str);
    }

    public interface IModel {
        Subscription getMyHistoryList(String jwt, int page, ResponseCallback<MyHistoryListBean> callback);
        /**
         * Deletion answers with a plain String rather than a bean, and the view's delList also
         * takes a String.
         */
        Subscription delMyHistoryList(String userUuid, ResponseCallback<String> callback);
    }
}
