package cn.brilavex.now.brilavex.bean;

/**
 * 按 uuid 取用户 (GET user/{uuid})。Same route and answer as UserInforBean.
 */
public class UserInfoBean extends UserInforBean {
}
