package cn.brilavex.now.brilavex.bean;

import rxfamily.bean.BaseBean;

/**
 * 地区列表 (GET area/list)。No field of it is read anywhere yet.
 */
public class ArealistBean extends BaseBean {
}
