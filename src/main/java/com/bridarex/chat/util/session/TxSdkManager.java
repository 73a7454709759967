/*
 * Singleton that sets up the TX IM SDK and keeps the current user logged in. init registers
 * listeners, turns off crash reporting and SDK logging, then initialises TIMManager, all at most
 * once. loginWithAccount stores the account and signature and logs in, skipping the SDK call when
 * that pair is already logged in. A failed login opens local storage through initStorage and, for
 * some auth codes, calls refreshUserSig. That method fetches a new signature from the server,
 * saves it and has ImManager log in again, with updatingSig blocking a second refresh meanwhile.
 */
package com.bridarex.chat.util.session;

import android.content.Context;
import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.ImConfig;
import com.bridarex.chat.util.ImLog;
import com.bridarex.chat.util.ImManager;
import com.bridarex.http.ThirdToolNetwork;
import com.bridarex.http.callback.JsonRequestTask;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.remind.sync.RemindMsgSyncUtil;
import com.bridarex.utils.PreferenceHelper;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.szypush.mi.MiPushHelper;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushToken;
import com.tencent.TIMRefreshListener;
import com.tencent.TIMUser;
import com.tencent.TIMUserStatusListener;
import com.tencent.imsdk.IMMsfCoreProxy;
import com.tencent.imsdk.IMMsfUserInfo;

import java.util.List;

import org.json.JSONObject;

import rx.functions.Action0;

public class TxSdkManager {

	public static final String TAG = "TxSDKHelper";
	private static volatile TxSdkManager instance = null;

	/**
	 * Double-checked locking on the volatile instance, so later calls skip the lock.
	 */
	public static TxSdkManager getInstance() {
		if (instance != null) {
			return instance;
		} else {
			synchronized (TxSdkManager.class) {
				if (instance == null) {
					instance = new TxSdkManager();
				}
			}
		}
		return instance;
	}

	private boolean initialized = false;
	private boolean updatingSig = false;

	/**
	 * Returns true only on the call that performed initialisation; later calls return false and
	 * change nothing.
	 */
	public synchronized boolean init(Context context) {
		boolean result = true;
		if (initialized) {
			result = false;
		} else {
			LogUtil.debug(TAG,  "init");
			// Listeners are in place before TIMManager.init, so early SDK events are not missed.
			registerListeners();

			TIMManager.getInstance().disableCrashReport();

			configureLog();

			TIMManager.getInstance().init(context);


			initialized = true;
		}
		return result;
	}

	private void configureLog() {
		TIMManager.getInstance().setLogLevel(TIMLogLevel.OFF);
	}

