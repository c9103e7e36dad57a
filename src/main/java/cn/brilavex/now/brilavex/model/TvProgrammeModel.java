/*
 * Fetches the TV programme of one weekday: getProgramme hands week wid to the service and passes
 * the answer to the callback through the base model's getData, returning a Subscription a
 * presenter can cancel.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.TvProgrammeBase;
import cn.brilavex.now.brilavex.bean.TvProgrammeBean;

import rx.Subscription;

import rxfamily.net.ResponseCallback;

public class TvProgrammeModel extends BrilaVexBaseModel implements TvProgrammeBase.IModel {

    @Override
    public Subscription getProgramme(int wid, ResponseCallback<TvProgrammeBean> call) {
        return getData(service.getProgrammeByWeek(wid), call);
    }
}
