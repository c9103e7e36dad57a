package cn.brilavex.now.brilavex.base;

import cn.brilavex.now.brilavex.bean.LoginBean;
import cn.brilavex.now.brilavex.bean.ValideCodeBean;

import rx.Subscription;

import rxfamily.bean.BaseBean;
import rxfamily.mvp.BaseView;
import rxfamily.net.ResponseCallback;

/**
 * Login by mobile, code and origin, or by account and password through loginJg. Codes are
 * requested by mobile or by mail.
 */
public class LoginBase {
    public interface IPresenter{
        /**
         * 获取验证码
         */
        void getVerificationCode(String mobile);
        /**
         * 登录事件
         */
        void login(String mobile, String code, String origin);
        void loginJg(String account,String password);
        /**
         * 获取邮箱验证码
         */
        void getMailCode(String mail);
        /**
         * The view shows the countdown through countNumber, which takes the button's text, and
         * toggles input with setClickable.
         */
        void countDown();
    }
    public interface IView extends BaseView{

        String  getCode();
        String  getMobile();
        void loginSuccess();
        void setClickable(boolean b);
        void showMsg(String message);
        void countNumber(String text);
    }
    public interface IModel{
        Subscription getCode(String mobile, ResponseCallback<ValideCodeBean> callback);

        Subscription login(String mobile, String code, String origin, ResponseCallback<LoginBean> callback);

        Subscription getMailCode(String mail,ResponseCallback<BaseBean> callback);

        /**
         * Answers with the same LoginBean as the code login.
         */
        Subscription loginJg(String account,String  password, ResponseCallback<LoginBean> callback);
        /**
         * 保存用户登录信息
         * @param model
         */
        void saveUser(LoginBean model);
    }
}
