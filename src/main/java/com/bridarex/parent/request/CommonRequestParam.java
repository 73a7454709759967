/*
 * Builds the shared headers and the common protocol block for app HTTP requests. addCookie sets a
 * User-Agent with the app version, a fixed SVER header and a Cookie with the session id and client
 * version. getCommProtocol packs the user's token, user id, session id and school id. Both read
 * the current user from UserManager at call time.
 */
package com.bridarex.parent.request;

import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.Core;
import com.quatevex.common.net.http.CommProtocol;
import com.quatevex.common.net.http.CommonBaseRequestParam;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.KeepClass;

public class CommonRequestParam extends CommonBaseRequestParam implements KeepClass {

    // 基本公用请求参数
    private CommProtocol comm;

    public CommonRequestParam(String requestUrl, int requestMethod, boolean cacheable) {
        this(requestUrl, requestMethod, cacheable, false);
    }

    public CommonRequestParam(String requestUrl, int requestMethod, boolean cacheable, boolean encrypt) {
        super(requestUrl, requestMethod, cacheable, encrypt);
    }

    /**
     * needToken decides whether getCommProtocol includes the global token; the other constructors
     * leave it unchanged.
     */
    public CommonRequestParam(String requestUrl, int requestMethod, boolean cacheable, boolean encrypt, boolean needToken) {
        super(requestUrl, requestMethod, cacheable, encrypt);
        this.needToken = needToken;
    }

    @Override
    public void addCookie() {
        String device = AppUtils.getVersionName(Core.getInstance());
        addHeader("User-Agent", String.format("zhang tong jia yuan/%s(Android)", device));
        addHeader("SVER" , "7");
        addHeader("Cookie", "JSESSIONID=" + UserManager.getInstance().getUserInfo().getSsid() + ";ClientVersion=" + device);
    }

    @Override
    public CommProtocol getCommProtocol() {
        if(UserManager.getInstance().getUserInfo() != null){
            // With no user info, an empty CommProtocol is used. comm is rebuilt on each call, so
            // it always reflects the current user.
            String globaltoken = needToken ? UserManager.getInstance().getUserInfo().getGlobaltoken() : "";
            comm = new CommProtocol(globaltoken, UserManager.getInstance().getUserInfo().getUserid(),UserManager.getInstance().getUserInfo().getSsid(),UserManager.getInstance().getSchoolInfo().getSchoolid());
        }else{
            comm = new CommProtocol();
        }
        return comm;
    }
}
