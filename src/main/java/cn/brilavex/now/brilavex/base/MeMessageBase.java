package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.MeMessageBean;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

/**
 * Pages one user's messages, and updates one message by its int newsId. The update answers
 * with a bare BaseBean.
 */
public class MeMessageBase {
    public interface IPresenter{
        void setMessage(String jwt,int page);
        void setUpdate(int newsId);
    }
    public interface IView extends BaseView{
        void setMessage(MeMessageBean meMessageBean);
        void showMsg(String str);
        void setUpdate(BaseBean baseBean);
        void showLoading();
        void hideLoading();
    }
    public interface IModel{
        Subscription getMessage(String jwt,int page, ResponseCallback<MeMessageBean> callback);

        Subscription  getUpdate(int newsId, ResponseCallback<BaseBean> callback);
    }
}
