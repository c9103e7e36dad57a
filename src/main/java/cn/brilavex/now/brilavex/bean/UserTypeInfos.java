/*
 * Carries a user's profile, their topics and a topic count. BbsListBean adds nothing to
 * QuestionBean.ListBean, so its inherited public fields are read directly.
 */
package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

/**
 * 用户简介与话题 (POST user/user_details/{jwt})
 */
public class UserTypeInfos extends BaseBean {

    public int bbsCount;
    public List<BbsListBean> bbsList;
    // 与律师搜索结果同形，只读 userRemark
    public LayersSearchBean.ListBean user;

    public LayersSearchBean.ListBean getUser() {
        return user;
    }

    // 与 QuestionBean.ListBean 同形
    public static class BbsListBean extends QuestionBean.ListBean {
    }
}
