/*
 * Fetches user type information over the v2 address, sending the request map and jwt through
 * APIService and returning the inherited getData Subscription.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.api.APIService;
import cn.brilavex.now.brilavex.base.UserTypesInfoBase;
import cn.brilavex.now.brilavex.bean.UserTypeInfos;

import java.util.Map;

import rx.Subscription;

import rxfamily.net.HttpService;
import rxfamily.net.ResponseCallback;

public class UserTypesInfoModel extends BrilaVexBaseModel implements UserTypesInfoBase.IModel {

    public HttpService httpService = HttpService.getInstance("https://android.api.example/v2/", false);

    /**
     * Shadows BrilaVexBaseModel's service, so getUserInfo goes through this v2 client instead of
     * the v3 one.
     */
    public APIService service = httpService.getHttpService().create(APIService.class);

    /**
     * 获取用户类型信息
     *
     * @param param
     * @param callback*/
    @Override
    public Subscription getUserInfo(Map<String, Object> param,String jwt, ResponseCallback<UserTypeInfos> callback) {
        return getData(service.getUserTypeInfo(param,jwt), callback);
    }

}
