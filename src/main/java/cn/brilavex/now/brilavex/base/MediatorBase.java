package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.LayersSearchBean;
import cn.brilavex.now.brilavex.bean.MediatorBean;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

/**
 * Two paged searches: one by key, one by display_name for layers. Each takes an int page p, and
 * results go to separate view methods.
 */
public class MediatorBase {
    public interface IPresenter{
        void setMediatorSearch(String key,int i);
        void setLayerSearch(String key,int i);
    }
    public interface IView extends BaseView{
        void setMediatorSearch(MediatorBean mediatorBean);
        void showMsg(String str);
        void setLayerSearch(LayersSearchBean layerSearchBean);
        void showLoading();
        void hideLoading();
    }
    public interface IModel{
        Subscription getMediatorSearch(String  key, int p, ResponseCallback<MediatorBean> callback);
        Subscription getLayerSearch(String display_name,int p, ResponseCallback<LayersSearchBean> callback);
    }
}
