package cn.brilavex.now.brilavex.bean;

import rxfamily.bean.BaseBean;

/**
 * 上传图片的结果 (POST bbs/upload_img/{jwt})
 */
public class UploadImg extends BaseBean {

    // 图片地址
    public String imgUrl;
}
