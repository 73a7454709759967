/*
 * Serializable holder for settings of outside services: an upload token, thumbnail URL info, a
 * server IM token, group id info, and a push app id, key and secret. It only stores and returns
 * these values, with no validation or derived state.
 */
package com.quatevex.subscription.model;

import com.quatevex.subscription.model.third.GoupIdInfo;
import com.quatevex.subscription.model.third.QiniuUploadToken;
import com.bridarex.model.third.ServerIMToken;
import com.quatevex.subscription.model.third.ThumbnailUrlInfo;

import java.io.Serializable;

public class ThirdSdkConfig implements Serializable {

    private static final long serialVersionUID = -2464936233186944198L;
    /**
     * The four object fields have no initializer and stay null until set, so callers must
     * null-check their getters.
     */
    private QiniuUploadToken mQiniuUploadToken;
    private ThumbnailUrlInfo mThumbnailUrlInfo;
    private ServerIMToken mServerIMToken;
    private GoupIdInfo goupIdInfo;
    /**
     * The push strings start as "" rather than null, so an unset value reads as empty.
     */
    private String pushAppId = "";
    private String pushAppKey = "";
    private String pushAppSecret = "";

    public QiniuUploadToken getQiniuUploadToken() {
        return mQiniuUploadToken;
    }

    public void setQiniuUploadToken(QiniuUploadToken token) {
        this.mQiniuUploadToken = token;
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

    public void setServerIMToken(ServerIMToken token) {
        this.mServerIMToken = token;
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
