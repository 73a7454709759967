/*
 * Sign record for a child: name, nickname, an int type, a tardiness value, comma-separated image
 * URLs, a creation time and a parent picture. Strings start as "", type at -1 and tardiness at 0.
 * The date helpers follow the same cut-or-fall-back rules as the pickup record.
 */
package com.elraro.entity;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class BabySignDetails {
	private String name = "";// 请假原因
	private String nickname = "";
	private int type = -1;
	private int tardiness = 0;
	private String img = "";
	private String createTime = "";
	private String parentpic = "";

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

	/**
	 * Builds a new list on each call by splitting img on commas and skipping empty pieces, so
	 * "a.jpg,,b.jpg" gives two entries, and a blank img gives an empty list. Pieces are not
	 * trimmed, so "a.jpg, b.jpg" keeps the leading space in the second URL.
	 */
	public ArrayList<String> getImgList() {
		ArrayList<String> arr = new ArrayList<String>();
		try {
			if (!TextUtils.isEmpty(img) && !TextUtils.isEmpty(img.trim())) {
				String[] array = img.split(",");
				for (String url : array) {
					if(!TextUtils.isEmpty(url)){
						arr.add(url);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arr;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * First 10 characters of createTime; a value that is too short comes back unchanged.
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

	public String getCreatetime() {
		return createTime;
	}

	/**
	 * Keeps "yyyy-MM-dd HH:mm" after parsing; input that cannot be parsed is returned as it is.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getFormartTime() {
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

	public void setCreatetime(String createtime) {
		this.createTime = createtime;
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
