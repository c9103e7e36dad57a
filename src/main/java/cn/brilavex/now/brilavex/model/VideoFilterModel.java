/*
 * Fetches filter options over the v2 address with no arguments, handing the call to the inherited
 * getData.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.api.APIService;
import cn.brilavex.now.brilavex.base.VideoFilterBase;
import cn.brilavex.now.brilavex.bean.FilterBean;

import rx.Subscription;

import rxfamily.net.HttpService;
import rxfamily.net.ResponseCallback;

public class VideoFilterModel extends BrilaVexBaseModel implements VideoFilterBase.IModel {

    public HttpService httpService = HttpService.getInstance("https://android.api.example/v2/", false);

    /**
     * Hides the inherited v3 service, so getFilter reaches the v2 client.
     */
    public APIService service = httpService.getHttpService().create(APIService.class);

    @Override
    public Subscription getFilter(ResponseCallback<FilterBean>callback){
        return getData(service.getFilter(),callback);
    }
}
