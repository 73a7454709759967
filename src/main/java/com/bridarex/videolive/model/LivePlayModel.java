/*
 * Each request builds one XMNewRequestParam holding the path, the shared version and the ids. It
 * hands that to send, which posts it through HttpManager and adapts ParseTaskListener's results to
 * the MainThreadCallback.
 */
package com.bridarex.videolive.model;

import cn.quatevex.live.bean.LiveDetailConfig;
import cn.quatevex.live.bean.LivePlayBackInfo;
import cn.quatevex.live.bean.LivePlayInfo;

import com.bridarex.http.ApiConstants;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;

/**
 * The live requests on the /live paths (ApiConstants.UrlPaths), each answered on the main thread:
 * the parsed answer to onSuccess, a server error's code and message to onError.
 */
public class LivePlayModel implements ILivePlayModel {

    /**
     * Sent as the version of every request in this class.
     */
    private static final String VERSION = "v1.0";

    @Override
    public void getLiveDetailConfig(String liveId, MainThreadCallback<LiveDetailConfig> callback) {
        XMNewRequestParam param = new XMNewRequestParam(ApiConstants.UrlPaths.liveInfo, VERSION);
        param.put("liveid", liveId);
        send(param, LiveDetailConfig.class, callback);
    }

    @Override
    public void watchLive(String liveId, MainThreadCallback<LivePlayInfo> callback) {
        XMNewRequestParam param = new XMNewRequestParam(ApiConstants.UrlPaths.livePlay, VERSION);
        param.put("liveid", liveId);
        send(param, LivePlayInfo.class, callback);
    }

    @Override
    public void watchLivePlayback(String contentId, MainThreadCallback<LivePlayBackInfo> callback) {
        XMNewRequestParam param = new XMNewRequestParam(ApiConstants.UrlPaths.liveRecordInfo, VERSION);
        param.put("contentid", contentId);
        send(param, LivePlayBackInfo.class, callback);
    }

    @Override
    public void updateWatchTimes(String liveId, String albumId, String contentId, MainThreadCallback<Void> callback) {
        XMNewRequestParam param = new XMNewRequestParam(ApiConstants.UrlPaths.liveUpdateWatchTimes, VERSION);
        param.put("liveid", liveId);
        param.put("albumid", albumId);
        param.put("contentid", contentId);
        // No typed body is parsed here. The reply becomes a plain Object and reaches the Void
        // callback through the unchecked cast in send.
        send(param, Object.class, callback);
    }

    @Override
    public void quitWatchLive(String liveId, MainThreadCallback<Void> callback) {
        XMNewRequestParam param = new XMNewRequestParam(ApiConstants.UrlPaths.liveExit, VERSION);
        param.put("liveid", liveId);
        send(param, Object.class, callback);
    }

    private <T> void send(XMNewRequestParam param, Class<?> type, final MainThreadCallback<T> callback) {
        // type only steers parsing. The listener is typed Object, so the caller's T is never
        // checked against the parsed value.
        HttpManager.requestPostingToMainThread(param, new ParseTaskListener<Object>(type) {
            @Override
            public boolean hasCanceled() {
                // Always false, so this listener never reports itself as cancelled.
                return false;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResult(Object data) {
                // A null callback is allowed and makes the request fire-and-forget.
                if (callback != null) {
                    callback.dispatchSuccess((T) data);
                }
            }

            @Override
            public void onTaskError(ResultBean2 resultBean2) {
                // The base listener's own error handling runs before the callback is told.
                super.onTaskError(resultBean2);
                if (callback != null) {
                    if (resultBean2 != null) {
                        // The numeric code is turned into text, so a code of 500 arrives as "500"
                        // together with the server's message.
                        callback.dispatchError(String.valueOf(resultBean2.getCode()), resultBean2.getMsg());
                    } else {
                        // With no result bean there is no code or message, so the failure path
                        // gets null.
                        callback.dispatchFail(null);
                    }
                }
            }
        });
    }
}
