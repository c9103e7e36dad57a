/*
 * Carries a lawyer's profile, their topics and a topic count; bbsCount comes from the answer and
 * is not computed from bbsList. BbsListBean inherits every topic field from QuestionBean.ListBean
 * and adds getters for four of them.
 */
package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

/**
 * 律师信息与话题 (POST lawyer/{user_uuid}/{jwt})
 */
public class LayersInfoBean extends BaseBean {

    public int bbsCount;
    public List<BbsListBean> bbsList;
    // 与律师搜索结果同形
    public LayersSearchBean.ListBean user;

    public List<BbsListBean> getBbsList() {
        return bbsList;
    }

    public LayersSearchBean.ListBean getUser() {
        return user;
    }

    // 与 QuestionBean.ListBean 同形
    public static class BbsListBean extends QuestionBean.ListBean {

        public int getBbsId() {
            return bbsId;
        }

        public String getBbsTitle() {
            return bbsTitle;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getHomeDetails() {
            return homeDetails;
        }
    }
}
