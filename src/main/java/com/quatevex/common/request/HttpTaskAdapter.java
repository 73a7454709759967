/*
 * Routes errors and successes the same way as AbstractHttpTaskListener, but implements hasCanceled
 * as always false, so subclasses only have to provide onLoadFinish.
 */
package com.quatevex.common.request;

import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;

import okhttp3.Response;

public abstract class HttpTaskAdapter<DATA> implements IHttpTaskListener<DATA>
{

	public HttpTaskAdapter()
	{
	}

	@Override
	public void onTaskError(ResultBean2<DATA> ex) {
		// A null error object is mapped to code 3, so onErrorCode is still called.
		if (null != ex) {
			onErrorCode(ex.getCode());
		} else {
			onErrorCode(3);
		}
	}
	
	public void onErrorCode(int errorCode)
	{
		
	}

	public void onResult(DATA data)
	{
		
	}

	@Override
	public void onTaskSucc(ResponseBean<DATA> data)
	{
		onResult(data.getData());
	}

	@Override
	public abstract ResponseBean<DATA> onLoadFinish(Response bodyInputStream) throws Exception;

    @Override
	public boolean hasCanceled() {
		return false;
	}
}
