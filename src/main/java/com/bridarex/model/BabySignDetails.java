/*
 * Holds one record's content, phone, pickup message, time and id, teacher and parent pictures, and
 * type and tardiness codes. Besides plain accessors it derives an image list from img, and a day
 * key and a minute-precision time from createtime. Each derived method catches any exception and
 * falls back to an empty list or the raw createtime.
 */
package com.bridarex.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BabySignDetails implements Serializable {

	private String content;
	private String phone;
	private String pickupmsg;
	private String pickuptime;
	private String teacherimg;
	private String pickupid;

	/**
	 * name, nickname, img, createtime and parentpic start as empty strings, so their getters
	 * return non-null unless a setter passes null.
	 */
	private String name = "";
	private String nickname = "";
	private int type = -1; // 1-心情 2-健康 3-饮食 4-出行 5-睡眠
	private int tardiness = 0; // 1-迟到 2-早退
	private String img = "";

	private String teacherpic;

	private String teachername;

	private String createtime = "";

	private String parentpic = "";

	private int flag = 0;// 0-老师 1-家长

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getTardiness() {
		return tardiness;
	}

	public void setTardiness(int tardiness) {
		this.tardiness = tardiness;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTeacherpic() {
		return teacherpic;
	}

	public void setTeacherpic(String teacherpic) {
		this.teacherpic = teacherpic;
	}

	public String getTeachername() {
		return teachername;
	}

	public void setTeachername(String teachername) {
		this.teachername = teachername;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

	public String getTeacherimg() {
		return teacherimg;
	}

	public void setTeacherimg(String teacherimg) {
		this.teacherimg = teacherimg;
	}

	public String getPickupid() {
		return pickupid;
	}

	public void setPickupid(String pickupid) {
		this.pickupid = pickupid;
	}

	/**
	 * Splits img on commas and drops empty pieces, so "a.jpg,,b.jpg," gives [a.jpg, b.jpg]. Pieces
	 * are not trimmed, so "a.jpg, b.jpg" keeps " b.jpg". A null or whitespace-only img yields an
	 * empty list, and a new list is built on each call.
	 */
	public ArrayList<String> getImgList() {
		ArrayList<String> list = new ArrayList<String>();
		try {
			if (!TextUtils.isEmpty(img) && !TextUtils.isEmpty(img.trim())) {
				String[] ls = img.split(",");
				for (String s : ls) {
					if (!TextUtils.isEmpty(s)) {
						list.add(s);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * Keeps the first 10 characters, the "yyyy-MM-dd" part of a "yyyy-MM-dd HH:mm:ss" value. A
	 * shorter value makes substring throw, and the whole createtime is returned instead; a null
	 * createtime returns null.
	 */
	public String getDateKey() {
		String result = createtime;
		try {
			result = createtime.substring(0, 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getCreatetime() {
		return createtime;
	}

	/**
	 * Parses createtime, reformats it and keeps the first 16 characters, so seconds are dropped
	 * ("yyyy-MM-dd HH:mm"). If parsing fails, the raw createtime comes back. A new formatter is
	 * made on each call with the default locale, which is what the lint suppression covers.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getFormartTime() {
		String result = createtime;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = sdf.parse(createtime);

			result = sdf.format(date).substring(0, 16);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getParentpic() {
		return parentpic;
	}

	public void setParentpic(String parentpic) {
		this.parentpic = parentpic;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}


}
