/*
 * Response bean with an int totleMoney and a list of Gift entries; each Gift mixes int discount
 * fields with String fields, giftPrice among them.
 */
package cn.brilavex.now.brilavex.bean;

import java.util.List;

import rxfamily.bean.BaseBean;

public class GiftBean extends BaseBean {

    public int totleMoney;
    public List<Gift> list;

    public class Gift {

        public String giftExp;
        public int discountValue;
        public String giftImgurl;
        public String giftName;
        public String create_date;
        public String uuid;
        public int discountPrice;
        public String giftPrice;

    }
}
