/*
 * Declares paired get and set accessors for a user record's fields: mostly strings for location,
 * identity, contact and profile text, plus int fields for type, sex, age and several counts.
 */
package io.realm;

public interface UserBeanRealmProxyInterface {
    public String realmGet$userProvince();
    public void realmSet$userProvince(String value);
    public String realmGet$userCity();
    public void realmSet$userCity(String value);
    public String realmGet$userCounty();
    public void realmSet$userCounty(String value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public String realmGet$userUuid();
    public void realmSet$userUuid(String value);
    public String realmGet$headimgurl();
    public void realmSet$headimgurl(String value);
    /**
     * Type and sex are held as plain ints, and the interface sets no range or meaning for their
     * values.
     */
    public int realmGet$type();
    public void realmSet$type(int value);
    public int realmGet$sex();
    public void realmSet$sex(int value);
    /**
     * The birthday is a String rather than a date type, so this interface fixes no format for it.
     */
    public String realmGet$userBirthday();
    public void realmSet$userBirthday(String value);
    public String realmGet$userEmail();
    public void realmSet$userEmail(String value);
    public String realmGet$mobile();
    public void realmSet$mobile(String value);
    public String realmGet$realname();
    public void realmSet$realname(String value);
    public String realmGet$userComment();
    public void realmSet$userComment(String value);
    /**
     * This count, carederNum and likeNum are ints with no bound declared here.
     */
    public int realmGet$liveUserNum();
    public void realmSet$liveUserNum(int value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public int realmGet$carederNum();
    public void realmSet$carederNum(int value);
    public int realmGet$likeNum();
    public void realmSet$likeNum(int value);
    public int realmGet$age();
    public void realmSet$age(int value);
    public String realmGet$userOrganizname();
    public void realmSet$userOrganizname(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
}
