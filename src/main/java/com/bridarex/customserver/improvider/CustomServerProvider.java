/*
 * Supplies the IM SDK with login credentials and with recharge and customer-service conversation
 * parameters, and caches them in Remember under ztjy_p_server_* keys. Every server lookup goes
 * through requestGroupIdWithRetry with a type code: 1 for login, 2 for recharge, 3 for messaging.
 * That method first gets a server token through obtainToken, using the cached token when there is
 * one, and then asks ThirdToolPresenter for the group info. Failed attempts retry recursively, and
 * a 405 error first replaces the token through resetToken. cleanAllCache blanks the cached values,
 * so the next login fetches them again.
 */
package com.bridarex.customserver.improvider;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.bridarex.customserver.im.ImMessageManager;
import com.bridarex.model.third.GoupIdInfo;
import com.bridarex.model.third.ServerIMToken;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyRelateInfo;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.usersystem.bean.ParentBasicsInfo;
import com.bridarex.school.presenter.ThirdToolPresenter;
import com.calvorix.util.Remember;
import com.elraro.zthome.libopenim.IMSdkManager;
import com.elraro.zthome.libopenim.model.ConversationInfo;
import com.elraro.zthome.libopenim.model.StringPair;
import com.elraro.zthome.libopenim.provider.IAliYWIMProvider;
import com.elraro.zthome.libopenim.util.MainThreadCallback;

public class CustomServerProvider implements IAliYWIMProvider {

	/**
	 * One presenter is shared by every token and group-id request that this provider makes.
	 */
	private ThirdToolPresenter presenter = null;
	public CustomServerProvider(){
		presenter = new ThirdToolPresenter(null);
	}

	@Override
	public String getChildId() {
		// Read again on each call, so each request uses whichever baby is current at that moment.
		return UserManager.getInstance().getCurrentBaby().getStudentid();
	}

	@Override
	public void getLoginParam(final MainThreadCallback<StringPair> callback) {
		String password = Remember.getString("ztjy_p_server_password", "");
		String account = Remember.getString("ztjy_p_server_userid", "");
		// An empty string counts as missing. A blank cache from cleanAllCache therefore causes a
		// type 1 server fetch, while cached values are returned without any network call.
		if (TextUtils.isEmpty(password)||TextUtils.isEmpty(account)) {
			requestGroupIdWithRetry(0,1, new MainThreadCallback<GoupIdInfo>() {
				@Override
				public void onSuccess(GoupIdInfo result) {
					// Stored so the next getLoginParam takes the cached branch.
					Remember.putString("ztjy_p_server_userid", result.getImUserId());
					Remember.putString("ztjy_p_server_password", result.getPassword());

					// In the pair, first is the IM user id and second is the password, in both
					// branches.
					StringPair pair = new StringPair();
					pair.setSecond(result.getPassword());
					pair.setFirst(result.getImUserId());

					// The account user id is set before the unread listener is registered and
					// before the caller gets the pair.
					IMSdkManager.getInstance().getAccount().setUserId(pair.getFirst());
					// 注册未读数
					ImMessageManager.getInstance().registerTotalUnreadListener();

					callback.onSuccess(pair);
				}

				@Override
				public void onError(int errCode, String description) {
					callback.onError(errCode,description);
				}
			});
		}else {
			StringPair pair = new StringPair();
			pair.setFirst(Remember.getString("ztjy_p_server_userid", ""));
			pair.setSecond(Remember.getString("ztjy_p_server_password", ""));

			if (!TextUtils.isEmpty(pair.getFirst())){
				IMSdkManager.getInstance().getAccount().setUserId(pair.getFirst());
				// 注册未读数
				ImMessageManager.getInstance().registerTotalUnreadListener();
			}

			callback.onSuccess(pair);
		}
	}

