/*
 * Declares the contract for a mediator's paged list: the presenter passes the filters, the model
 * fetches a MediatorDetleBean through a ResponseCallback, and the view shows it with loading
 * states.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.MediatorDetleBean;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class MediatorTypeBase {
    public interface IPresenter{
        /**
         * The parameters come in the same order as the model's getList, which adds only the
         * callback.
         */
        void setList(int type,String mediatorUuid,int page,String jwt,int bbsType);
    }
    public interface IView extends BaseView{
        void setList(MediatorDetleBean mediatorDetleBean);
        void showMsg(String msg);
        void showLoading();
        void hideLoading();
    }
    public interface IModel {
        /**
         * Takes the list type, the mediator's uuid, the page, the jwt and the bbs type.
         */
        Subscription getList(int type, String mediatorUuid, int page, String jwt, int bbsType, ResponseCallback<MediatorDetleBean> callback);
    }
}
