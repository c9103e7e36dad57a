/*
 * Model base on the v2 address; its service field is built by getApiService after the super
 * constructor has run.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.api.APIService;

import rxfamily.mvp.MvpBaseModel;

public class BrilaVexBaseTestModel extends MvpBaseModel {

    public APIService service = getApiService(APIService.class);

    public BrilaVexBaseTestModel() {
        super("https://android.api.example/v2/",false);
    }
}
