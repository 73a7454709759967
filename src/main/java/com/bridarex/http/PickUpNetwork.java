/*
 * Implements the pick-up person and family calls. Each method builds an XMNewRequestParam and
 * sends it through a new HttpHelper's requestAsync with the caller's HttpTaskHandler and
 * ActivityInterface. Five of the calls share the "/signmanageserver/user/appHandle" path and
 * version "v5.3.3", with commands 10952 to 10956. The invite lookup uses "/school/management"
 * instead.
 */
package com.bridarex.http;

import android.support.annotation.NonNull;

import com.calvorix.http.HttpHelper;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.net.http.HttpTaskHandler;

import java.util.List;

public class PickUpNetwork implements SzyProtocolContract.IPickUpSetting {
    @Override
    public void getPickPersonList(int forceflush, @NonNull HttpTaskHandler handle, ActivityInterface inf) {
        // forceflush is sent unchanged as an int.
        XMNewRequestParam requestParam = new XMNewRequestParam("/signmanageserver/user/appHandle", 10952, "v5.3.3");
        requestParam.put("forceflush", forceflush);
        new HttpHelper().requestAsync(requestParam,handle,inf);
    }

    @Override
    public void getInviteInstallInfo(int arraysize,String babyuid, String arrayindex,String selindex,String filterstate, HttpTaskHandler handler, ActivityInterface inf) {
        // The parameter names do not match the keys: arraysize is sent as type, arrayindex as
        // parentid, selindex as parenttype, and filterstate as relationcode.
        XMNewRequestParam param = new XMNewRequestParam("/school/management", 10061, "v1.0");
        param.put("type",arraysize);
        param.put("babyuid",babyuid);
        param.put("parentid",arrayindex);
        param.put("parenttype",selindex);
        param.put("relationcode",filterstate);
        new HttpHelper().requestAsync(param,handler, inf);
    }

    @Override
    public void addPickUpPerson(List<String> parentid, HttpTaskHandler handler, ActivityInterface inf) {
        XMNewRequestParam param = new XMNewRequestParam("/signmanageserver/user/appHandle", 10955, "v5.3.3");
        // The whole list is put under the single key userids. If the put or the send throws, the
        // stack trace is printed and the handler gets no result from this method.
        try {
            param.put("userids", parentid);
            new HttpHelper().requestAsync(param, handler, inf);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void cancelPickUp(String parentid, HttpTaskHandler handler, ActivityInterface inf) {
        XMNewRequestParam param = new XMNewRequestParam("/signmanageserver/user/appHandle", 10953, "v5.3.3");
        param.put("userid", parentid);
        new HttpHelper().requestAsync(param, handler, inf);
    }

    @Override
    public void getFamilyMemberList( HttpTaskHandler handler, ActivityInterface inf) {
        // Only the command number is sent; there are no extra fields.
        XMNewRequestParam param = new XMNewRequestParam("/signmanageserver/user/appHandle", 10954, "v5.3.3");
        new HttpHelper().requestAsync(param, handler, inf);
    }

    @Override
    public void getSafetyDocument( HttpTaskHandler handler, ActivityInterface inf) {
        // Like getFamilyMemberList, this sends no fields besides the command.
        XMNewRequestParam param = new XMNewRequestParam("/signmanageserver/user/appHandle", 10956, "v5.3.3");
        new HttpHelper().requestAsync(param, handler, inf);
    }
}
