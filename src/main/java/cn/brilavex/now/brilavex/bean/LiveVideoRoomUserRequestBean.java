/*
 * Response bean holding a list of Request entries; each stores a requesting user's ids, status,
 * name, avatar, mobile and creation date as Strings.
 */
package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

public class LiveVideoRoomUserRequestBean extends BaseBean {

    public List<Request> list;

    public class Request {

        public String userUuid;
        public String uuid;
        public String reqStatus;
        public String userName;
        public String headimgurl;
        public String mobile;
        public String create_date;

    }
}
