/*
 * Reads a video's comments page by page and posts new comments over the v2 address, forwarding
 * each APIService call to the inherited getData.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.api.APIService;
import cn.brilavex.now.brilavex.base.AddVedioCommBase;
import cn.brilavex.now.brilavex.bean.VideoCommentBean;

import java.util.Map;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.net.HttpService;
import rxfamily.net.ResponseCallback;

/**
 * Description  视频详情数据Model
 */

public class VideoDetailTalkModel extends BrilaVexBaseModel implements AddVedioCommBase.IModel {

    public HttpService httpService = HttpService.getInstance("https://android.api.example/v2/", false);

    public APIService service = httpService.getHttpService().create(APIService.class);

    //获取talk的评论

    @Override
    public Subscription getVideoComment(String id,int page,ResponseCallback<VideoCommentBean>callback){
        // The id and page number go straight to getNewVideoComment; no range check happens here.
        return getData(service.getNewVideoComment(id,page),callback);
    }


    //添加评论


    @Override
    public Subscription addComment(Map<String, String> param,String jwt, ResponseCallback<BaseBean> callback) {
        // Uses the Map<String, String> plus jwt overload of getUserComm.
        return getData(service.getUserComm(param,jwt),callback);
    }

}
