/*
 * Builds the request parameters for each phone-rebinding call and sends them through a new
 * HttpHelper, handing the response to the caller's HttpBack. Each request has a path and a numeric
 * code, and the first three also put that code as "reqcode". loginOut sends only path and code,
 * and uses request() instead of requestNet().
 */
package com.bridarex.phone;

import com.bridarex.base.SBApplication;
import com.bridarex.http.XMRequestParam;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class PhoneNetWork implements PhoneInterface.INetWork {
    @Override
    public void getChangeCount(HttpBack httpBack) {
        XMRequestParam mRequestParam = new XMRequestParam("/app", 1346);
        mRequestParam.put("reqcode", 1346);
        new HttpHelper().requestNet(mRequestParam, httpBack);
    }

    @Override
    public void getChangeCode(String phoneNum, String codeType, HttpBack httpBack) {
        XMRequestParam mRequestParam = new XMRequestParam("/app", 1345);
        mRequestParam.put("reqcode", 1345);
        mRequestParam.put("newmobile", phoneNum);
        // The old number comes from the signed-in user's info, so the caller supplies only the new
        // number and the code type.
        mRequestParam.put("oldmobile", SBApplication.getUserManager().getUserInfo().getPhonenumber());
        mRequestParam.put("type", codeType);
        new HttpHelper().requestNet(mRequestParam, httpBack);
    }

    @Override
    public void getChangePhone(String verifyCode, HttpBack httpBack) {
        // This call uses the "/group/2.2" path, unlike the "/app" path of the others.
        XMRequestParam mRequestParam = new XMRequestParam("/group/2.2", 1040);
        mRequestParam.put("reqcode", 1040);
        mRequestParam.put("code", verifyCode);
        new HttpHelper().requestNet(mRequestParam, httpBack);
    }

    @Override
    public void loginOut(HttpBack httpBack) {
        XMRequestParam mRequestParam = new XMRequestParam("/app", 1001);
        // No reqcode or other parameters are added here, and request() is used in place of
        // requestNet().
        new HttpHelper().request(mRequestParam, httpBack);
    }
}
