package cn.brilavex.now.brilavex.bean;

import rxfamily.bean.BaseBean;

/**
 * 保存标签的结果 (POST bbs_label/)。Only code and msg.
 */
public class SaveLableBean extends BaseBean {
}
