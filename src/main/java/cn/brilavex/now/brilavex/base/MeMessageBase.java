package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.MeMessageBean;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

/**
 * Pages one user's messages, and updates one message by its int message_id. The update answers
 * with a bare BaseBean.
 */
public class MeMessageBase {
    public interface IPresenter{
        void setMessage(String user_id,int i);
        void setUpdate(int j);
    }
    public interface IView extends BaseView{
        void setMessage(MeMessageBean meMessageBean);
        void showMsg(String str);
        void setUpdate(BaseBean baseBean);
        void showLoading();
        void hideLoading();
    }
    public interface IModel{
        Subscription getMessage(String user_id,int page, ResponseCallback<MeMessageBean> callback);

        Subscription  getUpdate(int message_id, ResponseCallback<BaseBean> callback);
    }
}
