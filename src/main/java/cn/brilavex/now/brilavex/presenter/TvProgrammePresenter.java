/*
 * Fetches programme data for one week_id and hands its weekList to the view, showing loading for
 * the duration. A failure shows the error text and ends loading; a success shows no message.
 */
package cn.brilavex.now.brilavex.presenter;

import android.util.Log;

import cn.brilavex.now.brilavex.base.TvProgrammeBase;
import cn.brilavex.now.brilavex.bean.TvProgrammeBean;
import cn.brilavex.now.brilavex.model.TvProgrammeModel;

import rxfamily.mvp.BasePresenter;
import rxfamily.net.ResponseCallback;

public class TvProgrammePresenter extends BasePresenter implements TvProgrammeBase.IPresenter{

    private TvProgrammeBase.IView mView;
    private TvProgrammeBase.IModel mModel;

    public TvProgrammePresenter(TvProgrammeBase.IView mView){
        attachView(mView);
        this.mView = mView;
        mModel = new TvProgrammeModel();
    }

    @Override
    public void getProgrammeByWeekId(int week_id) {
        mView.showLoading();
        // week_id is passed as it is, and its range is not checked here.
        addSubscription(mModel.getProgramme(week_id, new ResponseCallback<TvProgrammeBean>() {
            @Override
            public void onSuccess(TvProgrammeBean result) {
                // Logs weekList's string form before it reaches the view.
                Log.d("json",result.weekList+"");
                mView.setProgramme(result.weekList);
                mView.hideLoading();
            }

            @Override
            public void onFaild(String msg) {
                mView.showMsg(msg);
                mView.hideLoading();
            }
        }));
    }
}
