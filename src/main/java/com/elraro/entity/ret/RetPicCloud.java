package com.elraro.entity.ret;

import com.elraro.entity.PicCloud;

import java.util.ArrayList;

public class RetPicCloud extends RetMessage{
	private int pages;
	private ArrayList<PicCloud> photolist;

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public ArrayList<PicCloud> getPhotolist() {
		return photolist;
	}

	public void setPhotolist(ArrayList<PicCloud> photolist) {
		this.photolist = photolist;
	}
}
