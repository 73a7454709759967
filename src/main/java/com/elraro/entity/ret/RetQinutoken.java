package com.elraro.entity.ret;

public class RetQinutoken extends RetMessage{
	
	private String uploadtoken;
	private String qiniurule;
	public String getUploadtoken() {
		return uploadtoken;
	}
	public void setUploadtoken(String uploadtoken) {
		this.uploadtoken = uploadtoken;
	}
	public String getQiniurule() {
		return qiniurule;
	}
	public void setQiniurule(String qiniurule) {
		this.qiniurule = qiniurule;
	}
}
