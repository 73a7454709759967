package com.elraro.entity.ret;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 上传凭证
 */
public class RetIMToken {
	@JsonProperty("uploadtoken")
	private String uploadtoken;
	@JsonProperty("qiniuurl")
	private String qiniuurl;
	@JsonProperty("bucketname")
	private String bucketname;
	public String getUploadtoken() {
		return uploadtoken;
	}
	public void setUploadtoken(String uploadtoken) {
		this.uploadtoken = uploadtoken;
	}
	public String getQiniuurl() {
		return qiniuurl;
	}
	public void setQiniuurl(String qiniuurl) {
		this.qiniuurl = qiniuurl;
	}
	public String getBucketname() {
		return bucketname;
	}
	public void setBucketname(String bucketname) {
		this.bucketname = bucketname;
	}

}
