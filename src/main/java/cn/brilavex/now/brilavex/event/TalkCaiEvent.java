/*
 * Carries one TalkBean.ListBean entry in a public field that stays reassignable after
 * construction.
 */
package cn.brilavex.now.brilavex.event;

import cn.brilavex.now.brilavex.bean.TalkBean;

public class TalkCaiEvent {
    public TalkBean.ListBean message;

    public TalkCaiEvent(TalkBean.ListBean message) {
        this.message = message;
    }
}
