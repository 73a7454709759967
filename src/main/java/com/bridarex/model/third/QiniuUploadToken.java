/*
 * Bundles the bucket name, public access address and upload token a client needs to upload to
 * Qiniu storage; all three are plain strings with no defaults, so unset fields are null.
 */
package com.bridarex.model.third;

import java.io.Serializable;

/***
 * 七牛云上传token
 * */
public class QiniuUploadToken implements Serializable{
	private static final long serialVersionUID = -6621595845606448427L;
	// 空间名
	private String bucketname;
	// 外网访问地址
	private String qiniuurl;
	/**
	 * Passed through unchanged; nothing here checks its expiry or format.
	 */
	private String uploadtoken;
	
	public String getBucketname() {
		return bucketname;
	}
	public void setBucketname(String bucketname) {
		this.bucketname = bucketname;
	}
	public String getQiniuurl() {
		return qiniuurl;
	}
	public void setQiniuurl(String qiniuurl) {
		this.qiniuurl = qiniuurl;
	}
	public String getUploadtoken() {
		return uploadtoken;
	}
	public void setUploadtoken(String uploadtoken) {
		this.uploadtoken = uploadtoken;
	}
	
}
