package cn.brilavex.now.brilavex.bean;

import rxfamily.bean.BaseBean;

/**
 * 话题详情 (POST bbs/detail/{jwt})
 */
public class QuestionDetailBean extends BaseBean {

    public BbsBean bbs;

    /**
     * The topic row plus the full text (HTML, or an audio URL when bbsType != 0) and whether the
     * caller collected it (0/1).
     */
    public static class BbsBean extends QuestionBean.ListBean {

        public String bbsDetails;
        public int isCollect;
    }
}
