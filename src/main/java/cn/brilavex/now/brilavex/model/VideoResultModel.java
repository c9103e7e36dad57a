/*
 * Fetches a video list over the v2 address using whatever query map the caller supplies, returning
 * the inherited getData Subscription.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.api.APIService;
import cn.brilavex.now.brilavex.base.VideoResultBase;
import cn.brilavex.now.brilavex.bean.VideoListBean;

import java.util.Map;

import rx.Subscription;

import rxfamily.net.HttpService;
import rxfamily.net.ResponseCallback;

public class VideoResultModel extends BrilaVexBaseModel implements VideoResultBase.IModel {
    public HttpService httpService = HttpService.getInstance("https://android.api.example/v2/", false);

    /**
     * Declared here to hide BrilaVexBaseModel's v3 service; getVideoList uses this one.
     */
    public APIService service = httpService.getHttpService().create(APIService.class);

    @Override
    public Subscription getVideoList(Map<String, Object> params, ResponseCallback<VideoListBean> callback) {
        return getData(service.getVideoList(params), callback);
    }
}
