/*
 * Runs HttpConnect requests off the caller's thread and hands the filled HttpResultModel to an
 * HttpBack. When offline, each public callback entry calls onResponse at once on the calling
 * thread with a ResultException; otherwise the request runs in a shared cached pool. After the
 * call, the response body is read into mBody, model.exchange converts it, and the param is removed
 * from RequestQueue. request delivers its callback through an XHandler built from the activity,
 * while requestex and requestNet call it directly on the pool thread.
 */
package com.quatevex.core.http;

import android.util.Log;

import com.quatevex.core.app.Core;
import com.quatevex.core.base.XActivity;
import com.quatevex.core.log.JLog;
import com.quatevex.core.util.NetWorkUtils;
import com.quatevex.core.util.XHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpHelper {
	private static ExecutorService pool;
	private static final int MaxThread = 5;

	/**
	 * The first HttpHelper loads the certificate and turns on useHttps, which only matters if this
	 * runs before HttpConnect first builds its client.
	 */
	public HttpHelper() {
		if (pool == null) {
			pool = Executors.newCachedThreadPool();
			HttpsFactory.loadKeyStore("szy.cer");
			HttpConnect.useHttps = true;
		}
	}

	public void request(final HttpParam param, final HttpBack callBack,
			XActivity t) {
		try{
			final HttpResultModel model = callBack.getHttpResultModel();
			if (!NetWorkUtils.isConnectedByState(Core.getInstance().getContext())) {
				// An exception already on the model is reused; otherwise the default message is
				// reported.
				model.result 
					= new HttpResult(model.result !=null && model.result.mException != null
				? model.result.mException
				: new ResultException(ExcepMessage.DEFAULT));
				callBack.onResponse(model);
			} else {
				// Created on the calling thread before moving to the pool, so the result callback
				// is posted back through it.
				final XHandler handler = new XHandler(t);
				pool.execute(new Runnable() {
					@Override
					public void run() {
						request(param, model, handler, callBack);
					}
				});
			}
		}catch(Exception ex){
			// Errors while starting the request are logged and not passed to the callback.
			ex.printStackTrace();
		}
	}

	public void requestex(final HttpParam param, final HttpBack callBack) {
		final HttpResultModel model = callBack.getHttpResultModel();
		if (!NetWorkUtils.isConnectedByState(Core.getInstance().getContext())) {
			model.result =
			 new HttpResult(model.result !=null && model.result.mException != null
                    ? model.result.mException
                    : new ResultException(ExcepMessage.DEFAULT));
			callBack.onResponse(model);
		} else {
			pool.execute(new Runnable() {
				@Override
				public void run() {
					requestex(param, model,callBack);
				}
			});
		}
	}
	
	private HttpResultModel requestex(final HttpParam param, final HttpResultModel model, final HttpBack callBack) {
		HttpResult result = HttpConnect.getConnection().request(param);
		try {
			model.result = result;
			if (result.mResponse !=null)
				result.mBody = result.mResponse.body().string();
			model.exchange();
		} catch (Exception e) {
			// A parse failure replaces any exception set during the connection step.
			result.mException = new ResultException("解析异常");
		} finally {
			// Runs whether or not reading succeeded, and passes no activity.
			RequestQueue.getInstance().remove(param,  null);
		}
		
		final HttpResult finalResult = result;
		try {
			JLog.d("HttpResult", finalResult.toString());
			// Called on the pool thread, not through a handler.
			if (callBack != null)
				callBack.onResponse(model);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return model;
	}

	public void request(HttpParam param, HttpBack callBack) {
		request(param, callBack, null);
	}

	private HttpResultModel request(final HttpParam param, final HttpResultModel model,
			final XHandler handler, final HttpBack callBack) {
		HttpResult result = HttpConnect.getConnection().request(param);
		try {
			model.result = result;
			// Unlike requestex, body reading and exchange are skipped when the connection step
			// already failed.
			if (result.mException == null) {
				if (result.mResponse != null)
					result.mBody = result.mResponse.body().string();
				model.exchange();
			}
		} catch (Exception e1) {
			result.mException = new ResultException("数据解析异常");
		} finally {
			// Passes the handler's activity, or null, to RequestQueue.remove.
			RequestQueue.getInstance().remove(
					param,
					handler != null ? handler
							.getActivity() : null);
		}

		final HttpResult finalResult = result;
		Log.i("dkf",finalResult.toString());
		// Without a handler, as in the synchronous requestNet, no callback is made and the caller
		// uses the returned model.
		if (handler != null && callBack != null)
			handler.post(new Runnable() {
				@Override
				public void run() {
				    try {
				        JLog.d("HttpResult", finalResult.toString());
						if (callBack != null)
							callBack.onResponse(model);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		
		return model;
	}


	/**
	 * Runs on the calling thread and blocks until the request and exchange finish.
	 */
	public HttpResultModel requestNet(final HttpParam param, final HttpResultModel model) {
		return request(param, model, null, null);
	}
	
	
	public void requestNet(final HttpParam param, final HttpBack callBack) {
		final HttpResultModel model = callBack.getHttpResultModel();
		if (!NetWorkUtils.isConnectedByState(Core.getInstance().getContext())) {
			model.result =
			 new HttpResult(model.result !=null && model.result.mException != null
                    ? model.result.mException
                    : new ResultException(ExcepMessage.DEFAULT));
			callBack.onResponse(model);
		} else {
			pool.execute(new Runnable() {
				@Override
				public void run() {
					requestNet(param, model,callBack);
				}
			});
		}
	}
	
	private HttpResultModel requestNet(final HttpParam param, final HttpResultModel model,
			final HttpBack callBack) {
		HttpResult result = HttpConnect.getConnection().request(param);
		try {
			model.result = result;
			// As in requestex, the body is read whenever a response exists.
			if (result.mResponse != null)
				result.mBody = result.mResponse.body().string();
			model.exchange();
		} catch (Exception e) {
			result.mException = new ResultException("解析异常");
		} finally {
			RequestQueue.getInstance().remove(
					param,
					null);
		}

		final HttpResult finalResult = result;
		if (callBack != null) {
			try {
				JLog.d("HttpResult", finalResult.toString());
				
				if (callBack != null)
					callBack.onResponse(model);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return model;
	}

}
