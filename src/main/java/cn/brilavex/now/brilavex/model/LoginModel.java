/*
 * Requests SMS and mail codes and logs in by code or by account and password, all through getData.
 * saveUser is separate: it stores the jwt of a LoginBean with code 200 in UserDao, which
 * UserDao.getId later returns.
 */
package cn.brilavex.now.brilavex.model;

import cn.brilavex.now.brilavex.application.BrilaVexApplication;
import cn.brilavex.now.brilavex.base.LoginBase;
import cn.brilavex.now.brilavex.bean.LoginBean;
import cn.brilavex.now.brilavex.bean.ValideCodeBean;
import cn.brilavex.now.brilavex.db.UserDao;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.net.ResponseCallback;

public class LoginModel extends BrilaVexBaseModel implements LoginBase.IModel {

    @Override
    public Subscription getCode(String mobile, ResponseCallback<ValideCodeBean> callback) {
        return getData(service.getCode(mobile), callback);
    }

    @Override
    public Subscription login(String mobile, String code, String from, ResponseCallback<LoginBean> callback) {
        // from is passed as the third argument after mobile and code.
        return getData(service.login(mobile, code, from), callback);
    }

    @Override
    public Subscription getMailCode(String mail, ResponseCallback<BaseBean> callback) {
        return getData(service.getMailCode(mail), callback);
    }

    @Override
    public Subscription loginJg(String account, String password, ResponseCallback<LoginBean> callback) {
        // It returns the same LoginBean type as the code login, so saveUser serves both.
        return getData(service.loginJg(account, password), callback);
    }

    /**
     * 保存用户登录信息; the presenter calls this before checking the code, so only a 200 answer is stored.
     */
    @Override
    public void saveUser(LoginBean model) {
        // Any other code leaves the stored entry as it was, so a failed login does not erase an
        // earlier jwt.
        if (model.code == 200) {
            // UserDao needs a Context, and the model has none of its own, so the application
            // instance is used.
            UserDao userDao = new UserDao(BrilaVexApplication.getInstance());
            userDao.save(model.jwt);
            // UserDao.close does nothing, so calling it here has no effect.
            userDao.close();
        }
    }
}
