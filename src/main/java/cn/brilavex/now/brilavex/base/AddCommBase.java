package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.QustionCommBean;
import cn.brilavex.now.brilavex.bean.UploadImg;

import java.util.Map;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

/**
 * Presenter, view and model contract for one screen. Model calls report results through the
 * callback, and the returned Subscription lets the caller cancel a pending request.
 */
public class AddCommBase {
    public interface IPresenter {
        void setImgUrl(String filename, String path);

        void setList(int id, String token, int page, String pagesize);

        void setPushTalk(String token,Map<String, Object> map);
    }

    public interface IView extends BaseView {
        void showMsg(String msg);
        void setImgUrl(UploadImg upload);
        void setList(QustionCommBean qustionListData);
        /**
         * Receives only a bare BaseBean, with no typed payload.
         */
        void setPushTalk(BaseBean ss);
        void showMsg1(String s);
    }

    public interface IModel {
        Subscription getImgUrl(String filename, String path, ResponseCallback<UploadImg> callback);
        Subscription getList(int id, String type, int page, String pagesize,
                             ResponseCallback<QustionCommBean> callback);
        Subscription getPushTack(String token,Map<String, Object> map,ResponseCallback<BaseBean> callback);
    }

}
