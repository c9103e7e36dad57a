/*
 * Serves the video-list screen with three independent calls: the videos of one type, the count for
 * one id, and the option-filtered video list. Each wraps a single service call in getData and
 * returns its own Subscription, so they need no fixed order and can be cancelled one by one.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.VideoListBase;
import cn.brilavex.now.brilavex.bean.ActNumBean;
import cn.brilavex.now.brilavex.bean.VideoListBean;
import cn.brilavex.now.brilavex.bean.ViedioListBean;

import java.util.Map;

import rx.Subscription;

import rxfamily.net.ResponseCallback;

public class VideoListModel extends BrilaVexBaseTestModel implements VideoListBase.IModel {

    @Override
    public Subscription getVideo(int type, ResponseCallback<ViedioListBean> call) {
        return getData(service.getVideoLists(type), call);
    }

    @Override
    public Subscription getActNum(int id, ResponseCallback<ActNumBean> call) {
        return getData(service.getActNum(id), call);
    }

    /**
     * Same request as TvVideoModel.getVideoList, on the same kind of base model.
     */
    @Override
    public Subscription getVideoList(Map<String, Object> options, ResponseCallback<VideoListBean> call) {
        return getData(service.getVideoList(options), call);
    }
}
