/*
 * Holds one drawable resource id for a home tile; it stays 0 until setImageResource is called.
 */
package cn.brilavex.now.brilavex.bean;

/**
 * 首页点播栏目图片（本地 mipmap id）
 */
public class HomeVodBean {

    private int imageResource;

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }
}
