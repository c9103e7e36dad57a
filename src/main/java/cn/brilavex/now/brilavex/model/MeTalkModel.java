/*
 * Fetches a user's own posts by type and page, and their collected posts by page, both as MeTalk
 * through getData.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.MeTalkBase;
import cn.brilavex.now.brilavex.bean.MeTalk;

import rx.Subscription;

import rxfamily.net.ResponseCallback;

public class MeTalkModel extends BrilaVexBaseTestModel implements MeTalkBase.IModel {

    @Override
    public Subscription getTalk(String jwt, int type, int page, ResponseCallback<MeTalk> callback) {
        return getData(service.getMeTalk(jwt, type, page), callback);
    }

    @Override
    public Subscription getCollect(String jwt, int page, ResponseCallback<MeTalk> callback) {
        // It has the same result type as getTalk, but no type argument.
        return getData(service.getCollect(jwt, page), callback);
    }
}
