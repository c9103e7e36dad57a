/*
 * Fetches and adds child responses over the v2 address, passing each request map and jwt to
 * APIService and handing the resulting call to the inherited getData with the caller's callback.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.api.APIService;
import cn.brilavex.now.brilavex.base.ChirdResponseBase;
import cn.brilavex.now.brilavex.bean.ChirdResponseBean;

import java.util.Map;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.net.HttpService;
import rxfamily.net.ResponseCallback;

public class ChildResponseModel extends BrilaVexBaseModel implements ChirdResponseBase.IModel {

    public HttpService httpService = HttpService.getInstance("https://android.api.example/v2/", false);

    /**
     * Hides the inherited v3 service, so both methods below go through this v2 client.
     */
    public APIService service = httpService.getHttpService().create(APIService.class);

    @Override
    public Subscription getChirlResponse(Map<String, Object> param,String jwt, ResponseCallback<ChirdResponseBean> callback) {
        return getData(service.getChirdResponse(param,jwt), callback);
    }

    @Override
    public Subscription addChirlResponse(Map<String, Object> param,String jwt, ResponseCallback<BaseBean> callback) {
        return getData(service.addChirdResponse(param,jwt), callback);
    }
}
