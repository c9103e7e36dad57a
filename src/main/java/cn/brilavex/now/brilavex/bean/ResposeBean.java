/*
 * Response bean holding a list of Respose entries, each with six String fields such as nickname,
 * time and content.
 */
package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

public class ResposeBean extends BaseBean {

    public List<Respose> list;

    public class Respose{

        public String agree;
        public String nickname;
        public String time;
        public String content;
        public String object;
        public String icon;

    }
}
