/*
 * Contracts for loading filter data. Neither the presenter nor the model takes an argument, the
 * model reports a FilterBean, and setData receives that same type with loading and message hooks.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.FilterBean;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class VideoFilterBase {
    public interface IPresenter {
        void getData();
    }

    public interface IView extends BaseView {
        void setData(FilterBean filterBean);

        void hideLoading();

        void showLoading();

        void showMsg(String content);
    }

    public interface IModel {
        /**
         * Delivers the FilterBean whole.
         */
        Subscription getFilter(ResponseCallback<FilterBean> call);
    }
}
