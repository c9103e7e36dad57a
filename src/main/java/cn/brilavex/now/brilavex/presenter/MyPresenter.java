/*
 * Reports login state from a MyModel built on the given UserDao. setUser fills the view from the
 * profile kept by a UserBeanDao opened on the application instance.
 */
package cn.brilavex.now.brilavex.presenter;

import cn.brilavex.now.brilavex.application.BrilaVexApplication;
import cn.brilavex.now.brilavex.base.MyBase;
import cn.brilavex.now.brilavex.db.User;
import cn.brilavex.now.brilavex.db.UserBean;
import cn.brilavex.now.brilavex.db.UserBeanDao;
import cn.brilavex.now.brilavex.db.UserDao;
import cn.brilavex.now.brilavex.model.MyModel;

import rxfamily.mvp.BasePresenter;

public class MyPresenter extends BasePresenter implements MyBase.IPresenter{
    private MyBase.IView mView;
    private MyBase.IModel mModel;
    /**
     * Null until setUser runs, and still null afterwards if getUser returned null.
     */
    private User user;

    public MyPresenter(MyBase.IView mView, UserDao userDao) {
        attachView(mView);
        this.mView = mView;
        mModel = new MyModel(userDao);
    }

    @Override
    public boolean isLogin() {
        return mModel.isLogin();
    }

    @Override
    public void setUser() {
        user = mModel.getUser();
        // User holds only the jwt; the profile stored at login is the UserBean
        UserBean bean = new UserBeanDao(BrilaVexApplication.getInstance()).get();
        // Both records must exist. If either is missing, no setter is called and the view keeps
        // what it showed before.
        if (user != null && bean != null) {
            mView.setUserPhoto(bean.headimgurl);
            mView.setUserName(bean.nickname);
            mView.setUserId(bean.userUuid);
            mView.setUserSex(bean.sex);
        }
    }
}
