package cn.brilavex.now.brilavex.base;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

/**
 * Select takes an int bbs id, then the jwt; unselect takes the jwt, then the bbs id as a String.
 * Both answer with a bare BaseBean.
 */
public class DoSelectBase {
    public interface IPresenter{
        void  setList(int bbsId, String jwt);
        void setunList(String jwt, String bbsId);
    }
    public interface IView extends BaseView{
        void  setList(BaseBean baseBean);
        void setunSelect(BaseBean unSelect);
        void showMsg(String msg);

    }
    public interface IModel {
        Subscription getList(int bbsId, String jwt, ResponseCallback<BaseBean> callback);
        Subscription  getunList(String jwt, String bbsId,ResponseCallback<BaseBean> callback);
    }
}
