/*
 * Sends the pick-up setting requests. Each method builds an XMNewRequestParam from a server path,
 * a numeric command code and a version string, then adds its fields. It hands the request, with
 * the caller's HttpBack and activity, to a new HttpHelper. Five calls share the
 * /signmanageserver/user/appHandle path and version v5.3.3, differing only by code and fields,
 * while getInviteInstallInfo goes to /school/management with v1.0. No state is kept between calls,
 * so they can be made in any order.
 */
package com.bridarex.http;

import android.support.annotation.NonNull;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

import org.json.JSONArray;
import org.json.JSONException;

public class PickUpSettingNetwork implements SzyProtocolContract.IPickUpSetting {

    @Override
    public void getPickPersonList(int forceflush,@NonNull HttpBack callBack,XActivity activity){
        XMNewRequestParam xmRequestParam = new XMNewRequestParam("/signmanageserver/user/appHandle", 10952,"v5.3.3");
        // forceflush is passed to the server unchanged as an int.
        xmRequestParam.put("forceflush",forceflush);
        new HttpHelper().request(xmRequestParam, callBack, activity);
    }


    @Override
    public void getInviteInstallInfo(int type, String babyuid, String parentid, String parentType, String relationCode, HttpBack httpBack,XActivity mActivity) {
        XMNewRequestParam xmRequestParam = new XMNewRequestParam("/school/management", 10061,"v1.0");
        xmRequestParam.put("type", type);
        xmRequestParam.put("babyuid", babyuid);
        xmRequestParam.put("parentid", parentid);
        xmRequestParam.put("parenttype", parentType);
        xmRequestParam.put("relationcode", relationCode);
        new HttpHelper().request(xmRequestParam, httpBack, mActivity);
    }

    @Override
    public void addPickUpPerson(String userids, HttpBack httpBack,XActivity mActivity) {
        XMNewRequestParam xmRequestParam = new XMNewRequestParam("/signmanageserver/user/appHandle", 10955,"v5.3.3");
        try {
            // userids must be the text of a JSON array, such as ["a","b"]; parsing it first makes
            // the server receive an array field rather than a plain string.
            JSONArray jsonArray=new JSONArray(userids);
            xmRequestParam.put("userids", jsonArray);
            new HttpHelper().request(xmRequestParam, httpBack, mActivity);
        } catch (JSONException e) {
            // On malformed input the stack trace is printed and no request is sent, so httpBack is
            // never called.
            e.printStackTrace();
        }



    }

    @Override
    public void cancelPickUp(String userid, HttpBack httpBack,XActivity mActivity) {
        XMNewRequestParam xmRequestParam = new XMNewRequestParam("/signmanageserver/user/appHandle", 10953,"v5.3.3");
        xmRequestParam.put("userid", userid);
        new HttpHelper().request(xmRequestParam, httpBack, mActivity);
    }

    @Override
    public void getFamilyMemberList(HttpBack httpBack,XActivity mActivity) {
        // No fields are added; the command code alone selects the operation.
        XMNewRequestParam xmRequestParam = new XMNewRequestParam("/signmanageserver/user/appHandle", 10954,"v5.3.3");
        new HttpHelper().request(xmRequestParam, httpBack, mActivity);
    }


    @Override
    public void getSafetyDocument(HttpBack httpBack, XActivity mActivity) {
        XMNewRequestParam xmRequestParam = new XMNewRequestParam("/signmanageserver/user/appHandle", 10956,"v5.3.3");
        new HttpHelper().request(xmRequestParam, httpBack, mActivity);
    }
}
