/*
 * Serializable holder for three image addresses: the default cover for a camera on the home list
 * and two loading-wait pictures. CameraList carries one as its imglist field.
 */
package com.bridarex.model;

import java.io.Serializable;

public class CameraDefaultImgList implements Serializable {

	private static final long serialVersionUID = 1104751882870190254L;

	private String listdefaultpic; // 默认首页摄像头默认封面
	private String loadpic1; // 加载等待1的图片
	private String loadpic2; // 加载等待2的图片

	public String getListdefaultpic() {
		return listdefaultpic;
	}

	public void setListdefaultpic(String listdefaultpic) {
		this.listdefaultpic = listdefaultpic;
	}

	public String getLoadpic1() {
		return loadpic1;
	}

	public void setLoadpic1(String loadpic1) {
		this.loadpic1 = loadpic1;
	}

	public String getLoadpic2() {
		return loadpic2;
	}

	public void setLoadpic2(String loadpic2) {
		this.loadpic2 = loadpic2;
	}

}
