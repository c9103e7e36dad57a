/*
 * Passes the live TV comment requests of the inherited service to getData along with the caller's
 * callback. It returns the Subscription, which the caller can unsubscribe to drop the request.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.AddCommentBase;
import cn.brilavex.now.brilavex.bean.LiveTvCommentBean;

import java.util.Map;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.net.ResponseCallback;

public class AddCommentModel extends BrilaVexBaseModel implements AddCommentBase.IModel {

    @Override
    public Subscription getComment(String id, ResponseCallback<LiveTvCommentBean> callback) {
        // The id string goes to the service unchanged, and the comments come back as a
        // LiveTvCommentBean.
        return getData(service.getLiveTvCommentById(id), callback);
    }

    @Override
    public Subscription saveComment(Map<String, Object> map, ResponseCallback<BaseBean> callback) {
        // The map is sent as built by the caller, and a BaseBean carries the outcome.
        return getData(service.saveUserComment(map), callback);
    }
}
