/*
 * A serializable "global" block that the request-param classes place beside each request's query.
 * The no-argument constructor fills only type and account_type. The seven-argument constructor
 * also sets the user fields, maps the user-type string to a code and builds st, a Commont snapshot
 * of device, app, network and location data taken when the object is constructed.
 */
package com.quatevex.subscription.http;

import android.os.Build;

import com.quatevex.common.Core;
import com.quatevex.common.constant.Constant;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils2;
import com.quatevex.common.utils.DensityUtils3;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import java.io.Serializable;

/**
 * 公共模板
 */
public class CommProtocol implements Serializable {
    private static final long serialVersionUID = 2224711886559594791L;
    public int type = 3;
    /**
     * Evaluated once per object, when it is built: 1 if ParentSchoolUtils is ready at that moment,
     * otherwise 2.
     */
    public int account_type = ParentSchoolUtils.isReady() ? 1 : 2;
    public String uid;
    public String student_uid;
    public String school_id;
    public String baby_uid;
    public String user_type;
    public String token;
    public String version;
    public String pid;
    public String ssid;

    public CommProtocol() {
    }

    public CommProtocol(String token, String uid, String ssid, String baby_uid, String student_uid, String school_id, String type) {
        this.uid = uid;
        this.baby_uid = baby_uid;
        this.student_uid = student_uid;
        this.school_id = school_id;
        // Maps the user type: "1" stays "1", "teacher" becomes "3", "leader" becomes "2", and
        // anything else, null included, becomes "0".
        if ("1".equals(type))
            this.user_type = type;
        else if ("teacher".equals(type))
            this.user_type = "3";
        else if ("leader".equals(type))
            this.user_type = "2";
        else
            this.user_type = "0";
        this.token = token;
        this.ssid = ssid;
        // st is filled only here; an object from the no-argument constructor keeps st null.
        st = new Commont();
    }


    public Commont st;

    /**
     * Each field is read once, when a Commont is created, so later changes to location or network
     * are not reflected in an existing instance.
     */
    class Commont implements Serializable {
        public String os_ver = android.os.Build.VERSION.RELEASE;
        /**
         * Width, then height, joined by an x, for example 1080x1920.
         */
        public String screen = DensityUtils3.screenWidth + "x" + DensityUtils3.screenHeight;
        public String app_ver = ClickUtils.getVersionName(Core.getInstance());
        public String device_id = DensityUtils2.getDeviceId(ParentSchoolUtils.getAppContext());
        public String channel = DensityUtils2.getMetaData(ParentSchoolUtils.getAppContext(), "UMENG_CHANNEL");
        public String platform = "3";
        public String sp = DensityUtils2.getSpId(ParentSchoolUtils.getAppContext());
        // 经纬度用逗号隔开
        public String location = ParentSchoolUtils.getLongitude() + "," + ParentSchoolUtils.getLatitude();
        public String zipcode = ParentSchoolUtils.getZipcode();
        // 手机型号
        public String phone_model = android.os.Build.MODEL;
        public String network = DensityUtils2.getNetworkType(ParentSchoolUtils.getAppContext());
        public String density = DensityUtils3.density + "";
        public String mac = DensityUtils2.getMacAddress();
        // imei号
        public String imei = DensityUtils2.getImei();
        // 手机厂商
        public String vendor = android.os.Build.MANUFACTURER;
        public String adid = DensityUtils2.getAdid();
        // 协议code版本号
        public String reqcodeversion = Constant.REQ_CODE_VERSION;
    }
}
