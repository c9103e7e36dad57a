package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.ShowListBean;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class HomeShowLineBase {
    public interface IPresenter{
        void setList(int i);
    }
    public interface IView extends BaseView{
        void setList(ShowListBean showListBean);
        void showMsg(String s);


    }
    /**
     * The model pages by an int page, and the view gets the whole ShowListBean.
     */
    public interface IModel {
        Subscription getList(int page, ResponseCallback<ShowListBean> callback);
    }
}
