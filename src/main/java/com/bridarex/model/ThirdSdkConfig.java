/*
 * Groups third-party settings: an upload token, thumbnail URL info, an IM token, group id info,
 * and push key, id and secret strings. It only stores them; callers read each part through its
 * getter.
 */
package com.bridarex.model;

import com.bridarex.model.third.GoupIdInfo;
import com.bridarex.model.third.QiniuUploadToken;
import com.bridarex.model.third.ServerIMToken;
import com.bridarex.model.third.ThumbnailUrlInfo;

import java.io.Serializable;

/**
 * 描述 ：包含七牛，环信，推送3个对象
 */

public class ThirdSdkConfig implements Serializable {

    /**
     * Fixed so a stored instance stays readable after compatible class changes; changing it makes
     * older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -2464936233186944198L;

    /**
     * Java serialization writes each non-null reference field here, so these types must be
     * Serializable for writing to succeed.
     */
    private QiniuUploadToken mQiniuUploadToken;

    private ThumbnailUrlInfo mThumbnailUrlInfo;

    private ServerIMToken mServerIMToken;

    private GoupIdInfo goupIdInfo;

    /**
     * The push strings start empty rather than null, so getters return a string until a setter
     * stores null.
     */
    private String pushAppKey = "";
    private String pushAppId = "";
    private String pushAppSecret = "";

    public QiniuUploadToken getQiniuUploadToken() {
        return mQiniuUploadToken;
    }

    public void setQiniuUploadToken(QiniuUploadToken qiniuUploadToken) {
        this.mQiniuUploadToken = qiniuUploadToken;
    }

    public ThumbnailUrlInfo getThumbnailUrlInfo() {
        return mThumbnailUrlInfo;
    }

    public void setThumbnailUrlInfo(ThumbnailUrlInfo thumbnailUrlInfo) {
        this.mThumbnailUrlInfo = thumbnailUrlInfo;
    }

    public ServerIMToken getServerIMToken() {
        return mServerIMToken;
    }

    public void setServerIMToken(ServerIMToken serverIMToken) {
        this.mServerIMToken = serverIMToken;
    }

    public GoupIdInfo getGoupIdInfo() {
        return goupIdInfo;
    }

    public void setGoupIdInfo(GoupIdInfo goupIdInfo) {
        this.goupIdInfo = goupIdInfo;
    }

    public String getPushAppKey() {
        return pushAppKey;
    }

    public void setPushAppKey(String pushAppKey) {
        this.pushAppKey = pushAppKey;
    }

    public String getPushAppId() {
        return pushAppId;
    }

    public void setPushAppId(String pushAppId) {
        this.pushAppId = pushAppId;
    }

    public String getPushAppSecret() {
        return pushAppSecret;
    }

    public void setPushAppSecret(String pushAppSecret) {
        this.pushAppSecret = pushAppSecret;
    }
}
