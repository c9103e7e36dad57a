package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.LiveTvBean;
import cn.brilavex.now.brilavex.bean.LiveTvDataBean;

import java.util.Map;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

/**
 * Listing, per-programme data, star rating and ordering. All four model calls are independent requests
 * with their own callbacks.
 */
public class LiveTvBase {
    public interface IPresenter{
        void getLiveTv();
        void getLiveTvData(String tvLiveId,String userUuid);
        void getLiveStar(String userId, int tvLiveId, int grade);
        void orderTv(Map<String, Object> map);
    }
    public interface IView extends BaseView{
        /**
         * Takes only the stream URL, not the whole LiveTvBean.
         */
        void setTv(String url);
        void setTvData(LiveTvDataBean liveTvDataBean);
        void setCurrentWeek(int  currentWeek);
        void showMsg(String msg);
        void showLoading1();
        void hideLoading1();
        /**
         * Takes no argument, so the BaseBean from the model's orderTv never reaches the view
         * through this method.
         */
        void orderTv();
        void getLiveStar(BaseBean baseBean);
    }
    public interface IModel {
        Subscription getLiveTv(ResponseCallback<LiveTvBean> callback);
        Subscription getLiveTvData(String tvLiveId, String userUuid, ResponseCallback<LiveTvDataBean>callback);
        /**
         * The BaseBean result goes to the view's getLiveStar.
         */
        Subscription getLiveStar(String userId, int tvLiveId, int grade, ResponseCallback<BaseBean>callback);
        Subscription orderTv(Map<String, Object> map, ResponseCallback<BaseBean> callback);
    }
}
