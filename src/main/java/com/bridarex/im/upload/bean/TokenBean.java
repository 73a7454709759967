package com.bridarex.im.upload.bean;

/**
 * 七牛上传凭证：uploadtoken 与文件访问域名 qiniuurl
 */
public class TokenBean {

    private String uploadtoken;
    private String qiniuurl;

    public String getUploadtoken() {
        return uploadtoken;
    }

    public void setUploadtoken(String uploadtoken) {
        this.uploadtoken = uploadtoken;
    }

    public String getQiniuurl() {
        return qiniuurl;
    }

    public void setQiniuurl(String qiniuurl) {
        this.qiniuurl = qiniuurl;
    }

}
