/*
 * Carries version entries, each with an int version number, a download address and a description
 * text.
 */
package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

/**
 * 版本信息 (GET getVersionNum/getVersionNum)
 */
public class UpdateBean extends BaseBean {

    public List<ListBean> list;

    public static class ListBean {

        public int versionNum;
        public String versionUrl;
        public String versionDesc;
    }
}
