/*
 * Wraps the TIM instant-messaging SDK in one process-wide instance that starts it once, logs in
 * and out, and recovers from forced-offline and expired-signature events. setAccountAndLogin saves
 * the credentials, runs init if needed, then calls login, which makes no SDK call when the same
 * account is already logged in with the same signature saved in IMModel. A failed login prepares
 * local storage for the account and, for four error codes, starts updateSigOnExpired; the refresh
 * saves the new signature to IMModel and asks IMFactory to log in again on the main thread.
 */
package com.bridarex.chat.util.tx;

import android.content.Context;
import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.IMFactory;
import com.bridarex.chat.util.ImLog;
import com.bridarex.chat.util.IMModel;
import com.bridarex.chat.util.IMSwitchHelper;
import com.bridarex.http.ThirdToolNetwork;
import com.bridarex.http.callback.JsonRequestTask;
import com.bridarex.im.chat.utils.Utils;
import com.quatevex.subscription.utils.SPUtil;
import com.calvorix.log.JLog;
import com.quatevex.common.bean.ResultBean2;
import com.tencent.TIMCallBack;
import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushToken;
import com.tencent.TIMUser;
import com.tencent.TIMUserStatusListener;
import com.tencent.imsdk.IMMsfCoreProxy;
import com.tencent.imsdk.IMMsfUserInfo;

import org.json.JSONObject;

import rx.functions.Action0;

/**
 * 腾讯SDK封装
 */

public class TxSDKHelper {
    /**
     * Credentials from the last setAccountAndLogin; checkLogin reuses them for a retry, and logout
     * sets both to null.
     */
    private String mAccount;
    private String mUserSig;

    public static final String TAG = "TxSDKHelper";

    /**
     * volatile lets getInstance return the instance outside the lock only once it is fully built;
     * the second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    private static volatile TxSDKHelper self = null;

    public static TxSDKHelper getInstance() {
        if (self != null) {
            return self;
        }

        synchronized (TxSDKHelper.class) {
            if (self == null) {
                self = new TxSDKHelper();
            }

            return self;
        }
    }

    /**
     * Set after TIMManager.init and never reset, not even by logout, so the SDK is started at most
     * once per process.
     */
    private boolean mInitedSDK = false;

    public synchronized boolean init(Context appContext) {
        if (mInitedSDK) {
            return false;
        }

        JLog.d(TAG, "init");

        // The status listener and the message and connection event singletons are set up, and
        // crash reporting and SDK logging switched off, before TIMManager.init is called.
        initListener();

        TIMManager.getInstance().disableCrashReport();
        setTIMLogLevel();

        //初始化
        TIMManager.getInstance().init(appContext);

        mInitedSDK = true;

        return true;
    }

    private void setTIMLogLevel() {
        TIMManager.getInstance().setLogLevel(TIMLogLevel.OFF);
    }

    private void initListener() {
        MessageEvent.getInstance();
        ConnectEvent.getInstance();

        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                JLog.d(TAG, "receive force offline message");
                // Local storage is prepared again from the id and password IMModel holds; nothing
                // happens if either is empty or that pair was already prepared.
                initStorage();

                // IMFactory hears of the disconnect, with code 1001, only while IMSwitchHelper
                // says this SDK is in use.
                if(IMSwitchHelper.getInstance().useTx()) {
                    IMFactory.getInstance().onDisconnected(1001);
                }
            }

