/*
 * Issues the homework HTTP requests, each with a fresh HttpHelper, and the caller's HttpBack
 * receives the result. Submit and resubmit send a JSON body under the same path with different
 * request codes through requestNet. The token and submit-info calls carry no body and go through
 * requestex.
 */
package com.bridarex.homework;

import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.XMRequestParam;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class NetWork {

	public void submitHomework(String body, HttpBack back) {
		XMNewRequestParam param = new XMNewRequestParam("/Homework", 13701,"v1.0");
		param.setBodyJson(body);
		HttpHelper helper = new HttpHelper();
		helper.requestNet(param, back);
	}

	public void resubmitHomework(String body, HttpBack back) {
		XMNewRequestParam param = new XMNewRequestParam("/Homework", 13713,"v1.0");
		param.setBodyJson(body);
		HttpHelper helper = new HttpHelper();
		helper.requestNet(param, back);
	}

	public void getQiniuToken(HttpBack back) {
		XMRequestParam param = new XMRequestParam("/app/qiniu", 1013);
		HttpHelper helper = new HttpHelper();
		helper.requestex(param, back);
	}

	public void getSubmitHomeworkInfo(HttpBack back) {
		XMNewRequestParam param = new XMNewRequestParam("/Homework", 13715,"v1.0");
		HttpHelper helper = new HttpHelper();
		helper.requestex(param, back);
	}

}
