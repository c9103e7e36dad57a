/*
 * Login response carrying a jwt string and a valiCode string.
 */
package cn.brilavex.now.brilavex.bean;

import rxfamily.bean.BaseBean;

public class LoginBean extends BaseBean {

    public String jwt;
    public String valiCode;

    /**
     * Prints only jwt; valiCode is left out of the text.
     */
    @Override
    public String toString() {
        return "LoginBean{" +
                "jwt='" + jwt + '\'' +
                '}';
    }

    /**
     * An explicit no-arg constructor stays available even if other constructors are added later.
     */
    public LoginBean()
    {

    }

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public String getValiCode() {
        return valiCode;
    }

    public void setValiCode(String valiCode) {
        this.valiCode = valiCode;
    }
}
