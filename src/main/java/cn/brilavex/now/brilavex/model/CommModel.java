/*
 * Sends three requests of the inherited service through getData: the image upload, the topic
 * comment and the write-post request. Each returns its Subscription and reports to the caller's
 * callback.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.AddCommBase;
import cn.brilavex.now.brilavex.bean.QustionCommBean;
import cn.brilavex.now.brilavex.bean.UploadImg;

import java.util.Map;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.net.ResponseCallback;

public class CommModel extends BrilaVexBaseTestModel implements AddCommBase.IModel {

    @Override
    public Subscription getImgUrl(String imgBase64, String jwt, ResponseCallback<UploadImg> callback) {
        // imgBase64 must already be the Base64 text of the image; SavePhotoModel builds such a
        // string from a file before calling this same service method.
        return getData(service.getImgUrl(imgBase64, jwt), callback);
    }

    @Override
    public Subscription getList(int bbsId, String jwt, int commType, String commContent,
                                ResponseCallback<QustionCommBean> callback) {
        // bbsId, jwt, commType and commContent reach the service in the order they arrive here.
        return getData(service.getDetailTCommInfo(bbsId, jwt, commType, commContent), callback);
    }

    @Override
    public Subscription getPushTack(String jwt, Map<String, Object> map, ResponseCallback<BaseBean> callback) {
        // Here jwt comes before the field map.
        return getData(service.getWriteTalk(jwt, map), callback);
    }
}
