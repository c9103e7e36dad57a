/*
 * Carries topic labels; each has an int id and a name, readable through the public fields or the
 * getters.
 */
package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

/**
 * 话题标签列表 (GET bbs_label/list)
 */
public class BxLableBean extends BaseBean {

    public List<ListBean> list;

    public static class ListBean {

        public int labelId;
        public String labelName;

        public int getLabelId() {
            return labelId;
        }

        public String getLabelName() {
            return labelName;
        }
    }
}
