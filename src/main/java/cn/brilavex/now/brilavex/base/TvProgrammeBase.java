/*
 * Contracts for loading a TV programme by week id. The model's getProgramme takes no jwt and
 * reports a TvProgrammeBean, while the view receives only its WeekListBean list.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.TvProgrammeBean;

import java.util.List;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class TvProgrammeBase {
    public interface IPresenter {
        void getProgrammeByWeekId(int wid);
    }

    public interface IView extends BaseView {
        void setProgramme(List<TvProgrammeBean.WeekListBean> list);

        void hideLoading();

        void showLoading();

        void showMsg(String content);
    }

    public interface  IModel{
        Subscription getProgramme(int wid,ResponseCallback<TvProgrammeBean> call);
    }
}
