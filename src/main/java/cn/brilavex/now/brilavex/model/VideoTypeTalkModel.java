/*
 * Reads comments by an int type and posts comments over the v2 address; unlike
 * VideoDetailTalkModel, neither call passes a jwt.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.api.APIService;
import cn.brilavex.now.brilavex.base.AddTypeCommBase;
import cn.brilavex.now.brilavex.bean.CommTypeBean;

import java.util.Map;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.net.HttpService;
import rxfamily.net.ResponseCallback;

public class VideoTypeTalkModel extends BrilaVexBaseModel implements AddTypeCommBase.IModel {

    public HttpService httpService = HttpService.getInstance("https://android.api.example/v2/", false);

    /**
     * Hides the inherited v3 service so both calls use this v2 client.
     */
    public APIService service = httpService.getHttpService().create(APIService.class);

    //获取talk的评论
    @Override
    public Subscription getVideoComment(int type, ResponseCallback<CommTypeBean> callback) {
        // This overload takes an int type and no page, unlike the one used in VideoDetailTalkModel.
        return getData(service.getNewVideoComment(type),callback);
    }

    //添加评论

    @Override
    public Subscription addComment(Map<String, Object> param, ResponseCallback<BaseBean> callback) {
        // Uses the single-argument Map<String, Object> overload of getUserComm.
        return getData(service.getUserComm(param),callback);
    }
}
