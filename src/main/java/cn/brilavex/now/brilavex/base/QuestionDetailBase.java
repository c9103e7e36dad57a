/*
 * Contracts for a question detail screen. It loads the detail by bbsId, a comment by commId with
 * an action code, and paged talk entries by bbsId, and it keeps collection state. The network
 * calls on IModel return RxJava Subscriptions with typed callbacks, while the collection calls
 * return their results directly with no callback.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.QuestionDetailBean;
import cn.brilavex.now.brilavex.bean.QustionCommBean;
import cn.brilavex.now.brilavex.bean.TalkBean;

import java.util.List;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

public class QuestionDetailBase {
    public interface IPresenter {
        void setList(int bbsId, String jwt);

        /**
         * The int action travels unchanged to IModel.getListComm.
         */
        void setListComm(int commId, String jwt, int action);

        void setListTalk(int bbsId, String jwt, int page);

        /**
         * addCollection takes no argument here, but IModel.addCollection needs a
         * QuestionDetailBean, so the presenter has to hold one itself.
         */
        void addCollection();

        void remove(String id);

        void isCollection(String id);
    }

    public interface IView extends BaseView {
        void setList(QuestionDetailBean bean);

        void setListComm(QustionCommBean bean);

        void setListTalk(List<TalkBean.ListBean> list);

        void showMsg(String content);

        void hideLoading();

        void showLoading();

        void showMsgZC(QustionCommBean bean);

        void checkCollection(boolean isOrNO);
    }

    public interface IModel {
        Subscription getList(int bbsId, String jwt, ResponseCallback<QuestionDetailBean> call);

        Subscription getListComm(int commId, String jwt, int action, ResponseCallback<QustionCommBean> call);

        Subscription getListTalk(int bbsId, String jwt, int page, ResponseCallback<TalkBean> call);

        boolean addCollection(QuestionDetailBean questionDetailBean);

        boolean remove(String id);

        /**
         * This returns a boxed Boolean, unlike the primitive boolean of addCollection and remove,
         * so it can be null and unboxing it into checkCollection would throw.
         */
        Boolean getCollectionById(String id);
    }
}
