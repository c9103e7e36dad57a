/*
 * Clears the stored user by delegating remove to the UserDao given at construction; nothing else
 * is touched.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.base.SettingBase;
import cn.brilavex.now.brilavex.db.UserDao;

public class SettingModel implements SettingBase.IModel {

    private UserDao userDao;

    public SettingModel(UserDao userDao) {
        this.userDao = userDao;
    }

    @Override
    public void remove() {
         userDao.remove();

    }
}
