/*
 * Loads two detail records, organisation info and layer info, each from a parameter map built by
 * the caller plus a jwt. Both show loading. On success the bean goes to the view with no message;
 * on failure the error text is shown and logged at debug level. The map is passed through as it
 * is, so the caller decides which keys reach the model.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.OgnazitionInfoBase;
import cn.brilavex.now.brilavex.bean.LayersInfoBean;
import cn.brilavex.now.brilavex.bean.OrgnizationInfoBean;
import cn.brilavex.now.brilavex.model.OrgnazitionInfoModel;

import java.util.Map;

import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class OrgnazitionInfoPresenter extends BasePresenter implements OgnazitionInfoBase.IPresenter {

    private OgnazitionInfoBase.IView mView;
    private OgnazitionInfoBase.IModel mModel;

    public OrgnazitionInfoPresenter(OgnazitionInfoBase.IView view) {
        attachView(view);
        this.mView = view;
        this.mModel = new OrgnazitionInfoModel();
    }

    @Override
    public void setOrgnzitionInfo(Map<String, Object> params, String jwt) {
        mView.showLoading();
        addSubscription(mModel.getOrgnzitionInfo(params, jwt, new ResponseCallback<OrgnizationInfoBean>() {
            @Override
            public void onSuccess(OrgnizationInfoBean result) {
                mView.setOrgnzitionInfo(result);
                mView.hideLoading();

            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                mView.hideLoading();
                Log.d("onFaild", "" + msg);

            }
        }));

    }

    @Override
    public void setLayerInfo(Map<String, Object> params, String jwt, String user_uuid) {
        mView.showLoading();
        // user_uuid is sent as a separate argument next to the map and jwt; it is not merged into
        // params here.
        addSubscription(mModel.getLayerInfo(params, jwt, user_uuid, new ResponseCallback<LayersInfoBean>() {
            @Override
            public void onSuccess(LayersInfoBean result) {
                // The bean is delivered without showing any server message.
                mView.setLayerInfo(result);
                mView.hideLoading();
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                mView.hideLoading();
                Log.d("onFaild", "" + msg);
            }
        }));

    }
}
