package android.szy.windvane;

/**
 * Plain field holder handed to HybridPlugin.init, which passes it to GlobalConfig.
 */
public class WVAppParams {
    public String imei;// 设备号
    public String imsi;
    public String ttid;
    public String appKey;// 应用唯一标志
    public String appVersion;// 应用版本号
    public String appTag; // 渠道标志
    public String deviceId;// 推送device id
    public String appSecret;
    
}
