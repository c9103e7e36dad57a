package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.QuestionBean;

import java.util.List;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class QuestionBase {
    public interface IPresenter {
        void setList(String jwt, int page);

        void setLableQustion(String jwt, int labelId, int page);
    }

    public interface IView extends BaseView {
        void setList(List<QuestionBean.ListBean> list);

        void showMsg(String content);

        void hideLoading();

        void showLoading();
    }

    /**
     * getList takes the jwt and a page. getLableQustion takes the jwt, a label id and a page.
     */
    public interface IModel {
        Subscription getList(String jwt, int page, ResponseCallback<QuestionBean> call);
        Subscription getLableQustion(String jwt, int labelId,int page, ResponseCallback<QuestionBean> call);
    }
}
