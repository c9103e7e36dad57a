/*
 * Loads a topic's detail, one comment and a page of replies through getData, and answers local
 * collection questions through MyCollectionDao. Each DAO call opens a DAO on the application
 * context and closes it before returning. The service calls and the DAO calls share no state.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.application.BrilaVexApplication;
import cn.brilavex.now.brilavex.base.QuestionDetailBase;
import cn.brilavex.now.brilavex.bean.QuestionDetailBean;
import cn.brilavex.now.brilavex.bean.QustionCommBean;
import cn.brilavex.now.brilavex.bean.TalkBean;
import cn.brilavex.now.brilavex.db.MyCollectionDao;

import rx.Subscription;

import rxfamily.net.ResponseCallback;

/**
 * Arguments follow QuestionDetailPresenter's order: (bbsId, jwt), (commId, jwt, action), (bbsId, jwt, page).
 */
public class QuestionDetailModel extends BrilaVexBaseTestModel implements QuestionDetailBase.IModel {

    @Override
    public Subscription getList(int bbsId, String jwt, ResponseCallback<QuestionDetailBean> call) {
        return getData(service.getDetailQuestion(bbsId, jwt), call);
    }

    @Override
    public Subscription getListComm(int commId, String jwt, int action, ResponseCallback<QustionCommBean> call) {
        // action is the last int and follows jwt, so it is not mixed up with commId.
        return getData(service.getDetailQuestionTComm(commId, jwt, action), call);
    }

    @Override
    public Subscription getListTalk(int bbsId, String jwt, int page, ResponseCallback<TalkBean> call) {
        // The same bbsId as getList, plus page, selects the page of replies.
        return getData(service.getDetailQuestionTalk(bbsId, jwt, page), call);
    }

    /**
     * 话题收藏在服务端 (bbs_collect, DoSelectModel); the detail bean carries no id to key a local row.
     */
    @Override
    public boolean addCollection(QuestionDetailBean questionDetailBean) {
        // Nothing is stored locally, and false reports that to the caller.
        return false;
    }

    @Override
    public boolean remove(String id) {
        // A DAO is opened per call, so no instance is held between calls.
        MyCollectionDao dao = new MyCollectionDao(BrilaVexApplication.getInstance());
        boolean removed = dao.remove(id);
        // The DAO is closed before the result is returned, and the result is kept in a local first
        // so closing does not lose it.
        dao.close();
        return removed;
    }

    @Override
    public Boolean getCollectionById(String id) {
        MyCollectionDao dao = new MyCollectionDao(BrilaVexApplication.getInstance());
        // The primitive boolean is boxed on return, so this method never returns null even though
        // the interface type is Boolean.
        boolean collected = dao.isMyCollection(id);
        dao.close();
        return collected;
    }
}
