/*
 * Answers user queries from a UserDao: getUser returns the stored user, and isLogin is true
 * exactly when the DAO reports one exists.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.MyBase;
import cn.brilavex.now.brilavex.db.User;
import cn.brilavex.now.brilavex.db.UserDao;

public class MyModel implements MyBase.IModel {
    private UserDao userDao;

    public MyModel(UserDao userDao) {
        this.userDao = userDao;
    }


    @Override
    public User getUser() {
        return userDao.get();
    }

    /**
     * 判断用户是否登录展示不同页面
     */
    @Override
    public boolean isLogin() {
        return userDao.exist();
    }
}
