/*
 * Holds one announcement item read from JSON, with Gson's @SerializedName mapping keys such as
 * announcetitle and publishtime onto these fields, and builds links for it. getUrl and getShareUrl
 * both take a base URL and append the item id, the userid from ParentSchoolUtils' user manager and
 * educationName as query parameters; the share link also carries apptype=parent. Any exception in
 * either chain is printed and turns into an empty string.
 */
package com.quatevex.subscription.model;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import java.io.Serializable;

public class EducationNews implements Serializable{

	@SerializedName("announcetitle")
	private String title;
	@SerializedName("publishtime")
	private long date;
	@SerializedName("announceimg")
	private String imageurl;
	@SerializedName("summary")
	private String summary;
	@SerializedName("educationname")
	private String educationName;
	/**
	 * Sent back, through String.valueOf, as the announceid query parameter by both link builders.
	 */
	@SerializedName("announceid")
	private int id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getEducationName() {
		return educationName;
	}

	public void setEducationName(String educationName) {
		this.educationName = educationName;
	}


	/**
	 * Appends to any query the base already has, so a base carrying ?a=1 with id 7 yields
	 * ?a=1&announceid=7&userid=…&educationname=…, each value percent-encoded by Uri.Builder. A
	 * null base or a null getUserInfo() throws inside the try, so the caller gets "".
	 */
	public String getUrl(String url) {
		String newUrl = "";
		try {
			Uri build = Uri.parse(url).buildUpon()
					.appendQueryParameter("announceid", String.valueOf(id))
					.appendQueryParameter("userid", ParentSchoolUtils.getUserManager().getUserInfo().getUserid())
					.appendQueryParameter("educationname",educationName).build();
			newUrl = build.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return newUrl;
	}

	public String getShareUrl(String url) {
		String newUrl = "";
		try {
			Uri build = Uri.parse(url).buildUpon()
					.appendQueryParameter("announceid", String.valueOf(id))
					.appendQueryParameter("userid", ParentSchoolUtils.getUserManager().getUserInfo().getUserid())
					.appendQueryParameter("educationname",educationName)
					.appendQueryParameter("apptype", "parent")
					.build();
			newUrl = build.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return newUrl;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
