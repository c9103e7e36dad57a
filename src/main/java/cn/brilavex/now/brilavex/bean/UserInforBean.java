/*
 * Carries one user profile under user: identity and contact fields, sex and age as ints, the
 * birthday as a string, and the address split into province, city, county and a detail line. It
 * also holds the user type and organisation name, and UserInfoBean reuses it unchanged.
 */
package cn.brilavex.now.brilavex.bean;

import rxfamily.bean.BaseBean;

/**
 * 用户资料 (GET user/{jwt})
 */
public class UserInforBean extends BaseBean {

    public User user;

    public static class User {

        public String userUuid;
        public String userNickname;
        public String userRealname;
        public String userHeadimgurl;
        public String userMobile;
        public String userEmail;
        // 1 男, 2 女
        public int userSex;
        public int userAge;
        // yyyy-MM-dd
        public String birthdayDay;
        public String userProvince;
        public String userCity;
        public String userCounty;
        public String userAddress;
        public String userRemark;
        public int userType;
        public String userOrganizname;
    }
}
