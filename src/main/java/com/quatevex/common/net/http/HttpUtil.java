/*
 * Sends HTTP requests through HttpConnect, turns each result into a ResponseBean, and passes it to
 * a listener as a success or an error. Both async entry points give the raw result to
 * parseResponse. parseResponse builds an error bean from a transport exception or lets the
 * listener's onLoadFinish parse the OkHttp response, then closes that response in a finally block.
 * sendRequestWithHandler posts delivery to a caller-supplied Handler and checks cancellation both
 * before parsing and again on the handler thread. sendRequest delivers on the thread HttpConnect
 * calls back on, and executeRequest returns the raw result with none of this handling.
 */
package com.quatevex.common.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.request.AbstractHttpTaskListener;
import com.quatevex.common.request.IHttpTaskListener;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;

import okhttp3.Response;

public class HttpUtil {
    public HttpUtil() {
    }

    /**
     * HttpConnect is built from the application context. The passed context is kept only for the
     * toast in showProtocolInterception.
     */
    public static void sendRequestWithHandler(final Context context, final HttpParam param, final Handler handler,
                                              final AbstractHttpTaskListener listener) {
        HttpConnect connect = new HttpConnect(context.getApplicationContext());
        connect.requestAsync(param, new HttpConnect.HttpConnectListener() {
            private ResponseBean responseBean = null;

            public void onGetHttpResult(HttpConnectResult result) {
                // Parsing runs on the callback thread and only delivery is posted. If the listener
                // is null or already canceled, nothing is parsed and the else branch closes the
                // raw response instead.
                if (listener != null && !listener.hasCanceled()) {
                    this.responseBean = HttpUtil.parseResponse(result, listener);
                    // With a null handler, the parsed bean is dropped and the listener is never
                    // called.
                    if (handler != null && listener != null) {
                        handler.post(new Runnable() {
                            public void run() {
                                // Cancellation is checked again because it can happen between
                                // parsing and the moment the handler runs the posted task.
                                if (listener != null && !listener.hasCanceled()) {
                                    try {
                                        // A null bean means there was neither an exception nor a
                                        // response, or onLoadFinish returned null. Both cases are
                                        // reported as error code 3.
                                        if (responseBean == null) {
                                            listener.onTaskError(new ResultBean2(3));
                                        } else {
                                            if (responseBean.isSuccess()) {
                                                listener.onResult(responseBean.getData());
                                            } else {
                                                // A failed result is logged with its url and code,
                                                // may raise a toast for code 503, and is passed on
                                                // with its code, message and data intact.
                                                LogUtil.error("HttpUtil", "onTaskError url=" + param.getUrl() + ",code=" + responseBean.getCode() + ",");
                                                HttpUtil.showProtocolInterception(context, "" + responseBean.getCode(), responseBean.getMsg());
                                                listener.onTaskError(new ResultBean2(responseBean.getCode(), responseBean.getMsg(), responseBean.getData()));
                                            }
                                        }
                                    } catch (Exception e) {
                                        // An exception thrown by the listener's own onResult or
                                        // onTaskError also lands here. So a listener can get
                                        // onTaskError with code 5 after an onResult that did not
                                        // complete.
                                        e.printStackTrace();
                                        listener.onTaskError(new ResultBean2(5));
                                    }
                                }
                            }
                        });
                    }
                } else {
                    try {
                        LogUtil.error("HttpUtil", "response.close()");
                        // The response must be closed here because parseResponse, which would
                        // otherwise close it, was skipped.
                        result.getResponse().close();
                    } catch (Throwable closeError) {
                        LogUtil.error("HttpUtil", "response.close() exception");
                        closeError.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * The listener is called straight on the HttpConnect callback thread. There is no handler, no
     * cancellation check and no 503 toast, and the passed context is used as is. On success,
     * onTaskSucc gets the whole ResponseBean rather than just its data.
     */
    public static void sendRequest(final Context context, final HttpParam param, final IHttpTaskListener listener) {
        HttpConnect connect = new HttpConnect(context);
        connect.requestAsync(param, new HttpConnect.HttpConnectListener() {
            private ResponseBean responseBean = null;

            public void onGetHttpResult(HttpConnectResult result) {
                // Without a listener there is no onLoadFinish to parse with, so the response is
                // only closed.
                if (listener == null) {
                    try {
                        LogUtil.error("HttpUtil", "response.close()");
                        result.getResponse().close();
                    } catch (Throwable closeError) {
                        LogUtil.error("HttpUtil", "response.close() exception");
                        closeError.printStackTrace();
                    }
                } else {
                    // The timing covers parsing and the listener callback together. For example,
                    // 1200 ms in total is logged as OVERTIME, but exactly 1000 ms is not.
                    long start = System.currentTimeMillis();
                    this.responseBean = HttpUtil.parseResponse(result, listener);
                    if (this.responseBean == null) {
                        listener.onTaskError(new ResultBean2(3));
                    } else if (this.responseBean.isSuccess()) {
                        listener.onTaskSucc(this.responseBean);
                    } else {
                        listener.onTaskError(new ResultBean2(this.responseBean.getCode(), this.responseBean.getMsg(), this.responseBean.getData()));
                    }

                    long duration = System.currentTimeMillis() - start;
                    if (duration > 1000L) {
                        LogUtil.error("HttpUtil", "OVERTIME duration =" + duration + ", url = " + param.getUrl());
                    }
                }

            }
        });
    }

    /**
     * Returns whatever requestSync yields, unparsed and without a listener. Nothing here closes
     * the response.
     */
    public static HttpConnectResult executeRequest(Context context, HttpParam param) {
        HttpConnect connect = new HttpConnect(context.getApplicationContext());
        return connect.requestSync(param);
    }

    /**
     * Handles three cases: a transport exception becomes a bean with that exception's code and
     * message, a present response is parsed by listener.onLoadFinish, and anything else gives
     * null. An exception while parsing gives a bean with code 5. The finally block then closes the
     * response, so onLoadFinish must read everything it needs before returning.
     */
    private static ResponseBean parseResponse(HttpConnectResult result, IHttpTaskListener listener) {
        ResponseBean response = null;
        Response rp = null;

        try {
            if (result.getException() != null) {
                response = new ResponseBean();
                response.setCode(result.getException().code);
                response.setMsg(result.getException().getMessage());
                LogUtil.info("http result：", "result exception = " + result.getException().getMessage() + ",exceptionCode = " + result.getException().code);
                return response;
            }

            rp = result.getResponse();
            if (listener != null && rp != null) {
                response = listener.onLoadFinish(result.getResponse());
                return response;
            }

            response = null;
        } catch (Exception e) {
            e.printStackTrace();
            response = new ResponseBean();
            response.setCode(5);
            LogUtil.info("http result：", "result exception数据解析异常!");
            return response;
        } finally {
            try {
                rp.close();
            } catch (Throwable closeError) {
                closeError.printStackTrace();
            }

        }

        return response;
    }

    /**
     * The toast shows only on the main thread, when the code is exactly "503" and the message is
     * not empty. For example, "503" with "busy" shows a toast, while "500" does not. Any failure
     * is logged and swallowed so the error still reaches the listener.
     */
    private static void showProtocolInterception(Context context, String code, String message) {
        try {
            if (Looper.getMainLooper() == Looper.myLooper() && "503".equals(code) && !TextUtils.isEmpty(message)) {
                ToastUtils.showToast(context, message);
                Log.e("test", "access user myself showProtocolInterception .....");
            }

        } catch (Exception e) {
            Log.e("test", "showProtocolInterception fail");
        }
    }
}
