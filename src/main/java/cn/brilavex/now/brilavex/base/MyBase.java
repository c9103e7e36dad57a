/*
 * Declares the contract for the personal page: the model returns a User and a login flag directly,
 * with no callback or Subscription, and the view is fed photo, name, id and sex one call at a
 * time.
 */
package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.db.User;

import rxfamily.mvp.BaseView;

public class MyBase {
    public interface IPresenter{
        void setUser();
        boolean isLogin();
    }
    public interface IView extends BaseView{
        void setUserPhoto(String img);
        void setUserName(String name);
        void setUserId(String id);
        void setUserSex(int sex);
    }
    public interface IModel{
        User getUser();
        boolean isLogin();
    }
}
