package cn.brilavex.now.brilavex.bean;

import rxfamily.bean.BaseBean;

/**
 * @Description: 验证码对象
 */
public class ValideCodeBean extends BaseBean {
    /**
     * 验证码
     */
    public String valiCode;
}
