/*
 * Carries one TvProgrammeBean.WeekListBean entry in a public field that receivers can read or
 * reassign.
 */
package cn.brilavex.now.brilavex.event;

import cn.brilavex.now.brilavex.bean.TvProgrammeBean;

public class TvProgrammeEvent {
    public TvProgrammeBean.WeekListBean message;

    public TvProgrammeEvent(TvProgrammeBean.WeekListBean message) {
        this.message = message;
    }
}