            @Override
            public void onUserSigExpired() {
                JLog.d(TAG, "receive onUserSigExpired");
                ImLog.logError(TAG, "云通信 用户签名过期");
                // Unlike a failed login, which starts a refresh whenever the code matches, this
                // path checks IMSwitchHelper first.
                if(IMSwitchHelper.getInstance().useTx()) {
                    updateSigOnExpired();
                }
            }
        });
    }

    public synchronized void setAccountAndLogin(String account, String userSig) {
        JLog.d(TAG, "云通信 setAccountAndLogin account:" + account);
        mAccount = account;
        mUserSig = userSig;

        if (!mInitedSDK) {
            init(SBApplication.getInstance());
        }

        login(mAccount, mUserSig);
    }

    /**
     * Clears the stored credentials and the prepared-storage pair, so the next initStorage for the
     * same account runs again; mInitedSDK stays true.
     */
    public synchronized void logout() {
        mAccount = null;
        mUserSig = null;

        TIMManager.getInstance().logout();
        setInitStorageFlag(null, null);
    }

    /**
     * Returns true if the SDK reports a logged-in user; otherwise it starts a login with the saved
     * credentials and returns false without waiting for the result, and if those are empty login
     * only calls TIMManager.logout.
     */
    public synchronized boolean checkLogin() {
        if (TextUtils.isEmpty(getCurLoginUser())) {
            login(mAccount, mUserSig);
            return false;
        }

        return true;
    }

    /**
     * Returns IMModel's id only when the SDK's user info for it exists, is logged in and has a
     * nonzero tiny id; every other case, an exception included, gives "". Example: a saved id
     * whose info reports isLoggedIn false returns "".
     */
    public String getCurLoginUser() {
        try {
            String account = IMModel.getInstance().getTXId();
            if (!TextUtils.isEmpty(account)) {
                IMMsfUserInfo user = IMMsfCoreProxy.get().getMsfUserInfo(account);
                if ((user != null) && user.isLoggedIn() && (user.getTinyid() != 0)) {
                    return account;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Runs after each successful login; if no token was saved, nothing is sent to the SDK.
     */
    private void setOfflinePushToken() {
        SPUtil spUtil = new SPUtil();
        String token = spUtil.loadString("5601725320096");
        if (!TextUtils.isEmpty(token)) {
            TIMOfflinePushToken param = new TIMOfflinePushToken();
            param.setToken(token);
            param.setBussid(396L);

            TIMManager.getInstance().setOfflinePushToken(param);
        }
    }

    private void login(final String account, final String userSig) {
        try {

            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(userSig)) {
                TIMManager.getInstance().logout();
                return;
            }

            JLog.d(TAG, "云通信 login account:" + account);

            // The SDK call is skipped only when the SDK already has this account logged in and
            // IMModel's saved id and password equal the arguments; the same account with a new
            // signature logs in again.
            if (account.equals(getCurLoginUser())) {  //已经登录成功的帐号
                if (account.equals(IMModel.getInstance().getTXId())
                        && userSig.equals(IMModel.getInstance().getTXPassword())) {
                    ImLog.logDebug(TAG, "云通信 相同的帐号和签名，已经登录成功");

                    return;
                }
            }

            ImLog.logDebug(TAG, "云通信 需要登录 执行登录");

            LoginBusiness.loginIm(account, userSig, new TIMCallBack() {
                //错误回调
                @Override
                public void onError(int code, String desc) {
                    //错误码code和错误描述desc，可用于定位请求失败原因
                    ImLog.logDebug(TAG, "云通信 login error code:" + code + ", desc:" + desc);

                    // Storage is prepared with the attempted pair even on failure; initStorage
                    // returns early for a pair it already prepared.
                    initStorage(account, userSig);
                    if (isUserSigExpired(code)) {
                        updateSigOnExpired();
                    }
                }

                //成功登录
                @Override
                public void onSuccess() {
                    ImLog.logDebug(TAG, "云通信 login onSuccess");

                    // Cleared so a later expiry can send a new refresh request.
                    hasUpdatedSig = false;

                    ConnectEvent.getInstance().onLoginSuccess();
                    setOfflinePushToken();
                }

                private boolean isUserSigExpired(int code) {
                    // Only these four codes start a signature refresh; for any other code the
                    // failure is only logged and storage prepared.
                    int[] errorCode = new int[]{70001, 70009, 70005, 70052};
                    for (int c : errorCode) {
                        if (c == code) {
                            return true;
                        }
                    }

                    return false;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initStorage() {
        String account = IMModel.getInstance().getTXId();
        String userSig = IMModel.getInstance().getTXPassword();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(userSig)) {
            return;
        }

        initStorage(account, userSig);
    }

    private void initStorage(String account, String userSig) {
        // The pair is recorded before the SDK call and both SDK callbacks are empty, so each pair
        // is handed to initStorage once whatever the outcome, until logout clears the record.
        if (account.equals(initStorageAccount) && userSig.equals(initStorageSig)) {
            return;
        }
        setInitStorageFlag(account, userSig);

        TIMUser user = new TIMUser();
        user.setAccountType(TxFactory.getInstance().getAccountType());
        user.setAppIdAt3rd(TxFactory.getInstance().getAppId());
        user.setIdentifier(account);

        // getAppId must return a decimal integer string, or parseInt throws NumberFormatException
        // out of this method.
        int sdkAppId = Integer.parseInt(TxFactory.getInstance().getAppId());
        ImLog.logDebug(TAG,"云通信 initStorage");

        if(TextUtils.isEmpty(getCurLoginUser())){
            ImLog.logDebug(TAG,"云通信 LoginUser is empty");
        }else{
            ImLog.logDebug(TAG,"云通信 error LoginUser:" + getCurLoginUser() + "云通信 curUser:" + account);
        }
        TIMManager.getInstance().initStorage(sdkAppId, user, userSig, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
            }
        });

    }

    /**
     * Last account and signature passed to the SDK's initStorage; null after logout.
     */
    private String initStorageAccount;
    private String initStorageSig;
    private void setInitStorageFlag(String account, String sig) {
        initStorageAccount = account;
        initStorageSig = sig;
    }

    private boolean hasUpdatedSig = false;
    /**
     * Sends at most one refresh request until a login succeeds. hasUpdatedSig is reset in the
     * login onSuccess, and also when the refresh fails or its answer is not used.
     */
    public void updateSigOnExpired() {
        if (hasUpdatedSig) {
            return;
        }

        hasUpdatedSig = true;
        ThirdToolNetwork network = new ThirdToolNetwork();
        network.updateIMUserSig(new JsonRequestTask<Object>(Object.class) {
            @Override
            public void onTaskFailed(ResultBean2 result) {
                // Any answer other than success ends the refresh here.
                hasUpdatedSig = false;
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onResult(Object result) {
                try{
                    // The answer's body holds the account id and the new sig.
                    JSONObject object = new JSONObject(String.valueOf(result));
                    // optString gives "" for a missing key, which sends the action to the branch
                    // that clears hasUpdatedSig.
                    final String txId = object.optString("imaccountid");
                    final String txSig = object.optString("sign");
                    Action0 action = new Action0() {
                        @Override
                        public void call() {
                            try{
                                // A reply is used only if both fields are present and the id
                                // matches the account IMModel holds now, so an answer for an
                                // account that has since changed is dropped.
                                if (!TextUtils.isEmpty(txId) && !TextUtils.isEmpty(txSig) && txId.equals(IMModel.getInstance().getTXId())) {
                                    IMModel.getInstance().saveTXPassword(txSig);
                                    IMFactory.getInstance().loginIM();
                                } else {
                                    hasUpdatedSig = false;
                                }
                            }catch (Exception e){
                                hasUpdatedSig = false;
                                e.printStackTrace();
                            }
                        }
                    };
                    // Checking, saving and re-login run on the main thread; this callback only
                    // parses the reply.
                    Utils.doOnMainThread(action);
                }catch (Exception e){
                    hasUpdatedSig = false;
                    e.printStackTrace();
                }
            }
        });
    }

}
