/*
 * Holds one gift cell's name, price and image address, set only in the constructor and read by
 * GiftAdapter.getView; price stays a string and is shown as given.
 */
package cn.brilavex.now.brilavex.bean;

/**
 * 礼物面板的一格（由 GiftBean.Gift 转来）
 */
public class GiftModel {

    private String name;
    private String price;
    private String imgUrl;

    public GiftModel(String name, String price, String imgUrl) {
        this.name = name;
        this.price = price;
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
