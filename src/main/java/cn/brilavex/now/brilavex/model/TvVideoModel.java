/*
 * Loads a video list for the given query options, which go to the service unchanged; the returned
 * Subscription lets a presenter cancel the call, for example by adding it to BasePresenter.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.TvVideoBase;
import cn.brilavex.now.brilavex.bean.VideoListBean;

import java.util.Map;

import rx.Subscription;

import rxfamily.net.ResponseCallback;

public class TvVideoModel extends BrilaVexBaseTestModel implements TvVideoBase.IModel {

    @Override
    public Subscription getVideoList(Map<String, Object> options, ResponseCallback<VideoListBean> call) {
        return getData(service.getVideoList(options), call);
    }
}