	private void registerListeners() {
		// The returned instances are discarded; these calls make sure both singletons exist before
		// the SDK starts.
		ImMessageDispatcher.getInstance();
		ImConnectionMonitor.getInstance();

		TIMManager.getInstance().setRefreshListener(new TIMRefreshListener() {
			@Override
			public void onRefresh() {
				// A full refresh syncs all remind targets, while a conversation refresh syncs only
				// the listed conversations.
				RemindMsgSyncUtil.getInstance().syncAllTargets();
			}

			@Override
			public void onRefreshConversation(List<TIMConversation> list) {
				RemindMsgSyncUtil.getInstance().syncConversations(list);
			}
		});

		TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
			public void onForceOffline() {
				LogUtil.debug(TAG, "receive force offline message");
				// Forced offline only reopens local storage with the stored credentials. The
				// disconnect code 1001 is sent only while TX is enabled.
				reloginCurrent();
				if (ImManager.getInstance().isTxEnabled()) {
					ImManager.getInstance().notifyDisconnected(1001);
				}
			}

			public void onUserSigExpired() {
				//票据过期,需要刷新票据
				LogUtil.debug(TAG, "receive onUserSigExpired");
				ImLog.logError(TAG,  "\u4e91\u901a\u4fe1 \u7528\u6237\u7b7e\u540d\u8fc7\u671f");
				if (ImManager.getInstance().isTxEnabled()) {
					refreshUserSig();
				}
			}
		});
	}

	private String account;
	private String userSig;
	/**
	 * The pair is kept in fields so ensureLoggedIn can log in again later; init runs lazily with
	 * the application context if needed.
	 */
	public synchronized void loginWithAccount(String account, String userSig) {
		LogUtil.debug(TAG,  "\u4e91\u901a\u4fe1 setAccountAndLogin account:" + account);
		this.account = account;
		this.userSig = userSig;

		if (!initialized) {
			init(SBApplication.getInstance());
		}
		login(this.account, this.userSig);
	}

	/**
	 * Also forgets the pair last used for storage, so initStorage runs again for the same
	 * account.
	 */
	public synchronized void logout() {
		account = null;
		userSig = null;

		TIMManager.getInstance().logout();
		setLoggedInUser(null, null);
	}

	/**
	 * Returns true only if a user is already logged in. Otherwise it starts a login with the
	 * stored pair and returns false, even if that login later succeeds.
	 */
	public synchronized boolean ensureLoggedIn() {
		boolean result = false;
		if (TextUtils.isEmpty(getLoginUser())) {
			// 当前不是云通信支持的登陆状态，则需要登陆
			login(account, userSig);
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * Gives the configured TX username only when the SDK reports it logged in with a non-zero
	 * tinyid; otherwise, or on any exception, it gives "".
	 */
	public String getLoginUser() {
		String result = "";
		try{
			String curTxLoginUser = ImConfig.getInstance().getTxUsername();
			if (!TextUtils.isEmpty(curTxLoginUser)) {

				IMMsfUserInfo txImUser = IMMsfCoreProxy.get().getMsfUserInfo(curTxLoginUser);
				if (txImUser != null) {
					if (txImUser.isLoggedIn() && txImUser.getTinyid() != 0) {
						result = curTxLoginUser;
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return result;
	}

	private void registerOfflinePush() {
		PreferenceHelper preferenceHelper = new PreferenceHelper();
		// The token is read from preferences under the key equal to the Mi push app key; with no
		// token, nothing is registered.
		String token = preferenceHelper.getString(MiPushHelper.getInstance().getAppKey(SBApplication.getInstance()));
		if (!TextUtils.isEmpty(token)){
			TIMOfflinePushToken xgPushToken = new TIMOfflinePushToken();
			xgPushToken.setToken(token);
			xgPushToken.setBussid(396);

			TIMManager.getInstance().setOfflinePushToken(xgPushToken);
		}
	}
	private void login(final String account,final String userSig) {
		try {
			// An empty account or signature turns the login into an SDK logout, and no callback
			// follows.
			if(TextUtils.isEmpty(account) || TextUtils.isEmpty(userSig)){
				TIMManager.getInstance().logout();
				return;
			}
			LogUtil.debug(TAG,  "\u4e91\u901a\u4fe1 login account:" + account);

			// The login is skipped only when all three hold: the account is the logged-in user,
			// equals the configured username, and the signature equals the stored password.
			if (account.equals(getLoginUser()) && account.equals(ImConfig.getInstance().getTxUsername()) && userSig.equals(ImConfig.getInstance().getTxPwd())) {
				ImLog.logDebug(TAG,  "\u4e91\u901a\u4fe1 \u76f8\u540c\u7684\u5e10\u53f7\u548c\u7b7e\u540d\uff0c\u5df2\u7ecf\u767b\u5f55\u6210\u529f");
			} else {
				ImLog.logDebug(TAG,  "\u4e91\u901a\u4fe1 \u9700\u8981\u767b\u5f55 \u6267\u884c\u767b\u5f55");
				ImLoginHelper.login(account, userSig, new TIMCallBack() {
					private boolean isAuthError(int errCode) {
						// Codes 70001, 70052, 70005 and 70009 count as auth errors; every other
						// code returns false.
						switch (errCode) {
							case 70001:
							case 70052:
							case 70005: {
								return true;
							}
							case 70009:
								return true;
							default: {

							}
						}
						return false;
					}

					@Override
					public void onError(int code, String desc) {
						ImLog.logDebug(TAG,  "\u4e91\u901a\u4fe1 login error code:" + code + ", desc:" + desc);
						// Every login error first opens local storage for this pair; only auth
						// errors also refresh the signature.
						initStorage(account, userSig);
						if (isAuthError(code)) {
							refreshUserSig();
						}
					}

					@Override
					public void onSuccess() {
						ImLog.logDebug(TAG,  "\u4e91\u901a\u4fe1 login onSuccess");

						// A successful login clears the refresh flag so a later expiry can refresh
						// again.
						updatingSig = false;

						ImConnectionMonitor.getInstance().checkConnection();
						registerOfflinePush();
					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void reloginCurrent() {
		// Uses the configured credentials, not the pair stored by loginWithAccount.
		String account = ImConfig.getInstance().getTxUsername();
		String userSig = ImConfig.getInstance().getTxPwd();
		if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(userSig)) {
			initStorage(account, userSig);
		}
	}

	private String loggedInAccount;
	private String loggedInSig;
	private void initStorage(String account, String userSig) {
		try {
			// A repeat call with the pair last recorded returns at once. The fields start null, so
			// the first call always proceeds.
			if(account.equals(loggedInAccount) && userSig.equals(loggedInSig))
				return;

			// The pair is recorded before the SDK call, so a repeat with the same pair is skipped
			// even if this attempt fails.
			setLoggedInUser(account, userSig);

			TIMUser user = new TIMUser();
			user.setAccountType(TxImManager.getInstance().getAccountType());
			user.setAppIdAt3rd(TxImManager.getInstance().getAppId());
			user.setIdentifier(account);
			// The app id must parse as an int; otherwise the exception is caught below, after the
			// pair was already recorded.
			int appId = Integer.parseInt(TxImManager.getInstance().getAppId());

			ImLog.logDebug(TAG,  "\u4e91\u901a\u4fe1 initStorage");
			if (TextUtils.isEmpty(getLoginUser())) {
				ImLog.logDebug(TAG,  "\u4e91\u901a\u4fe1 LoginUser is DATA_EMPTY");
			} else {
				ImLog.logDebug(TAG,  "\u4e91\u901a\u4fe1 error LoginUser:" + getLoginUser() + "\u4e91\u901a\u4fe1 curUser:" + account);
			}

			// Both callbacks are empty, so the result of storage init is not observed.
			TIMManager.getInstance().initStorage(appId, user, userSig, new TIMCallBack() {

				public void onSuccess() {

				}

				public void onError(int i, String s) {

				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setLoggedInUser(String account, String userSig) {
		loggedInAccount = account;
		loggedInSig = userSig;
	}

	/**
	 * 票据过期时需要刷新
	 */
	public void refreshUserSig() {
		// Only one refresh at a time. The flag is cleared by a successful login, or when the
		// refresh fails or its answer is not used.
		if (updatingSig)
			return;

		updatingSig = true;
		// parseBody stores the account id and signature in fields of this task object, and
		// onResult reads them later.
		new ThirdToolNetwork().updateIMUserSig(new JsonRequestTask<Object>(Object.class){
            String imAccountId = null;
            String sign = null;

            @Override
            public ResponseBean parseBody(String body) throws Exception {
                ResponseBean responseBean = new ResponseBean();
                JSONObject jsonObject = new JSONObject(body);
                imAccountId = jsonObject.optString("imaccountid");
                sign = jsonObject.optString("sign");
                return responseBean;
            }

            @Override
            public void onTaskFailed(ResultBean2 result) {
                updatingSig = false;
            }

			@Override
			public boolean hasCanceled() {
				return false;
			}

			@Override
			public void onResult(Object result) {
                // The check and the new login run on the main thread.
                ChatUtils.runOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        try {
                            if (!TextUtils.isEmpty(imAccountId) && !TextUtils.isEmpty(sign)) {
                                // The new signature is saved only when the returned account equals
                                // the current TX username; loginIM then runs and the flag stays
                                // set until a login succeeds.
                                if (imAccountId.equals(ImConfig.getInstance().getTxUsername())) {
                                    ImConfig.getInstance().saveTxPwd(sign);
                                    ImManager.getInstance().loginIM();
                                } else {
                                    updatingSig = false;
                                }
                            } else {
                                updatingSig = false;
                            }
                        } catch (Exception e) {
                            updatingSig = false;
                            e.printStackTrace();
                        }
                    }
                });

			}
		});
	}
}
