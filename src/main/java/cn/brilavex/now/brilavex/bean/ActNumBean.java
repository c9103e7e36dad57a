/*
 * Extends BaseBean with one public String field, viewNum, which callers read and write directly.
 */
package cn.brilavex.now.brilavex.bean;

import rxfamily.bean.BaseBean;

public class ActNumBean extends BaseBean {

    public String viewNum;
}
