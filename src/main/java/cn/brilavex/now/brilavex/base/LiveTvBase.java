package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.LiveTvBean;
import cn.brilavex.now.brilavex.bean.LiveTvDataBean;

import java.util.Map;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

/**
 * Listing, per-date data, star state and ordering. All four model calls are independent requests
 * with their own callbacks.
 */
public class LiveTvBase {
    public interface IPresenter{
        void getLiveTv();
        void getLiveTvData(String date,String str);
        void getLiveStar(String mid, int type, int status);
        void orderTv(Map<String, Object> map);
    }
    public interface IView extends BaseView{
        /**
         * Takes only a status String, not the whole LiveTvBean.
         */
        void setTv(String status);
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
        Subscription getLiveTvData(String date, String str, ResponseCallback<LiveTvDataBean>callback);
        /**
         * mid is a String while type and status are ints. The BaseBean result goes to the view's
         * getLiveStar.
         */
        Subscription getLiveStar(String mid, int type, int status, ResponseCallback<BaseBean>callback);
        Subscription orderTv(Map<String, Object> map, ResponseCallback<BaseBean> callback);
    }
}
