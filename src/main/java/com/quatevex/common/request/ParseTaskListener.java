/*
 * Parses the HTTP response body into a ResponseBean whose payload is the JSON "body" object
 * converted to parseType. A second load or parse throws an Exception rather than returning null.
 * On error it also passes the code and message to LoginErrorHandler before calling onTaskFailed.
 * The flags are never reset, so one instance handles one request.
 */
package com.quatevex.common.request;

import com.alibaba.fastjson.JSONObject;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.LoginErrorHandler;

import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class ParseTaskListener<DATA> extends AbstractHttpTaskListener<DATA> implements DataParserUtil.OnParseListener{
	protected Type		parseType;

	public ParseTaskListener(Class type)
	{
		parseType = type;
	}
	
	public ParseTaskListener()
	{
		parseType = Object.class;
	}


	// 已执行回调的标记位, 重复加载或解析时抛出异常
	private int flags = 0;

	@Override
	public ResponseBean onLoadFinish(Response response) throws Exception {
		LogUtil.error("http result：", "onLoadFinish status = " + this.flags);
		if ((flags & 1) != 0) {
			throw new Exception();
		}
		flags |= 1;
		LogUtil.error("http result：", "onLoadFinish status2 = " + this.flags);

		// parseBody sets bit 0x10 during this load, so a later direct parseBody call also throws.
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
			throw new Exception();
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
		// super runs before the guard, so onErrorCode fires on every call, repeats included; only
		// the LoginErrorHandler calls and onTaskFailed are limited to once.
		super.onTaskError(ex);
		LogUtil.error("http result：", "onTaskError status = " + flags);
		if ((flags & 0x1000) != 0) {
			return;
		}
		flags |= 0x1000;

		LogUtil.error("http result：", "onTaskError status2 = " + flags);
		// A null error skips LoginErrorHandler but still reaches onTaskFailed with null.
		if (null != ex) {
			LoginErrorHandler.handleLoginCode(String.valueOf(ex.getCode()), ex.getMsg());
			LoginErrorHandler.handleTaskError(ex.getCode(), ex.getMsg());
		}
		onTaskFailed(ex);
	}
	
	public void onTaskFailed(ResultBean2<DATA> ex)
	{
		
	}

	@Override
	public void onResult(DATA data)
	{
		// Only the first result reaches the hook; later ones are dropped silently, unlike the
		// throwing load and parse guards.
		if ((flags & 0x100) != 0) {
			return;
		}
		flags |= 0x100;
		super.onResult(data);
	}
}
