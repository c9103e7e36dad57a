/*
 * Contracts for loading a ranking. The presenter and the model take no arguments, the model
 * reports a TopListBean, and the view receives it whole through setData.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.TopListBean;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class VideoRankingBase {
    public interface IPresenter {
        void getData();
    }

    public interface IView extends BaseView {
        void setData(TopListBean topListBean);

        void hideLoading();

        void showLoading();

        void showMsg(String content);
    }

    public interface IModel {
        Subscription getTops(ResponseCallback<TopListBean> call);
    }
}
