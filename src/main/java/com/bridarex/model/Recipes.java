/*
 * Serializable container for a recipe set: a list of RecipeInfo entries plus an image, int flags,
 * a mode, a current date string and a version number. Every field is a plain property with no
 * validation, so the ints read 0 and the references read null until set.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.List;

public class Recipes implements KeepClass, Serializable {

	private static final long serialVersionUID = -2873310250487510279L;

	/**
	 * cancopy and canedit are ints rather than booleans, so any int can be stored; this class does
	 * not restrict them to 0 or 1.
	 */
	private int cancopy;

	private Imginfo imginfo;
	
	private int canedit;
	
	private int currentmode;

	/**
	 * currentdate is kept as a raw string, with no date parsing.
	 */
	private String currentdate;

	private int version;

	/**
	 * There is no lazy creation here, so getTextinfolist returns null until a list is set.
	 */
	private List<RecipeInfo> textinfolist;

	
	public String getCurrentdate() {
		return currentdate;
	}

	public void setCurrentdate(String currentdate) {
		this.currentdate = currentdate;
	}

	public Imginfo getImginfo() {
		return imginfo;
	}

	public void setImginfo(Imginfo imginfo) {
		this.imginfo = imginfo;
	}

	public int getCancopy() {
		return cancopy;
	}

	public void setCancopy(int cancopy) {
		this.cancopy = cancopy;
	}
	
	public int getCanedit() {
		return canedit;
	}

	public void setCanedit(int canedit) {
		this.canedit = canedit;
	}
	

	public int getCurrentmode() {
		return currentmode;
	}

	public void setCurrentmode(int currentmode) {
		this.currentmode = currentmode;
	}
	

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public List<RecipeInfo> getTextinfolist() {
		return textinfolist;
	}

	public void setTextinfolist(List<RecipeInfo> textinfolist) {
		this.textinfolist = textinfolist;
	}

}
