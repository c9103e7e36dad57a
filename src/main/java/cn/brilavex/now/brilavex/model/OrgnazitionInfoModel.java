/*
 * Loads organization information and its layer menu over the v2 address; both methods pass their
 * request map and jwt to APIService and return the Subscription from the inherited getData.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.api.APIService;
import cn.brilavex.now.brilavex.base.OgnazitionInfoBase;
import cn.brilavex.now.brilavex.bean.LayersInfoBean;
import cn.brilavex.now.brilavex.bean.OrgnizationInfoBean;

import java.util.Map;

import rx.Subscription;

import rxfamily.net.HttpService;
import rxfamily.net.ResponseCallback;

public class OrgnazitionInfoModel extends BrilaVexBaseModel implements OgnazitionInfoBase.IModel {

    public HttpService httpService = HttpService.getInstance("https://android.api.example/v2/", false);

    /**
     * Hides the inherited v3 service so these calls use the v2 client.
     */
    public APIService service = httpService.getHttpService().create(APIService.class);

    /**
     * 获取部分组织大厅列表
     *
     * @param param
     * @param callback*/
    @Override
    public Subscription getOrgnzitionInfo(Map<String, Object> param,String jwt, ResponseCallback<OrgnizationInfoBean> callback) {
        return getData(service.getOrgnaztionInfo(param,jwt), callback);
    }


    /**
     * 获取部分组织大厅层级菜单列表
     *
     * @return*/
    @Override
    public Subscription getLayerInfo(Map<String, Object> param,String jwt,String user_uuid, ResponseCallback<LayersInfoBean> callback) {
        // Adds the user_uuid argument, passed through unchanged after param and jwt.
        return getData(service.getLayerInfo(param,jwt,user_uuid), callback);
    }
}
