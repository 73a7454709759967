package com.quatevex.common.net.http;

import android.os.Handler;
import android.os.Looper;

import com.quatevex.common.Core;
import com.quatevex.common.bean.ApiError;
import com.quatevex.common.bean.ApiResult;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.request.AbstractHttpTaskListener;
import com.quatevex.common.request.IHttpTaskListener;
import com.quatevex.common.request.RequestCallback;

import okhttp3.Response;

/**
 * The entry of every API call. The UI variants, {@link #requestPostingToMainThread} and {@link #request} with an
 * AbstractHttpTaskListener deliver the listener's callbacks on the main thread; {@link #request}
 * with another listener delivers them on the worker thread that did the request. The body is
 * always parsed on the worker thread.
 */
public class HttpManager {

    private static Handler sMainHandler;

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public static void requestOnUiThread(HttpParam param, AbstractHttpTaskListener listener) {
        HttpUtil.sendRequestWithHandler(Core.getContext(), param, mainHandler(), listener);
    }

    /** The callbacks of a plain listener, posted to the main thread. */
    public static void requestOnUiThread(HttpParam param, IHttpTaskListener listener) {
        HttpUtil.sendRequest(Core.getContext(), param, new MainThreadListener(listener));
    }

    /**
     * A request of the RequestCallback kind: its onLoadFinish parses on the worker thread, the
     * data or the error reach it on the main thread unless it has been canceled by then.
     */
    public static void requestOnUiThread(HttpParam param, RequestCallback callback) {
        requestOnUiThread(param, new CallbackListener(callback));
    }

    public static void requestNet(HttpParam param, AbstractHttpTaskListener listener) {
        requestOnUiThread(param, listener);
    }

    public static void requestParsed(HttpParam param, AbstractHttpTaskListener listener) {
        requestOnUiThread(param, listener);
    }

    public static void executePost(HttpParam param, AbstractHttpTaskListener listener) {
        param.setMethod(HttpParam.POST);
        requestOnUiThread(param, listener);
    }

    public static void request(HttpParam param, AbstractHttpTaskListener listener) {
        requestOnUiThread(param, listener);
    }

    public static void request(HttpParam param, IHttpTaskListener listener) {
        HttpUtil.sendRequest(Core.getContext(), param, listener);
    }

    public static void requestPostingToMainThread(HttpParam param, IHttpTaskListener listener) {
        requestOnUiThread(param, listener);
    }

    /**
     * Blocks the calling thread; the body text is read into the result and the response closed.
     */
    public static HttpConnectResult requestNetSync(HttpParam param) {
        HttpConnectResult result = HttpUtil.executeRequest(Core.getContext(), param);
        Response response = result.getResponse();
        if (response != null) {
            try {
                if (response.body() != null) {
                    result.setStringContent(response.body().string());
                }
            } catch (Exception e) {
                result.setException(new ResultException(e.getMessage()));
            } finally {
                response.close();
            }
        }
        return result;
    }

    private static class MainThreadListener implements IHttpTaskListener {
        private final IHttpTaskListener target;

        MainThreadListener(IHttpTaskListener target) {
            this.target = target;
        }

        @Override
        public ResponseBean onLoadFinish(Response response) throws Exception {
            return target.onLoadFinish(response);
        }

        @Override
        public void onTaskSucc(final ResponseBean data) {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!target.hasCanceled()) {
                        target.onTaskSucc(data);
                    }
                }
            });
        }

        @Override
        public void onTaskError(final ResultBean2 ex) {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!target.hasCanceled()) {
                        target.onTaskError(ex);
                    }
                }
            });
        }

        @Override
        public boolean hasCanceled() {
            return target.hasCanceled();
        }
    }

    /** A RequestCallback seen as a task listener: its ApiResult and ApiError carried over. */
    private static class CallbackListener implements IHttpTaskListener {
        private final RequestCallback callback;

        CallbackListener(RequestCallback callback) {
            this.callback = callback;
        }

        @Override
        public ResponseBean onLoadFinish(Response response) throws Exception {
            ApiResult result = callback.onLoadFinish(response);
            if (result == null) {
                return null;
            }
            ResponseBean bean = new ResponseBean();
            bean.setCode(result.getCode());
            bean.setMsg(result.getMessage());
            bean.setData(result.getData());
            return bean;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onTaskSucc(ResponseBean data) {
            callback.onTaskSucc(data.getData());
        }

        @Override
        public void onTaskError(ResultBean2 ex) {
            callback.onTaskError(new ApiError(ex.getCode(), ex.getMsg()));
        }

        @Override
        public boolean hasCanceled() {
            return callback.hasCanceled();
        }
    }
}
