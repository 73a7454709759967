package com.bridarex.pay.hybrid.etc;

import android.szy.windvane.WVAppParams;

public class WVMAppParams extends WVAppParams {

    /**
     * 标识
     */
    public String ttid;

    /**
     * 设备ID
     */
    public String deviceId;

    /**
     * 手机卡识别码
     */
    public String imsi;

    /**
     * 手机串码
     */
    public String imei;

    /**
     * mtl appKey
     */
    public String appKey;

    /**
     * mtl appSecret
     */
    public String appSecret;

    /**
     * mtl appVersion
     */
    public String appVersion;

    /**
     * mtl appTag
     */
    public String appTag;
}
