/*
 * Contracts for submitting an opinion text with a jwt. The model's ResponseCallback carries only a
 * plain BaseBean, and the view's one hook is showMsg.
 */
package cn.brilavex.now.brilavex.base;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class OpinionBackBase {
    public interface IPresenter {
        void saveOpinion(String jwt, String content);
    }

    public interface IView extends BaseView {
        void showMsg(String content);
    }

    public interface IModel {
        Subscription saveOpinion(String jwt, String content, ResponseCallback<BaseBean> call);
    }
}
