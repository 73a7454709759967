/*
 * Carries three strings for an upload (bucketname, qiniuurl and uploadtoken), each set and read
 * through plain accessors with no checks.
 */
package com.quatevex.subscription.model.third;

import java.io.Serializable;

public class QiniuUploadToken implements Serializable {

	private static final long serialVersionUID = -6621595845606448427L;

	private String bucketname;

	private String qiniuurl;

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
