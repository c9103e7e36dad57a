package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.QuestionBean;

import java.util.List;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class QuestionBase {
    public interface IPresenter {
        void setList(String id, int page);

        void setLableQustion(String orgin_key, int pageNumber, int pageSize);
    }

    public interface IView extends BaseView {
        void setList(List<QuestionBean.ListBean> list);

        void showMsg(String content);

        void hideLoading();

        void showLoading();
    }

    /**
     * getList takes a type and a page size. getLableQustion takes both a page number and a page
     * size.
     */
    public interface IModel {
        Subscription getList(String type, int pageSize, ResponseCallback<QuestionBean> call);
        Subscription getLableQustion(String lableId, int pageNumber,int pageSize, ResponseCallback<QuestionBean> call);
    }
}
