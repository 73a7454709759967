/*
 * Record of a teacher entry about a child: teacher name and picture, an int type, text content and
 * a creation time. Unlike the pickup and sign records, its fields start null.
 */
package com.elraro.entity;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;

public class BabyPoint {
	private String teachername;
	private String teacherpic;
	private int type;
	private String content;
	private String createtime;
	public String getTeachername() {
		return teachername;
	}
	public void setTeachername(String teachername) {
		this.teachername = teachername;
	}
	public String getTeacherpic() {
		return teacherpic;
	}
	public void setTeacherpic(String teacherpic) {
		this.teacherpic = teacherpic;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Returns the first 10 characters of createtime. A null or shorter value throws, the exception
	 * is caught, and the raw value, possibly null, is returned.
	 */
	public String getDateKey() {
		String date = createtime;
		try {
			date = createtime.substring(0, 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * Parses as "yyyy-MM-dd HH:mm:ss" and trims to minutes, returning createtime itself when
	 * parsing fails.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getFormartTime() {
		String time = createtime;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			time = sdf.format(sdf.parse(createtime));
			time = time.substring(0, 16);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

}
