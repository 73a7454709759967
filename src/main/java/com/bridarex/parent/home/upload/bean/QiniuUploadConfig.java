/*
 * Serializable value holding an upload token and a cloud download address. The constructor sets
 * both, and each field has a plain getter and setter. It also implements KeepClass alongside
 * Serializable.
 */
package com.bridarex.parent.home.upload.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

public class QiniuUploadConfig implements KeepClass, Serializable {
    /**
     * 上传令牌
     */
    private String uploadtoken;

    /**
     * 云地址
     */
    private String downurl;


    public QiniuUploadConfig(String uploadtoken, String downurl) {
        this.uploadtoken = uploadtoken;
        this.downurl = downurl;
    }

    public String getUploadtoken() {
        return uploadtoken;
    }

    public void setUploadtoken(String uploadtoken) {
        this.uploadtoken = uploadtoken;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }
}
