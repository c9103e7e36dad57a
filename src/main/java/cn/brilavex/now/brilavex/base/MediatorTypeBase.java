package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.MediatorDetleBean;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class MediatorTypeBase {
    public interface IPresenter{
        void setList(int mid,String token,int id,String key,int i);
    }
    public interface IView extends BaseView{
        void setList(MediatorDetleBean mediatorDetleBean);
        void showMsg(String msg);
        void showLoading();
        void hideLoading();
    }
    public interface IModel {
        /**
         * Takes an int mid and an int id, plus a token, a second String and an int page p.
         */
        Subscription getList(int mid, String token, int id, String token1, int p, ResponseCallback<MediatorDetleBean> callback);
    }
}
