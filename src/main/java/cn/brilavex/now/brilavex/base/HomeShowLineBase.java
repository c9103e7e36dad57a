package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.ShowListBean;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class HomeShowLineBase {
    public interface IPresenter{
        void setList(int showNum);
    }
    public interface IView extends BaseView{
        void setList(ShowListBean showListBean);
        void showMsg(String s);


    }
    /**
     * The model takes an int showNum, and the view gets the whole ShowListBean.
     */
    public interface IModel {
        Subscription getList(int showNum, ResponseCallback<ShowListBean> callback);
    }
}
