package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.api.APIService;

import rxfamily.mvp.MvpBaseModel;

/**
 * Base for models on the v3 address.
 */
public class BrilaVexBaseModel extends MvpBaseModel {

    /**
     * Initialized after super(...) has run, so the service is built against the v3 base URL.
     */
    public APIService service = getApiService(APIService.class);

    public BrilaVexBaseModel() {
        super("https://www.api.example/v3/",false);
    }
}
