package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.LayersSearchBean;
import cn.brilavex.now.brilavex.bean.MediatorBean;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

/**
 * Two paged searches by name: one for mediators, one for layers. Each takes an int page, and
 * results go to separate view methods.
 */
public class MediatorBase {
    public interface IPresenter{
        void setMediatorSearch(String name,int page);
        void setLayerSearch(String name,int page);
    }
    public interface IView extends BaseView{
        void setMediatorSearch(MediatorBean mediatorBean);
        void showMsg(String str);
        void setLayerSearch(LayersSearchBean layerSearchBean);
        void showLoading();
        void hideLoading();
    }
    public interface IModel{
        Subscription getMediatorSearch(String  name, int page, ResponseCallback<MediatorBean> callback);
        Subscription getLayerSearch(String name,int page, ResponseCallback<LayersSearchBean> callback);
    }
}
