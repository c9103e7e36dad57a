/*
 * Contracts for an update check. The model fetches an UpdateBean with no arguments. The view
 * supplies its own version code through getVersonCode and can either show a dialog with a tip and
 * url or go home.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.UpdateBean;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class UpdateBase {
    public interface IPresenter {
        void isUpdate();
    }

    public interface IView extends BaseView {
        void showDialog(String updateTip,String url);

        void gotoHome();

        void showMsg(String content);

        int getVersonCode();
    }

    public interface IModel {
        Subscription getUpdate(ResponseCallback<UpdateBean> call);
    }
}
