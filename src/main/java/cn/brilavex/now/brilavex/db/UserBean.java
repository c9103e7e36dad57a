/*
 * Holds twenty public fields, and every access route ends at those same fields. The plain getters
 * and setters and the realmGet$/realmSet$ pairs only read or assign them, with no other effect.
 * UserBeanDao turns an instance into JSON through Gson, so the field names are also the stored
 * keys, and renaming one loses that value in data saved before.
 */
package cn.brilavex.now.brilavex.db;

import io.realm.UserBeanRealmProxyInterface;

/**
 * 本地保存的用户资料（GET user/{jwt} 的副本）。Callers use the fields, the getters/setters and the
 * realmGet$/realmSet$ pairs alike.
 */
public class UserBean implements UserBeanRealmProxyInterface {

    /**
     * The province, city, county and address are kept as separate strings; nothing in this class
     * joins them.
     */
    public String userProvince;
    public String userCity;
    public String userCounty;
    public String nickname;
    public String userUuid;
    public String headimgurl;
    // 用户类型: 97 机构, 6 律师 ...
    public int type;
    /**
     * sex, age and the counters are ints that stay 0 until set, including when the stored JSON
     * lacks them.
     */
    public int sex;
    public String userBirthday;
    public String userEmail;
    public String mobile;
    public String realname;
    public String userComment;
    /**
     * liveUserNum, carederNum and likeNum have no plain setter, so they are written through the
     * field or realmSet$.
     */
    public int liveUserNum;
    // 个人简介 (userRemark)
    public String content;
    public int carederNum;
    public int likeNum;
    public int age;
    public String userOrganizname;
    public String address;

    /**
     * Only headimgurl, nickname and type have plain getters; the other fields are read directly or
     * through realmGet$.
     */
    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public int getType() {
        return type;
    }

    /**
     * Fourteen fields have plain setters; userEmail, userComment, liveUserNum, carederNum, likeNum
     * and userOrganizname have none and are set directly or through realmSet$.
     */
    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public void setUserCounty(String userCounty) {
        this.userCounty = userCounty;
    }

    public void setUserProvince(String userProvince) {
        this.userProvince = userProvince;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    /**
     * From here on, each realmGet$/realmSet$ pair maps to the field of the same name, in the order
     * the fields are declared.
     */
    @Override
    public String realmGet$userProvince() {
        return userProvince;
    }

    @Override
    public void realmSet$userProvince(String value) {
        userProvince = value;
    }

    @Override
    public String realmGet$userCity() {
        return userCity;
    }

    @Override
    public void realmSet$userCity(String value) {
        userCity = value;
    }

    @Override
    public String realmGet$userCounty() {
        return userCounty;
    }

    @Override
    public void realmSet$userCounty(String value) {
        userCounty = value;
    }

    @Override
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public void realmSet$nickname(String value) {
        nickname = value;
    }

    @Override
    public String realmGet$userUuid() {
        return userUuid;
    }

    @Override
    public void realmSet$userUuid(String value) {
        userUuid = value;
    }

    @Override
    public String realmGet$headimgurl() {
        return headimgurl;
    }

    @Override
    public void realmSet$headimgurl(String value) {
        headimgurl = value;
    }

    /**
     * The same int that getType and setType use, so a value set through any route reads back
     * through the others.
     */
    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(int value) {
        type = value;
    }

    @Override
    public int realmGet$sex() {
        return sex;
    }

    @Override
    public void realmSet$sex(int value) {
        sex = value;
    }

    @Override
    public String realmGet$userBirthday() {
        return userBirthday;
    }

    @Override
    public void realmSet$userBirthday(String value) {
        userBirthday = value;
    }

    @Override
    public String realmGet$userEmail() {
        return userEmail;
    }

    /**
     * The only setter method for userEmail, since it has no plain setter.
     */
    @Override
    public void realmSet$userEmail(String value) {
        userEmail = value;
    }

    @Override
    public String realmGet$mobile() {
        return mobile;
    }

    @Override
    public void realmSet$mobile(String value) {
        mobile = value;
    }

    @Override
    public String realmGet$realname() {
        return realname;
    }

    @Override
    public void realmSet$realname(String value) {
        realname = value;
    }

    @Override
    public String realmGet$userComment() {
        return userComment;
    }

    @Override
    public void realmSet$userComment(String value) {
        userComment = value;
    }

    @Override
    public int realmGet$liveUserNum() {
        return liveUserNum;
    }

    @Override
    public void realmSet$liveUserNum(int value) {
        liveUserNum = value;
    }

    /**
     * The profile text lives in content, so code that maps a server userRemark into this bean has
     * to write it here.
     */
    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public void realmSet$content(String value) {
        content = value;
    }

    @Override
    public int realmGet$carederNum() {
        return carederNum;
    }

    @Override
    public void realmSet$carederNum(int value) {
        carederNum = value;
    }

    @Override
    public int realmGet$likeNum() {
        return likeNum;
    }

    @Override
    public void realmSet$likeNum(int value) {
        likeNum = value;
    }

    @Override
    public int realmGet$age() {
        return age;
    }

    @Override
    public void realmSet$age(int value) {
        age = value;
    }

    @Override
    public String realmGet$userOrganizname() {
        return userOrganizname;
    }

    @Override
    public void realmSet$userOrganizname(String value) {
        userOrganizname = value;
    }

    @Override
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(String value) {
        // Assigns the same field as setAddress.
        address = value;
    }
}
