/*
 * Holds the address of one playback quality option, returned by getUrl.
 */
package cn.brilavex.now.brilavex.bean;

/**
 * 播放器清晰度切换项：名称与地址
 */
public class SwitchVideoModel {

    private String url;

    public SwitchVideoModel(String name, String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
