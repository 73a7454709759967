package com.elraro.entity.ret;

import com.elraro.entity.PicCloudIndex;

import java.util.ArrayList;

public class RetPicCloudIndex extends RetMessage{
	private int pages;
	private ArrayList<PicCloudIndex> photolist;

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public ArrayList<PicCloudIndex> getPhotolist() {
		return photolist;
	}

	public void setPhotolist(ArrayList<PicCloudIndex> photolist) {
		this.photolist = photolist;
	}
}
