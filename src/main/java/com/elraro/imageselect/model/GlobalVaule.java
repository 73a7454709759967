/*
 * Process-wide holder for one image list: getInstance creates the single instance on its first
 * call and returns it afterwards, so every caller sets and reads the same list.
 */
package com.elraro.imageselect.model;

import java.util.List;

/**
 * 全局变量
 */
public class GlobalVaule {

	private static GlobalVaule instance = null;
	
	
	private List<Image> mImageList = null;

	private GlobalVaule() {

	}

	public static GlobalVaule getInstance() {

		if (instance == null) {

			instance = new GlobalVaule();

		}

		return instance;
	}
	
	public void setImageList(List<Image> mImageList){
		this.mImageList = mImageList;
	}
	
	public List<Image> getImageList(){
		return this.mImageList;
	}

	
}
