package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

/**
 * 我的话题 / 收藏的话题 (POST user/bbs_list/{jwt}, bbs_collect/list/{jwt})
 */
public class MeTalk extends BaseBean {

    public List<ListBean> list;

    // 与 QuestionBean.ListBean 同形
    public static class ListBean extends QuestionBean.ListBean {
    }
}
