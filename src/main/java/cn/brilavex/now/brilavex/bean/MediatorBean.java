package cn.brilavex.now.brilavex.bean;

/**
 * 调解员列表 (POST mediator/list)。Same answer shape as LayersSearchBean, whose Serializable
 * ListBean (userRealname, userHeadimgurl, userUuid, userRemark, userComment, userType ...) it reuses.
 */
public class MediatorBean extends LayersSearchBean {
}
