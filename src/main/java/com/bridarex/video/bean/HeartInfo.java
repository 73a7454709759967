/*
 * Holds the like settings for a live stream: whether the icon shows, the count per click, the tip
 * text, and whether a click opens the purchase page. Each setter returns this so calls can be
 * chained, and Serializable lets Java serialization carry the object.
 */
package com.bridarex.video.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * 直播点赞相关信息
 */
public class HeartInfo implements KeepClass, Serializable {
	private boolean show;/*显示图标 */
	private int count;/* 每次点击次数 */
	private String clickTips;/* 点击文案 */
	private boolean clickToBuy;/* 点击进在购买页面 true，否则false*/

	public boolean isShow() {
		return show;
	}

	public HeartInfo setShow(boolean show) {
		this.show = show;
		return this;
	}

	public int getCount() {
		return count;
	}

	public HeartInfo setCount(int count) {
		this.count = count;
		return this;
	}

	public String getClickTips() {
		return clickTips;
	}

	public HeartInfo setClickTips(String clickTips) {
		this.clickTips = clickTips;
		return this;
	}

	public boolean isClickToBuy() {
		return clickToBuy;
	}

	public HeartInfo setClickToBuy(boolean clickToBuy) {
		this.clickToBuy = clickToBuy;
		return this;
	}
}
