/*
 * Fetches paged topic lists, either all of them or by label, through getData.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.QuestionBase;
import cn.brilavex.now.brilavex.bean.QuestionBean;

import rx.Subscription;

import rxfamily.net.ResponseCallback;

/**
 * Arguments follow QuestionPresenter's order: (jwt, page) and (jwt, labelId, page).
 */
public class QuestionModel extends BrilaVexBaseTestModel implements QuestionBase.IModel {

    @Override
    public Subscription getList(String jwt, int page, ResponseCallback<QuestionBean> call) {
        return getData(service.getQuestion(jwt, page), call);
    }

    @Override
    public Subscription getLableQustion(String jwt, int labelId, int page, ResponseCallback<QuestionBean> call) {
        // labelId sits between jwt and page and is passed unchanged.
        return getData(service.lableQuestion(jwt, labelId, page), call);
    }
}
