package cn.brilavex.now.brilavex.bean;

/**
 * Unlike most beans in this package, it neither extends BaseBean nor is Serializable. Unset fields
 * read as false, 0 or null.
 */
public class VideoAd {
    public int position;//新闻在播放的位置
    public int totolTime;
    public boolean isAd;//是否是广告
    /**
     * adBfTittle : 广告视频标题
     * adBfUrl : 广告视频url
     * adShowTittle : 广告图片标题
     * adShowUrl : 广告图片URL地址
     */

    public String adBfTittle;
    public String adBfUrl;
    public String adShowTittle;
    public String adShowUrl;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTotolTime() {
        return totolTime;
    }

    public void setTotolTime(int totolTime) {
        this.totolTime = totolTime;
    }

    /**
     * The accessor pair is isAd()/setAd(), so bean-style tools see a property named "ad", not
     * "isAd".
     */
    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public String getAdBfTittle() {
        return adBfTittle;
    }

    public void setAdBfTittle(String adBfTittle) {
        this.adBfTittle = adBfTittle;
    }

    public String getAdBfUrl() {
        return adBfUrl;
    }

    public void setAdBfUrl(String adBfUrl) {
        this.adBfUrl = adBfUrl;
    }

    public String getAdShowTittle() {
        return adShowTittle;
    }

    public void setAdShowTittle(String adShowTittle) {
        this.adShowTittle = adShowTittle;
    }

    public String getAdShowUrl() {
        return adShowUrl;
    }

    public void setAdShowUrl(String adShowUrl) {
        this.adShowUrl = adShowUrl;
    }
}
