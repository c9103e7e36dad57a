/*
 * Declares the contract for posting an image and comment: the presenter uploads a Base64 image,
 * sends a comment or a talk, the model makes each request through a ResponseCallback and returns
 * an rx Subscription that can be unsubscribed, and the view gets each result.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.QustionCommBean;
import cn.brilavex.now.brilavex.bean.UploadImg;

import java.util.Map;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class AddCommBase {
    public interface IPresenter {
        void setImgUrl(String imgBase64, String jwt);

        /**
         * The int bbsId, commType and commContent go to the model's getList, whose QustionCommBean
         * answer reaches the view's setList.
         */
        void setList(int bbsId, String jwt, int commType, String commContent);

        void setPushTalk(String jwt,Map<String, Object> map);
    }

    public interface IView extends BaseView {
        void showMsg(String msg);
        void setImgUrl(UploadImg upload);
        void setList(QustionCommBean qustionListData);
        void setPushTalk(BaseBean result);
        void showPostedMsg(String s);
    }

    public interface IModel {
        Subscription getImgUrl(String imgBase64, String jwt, ResponseCallback<UploadImg> callback);
        Subscription getList(int bbsId, String jwt, int commType, String commContent,
                             ResponseCallback<QustionCommBean> callback);
        Subscription getPushTack(String jwt,Map<String, Object> map,ResponseCallback<BaseBean> callback);
    }

}
