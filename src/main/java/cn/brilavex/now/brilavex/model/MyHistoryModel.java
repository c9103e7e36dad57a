/*
 * Lists and deletes a user's history records over the v2 address, forwarding each APIService call
 * to the inherited getData.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.api.APIService;
import cn.brilavex.now.brilavex.base.MyHistoryBase;
import cn.brilavex.now.brilavex.bean.MyHistoryListBean;

import rx.Subscription;

import rxfamily.net.HttpService;
import rxfamily.net.ResponseCallback;

public class MyHistoryModel extends BrilaVexBaseModel implements MyHistoryBase.IModel {

    /**
     * Overwrites the inherited httpService and service after the base constructor has set service
     * up, so every call here uses the v2 client.
     */
    public MyHistoryModel(){
        httpService = HttpService.getInstance("https://android.api.example/v2/", false);
        service = httpService.getHttpService().create(APIService.class);
    }

    @Override
    public Subscription getMyHistoryList(String jwt,int page,ResponseCallback<MyHistoryListBean> callback){
        return getData(service.getMyHistory(jwt,page),callback);
    }

    @Override
    public Subscription delMyHistoryList(String userUuid, ResponseCallback<String> callback) {
        // Only userUuid varies; the second argument is always the fixed string "0".
        return getData(service.deleteMyHistory(userUuid,"0"),callback);
    }
}
