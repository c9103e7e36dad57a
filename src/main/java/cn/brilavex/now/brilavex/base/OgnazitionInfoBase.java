/*
 * Contracts for loading organization and layer data. The presenter takes request params and a jwt.
 * The model returns an RxJava Subscription and reports through a ResponseCallback typed to
 * OrgnizationInfoBean or LayersInfoBean, and the view receives those same bean types.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.LayersInfoBean;
import cn.brilavex.now.brilavex.bean.OrgnizationInfoBean;

import java.util.Map;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class OgnazitionInfoBase {
    public interface IPresenter {
        void setOrgnzitionInfo(Map<String,Object> params,String jwt);
        /**
         * setLayerInfo also carries a userUuid, matching the extra argument on
         * IModel.getLayerInfo.
         */
        void setLayerInfo(Map<String,Object> params,String jwt,String userUuid);
    }

    public interface IView extends BaseView {
        void setOrgnzitionInfo(OrgnizationInfoBean bean);
        void setLayerInfo(LayersInfoBean bean);
        void showMsg(String content);
        void hideLoading();
        void showLoading();
    }
    public interface IModel {
        Subscription getOrgnzitionInfo(Map<String,Object> params,String jwt,ResponseCallback<OrgnizationInfoBean> call) ;
        Subscription getLayerInfo(Map<String,Object> params,String jwt,String userUuid,ResponseCallback<LayersInfoBean> call) ;

    }
}
