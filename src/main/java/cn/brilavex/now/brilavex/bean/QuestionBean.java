package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

/**
 * 话题列表 (POST bbs/list/{jwt})。ListBean is the topic row that the other topic lists reuse.
 */
public class QuestionBean extends BaseBean {

    public List<ListBean> list;

    /**
     * Same shape as MediatorDetleBean.Bbs without isCollect. bbsType 0 = text, otherwise
     * homeDetails is an audio URL.
     */
    public static class ListBean {

        public int bbsId;
        public String bbsTitle;
        public int bbsType;
        public String homeDetails;
        public String bbsFirstImg;
        public String headimgurl;
        public String name;
        public int userType;
        public String userUuid;
        public String comment;
        public String releaseTime;
        public int commNum;
        public int bbsShareNum;
        public int collectNum;
        public List<LabelListBean> labelList;

        public static class LabelListBean {

            public int labelId;
            public String labelName;
        }
    }
}
