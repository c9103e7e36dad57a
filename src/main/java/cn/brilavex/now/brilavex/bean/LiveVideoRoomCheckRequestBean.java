/*
 * Response bean carrying a single checkStatus value, kept as a String.
 */
package cn.brilavex.now.brilavex.bean;

import rxfamily.bean.BaseBean;

public class LiveVideoRoomCheckRequestBean extends BaseBean {

    public String checkStatus;
}
