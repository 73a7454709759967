/*
 * Wraps one sign record as a date, a type key and a raw fastjson JSONObject. Typed getters compare
 * signType with a fixed key and convert info with toJavaObject. The first converted object is
 * cached in mSignInfo.
 */
package com.quatevex.subscription.model;

import com.bridarex.model.PickupsInfo;
import com.bridarex.model.PointInfo;
import com.bridarex.model.SignbusInfo;
import com.bridarex.model.SigninsInfo;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SignInfo implements Serializable {

	private static final long serialVersionUID = -1779105827834148815L;
	private String date;
	private String signType;
	private JSONObject info;


	/**
	 * Filled on the first getSignObj call and then reused for the life of this object.
	 */
	private Object mSignInfo = null;


	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public JSONObject getInfo() {
		return info;
	}

	public void setInfo(JSONObject info) {
		this.info = info;
	}


	/**
	 * signType must be set before any of these getters run. A non-matching type returns null
	 * without converting anything.
	 */
	public PointInfo getPoint(){return signType.equals("point")?getSignObj(PointInfo.class):null;}
	public SigninsInfo getSignins(){ return signType.equals("signins")?getSignObj(SigninsInfo.class):null;}
	public PickupsInfo getPickups(){return signType.equals("pickups")?getSignObj(PickupsInfo.class):null;}
	public SignbusInfo getSignbus(){return signType.equals("signbus")?getSignObj(SignbusInfo.class):null;}
	public LeaveInfo getLeaveInfo(){return signType.equals("leaves")?getSignObj(LeaveInfo.class):null;}


	/**
	 * Converts info only on the first call. Later calls return that cached object whatever class
	 * is passed.
	 */
	public <T> T  getSignObj(Class<T> c){
		if(mSignInfo==null)
			mSignInfo =  info.toJavaObject(c);
		return (T) mSignInfo;
	}


	public class SignPro<T>{

		public T  sign;
		private Class<T> clazz;

		public SignPro(Class<T> clazz){
			this.clazz =clazz;
		}

		/**
		 * Converts info afresh on each call, bypassing mSignInfo, and never assigns the public
		 * sign field.
		 */
		public T getSign(){
			T t=null;

			try {
				t =info.toJavaObject(clazz);
			}catch (Exception e){
				// conversion failure yields null
			}
			return t;
		}

	}
}
