/*
 * Plain bean holding three picture strings, a default large picture for a playlist and two
 * video-loading pictures, with only getters and setters.
 */
package com.elraro.entity;

/**
 * 视频加载图片
 */
public class VideoLoadPic {
	private String listdefaultpic;// 播放列表默认大图
	private String loadpic1;// 视频加载图1
	private String loadpic2;// 视频加载图2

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