	@Override
	public void getRechargeParam(final MainThreadCallback<ConversationInfo> callback) {
		// Type 2 asks for the recharge conversation's parameters.
		requestGroupIdWithRetry(0,2, new MainThreadCallback<GoupIdInfo>() {
			@Override
			public void onSuccess(GoupIdInfo result) {
				// Only non-empty fields overwrite the cache, so a blank field keeps the previously
				// stored value.
				if(!TextUtils.isEmpty(result.getChildAccountId()))
					Remember.putString("ztjy_p_server_childid", result.getChildAccountId());

				if(!TextUtils.isEmpty(result.getGroupId()))
					Remember.putString("ztjy_p_server_groupid", result.getGroupId());

				if(!TextUtils.isEmpty(result.getServiceAccount()))
					Remember.putString("ztjy_p_server_id", result.getServiceAccount());

				// The group info is packed into ConversationInfo fields: subtitle holds the
				// service account, body the child account id, quiet the auto-send flag, url and
				// label the pay success and failure messages, and priority the group id.
				ConversationInfo info = new ConversationInfo();
				info.setSubtitle(result.getServiceAccount());
				info.setBody(result.getChildAccountId());
				info.setQuiet(result.getIsautosend());
				info.setUrl(result.getPaySuccessMsg());
				info.setLabel(result.getPayFailMsg());
				try {
					// A group id of "42" gives priority 42. A null, empty, non-numeric or
					// out-of-int-range group id throws NumberFormatException and falls back to 0.
					info.setPriority(Integer.valueOf(result.getGroupId()));
				} catch (NumberFormatException e) {
					info.setPriority(0);
				}


				callback.onSuccess(info);
			}

			@Override
			public void onError(int errCode, String description) {
				callback.onError(errCode,description);
			}
		});
	}

	@Override
	public void getCustomServerParam(final MainThreadCallback<ConversationInfo> callback) {
		// Type 3 is plain messaging. It caches the same fields as recharge but carries no
		// auto-send flag or payment messages.
		requestGroupIdWithRetry(0,3, new MainThreadCallback<GoupIdInfo>() {
			@Override
			public void onSuccess(GoupIdInfo result) {
				if(!TextUtils.isEmpty(result.getChildAccountId()))
					Remember.putString("ztjy_p_server_childid", result.getChildAccountId());

				if(!TextUtils.isEmpty(result.getGroupId()))
					Remember.putString("ztjy_p_server_groupid", result.getGroupId());

				if(!TextUtils.isEmpty(result.getServiceAccount()))
					Remember.putString("ztjy_p_server_id", result.getServiceAccount());

				ConversationInfo info = new ConversationInfo();
				info.setSubtitle(result.getServiceAccount());
				info.setBody(result.getChildAccountId());
				Log.e("CustomServerProvider","dev getCustomServerParam() account= " + result.getServiceAccount()+",childId="+result.getChildAccountId());
				try {
					info.setPriority(Integer.valueOf(result.getGroupId()));
				} catch (NumberFormatException e) {
					info.setPriority(0);
				}

				callback.onSuccess(info);
			}

			@Override
			public void onError(int errCode, String description) {
				callback.onError(errCode,description);
			}
		});
	}

	/**
	 * With useCache true, a non-empty stored token is returned without a request. Otherwise a
	 * token is fetched for the parent's display name and stored. The only caller passes true.
	 */
	private void obtainToken(boolean useCache,@NonNull final MainThreadCallback<String> callback) {

		String accessKey = Remember.getString("ztjy_p_server_token", "");
		if(useCache&&!TextUtils.isEmpty(accessKey)){
			callback.onSuccess(accessKey);
		}else{
			String userName = getParentName();
			presenter.getServerToken(userName, new MainThreadCallback<ServerIMToken>() {
				@Override
				public void onSuccess(ServerIMToken result) {

					Remember.putString("ztjy_p_server_token", result.getTokenid());
					Log.e("CustomServerProvider","dev getToken() success");
					callback.onSuccess(result.getTokenid());
				}

				@Override
				public void onError(int errCode, String description) {
					// Every fetch failure is reported as -30001; the server's code is dropped and
					// only its description is kept.
					callback.onError(-30001,description);
				}
			});
		}

	}

	/**
	 * The stored token is removed before the request. If the reset fails, the next obtainToken
	 * call therefore has to fetch a fresh one. The callback may be null.
	 */
	private void resetToken(final MainThreadCallback<String> callback){
		Remember.remove("ztjy_p_server_token");

		String userName = getParentName();
		presenter.resetServerToken(userName, new MainThreadCallback<ServerIMToken>() {
			@Override
			public void onSuccess(ServerIMToken result) {
				Remember.putString("ztjy_p_server_token", result.getTokenid());
				if(callback != null) {
					callback.onSuccess(result.getTokenid());
				}
			}

			@Override
			public void onError(int errCode, String description) {
				if(callback != null) {
					callback.onError(-30001,description);
				}
			}
		});
	}

