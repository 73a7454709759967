/*
 * Parses an HTTP response body into a ResponseBean whose payload is the JSON "body" object
 * converted to parseType. Each stage is guarded by its own bit in one flags field. A repeated load
 * or parse returns null, while a repeated error, error code or result callback returns silently.
 * The bits are never cleared, so one instance serves only one request.
 */
package com.quatevex.common.request;

import com.alibaba.fastjson.JSONObject;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.LogUtil;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 *  这个监听器不会重复执行回调函数, 每执行一个回调都在执行前会标记一下. 确保了上层的回调函数只能被执行一次.
 */

public abstract class GuardedParseTaskListener<DATA> extends HttpTaskAdapter<DATA> implements DataParserUtil.OnParseListener{
	/**
	 * Target type for the "body" object; the no-arg constructor falls back to Object.class.
	 */
	protected Type		parseType;

	public GuardedParseTaskListener(Class type)
	{
		parseType = type;
	}
	
	public GuardedParseTaskListener()
	{
		parseType = Object.class;
	}


	/**
	 * Bits used: 1 for load, 0x10 for parse, 0x100 for result, 0x1000 for error and 0x10000 for
	 * error code; each bit is set before its stage runs.
	 */
	private int flags = 0;

	@Override
	public ResponseBean onLoadFinish(Response response) throws Exception {
		LogUtil.error("http result：", "onLoadFinish status = " + this.flags);
		if ((flags & 1) != 0) {
			return null;
		}
		flags |= 1;

		// parseBody sets bit 0x10 during this load, so a later direct parseBody call returns null.
		return parseBody(response.body().string());
	}

	/**
	 * 把请求body字符串转换为框架需要的数据格式.
	 * @param stringBody 请求body字符串
	 * @return 数据包格式
	 * @throws Exception 解析异常
	 */
	public ResponseBean parseBody(String stringBody) throws Exception {
		if ((flags & 0x10) != 0) {
			return null;
		}
		flags |= 0x10;

		return DataParserUtil.parseResponse(stringBody, this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object onParseBody(JSONObject jsonObject)
	{
		return DataParserUtil.parseObject(DataParserUtil.getJSONObject(jsonObject, "body"), parseType);
	}

	@Override
	public void onTaskError(ResultBean2<DATA> ex) {
		LogUtil.error("http result：", "onTaskError status = " + flags);
		if ((flags & 0x1000) != 0) {
			return;
		}
		// The bit is set before super.onTaskError, which calls onErrorCode, so that code passes
		// its own guard only once.
		flags |= 0x1000;
		super.onTaskError(ex);
		onTaskFailed(ex);
	}
	
	public void onTaskFailed(ResultBean2<DATA> ex)
	{
		
	}
	
	@Override
	public void onErrorCode(int errorCode) {
		if ((flags & 0x10000) != 0) {
			return;
		}
		flags |= 0x10000;
		super.onErrorCode(errorCode);
	}

	@Override
	public void onResult(DATA data)
	{
		if ((flags & 0x100) != 0) {
			return;
		}
		flags |= 0x100;
		super.onResult(data);
	}
}
