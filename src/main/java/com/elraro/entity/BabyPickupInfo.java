/*
 * Pickup record pairing teacher details (name, image, phone) with a parent picture, a message and
 * a pickup time. Every string field starts as "" and type starts at 1, so getters return null only
 * after a setter stores null. The date helpers read raw "yyyy-MM-dd HH:mm:ss" strings and fall
 * back to the raw value when they cannot cut or parse it.
 */
package com.elraro.entity;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

public class BabyPickupInfo {
	private String teachername = "";
	private String teacherimg = "";
	private String phone = "";
	private String img = "";
	private String createTime = "";
	private String pickupid = "";
	private int type = 1;
	private String parentpic = "";
	private String pickupmsg = "";//代接信息
	private String pickuptime = "";//代接时间

	public String getTeachername() {
		return teachername;
	}

	public void setTeachername(String teachername) {
		this.teachername = teachername;
	}

	public String getTeacherimg() {
		return teacherimg;
	}

	public void setTeacherimg(String teacherimg) {
		this.teacherimg = teacherimg;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * Keeps the first 10 characters, the "yyyy-MM-dd" part. A shorter string such as the default
	 * "" throws, the exception is caught, and the value comes back unchanged.
	 */
	public String getDateKey() {
		String date = createTime;
		try {
			date = createTime.substring(0, 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	public String getCreateTime() {
		return createTime;
	}

	/**
	 * Parses with the full pattern, formats again and keeps 16 characters, "yyyy-MM-dd HH:mm",
	 * dropping the seconds. On a parse failure the unformatted createTime is returned.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getFormattedCreateTime() {
		String time = createTime;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			time = sdf.format(sdf.parse(createTime));
			time = time.substring(0, 16);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Same steps as getFormattedCreateTime, applied to pickuptime instead.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getFormattedPickupTime() {
		String time = pickuptime;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			time = sdf.format(sdf.parse(pickuptime));
			time = time.substring(0, 16);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}
	
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPickupid() {
		return pickupid;
	}

	public void setPickupid(String pickupid) {
		this.pickupid = pickupid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getParentpic() {
		return parentpic;
	}

	public void setParentpic(String parentpic) {
		this.parentpic = parentpic;
	}

	public String getPickupmsg() {
		return pickupmsg;
	}

	public void setPickupmsg(String pickupmsg) {
		this.pickupmsg = pickupmsg;
	}

	public String getPickuptime() {
		return pickuptime;
	}

	public void setPickuptime(String pickuptime) {
		this.pickuptime = pickuptime;
	}
}
