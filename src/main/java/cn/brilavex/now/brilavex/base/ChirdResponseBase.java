package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.ChirdResponseBean;

import java.util.Map;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class ChirdResponseBase {
    public interface IPresenter{
        /**
         * A map and the jwt feed both the list fetch and the add. The add answers with only a bare
         * BaseBean.
         */
        void  setList(Map<String, Object> params, String jwt);
        void addChidResponse(Map<String, Object> params, String jwt);

    }
    public interface IView extends BaseView{
        void  setList(ChirdResponseBean data);
        void showMsg(String s);
        void showPostedMsg(String s);
        void showLoading();
        void hideLoading();

    }
    /**
     * Both model calls take the map first, then the jwt, then the callback.
     */
    public interface IModel {
        Subscription getChirlResponse(Map<String, Object> params, String jwt, ResponseCallback<ChirdResponseBean> callback);
        Subscription addChirlResponse(Map<String, Object> params, String jwt, ResponseCallback<BaseBean> callback);
    }
}
