/*
 * Builds the common protocol block that goes with requests. It holds user identity fields set by
 * the constructors, plus an inner Commont object that gathers device, app and location details
 * when it is created. CommonBaseRequestParam places the object from getCommProtocol under the
 * "global" key when a request is old-style. The no-argument and seven-argument constructors read
 * "isParentApp" from the params cache to choose account_type; the four-argument one leaves the
 * default. Every constructor creates a fresh Commont, so its details reflect the moment of
 * construction.
 */
package com.quatevex.common.net.http;

import android.os.Build;

import com.quatevex.common.Core;
import com.quatevex.common.constant.Constant;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.params.ParamsStore;

import java.io.Serializable;

/**
 * 服务器协议数据
 */
public class CommProtocol implements Serializable {

    /**
     * Keeping this value fixed lets earlier serialized instances still deserialize after
     * compatible changes; changing it makes them fail.
     */
    private static final long serialVersionUID = 2224711886559594791L;
    public String token;     // 用户token
    public String uid;       // 用户id
    public String ssid;
    public String version;   // 客户端请求参数版本标识
    /**
     * None of the shown constructors change this default of 3.
     */
    public int type = 3;     // 客户端请求时的类型
    /**
     * This app_ver and the device_id below are separate from Commont's same-named fields, which
     * fill themselves. The shown constructors leave these two outer fields null.
     */
    public String app_ver;   // 客户端版本号
    public String device_id; //设备码
    public Commont st;
    public String pid;
    public String baby_uid;//宝宝ID
    public String student_uid;//园丁ID
    public String school_id;//学校ID
    public int account_type = 1; //用户身份类型  1：家长 2：园丁
    /**
     * Stays "1" unless the seven-argument constructor or setUser_type changes it; passing null
     * there stores null.
     */
    public String user_type = "1"; //一个用户多种角色 来区分角色身份

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public CommProtocol() {
        // The lookup defaults to true, so with no stored flag the account type is 1 (parent).
        if (Core.getInstance().getParamsCacheManager().getMemoryOrDefault("isParentApp", Boolean.valueOf(true))) {
            this.account_type = 1;
        } else {
            this.account_type = 2;
        }
        st = new Commont();
    }

    /**
     * Does not read isParentApp, so account_type keeps its field default of 1 and user_type stays
     * "1".
     */
    public CommProtocol(String token, String uid, String ssid, String school_id) {
        this.uid = uid;
        this.token = token;
        this.ssid = ssid;
        st = new Commont();
        this.school_id = school_id;
    }

    public CommProtocol(String token, String uid, String ssid, String baby_uid, String student_uid, String school_id, String user_type) {
        this.uid = uid;
        this.baby_uid = baby_uid;
        this.student_uid = student_uid;
        this.school_id = school_id;
        this.token = token;
        this.ssid = ssid;
        this.user_type = user_type;
        // Applies the same account_type rule as the no-argument constructor.
        if (Core.getInstance().getParamsCacheManager().getMemoryOrDefault("isParentApp", Boolean.valueOf(true))) {
            this.account_type = 1;
        } else {
            this.account_type = 2;
        }
        st = new Commont();
    }

    /**
     * Joins the cached longitue and latituee strings with a comma, each defaulting to "". For
     * example, "116.4" and "39.9" give "116.4,39.9", and an empty cache gives ",".
     */
    private String location() {
        ParamsStore cache = Core.getInstance().getParamsCacheManager();
        String log = cache.getParam("longitue", String.class, "");
        String lat = cache.getParam("latituee", String.class, "");

        return log + "," + lat;
    }

    /**
     * Returns the cached location_adcode, or "" when none is stored.
     */
    private String locationCode() {
        ParamsStore cache = Core.getInstance().getParamsCacheManager();
        return cache.getParam("location_adcode", String.class, "");
    }

    /**
     * Declared as a non-static inner class so its field initializers can call the outer location()
     * and locationCode(). Every field is filled from the device, display and cache when the object
     * is built, and setters allow later overrides.
     */
    public class Commont implements Serializable {

        private String os_ver = Build.VERSION.RELEASE; //系统版本
        /**
         * Built from two numbers: for example, shortSide 1080 and longSide 1920 give "1080x1920".
         */
        private String screen = DisplayUtils2.shortSide + "x" + DisplayUtils2.longSide; //屏幕分辨率
        private String app_ver = AppUtils.getVersionName(Core.getInstance());    // 客户端版本号
        private String device_id = DeviceUtil.getDeviceKey(Core.getInstance());  //设备码
        private String channel = DeviceUtil.getMetaData(Core.getInstance(), "UMENG_CHANNEL");  //市场渠道
        private String platform = "3"; //平台
        private String sp = DeviceUtil.getSimOperator(Core.getInstance());  //sim卡
        private String location = location();//经纬度
        private String zipcode = locationCode(); // 城市代码
        private String phone_model = android.os.Build.MODEL;     //手机型号
        private String network = DeviceUtil.getNetworkTypeName(Core.getInstance());// 网络状态
        /**
         * Concatenating with "" turns the numeric density into its string form.
         */
        private String density = "" + DisplayUtils2.density; //dpi密度
        private String mac = DeviceUtil.getWifiMacAddress();
        private String imei = DeviceUtil.getImei();
        private String vendor = Build.MANUFACTURER;
        private String adid = DeviceUtil.getAndroidId();

        /**
         * Copied from Constant.REQ_CODE_VERSION when the object is built.
         */
        private String reqcodeversion = Constant.REQ_CODE_VERSION;

        public String getOs_ver() {
            return os_ver;
        }

        public void setOs_ver(String os_ver) {
            this.os_ver = os_ver;
        }

        public String getScreen() {
            return screen;
        }

        public void setScreen(String screen) {
            this.screen = screen;
        }

        public String getApp_ver() {
            return app_ver;
        }

        public void setApp_ver(String app_ver) {
            this.app_ver = app_ver;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getSp() {
            return sp;
        }

        public void setSp(String sp) {
            this.sp = sp;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getZipcode() {
            return zipcode;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public String getPhone_model() {
            return phone_model;
        }

        public void setPhone_model(String phone_model) {
            this.phone_model = phone_model;
        }

        public String getNetwork() {
            return network;
        }

        public void setNetwork(String network) {
            this.network = network;
        }

        public String getDensity() {
            return density;
        }

        public void setDensity(String density) {
            this.density = density;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getVendor() {
            return vendor;
        }

        public void setVendor(String vendor) {
            this.vendor = vendor;
        }

        public String getAdid() {
            return adid;
        }

        public void setAdid(String adid) {
            this.adid = adid;
        }

        public String getReqcodeversion() {
            return reqcodeversion;
        }

        public void setReqcodeversion(String reqcodeversion) {
            this.reqcodeversion = reqcodeversion;
        }
    }
}
