/*
 * Serializable holder for four string settings: a rule, an upload token, an answer token and an
 * answer URL. They are read and written only through plain getters and setters with no checks or
 * defaults, so each field is null until it is set.
 */
package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * 七牛配置
 */
public class QiNiuConfig implements KeepClass, Serializable {
	/**
	 * With a fixed serialVersionUID, added or removed fields do not fail deserialization; a
	 * renamed field comes back as null.
	 */
	private static final long serialVersionUID = 1083365035700853802L;
	private String qiniurule;
	private String uploadtoken;
	private String answertoken;
	private String answerurl;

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
