/*
 * Drives a live TV screen through LiveTvModel: it loads the stream URL and server time, submits a
 * grade, loads per-item data and places an order. getLiveTv also turns the server time into a week
 * value, stores it in weekId and passes it to setCurrentWeek. Every failure shows its message on
 * the view.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.LiveTvBase;
import cn.brilavex.now.brilavex.bean.LiveTvBean;
import cn.brilavex.now.brilavex.bean.LiveTvDataBean;
import cn.brilavex.now.brilavex.model.LiveTvModel;
import cn.brilavex.now.brilavex.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class LiveTvPresenter extends BasePresenter implements LiveTvBase.IPresenter {
    private LiveTvBase.IView mView;
    private LiveTvBase.IModel mModel;
    /**
     * Only getLiveTv sets this, from the parsed server time. It keeps the raw TimeUtils value,
     * while the view gets one less.
     */
    private int  weekId;
    public LiveTvPresenter(LiveTvBase.IView IView) {
        attachView(IView);
        mView = IView;
        mModel = new LiveTvModel();
    }

    @Override
    public void getLiveTv() {
        mView.showLoading1();
        addSubscription(mModel.getLiveTv(new ResponseCallback<LiveTvBean>() {
            @Override
            public void onSuccess(LiveTvBean result){
                mView.setTv(result.s_Url);
                Date date =new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    // If sysTime does not match yyyy-MM-dd HH:mm:ss, the exception is printed and
                    // date keeps the device's current time, so the week comes from the local clock
                    // instead.
                    date = sdf.parse(result.sysTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                weekId= TimeUtils.getWeekOfDate(date);
                // For example, if TimeUtils.getWeekOfDate returns 3, weekId is 3 and
                // setCurrentWeek receives 2.
                mView.setCurrentWeek(weekId-1);
                // hideLoading1 runs at the end of the success path, and on failure with the message.
                mView.hideLoading1();

            }

            @Override
            public void onFaild(String msg) {
                Log.d("onFaild", "" + msg);
                mView.hideLoading1();
                mView.showMsg(msg);

            }
        }));

    }

    @Override
    public void getLiveStar(String tvEvaUserId, int tvEvTvliveid, int tvEvaGrade) {
        // The user id, broadcast id and grade are passed as separate values. The view gets the raw
        // BaseBean and decides what to show.
        addSubscription(mModel.getLiveStar(tvEvaUserId, tvEvTvliveid, tvEvaGrade, new ResponseCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result){
                mView.getLiveStar(result);
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
            }
        }));
    }

    @Override
    public void getLiveTvData(String tv_id, String userUuid) {
        addSubscription(mModel.getLiveTvData(tv_id, userUuid, new ResponseCallback<LiveTvDataBean>() {
            @Override
            public void onSuccess(LiveTvDataBean liveTvDataBean) {
                mView.setTvData(liveTvDataBean);
            }

            @Override
            public void onFaild(String msg) {

              mView.showMsg(msg);

            }
        }));


    }

    @Override
    public void orderTv(Map<String, Object> param) {
        addSubscription(mModel.orderTv(param, new ResponseCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                // On success a fixed confirmation message is shown before the view's orderTv hook
                // runs. The server's own msg is not used.
                mView.showMsg("预约成功");
                mView.orderTv();
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
            }
        }));
    }
}