	/**
	 * 请求
	 * @param rety 重试次数
	 * @param type 1.登录，2，充值，3 普通留言服务，
	 */
	private void requestGroupIdWithRetry(final int rety, final int type, @NonNull final MainThreadCallback<GoupIdInfo> callback) {
		// rety counts attempts from 0. Calls with 0, 1 and 2 reach the server. After the third
		// failure, the recursive call with 3 ends here with -30001, so at most three attempts are
		// made per request.
		if(rety>2){
			callback.notifyError(-30001, "获取参数失败");
		}else {
			// The cached token is preferred. After resetToken stores a new one, the retry picks it
			// up from the cache.
			obtainToken(true,new MainThreadCallback<String>() {

				@Override
				public void onSuccess(String token) {
					// Parent and school ids are read fresh on every attempt.
					String parentid = UserManager.getInstance().getUserInfo().getUserid();
					String schoolid = UserManager.getInstance().getSchoolInfo().getSchoolid();

					presenter.getServerGroupId(token, getChildId(), parentid,schoolid, type, new MainThreadCallback<GoupIdInfo>() {
						@Override
						public void onSuccess(GoupIdInfo result) {
							callback.notifySuccess(result);
						}

						@Override
						public void onError(int errCode, String description) {
							// 405 marks an expired token. The token is reset and the request
							// retried whether the reset succeeds or fails, which still counts as
							// one attempt.
							if(405==errCode){//token失效
								resetToken(new MainThreadCallback<String>() {
									@Override
									public void onSuccess(String result) {
										requestGroupIdWithRetry(rety+1, type,callback);
									}

									@Override
									public void onError(int errCode, String description) {
										if(rety>2)
											callback.notifyError(errCode,description);
										else
											requestGroupIdWithRetry(rety+1, type,callback);
									}
								});
							}else {
								// Any other error retries with the same token.
								if(rety>2)
									callback.notifyError(-30001, description);
								else
									requestGroupIdWithRetry(rety+1, type,callback);
							}
						}
					});
				}

				@Override
				public void onError(int errCode, String description) {
					// A failure to get the token also uses up one attempt and retries.
					if(rety>2)
						callback.notifyError(errCode,description);
					else
						requestGroupIdWithRetry(rety+1, type,callback);
				}
			});
		}
	}

	@Override
	public void cleanAllCache() {
		try {
			// Keys are set to empty strings rather than removed. The isEmpty checks in
			// getLoginParam and obtainToken treat these as absent.
			Remember.putString("ztjy_p_server_userid", "");
			Remember.putString("ztjy_p_server_password", "");
			Remember.putString("ztjy_p_server_groupid", "");
			Remember.putString("ztjy_p_server_id", "");
			Remember.putString("ztjy_p_server_token", "");
			Remember.putString("ztjy_p_server_childid", "");
			Remember.putString("ztjy_p_server_auto_send", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The name is picked in order: the parent's nickname, then the family entry's parent name,
	 * then its nickname. Any exception, such as a null parent info, is swallowed and leaves the
	 * name empty.
	 */
	public static String getParentName() {
		String parentName = "";

		try {
			ParentBasicsInfo parentInfo = UserManager.getInstance().getParentInfo();
			parentName = parentInfo.getNickname();

			if(TextUtils.isEmpty(parentName)){
				BabyRelateInfo mBabyInfo = UserManager.getInstance().getBabyRelateInfo();
				if(null!= mBabyInfo) {
					FamilyInfo familyInfo = mBabyInfo.findFamilyInfo(parentInfo.getUserid());
					parentName = familyInfo.getParentname();
					if(TextUtils.isEmpty(parentName)){
						parentName = familyInfo.getNickname();
					}
				}
			}
		} catch (Exception e) {
		}
		// With no usable name, a fixed placeholder is sent, so the token requests always get a
		// non-empty user name.
		if(TextUtils.isEmpty(parentName))
			parentName = "示例家长";
		return parentName;
	}
}
