/*
 * Fetches parameters from the IM provider registered in IMSdkManager, checks them, and passes them
 * to a caller's callback. Each load method wraps the caller's callback in its own
 * MainThreadCallback. It hands that wrapper to the matching provider getter, checks the result,
 * and posts onSuccess or onError to the main thread through the Handler created in the
 * constructor. Provider errors are passed through unchanged, code and message included. When the
 * caller's callback is null, any result is dropped. The Handler is the only state and is never
 * shared between instances.
 */
package com.elraro.zthome.libopenim.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elraro.zthome.libopenim.IMSdkManager;
import com.elraro.zthome.libopenim.model.ConversationInfo;
import com.elraro.zthome.libopenim.model.StringPair;

/**
 * 加载参数
 *
 */
public class ParamFetcher {

    private Handler handler;

    public ParamFetcher() {
        // Bound to the main Looper, so every post below runs on the main thread, whichever thread
        // the provider answers on.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 加载登陆的参数
     */
    public void loadLoginParam(final MainThreadCallback<StringPair> callback) {
        // The provider is looked up on each call, so replacing it in IMSdkManager affects the next
        // load.
        IMSdkManager.getInstance().getIMProvider().getLoginParam(new MainThreadCallback<StringPair>() {
            @Override
            public void onSuccess(final StringPair stringPair) {
                if (callback != null) {
                    // A null pair, or an empty id or password, is treated as missing. For example,
                    // an id with an empty password fails here with ERROR_PARAMS_MISSING and an
                    // empty message.
                    if (stringPair == null || TextUtils.isEmpty(stringPair.getSecond()) || TextUtils.isEmpty(stringPair.getFirst())) {
                        // Posting even when already on the main thread defers delivery to a later
                        // turn of the Looper, so the caller never receives the result inside its
                        // own load call.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(ErrorCodes.ParamErrors.ERROR_PARAMS_MISSING, "");
                            }
                        });
                        // Without this return, a caller would get onError followed by onSuccess.
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(stringPair);
                        }
                    });
                }
            }

            @Override
            public void onError(final int code, final String errMessage) {
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(code, errMessage);
                        }
                    });
                }
            }
        });
    }

    /**
     * 加载自定义客服的参数
     *
     * @param resentGuide 为 false 时将 priority 置为 0
     */
    public void loadCustomServerParam(final boolean resentGuide, final MainThreadCallback<ConversationInfo> callback) {
        IMSdkManager.getInstance().getIMProvider().getCustomServerParam(new MainThreadCallback<ConversationInfo>() {
            @Override
            public void onSuccess(final ConversationInfo conversationInfo) {
                if (callback != null) {
                    // This modifies the object the provider returned. With resentGuide false, a
                    // provider priority of 159901790 reaches the caller as 0. With true, the
                    // priority is left as the provider set it.
                    if (!resentGuide) {
                        conversationInfo.setPriority(0);
                    }
                    // Rejected only when subtitle and body are both empty. An empty subtitle with
                    // a non-empty body still succeeds.
                    if (TextUtils.isEmpty(conversationInfo.getSubtitle()) && TextUtils.isEmpty(conversationInfo.getBody())) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(ErrorCodes.ParamErrors.ERROR_PARAMS_MISSING, "");
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(conversationInfo);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(final int code, final String errMessage) {
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(code, errMessage);
                        }
                    });
                }
            }
        });
    }


    /**
     * 加载充值的参数
     */
    public void loadRechargeParam(final MainThreadCallback<ConversationInfo> callback) {
        IMSdkManager.getInstance().getIMProvider().getRechargeParam(new MainThreadCallback<ConversationInfo>() {
            @Override
            public void onSuccess(final ConversationInfo conversationInfo) {
                if (callback != null) {
                    // Uses the same subtitle-or-body check as loadCustomServerParam, but never
                    // changes the priority.
                    if (TextUtils.isEmpty(conversationInfo.getSubtitle()) && TextUtils.isEmpty(conversationInfo.getBody())) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(ErrorCodes.ParamErrors.ERROR_PARAMS_MISSING, "");
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(conversationInfo);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(final int code, final String errMessage) {
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(code, errMessage);
                        }
                    });
                }
            }
        });
    }

}
