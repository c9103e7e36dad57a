package cn.brilavex.now.brilavex.base;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

/**
 * Select takes an int id while unselect takes a String mid. Both need the token and answer with a
 * bare BaseBean.
 */
public class DoSelectBase {
    public interface IPresenter{
        void  setList(int id, String token);
        void setunList(String mid, String token);
    }
    public interface IView extends BaseView{
        void  setList(BaseBean baseBean);
        void setunSelect(BaseBean unSelect);
        void showMsg(String msg);

    }
    public interface IModel {
        Subscription getList(int id, String token, ResponseCallback<BaseBean> callback);
        Subscription  getunList(String mid, String token,ResponseCallback<BaseBean> callback);
    }
}
