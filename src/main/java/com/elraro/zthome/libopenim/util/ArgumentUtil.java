/*
 * Fetches login, customer-service and recharge parameters from the provider held by AliYWClient,
 * checks them, and delivers the result to the caller's callback on the Android main thread. Each
 * method wraps the caller's callback in an inner one. The provider may answer on any thread; the
 * inner callback checks the required fields and posts either onSuccess or an ERR_ARGUMENT error
 * through the shared main-looper Handler. Provider errors are posted with their code and message
 * unchanged, and when the caller's callback is null every outcome is dropped.
 */
package com.elraro.zthome.libopenim.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elraro.zthome.libopenim.AliYWClient;
import com.elraro.zthome.libopenim.model.AliYWLoginBean;
import com.elraro.zthome.libopenim.model.AliYWServiceBean;
import com.elraro.zthome.libopenim.provider.IAliYWIMProvider;

/**
 * 模块说明 -- 初始化相关参数
 */
public class ArgumentUtil {

    /**
     * Bound to the main looper, so every result posted through it runs on the UI thread whichever
     * thread the provider answered on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 获取登录参数
     * @param callback
     */
    public void getLoginArgument(final BaseCallback<AliYWLoginBean> callback) {
        // Looked up from AliYWClient on each call rather than stored in a field.
        IAliYWIMProvider iReleaseYWIMProvider = AliYWClient.getClient().getAliYWIMProvider();
        iReleaseYWIMProvider.getLoginParam(new BaseCallback<AliYWLoginBean>() {
            @Override
            public void onSuccess(final AliYWLoginBean aliYWLoginBean) {
                if (callback != null) {
                    // A null bean, an empty password or an empty user id all count as failure;
                    // TextUtils.isEmpty treats null and "" alike, so userId "" with a nonempty
                    // password is reported as ERR_ARGUMENT.
                    if (aliYWLoginBean != null
                            && !TextUtils.isEmpty(aliYWLoginBean.getPassword())
                            && !TextUtils.isEmpty(aliYWLoginBean.getUserId())) {

                        // The bean is final so the Runnable can capture it; delivery happens later
                        // on the main thread, not inside the provider's call.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(aliYWLoginBean);
                            }
                        });
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(Constant.Code.ERR_ARGUMENT, "获取登陆参数失败");
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(final int i, final String s) {
                // The provider's code and message are forwarded as they are, only moved to the
                // main thread.
                if (callback != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(i, s);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取客服账号
     * @param callback
     */
    public void getCustomServerArgument(final boolean needGroupId, final BaseCallback<AliYWServiceBean> callback) {
        IAliYWIMProvider iReleaseYWIMProvider = AliYWClient.getClient().getAliYWIMProvider();
        iReleaseYWIMProvider.getCustomServerParam(new BaseCallback<AliYWServiceBean>() {
            @Override
            public void onSuccess(final AliYWServiceBean aliYWServiceBean) {
                if (callback != null) {
                    // With needGroupId false the group id is forced to 0 on the provider's own
                    // bean object, before it is checked or delivered.
                    if (!needGroupId) {
                        aliYWServiceBean.setGroupId(0);
                    }

                    // Fails only when both account ids are empty; either one alone is enough, for
                    // example mainAccountId "x" with childAccountId null passes.
                    if (TextUtils.isEmpty(aliYWServiceBean.getMainAccountId()) && TextUtils.isEmpty(aliYWServiceBean.getChildAccountId())) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(Constant.Code.ERR_ARGUMENT, "获取客服账号失败");
                            }
                        });
                    } else {

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(aliYWServiceBean);
                            }
                        });

                    }
                }
            }

            @Override
            public void onError(final int i, final String s) {
                if (callback != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(i, s);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取充值参数
     * @param callback
     */
    public void getRechargeArgument(final BaseCallback<AliYWServiceBean> callback) {
        IAliYWIMProvider iReleaseYWIMProvider = AliYWClient.getClient().getAliYWIMProvider();
        iReleaseYWIMProvider.getRechargeParam(new BaseCallback<AliYWServiceBean>() {
            @Override
            public void onSuccess(final AliYWServiceBean aliYWServiceBean) {
                if (callback != null) {
                    // Same account check and error message as getCustomServerArgument, but the
                    // group id is left as the provider set it.
                    if (TextUtils.isEmpty(aliYWServiceBean.getMainAccountId()) && TextUtils.isEmpty(aliYWServiceBean.getChildAccountId())) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(Constant.Code.ERR_ARGUMENT, "获取客服账号失败");
                            }
                        });
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(aliYWServiceBean);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(final int i, final String s) {
                if (callback != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(i, s);
                        }
                    });
                }
            }
        });
    }
}
