/*
 * Sends a feedback text for a jwt through getData.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.OpinionBackBase;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.net.ResponseCallback;

public class OpinionBackModel extends BrilaVexBaseModel implements OpinionBackBase.IModel {

    @Override
    public Subscription saveOpinion(String jwt, String content, ResponseCallback<BaseBean> call) {
        // jwt comes first and content second, as the service call expects.
        return getData(service.saveOpinion(jwt, content), call);
    }
}
