/*
 * Holds one locally collected video: uuid, id, title, remark, time, cover image, mediator label,
 * type and view count. MyCollectionDao stores these through Gson, so the private field names are
 * the stored JSON keys, and renaming a field loses its value in lists saved before. Values go in
 * through the setters and come out through getUuid and the realmGet$ accessors.
 */
package cn.brilavex.now.brilavex.db;

/**
 * 本地收藏的视频，以 uuid 为键
 */
public class MyCollection {

    /**
     * The key that MyCollectionDao matches on: adding an entry with the same uuid replaces the
     * earlier one.
     */
    private String uuid;
    private int id;
    private String title;
    private String remark;
    // yyyy-MM-dd HH:mm:ss
    private String time;
    private String img;
    // 调解员
    private String labelB;
    private String type;
    private int viewNum;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** Not kept: a collected video is opened again by its uuid and id. */
    public void setVideoUrl(String videoUrl) {
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLabelB(String labelB) {
        this.labelB = labelB;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    /**
     * Returns the same field as getUuid; every other field is read only through its realmGet$
     * accessor.
     */
    public String realmGet$uuid() {
        return uuid;
    }

    public int realmGet$id() {
        return id;
    }

    public String realmGet$title() {
        return title;
    }

    public String realmGet$remark() {
        return remark;
    }

    public String realmGet$time() {
        return time;
    }

    public String realmGet$img() {
        return img;
    }

    public String realmGet$labelB() {
        return labelB;
    }

    public String realmGet$type() {
        return type;
    }

    public int realmGet$viewNum() {
        return viewNum;
    }
}
