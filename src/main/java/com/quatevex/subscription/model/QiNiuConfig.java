/*
 * Keeps four upload-related strings. The two tokens are separate fields, so picture uploads and
 * answer uploads each use their own token.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class QiNiuConfig implements Serializable {

	private static final long serialVersionUID = 1083365035700853802L;
	private String qiniurule; // 图片格式化规则
	/**
	 * The token text is stored as given, and the getter returns the same string. Nothing here
	 * handles expiry or refresh.
	 */
	private String uploadtoken; // 上传图片的token
	private String answertoken; // 专家答疑token
	private String answerurl; // 问答上传语音的域名

	public String getQiniurule() {
		return qiniurule;
	}

	public void setQiniurule(String qiniurule) {
		this.qiniurule = qiniurule;
	}

	public String getUploadtoken() {
		return uploadtoken;
	}

	public void setUploadtoken(String uploadtoken) {
		this.uploadtoken = uploadtoken;
	}

	public String getAnswertoken() {
		return answertoken;
	}

	public void setAnswertoken(String answertoken) {
		this.answertoken = answertoken;
	}

	public String getAnswerurl() {
		return answerurl;
	}

	public void setAnswerurl(String answerurl) {
		this.answerurl = answerurl;
	}
	
}
