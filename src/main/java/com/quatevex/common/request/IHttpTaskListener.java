/*
 * Callback contract for an HTTP task: onLoadFinish turns the okhttp Response into a ResponseBean,
 * onTaskSucc and onTaskError receive the outcome, and hasCanceled reports cancellation.
 */
package com.quatevex.common.request;

import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;

import okhttp3.Response;

public interface IHttpTaskListener<DATA> {
	public ResponseBean<DATA> onLoadFinish(Response response) throws Exception;
	public void onTaskSucc(ResponseBean<DATA> data);
	public void onTaskError(ResultBean2<DATA> ex);
	public boolean hasCanceled();
}
