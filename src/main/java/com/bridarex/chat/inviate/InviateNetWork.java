package com.bridarex.chat.inviate;

import com.bridarex.http.XMNewRequestParam;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

import org.json.JSONArray;

public class InviateNetWork implements InviateListener.INetWork {
    @Override
    public void getAllFamilyMember(String groupId, String classid, HttpBack mHttpBack) {
        // Both requests go to the same path and version and differ only in the numeric code and
        // parameters.
        XMNewRequestParam param = new XMNewRequestParam("/im/classgroup", 10513,"v1.0");
        param.put("groupid", groupId);
        param.put("classid", classid);
        param.put("selindex", -1);
        param.put("apptype", "APP_TYPE_PARENT");
        new HttpHelper().requestNet(param, mHttpBack);
    }

    @Override
    public void inviateFamily(JSONArray parentlist, String groupId, String classid, HttpBack mHttpBack) {
        XMNewRequestParam param= new XMNewRequestParam("/im/classgroup", 10514,"v1.0");
        param.put("groupid", groupId);
        param.put("classid", classid);
        // parentlist is the array built in InviateFamilyPresenter, with one object per parent; the request
        // takes no org.json values, so it goes in as the same array in fastjson form.
        param.put("members", com.alibaba.fastjson.JSONArray.parseArray(parentlist.toString()));
        new HttpHelper().requestNet(param, mHttpBack);
    }
}
