/*
 * Runs the startup sequence that ends with recharge parameters. start checks the login state; if
 * not logged in it fetches login parameters and logs in, and then it requests recharge parameters
 * and passes them to the stored callback. Each step begins in the previous step's success
 * callback, so the order is always login check, login, parameters. Failures before the parameter
 * step are only logged and never reach mCallback, while parameter failures are both logged and
 * forwarded. mCallback may be null, or replaced through setInitCallback before start.
 */
package com.elraro.zthome.libopenim.util;

import android.util.Log;

import com.elraro.zthome.libopenim.AliYWClient;
import com.elraro.zthome.libopenim.model.AliYWLoginBean;
import com.elraro.zthome.libopenim.model.AliYWServiceBean;

/**
 * 模块说明 -- 初始化服务并获取充值相关的参数
 */
public class ServiceInitTask {

    private static final String TAG = ServiceInitTask.class.getSimpleName();

    /**
     * Read only when the recharge result arrives, so a callback set after start but before then
     * still receives it.
     */
    private BaseCallback<AliYWServiceBean> mCallback;
    private AliYWServiceBean mBean;
    /**
     * Used only for the login argument; setupArgument creates its own instance.
     */
    private ArgumentUtil mArgumentUtil;

    public ServiceInitTask() {
        this(null);
    }

    public ServiceInitTask(BaseCallback<AliYWServiceBean> callback) {
        mCallback = callback;
        mArgumentUtil = new ArgumentUtil();
    }

    public void setInitCallback(BaseCallback<AliYWServiceBean> callback) {
        this.mCallback = callback;
    }

    public void start() {
        checkHasLogin();
    }

    private void checkHasLogin() {
        // When already logged in, fetching login parameters and logging in are skipped and
        // recharge parameters are requested directly.
        if (!AliYWClient.getClient().getClientHelper().isLogin()) {
            mArgumentUtil.getLoginArgument(new BaseCallback<AliYWLoginBean>() {
                @Override
                public void onSuccess(AliYWLoginBean loginBean) {
                    setupLogin(loginBean);
                }

                @Override
                public void onError(int i, String s) {
                    Log.d(TAG, s);
                }
            });
        } else {
            setupArgument();
        }
    }

    private void setupLogin(AliYWLoginBean bean) {
        Log.d(TAG, "开始登录");
        // Only a successful login continues to setupArgument, so a failed login ends the sequence
        // with a log line.
        AliYWClient.getClient().getClientHelper().login(bean, new ESCallback() {
            @Override
            public void onSuccess(Object... objects) {
                Log.d(TAG, "登录成功");
                setupArgument();
            }

            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "登录失败:" + s);
            }
        });
    }

    private void setupArgument() {
        ArgumentUtil argumentUtil = new ArgumentUtil();
        argumentUtil.getRechargeArgument(new BaseCallback<AliYWServiceBean>() {
            @Override
            public void onSuccess(AliYWServiceBean bean) {
                // ArgumentUtil has already posted this to the main thread, so mCallback also runs
                // there.
                if (mCallback != null) mCallback.onSuccess(bean);
            }

            @Override
            public void onError(int i, String s) {
                Log.d(TAG, s);
                if (mCallback != null) mCallback.onError(i, s);
            }
        });
    }
}
