package com.elraro.entity.ret;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 复制
 */
public class RetIMCopy {
	@JsonProperty("qiniufileurl")
	private String qiniufileurl;
	@JsonProperty("height")
	private int height;
	@JsonProperty("width")
	private int width;
	@JsonProperty("size")
	private double size;
	@JsonProperty("duration")
	private double duration;
	@JsonProperty("qiniuzipurl")
	private String qiniuzipurl;
	@JsonProperty("zipheight")
	private int zipheight;
	@JsonProperty("zipwidth")
	private int zipwidth;
	@JsonProperty("zipsize")
	private double zipsize;
	public String getQiniufileurl() {
		return qiniufileurl;
	}
	public void setQiniufileurl(String qiniufileurl) {
		this.qiniufileurl = qiniufileurl;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public double getSize() {
		return size;
	}
	public void setSize(double size) {
		this.size = size;
	}
	public double getDuration() {
		return duration;
	}
	public void setDuration(double duration) {
		this.duration = duration;
	}
	public String getQiniuzipurl() {
		return qiniuzipurl;
	}
	public void setQiniuzipurl(String qiniuzipurl) {
		this.qiniuzipurl = qiniuzipurl;
	}
	public int getZipheight() {
		return zipheight;
	}
	public void setZipheight(int zipheight) {
		this.zipheight = zipheight;
	}
	public int getZipwidth() {
		return zipwidth;
	}
	public void setZipwidth(int zipwidth) {
		this.zipwidth = zipwidth;
	}
	public double getZipsize() {
		return zipsize;
	}
	public void setZipsize(double zipsize) {
		this.zipsize = zipsize;
	}
}
