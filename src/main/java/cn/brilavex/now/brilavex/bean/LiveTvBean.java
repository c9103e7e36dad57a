/*
 * Response bean with three public String fields: s_Url, g_Url and sysTime.
 */
package cn.brilavex.now.brilavex.bean;

import rxfamily.bean.BaseBean;

public class LiveTvBean extends BaseBean {

    public String s_Url;
    public String g_Url;
    public String sysTime;
}
