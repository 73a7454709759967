/*
 * Sends HTTP requests through OkHttpExecutor and hands the outcome back in one of two forms: an
 * HttpTask given to an HttpTaskHandler, or an HttpResultModel given to an HttpBack. Each entry
 * that reports to a handler or callback first checks for an active network and a URL starting with
 * "http". If that check fails, it builds an error result at once and reports it without touching
 * the network. Otherwise the request runs on ThreadPoolManager2's pool or on the caller's thread,
 * the response body is read into a string, and the task or model runs exchange. The result then
 * goes back directly or through an ActivityPoster.
 */
package com.calvorix.http;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.calvorix.base.XActivity;
import com.calvorix.util.ActivityPoster;
import com.quatevex.common.Core;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.net.http.HttpConnectResult;
import com.quatevex.common.net.http.HttpParam;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;
import com.quatevex.common.net.http.ResultException;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;

import org.json.JSONObject;

@Deprecated
public class HttpHelper {

	/**
	 * 普通请求方法
	 */
	public void requestAsync(final HttpParam param,
			final HttpTaskHandler handler,
			final ActivityInterface activityInterface) {
		ThreadPoolManager2.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				try {
					// The handler supplies the task, so the same object it owns comes back to it
					// filled in by this request.
					HttpTask task = handler.getTask();
					FragmentActivity activity = null;
					if (activityInterface != null) {
						activity = activityInterface.getActivity();
					}
					// With no activity interface, as from requestWithoutActivity, the poster is
					// built with a null activity.
					ActivityPoster poster = new ActivityPoster(activity);
					LogUtil.debug("HttpHelper",
							"request() url=" + param.getUrl());
					if (!DeviceUtil.isActiveNetworkConnected(Core.getContext())
							|| TextUtils.isEmpty(param.getUrl())
							|| !param.getUrl().startsWith("http")) {
						// An exception already on the task's result is kept so an earlier error is
						// not masked; otherwise the disconnected-network message is used.
						task.result = new HttpConnectResult(((task.result != null && task.result
								.getException() != null) ? task.result.getException()
								: new ResultException("网络已断开，请稍后重试")));
						// The failure goes through the same poster as a success, so the handler
						// hears both by the same path.
						poster.post(new Runnable() {

							@Override
							public void run() {
								handler.execute(task);
							}
						});
						return;
					}
					executeAsync(param, task, poster, handler);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Runs wholly on the caller's thread: the check, the request with its retries, and the handler
	 * call.
	 */
	public void requestEx(HttpParam param, HttpTaskHandler handler) {
		HttpTask task = handler.getTask();
		LogUtil.debug("HttpHelper", "requestex() url=" + param.getUrl());
		if (!DeviceUtil.isActiveNetworkConnected(Core.getContext())
				|| TextUtils.isEmpty(param.getUrl())
				|| !param.getUrl().startsWith("http")) {
			task.result = new HttpConnectResult(((task.result != null && task.result
					.getException() != null) ? task.result.getException() : new ResultException(
					"网络已断开，请稍后重试")));
			handler.execute(task);
			return;
		}
		executeSync(param, task, handler);
	}
	
	private HttpTask executeSync(HttpParam param, HttpTask task, HttpTaskHandler handler) {
		final HttpConnectResult result = OkHttpExecutor.getInstance().execute(param);
		try {
			// The result is attached before the body is read so the task holds it even if reading
			// or exchange throws.
			task.result = result;

			if (result != null && result.getResponse() != null
					&& result.getResponse().body() != null) {
				// OkHttp's body().string() reads the whole body and closes it, so it can be read
				// only once.
				result.setStringContent(result.getResponse().body().string());
			}
			task.exchange();

		} catch (Throwable t) {
			// A failure in reading or exchange replaces any earlier exception with one that has an
			// empty message.
			result.setException(new ResultException(""));
		}
		try {
			LogUtil.debug("HttpResult", result.toString());
			// Acts only when this runs on the main thread; from a worker thread it does nothing.
			showProtocolInterception(result);
			if (handler != null) {
				handler.execute(task);
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		return task;
	}
	
	public void requestWithoutActivity(HttpParam param, final HttpTaskHandler handler) {
		// The poster gets no activity.
		requestAsync(param, handler, null);
	}
	
	private HttpTask executeAsync(HttpParam param, HttpTask task, final ActivityPoster poster, final HttpTaskHandler handler) {
		final HttpConnectResult result = OkHttpExecutor.getInstance().execute(param);
		try {
			task.result = result;
			// Unlike executeSync and executeNet, the body is not read and exchange does not run
			// when the executor already reported an exception.
			if (result.getException() == null) {
				if (result != null && result.getResponse() != null
						&& result.getResponse().body() != null) {
					result.setStringContent(result.getResponse().body().string());
				}
				task.exchange();
			}

		} catch (Throwable t) {
			result.setException(new ResultException(""));
		}
		Log.i("dkf", result.toString());
		// With no poster or handler, as from requestSync, nothing is posted and only the returned
		// task carries the outcome.
		if (poster != null && handler != null) {
			poster.post(new Runnable() {

				@Override
				public void run() {
					try {
						LogUtil.debug("HttpResult", result.toString());
						showProtocolInterception(result);
						if (handler != null) {
							handler.execute(task);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
		}
		return task;
	}

	/**
	 * 普通请求方法
	 */
	public HttpTask requestSync(HttpParam param, HttpTask task) {
		// Blocks the caller's thread, skips the network and URL check the handler-based entries
		// make, and reports through the returned task alone.
		return executeAsync(param, task, null, null);
	}

	public void requestNetWithTaskHandler(final HttpParam param,
			final HttpTaskHandler handler) {
		ThreadPoolManager2.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				HttpTask task = handler.getTask();
				LogUtil.debug("HttpHelper", "requestNetWithTaskHandler() url=" + param.getUrl());
				if (!DeviceUtil.isActiveNetworkConnected(Core.getContext())
						|| TextUtils.isEmpty(param.getUrl())
						|| !param.getUrl().startsWith("http")) {
					task.result = new HttpConnectResult(((task.result != null && task.result
							.getException() != null) ? task.result.getException()
							: new ResultException("网络已断开，请稍后重试")));
					// Both failure and success reach the handler on the pool thread, with no
					// poster involved.
					handler.execute(task);
					return;
				}
				executeNet(param, task, handler);
			}
		});
	}

	private HttpTask executeNet(HttpParam param, HttpTask task,
			final HttpTaskHandler handler) {
		final HttpConnectResult result = OkHttpExecutor.getInstance().execute(param);
		try {
			task.result = result;
			if (result != null && result.getResponse() != null
					&& result.getResponse().body() != null) {
				result.setStringContent(result.getResponse().body().string());
			}
			task.exchange();

		} catch (Throwable t) {
			result.setException(new ResultException(""));
		}
		// The handler runs on the pool thread, where showProtocolInterception shows nothing
		// because that is not the main looper.
		if (handler != null) {
			try {
				LogUtil.debug("HttpResult", result.toString());
				showProtocolInterception(result);
				if (handler != null) {
					handler.execute(task);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return task;
	}

	// ---------- the HttpBack form: the answer is the callback's HttpResultModel ----------

	/**
	 * Sends the request on the pool; the callback hears the answer on the main thread, unless the
	 * activity (when one is given) is finishing by then. Offline, it hears at once with a
	 * ResultException.
	 */
	public void request(final HttpParam param, final HttpBack callBack, XActivity activity) {
		// The callback supplies the model, and execute fills that same instance before it is
		// handed back.
		final HttpResultModel model = callBack.getHttpResultModel();
		// On failure, canSend has already answered the callback on the caller's thread.
		if (!canSend(param, model, callBack)) {
			return;
		}
		final ActivityPoster poster = new ActivityPoster(activity);
		ThreadPoolManager2.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				execute(param, model);
				// The answer is posted only after the blocking request has finished on the pool
				// thread.
				poster.post(new Runnable() {
					@Override
					public void run() {
						respond(callBack, model);
					}
				});
			}
		});
	}

	public void request(HttpParam param, HttpBack callBack) {
		request(param, callBack, null);
	}

	/** As request, but the callback hears the answer on the pool's thread. */
	public void requestNet(final HttpParam param, final HttpBack callBack) {
		final HttpResultModel model = callBack.getHttpResultModel();
		if (!canSend(param, model, callBack)) {
			return;
		}
		ThreadPoolManager2.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				execute(param, model);
				// The callback runs on the pool thread right after the request.
				respond(callBack, model);
			}
		});
	}

	public void requestex(HttpParam param, HttpBack callBack) {
		requestNet(param, callBack);
	}

	/** Sends the request on the caller's thread and hands back the filled model. */
	public HttpResultModel requestNet(HttpParam param, HttpResultModel model) {
		// No connectivity or URL check and no callback; the caller blocks until the model is
		// filled.
		return execute(param, model);
	}

	/**
	 * Returns true only with an active network and a non-empty URL starting with "http". Otherwise
	 * it stores a failed HttpResult, reusing the model's earlier exception or else
	 * ExcepMessage.DEFAULT, and answers the callback before returning false. Example: offline with
	 * model.result already holding exception E, the callback receives a new HttpResult carrying E.
	 */
	private boolean canSend(HttpParam param, HttpResultModel model, HttpBack callBack) {
		if (DeviceUtil.isActiveNetworkConnected(Core.getContext())
				&& !TextUtils.isEmpty(param.getUrl()) && param.getUrl().startsWith("http")) {
			return true;
		}
		model.result = new HttpResult(model.result != null && model.result.mException != null
				? model.result.mException : new ResultException(ExcepMessage.DEFAULT));
		respond(callBack, model);
		return false;
	}

	private HttpResultModel execute(HttpParam param, HttpResultModel model) {
		HttpResult result = OkHttpExecutor.getInstance().execute(param);
		model.result = result;
		try {
			// Body reading and exchange are skipped when the executor already reported an
			// exception.
			if (result.mException == null) {
				if (result.mResponse != null && result.mResponse.body() != null) {
					result.mBody = result.mResponse.body().string();
				}
				model.exchange();
			}
		} catch (Exception e) {
			// A failure in reading or exchange sets the data-parse message on the result that
			// model.result already points at.
			result.mException = new ResultException("数据解析异常");
		}
		LogUtil.debug("HttpResult", result.toString());
		return model;
	}

	/**
	 * Exceptions from the callback are printed and swallowed so they do not escape into the pool
	 * thread or the caller.
	 */
	private void respond(HttpBack callBack, HttpResultModel model) {
		try {
			callBack.onResponse(model);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the server's message as a global toast, and only when called on the main looper. It
	 * does so when the response JSON has returncode "503" and a non-blank message. Example:
	 * content {"returncode":"503","message":"Busy"} shows "Busy". Content that is null or not JSON
	 * throws inside and is only logged.
	 */
	public void showProtocolInterception(HttpConnectResult result) {
		try {
			if (Looper.getMainLooper() == Looper.myLooper()) {
				if (result != null) {
					JSONObject responseJson = new JSONObject(result.getStringContent());
					if ("503".equals(responseJson.optString("returncode"))
							&& !StringUtils2
									.isBlank(responseJson.optString("message"))) {
						ToastUtils.showGlobalToast(responseJson.optString("message"));
					}
				}

			}
		} catch (Throwable throwable) {
			Log.e("test", "showProtocolInterception fail");
		}
	}
}
