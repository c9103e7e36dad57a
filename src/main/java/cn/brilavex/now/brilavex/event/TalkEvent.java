/*
 * Wraps one TalkBean.ListBean entry in a public field any receiver can read or replace.
 */
package cn.brilavex.now.brilavex.event;

import cn.brilavex.now.brilavex.bean.TalkBean;

public class TalkEvent {
    public TalkBean.ListBean message;

    public TalkEvent(TalkBean.ListBean message) {
        this.message = message;
    }
}
