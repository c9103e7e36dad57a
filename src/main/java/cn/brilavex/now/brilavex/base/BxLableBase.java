package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.ArealistBean;
import cn.brilavex.now.brilavex.bean.BxLableBean;
import cn.brilavex.now.brilavex.bean.SaveLableBean;

import java.util.List;

import rx.Subscription;

import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

/**
 * Three independent loads: the label list, the saving of a label string, and an area list. Each
 * has its own callback type.
 */
public class BxLableBase {
    public interface IPresenter{
        void setList();
        void setLabble(String bbsLabel);
        void setAreaList();
    }
    public interface IView extends BaseView{
        void setAreaList(ArealistBean areaList);
        void setList(List<BxLableBean.ListBean> list);
        void showMsg(String msg);
        void  setLable(SaveLableBean bean);
        void showLoading();
        void hideLoading();
    }
    public interface IModel {
        Subscription getList(ResponseCallback<BxLableBean> callback);
        /**
         * Answers with a SaveLableBean, which the view receives through setLable.
         */
        Subscription getlable(String bbsLabel,ResponseCallback<SaveLableBean> callback);
        Subscription getAreaList(ResponseCallback<ArealistBean> callback);
    }
}
