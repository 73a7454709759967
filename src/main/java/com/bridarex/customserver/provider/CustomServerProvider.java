/*
 * Supplies the IM library with login credentials and service-account parameters for the signed-in
 * parent and current child. Results are cached in Remember under ztjy_p_server_* keys. Missing
 * login credentials, recharge parameters and custom-service parameters are each fetched through
 * getArgumentByNet, with request type 1, 2 or 3. getArgumentByNet first gets a token, from the
 * cache or from ThirdToolPresenter, then requests the group info and retries on failure; a 405
 * answer resets the token first. cleanAllCache blanks every key, so the next call goes to the
 * network again.
 */
package com.bridarex.customserver.provider;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.customserver.manage.ServerMessageManage;
import com.bridarex.model.BabyRelateInfo;
import com.bridarex.model.FamilyInfo;
import com.bridarex.parent.usersystem.bean.ParentBasicsInfo;
import com.bridarex.model.third.GoupIdInfo;
import com.bridarex.model.third.ServerIMToken;
import com.bridarex.school.presenter.ThirdToolPresenter;
import com.calvorix.util.Remember;
import com.elraro.zthome.libopenim.AliYWClient;
import com.elraro.zthome.libopenim.model.AliYWLoginBean;
import com.elraro.zthome.libopenim.model.AliYWServiceBean;
import com.elraro.zthome.libopenim.provider.IAliYWIMProvider;
import com.elraro.zthome.libopenim.util.BaseCallback;

public class CustomServerProvider implements IAliYWIMProvider {
    /**
     * Shared by the token, token-reset and group-info requests; the constructor builds it with a
     * null argument.
     */
    private ThirdToolPresenter mThirdToolPresenter = null;

    public CustomServerProvider() {
        mThirdToolPresenter = new ThirdToolPresenter(null);
    }

    @Override
    public String getChildId() {
        return SBApplication.getUserManager().getBabyInfo().getBabyid();
    }

