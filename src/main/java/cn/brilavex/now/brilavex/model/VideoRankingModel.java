/*
 * Fetches the video ranking; getTops takes no arguments and delivers the TopListBean, or the
 * failure's message, to the callback.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.VideoRankingBase;
import cn.brilavex.now.brilavex.bean.TopListBean;

import rx.Subscription;

import rxfamily.net.ResponseCallback;

public class VideoRankingModel extends BrilaVexBaseTestModel implements VideoRankingBase.IModel {

    @Override
    public Subscription getTops(ResponseCallback<TopListBean> call) {
        return getData(service.getTops(), call);
    }
}
