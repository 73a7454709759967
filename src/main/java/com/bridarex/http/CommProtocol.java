/*
 * Serializable holder for common request fields: session values (uid, token, ssid) and fixed
 * defaults for type, account_type and user_type. The three-argument constructor also builds the
 * inner Commont snapshot of device and app data and reads the school id from the user manager. The
 * four-argument constructor sets pid and version instead, leaving st and school_id null. The
 * no-argument constructor keeps only the defaults. Commont reads every value once when it is
 * created, so later changes to the device, network or location are not reflected.
 */
package com.bridarex.http;

import android.os.Build;

import com.bridarex.base.SBApplication;
import com.bridarex.utils.Const;
import com.bridarex.utils.Utility;
import com.calvorix.util.LocalDisplay;
import com.calvorix.util.PackageUtil;
import com.calvorix.util.Phone;
import com.calvorix.util.Remember;

import java.io.Serializable;

public class CommProtocol implements Serializable
{
	private static final long serialVersionUID = 2224711886559594791L;

	public int type = 3;
	public String uid;
	public String token;
	public String ssid;
	public String pid;
	public String version;
	public int account_type = 1;
	public String user_type = "1";
    public String school_id;
	public String student_uid;
	public String baby_uid;
	public String app_ver;
	public String device_id;

	/**
	 * Set only by the three-argument constructor; null otherwise.
	 */
	private Commont st;

	public CommProtocol(String token, String uid, String ssid)
	{
		super();
		this.uid = uid;
		this.token = token;
		this.ssid = ssid;
		st = new Commont();
		// Needs the user manager to return school info at construction, since getSchoolid is
		// called on it directly.
		school_id = SBApplication.getUserManager().getSchoolInfo().getSchoolid();
	}

	public CommProtocol(String token, String uid, String pid, String version)
	{
		super();
		this.pid = pid;
		this.version = version;
		this.uid = uid;
		this.token = token;
	}

	public CommProtocol()
	{
	}

	/**
	 * It is an inner, non-static class, so serialising it also serialises its enclosing
	 * CommProtocol.
	 */
	class Commont implements Serializable
	{	
		private String os_ver = android.os.Build.VERSION.RELEASE;
		/**
		 * Screen sizes of 1080 and 1920 give "1080x1920".
		 */
		private String screen = LocalDisplay.SCREEN_WIDTH_PIXELS + "x" + LocalDisplay.SCREEN_HEIGHT_PIXELS;
		private String app_ver = PackageUtil.getVerName(SBApplication.getInstance());
		private String device_id = Utility.getIMEI(SBApplication.getInstance());
		private String channel = Phone.getAppMetaData(SBApplication.getInstance(),"UMENG_CHANNEL");//包渠道
		private String platform = "3";
		private String sp = Phone.getSimoperatorNum(SBApplication.getInstance());//运营商
		/**
		 * Stored values "116.4" and "39.9" give "116.4,39.9"; with neither stored the value is
		 * ",".
		 */
		private String location = Remember.getString("longitue", "")+","+Remember.getString("latituee", "");//地理位置
		private String zipcode = Remember.getString("location_adcode", "");
		private String phone_model = android.os.Build.MODEL;//手机型号
		private String network = Phone.getNetInfo(SBApplication.getInstance()); // 网络类型
		private String density = LocalDisplay.SCREEN_DENSITY+""; // 手机屏幕density
		private String mac = Phone.getMac();//mac
		private String imei = Phone.deviceId();//imei
		private String vendor = Build.MANUFACTURER;//vendor
		private String adid = Phone.getAndroidId();
		private String reqcodeversion = Const.req_server_version;
	}

}