    @Override
    public void getLoginParam(final BaseCallback<AliYWLoginBean> callback) {
        // Both values come from an earlier successful type-1 fetch; cleanAllCache sets them to
        // empty strings, which sends the next login back to the network.
        String username = Remember.getString("ztjy_p_server_userid", "");
        String pwd = Remember.getString("ztjy_p_server_password", "");

        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(username)) {
            getArgumentByNet(0, 1, new BaseCallback<GoupIdInfo>() {
                @Override
                public void onSuccess(GoupIdInfo info) {
                    // Cached so later logins skip the network call.
                    Remember.putString("ztjy_p_server_userid", info.getImUserId());
                    Remember.putString("ztjy_p_server_password", info
                            .getPassword());

                    AliYWLoginBean aliYWLoginBean = new AliYWLoginBean();
                    aliYWLoginBean.setPassword(info.getPassword());
                    aliYWLoginBean.setUserId(info.getImUserId());

                    // The login user id is registered and the unread listener set up before the
                    // bean reaches the caller, on both the fetched and the cached path.
                    AliYWClient.getClient().getClientHelper().setLoginUserId(aliYWLoginBean.getUserId());
                    ServerMessageManage.getInstance().setupUnReadChangeListener();

                    callback.onSuccess(aliYWLoginBean);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            AliYWLoginBean aliYWLoginBean = new AliYWLoginBean();
            aliYWLoginBean.setPassword(pwd);
            aliYWLoginBean.setUserId(username);

            if(!TextUtils.isEmpty(aliYWLoginBean.getUserId())){
                AliYWClient.getClient().getClientHelper().setLoginUserId(aliYWLoginBean.getUserId());
                ServerMessageManage.getInstance().setupUnReadChangeListener();
            }

            callback.onSuccess(aliYWLoginBean);
        }
    }

    @Override
    public void getRechargeParam(final BaseCallback<AliYWServiceBean> callback) {
        getArgumentByNet(0, 2, new BaseCallback<GoupIdInfo>() {
            @Override
            public void onSuccess(GoupIdInfo info) {
                // Only non-empty values overwrite the cache, so a blank field in a response keeps
                // the previously cached id.
                if(!TextUtils.isEmpty(info.getChildAccountId()))
                    Remember.putString("ztjy_p_server_childid", info.getChildAccountId());
                if(!TextUtils.isEmpty(info.getGroupId()))
                    Remember.putString("ztjy_p_server_groupid", info.getGroupId());
                if(!TextUtils.isEmpty(info.getServiceAccount()))
                    Remember.putString("ztjy_p_server_id", info.getServiceAccount());

                AliYWServiceBean serviceBean = new AliYWServiceBean();
                serviceBean.setMainAccountId(info.getServiceAccount());
                serviceBean.setChildAccountId(info.getChildAccountId());
                // The recharge request also carries the auto-send flag and the payment success and
                // failure messages, which the custom-service request leaves unset.
                serviceBean.setIsautosend(info.getIsautosend());
                serviceBean.setPaySuccessMsg(info.getPaySuccessMsg());
                serviceBean.setPayFailMsg(info.getPayFailMsg());

                try {
                    String groupId = info.getGroupId();
                    // Integer.valueOf throws NumberFormatException for null, empty or non-numeric
                    // text, so "12" becomes 12 while "" or "abc" becomes 0.
                    serviceBean.setGroupId(Integer.valueOf(groupId));
                }catch (NumberFormatException e){
                    serviceBean.setGroupId(0);
                }
                callback.onSuccess(serviceBean);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getCustomServerParam(final BaseCallback<AliYWServiceBean> callback) {
        // Same handling as the recharge request but with type 3, filling only the account ids and
        // the group id.
        getArgumentByNet(0, 3, new BaseCallback<GoupIdInfo>() {
            @Override
            public void onSuccess(GoupIdInfo info) {
                if(!TextUtils.isEmpty(info.getChildAccountId()))
                    Remember.putString("ztjy_p_server_childid", info.getChildAccountId());
                if(!TextUtils.isEmpty(info.getGroupId()))
                    Remember.putString("ztjy_p_server_groupid", info.getGroupId());
                if(!TextUtils.isEmpty(info.getServiceAccount()))
                    Remember.putString("ztjy_p_server_id", info.getServiceAccount());

                AliYWServiceBean serviceBean = new AliYWServiceBean();
                serviceBean.setMainAccountId(info.getServiceAccount());
                serviceBean.setChildAccountId(info.getChildAccountId());
                try {
                    String groupId = info.getGroupId();
                    serviceBean.setGroupId(Integer.valueOf(groupId));
                }catch (NumberFormatException e){
                    serviceBean.setGroupId(0);
                }
                callback.onSuccess(serviceBean);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }




    /**
     * With fromCache true and a non-empty cached token, the callback runs at once on the calling
     * thread. Otherwise a token is requested for the display name from getUsername and cached. Any
     * request failure is reported as -30001 with the server's message.
     */
    private void getToken(boolean fromCache, @NonNull final BaseCallback<String> callback) {

        String tokenCache = Remember.getString("ztjy_p_server_token", "");
        if (fromCache && !TextUtils.isEmpty(tokenCache)) {
            callback.onSuccess(tokenCache);
        } else {
            final String username = getUsername();
            mThirdToolPresenter.getServerToken(username, new BaseCallback<ServerIMToken>() {
                @Override
                public void onSuccess(ServerIMToken tokenInfo) {
                    Remember.putString("ztjy_p_server_token", tokenInfo.getTokenid());
                    callback.onSuccess(tokenInfo.getTokenid());
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    callback.onError(-30001, errorMsg);
                }
            });
        }
    }

    private void resetToken(final BaseCallback<String> callback) {
        // Removing the cached token first means that if the reset fails, the next getToken(true)
        // requests a new token instead of reusing the old one.
        Remember.remove("ztjy_p_server_token");
        final String username = getUsername();
        mThirdToolPresenter.resetServerToken(username, new BaseCallback<ServerIMToken>() {
            @Override
            public void onSuccess(ServerIMToken tokenInfo) {
                Remember.putString("ztjy_p_server_token", tokenInfo.getTokenid());
                // Unlike getToken, this accepts a null callback.
                if (callback != null)
                    callback.onSuccess(tokenInfo.getTokenid());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (callback != null)
                    callback.onError(-30001, errorMsg);
            }
        });
    }

    /**
     * count is the attempt number, starting at 0. Every failure recurses with count + 1, so
     * attempts 0, 1 and 2 run and the call with count 3 ends here with -30001 and a fixed message.
     * Unlike the other methods here, results go out through postUISuccess and postUIError.
     */
    private void getArgumentByNet(final int count, final int type, @NonNull final BaseCallback<GoupIdInfo> callback) {
        if (count > 2) {
            callback.postUIError(-30001, "获取参数失败");
            return;
        }
        // Every attempt, retries included, tries the cached token first; after a reset, that cache
        // holds the new token.
        getToken(true, new BaseCallback<String>() {
            @Override
            public void onSuccess(String tokenid) {
                String parentId = SBApplication.getUserManager().getUserInfo().getUserid();
                String schoolid = SBApplication.getUserManager().getSchoolInfo().getSchoolid();

                // Ids are read from the user manager for each attempt, so they reflect the user
                // state at that moment.
                mThirdToolPresenter.getServerGroupId(tokenid, getChildId(), parentId, schoolid, type, new BaseCallback<GoupIdInfo>() {
                    @Override
                    public void onSuccess(GoupIdInfo id) {
                        callback.postUISuccess(id);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {

                        // A 405 causes a token reset before the retry; any other error retries
                        // with the same cached token.
                        if(405 == errorCode) {
                            resetToken(new BaseCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    // The next attempt follows whether the reset succeeds or
                                    // fails, so a 405 costs one attempt either way.
                                    getArgumentByNet(count + 1, type, callback);
                                }

                                @Override
                                public void onError(int errorCode, String errorMsg) {
                                    if (count > 2)
                                        callback.postUIError(errorCode, errorMsg);
                                    else
                                        getArgumentByNet(count + 1, type, callback);
                                }
                            });
                        } else{
                            if (count > 2)
                                callback.postUIError(-30001, errorMsg);
                            else
                                getArgumentByNet(count + 1, type, callback);
                        }
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Reached only when the cache was empty and the token request failed, and counts
                // as a failed attempt like any other.
                if (count > 2)
                    callback.postUIError(errorCode, errorMsg);
                else
                    getArgumentByNet(count + 1, type, callback);
            }
        });
    }

    @Override
    public void cleanAllCache() {
        // Keys are set to empty strings rather than removed, which the TextUtils.isEmpty checks
        // elsewhere treat the same as absent.
        try {
            Remember.putString("ztjy_p_server_userid","");
            Remember.putString("ztjy_p_server_password","");
            Remember.putString("ztjy_p_server_groupid","");
            Remember.putString("ztjy_p_server_id","");
            Remember.putString("ztjy_p_server_token","");
            Remember.putString("ztjy_p_server_childid","");
            Remember.putString("ztjy_p_server_auto_send","");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Name sent with token requests. It tries the parent's nickname first, then the matching
     * family entry's parent name, then that entry's nickname. Any exception from missing user or
     * family data, and any empty result, leads to the fixed default. For example, an empty
     * nickname with no baby relation info gives the default.
     */
    private String getUsername() {
        String username = "";
        try {

            ParentBasicsInfo parentBasicsInfo = SBApplication.getUserManager().getParentBasicsInfo();

            username = parentBasicsInfo.getNickname();
            if(TextUtils.isEmpty(username)){
                BabyRelateInfo babyRelateInfo = SBApplication.getUserManager().getBabyRelateInfo();
                if(babyRelateInfo != null){
                    FamilyInfo familyInfo = babyRelateInfo.findFamilyInfo(parentBasicsInfo.getUserid());
                    username = familyInfo.getParentname();
                    if(TextUtils.isEmpty(username))
                        username = familyInfo.getNickname();
                }
            }
        } catch (Exception e) {
            // missing user data: fall back to the default name below
        }
        if (TextUtils.isEmpty(username)) {
            username = "示例用户";
        }
        return username;
    }
}
