package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

/**
 * 机构信息、话题与成员 (POST organization/{jwt})
 */
public class OrgnizationInfoBean extends BaseBean {

    public int bbsCount;
    public List<BbsListBean> bbsList;
    public List<ListBean> list;
    // 机构资料，与 GET user/{jwt} 的 user 同形
    public UserInforBean.User user;

    // 与 QuestionBean.ListBean 同形
    public static class BbsListBean extends QuestionBean.ListBean {
    }

    /**
     * 机构成员
     */
    public static class ListBean {

        public String userRealname;
        public String userGoodtype;
        public String userHeadimgurl;
        public int userType;
    }
}
