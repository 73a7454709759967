/*
 * Base listener that turns a task outcome into two optional hooks: an error hands its code to
 * onErrorCode, and a success unwraps the payload into onResult. Subclasses must still supply body
 * loading and the cancel check.
 */
package com.quatevex.common.request;

import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;

import okhttp3.Response;

public abstract class AbstractHttpTaskListener<DATA> implements IHttpTaskListener<DATA>
{
	public AbstractHttpTaskListener()
	{
	}

	@Override
	public void onTaskError(final ResultBean2<DATA> ex) {
		// A null error object still reaches onErrorCode, with the fixed code 3.
		if (null != ex) {
			onErrorCode(ex.getCode());
		} else {
			onErrorCode(3);
		}
	}
	
	public void onErrorCode(final int errorCode)
	{

	}

	public void onResult(final DATA data)
	{
		
	}

	@Override
	public void onTaskSucc(final ResponseBean<DATA> data)
	{
		onResult(data.getData());
	}

	@Override
	public abstract ResponseBean<DATA> onLoadFinish(Response bodyInputStream) throws Exception;

	@Override
	public abstract boolean hasCanceled();
}
