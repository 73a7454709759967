/*
 * Runs the steps needed to get recharge conversation parameters: make sure the IM account is
 * logged in, then load the parameters. start checks the login state in IMSdkManager. If logged in,
 * it fetches at once. Otherwise it loads credentials with ParamFetcher, logs in, and fetches only
 * after login succeeds. Only the recharge fetch reports to the caller's callback. Failures while
 * loading credentials or logging in are only logged, so the callback never fires in those cases.
 * The callback field is read when the result arrives, so a setCallback made after start still
 * takes effect.
 */
package com.elraro.zthome.libopenim.util;

import android.util.Log;

import com.elraro.zthome.libopenim.IMSdkManager;
import com.elraro.zthome.libopenim.model.ConversationInfo;
import com.elraro.zthome.libopenim.model.StringPair;

/**
 * 处理参数流程
 */
public class ParamManager {

    private static final String TAG = ParamManager.class.getSimpleName();
    private ParamFetcher paramLoader;
    private ConversationInfo cachedParams;
    private MainThreadCallback<ConversationInfo> callback;

    public ParamManager() {
        this(null);
    }

    /**
     * The callback may be null. Results are then fetched but not delivered until setCallback
     * supplies one.
     */
    public ParamManager(MainThreadCallback<ConversationInfo> callback) {
        this.callback = callback;
        paramLoader = new ParamFetcher();
    }

    /**
     * 设置回调
     */
    public void setCallback(MainThreadCallback<ConversationInfo> callback) {
        this.callback = callback;
    }

    /**
     * 开始加载
     */
    public void start() {
        ensureLoginThenFetch();
    }

    /**
     * 确保已经登录，然后进行查询
     */
    private void ensureLoginThenFetch() {
        // The check happens on each start, so calling start again after a successful login skips
        // the credential and login steps.
        if (IMSdkManager.getInstance().getAccount().isLoggedIn()) {
            fetchRechargeParams();
        } else {
            paramLoader.loadLoginParam(new MainThreadCallback<StringPair>() {
                @Override
                public void onSuccess(StringPair loginParam) {
                    login(loginParam);
                }

                @Override
                public void onError(int code, String message) {
                    // The flow stops here, and the caller's callback is not notified.
                    Log.d(TAG, message);
                }
            });
        }
    }

    /**
     * 登录
     *
     * @param loginParam 登录信息
     */
    private void login(StringPair loginParam) {
        Log.d(TAG, "");
        IMSdkManager.getInstance().getAccount().login(loginParam, new WxCallbackAdapter() {
            @Override
            public void onSuccess(Object... objects) {
                Log.d(TAG, "");
                // The fetch is chained onto login success so the parameters are requested only
                // once the account is logged in.
                fetchRechargeParams();
            }

            @Override
            public void onError(int code, String msg) {
                // A login failure ends the flow without notifying the callback.
                Log.d(TAG, "" + msg);
            }
        });
    }

    /**
     * 加载充值参数
     */
    private void fetchRechargeParams() {
        // Uses a new ParamFetcher rather than the paramLoader field. Because ParamFetcher keeps
        // only a main-Looper Handler, either gives the same behaviour.
        ParamFetcher paramFetcher = new ParamFetcher();
        paramFetcher.loadRechargeParam(new MainThreadCallback<ConversationInfo>() {
            @Override
            public void onSuccess(ConversationInfo conversationInfo) {
                if (callback != null) {
                    // Already on the main thread, because ParamFetcher posts its results there.
                    callback.onSuccess(conversationInfo);
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }
}
