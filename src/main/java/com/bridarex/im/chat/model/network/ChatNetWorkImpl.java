/*
 * Builds and sends the chat module's HTTP requests. Each method creates an XMRequestParam or
 * XMNewRequestParam from an endpoint path (plus, in most cases, a numeric code and a version
 * string) and copies its arguments into named fields. It then hands the request and the caller's
 * listener to HttpManager. No state is kept between calls, so the methods can be called in any
 * order, and every result reaches only the listener passed in.
 */
package com.bridarex.im.chat.model.network;

import com.alibaba.fastjson.JSONArray;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.XMRequestParam;
import com.bridarex.im.chat.bean.GroupInfoBean;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.AbstractHttpTaskListener;
import com.quatevex.common.request.HttpTaskAdapter;

import java.util.ArrayList;

/***
 * 聊天界面网络请求
 */

public class ChatNetWorkImpl implements IChatNetWork{

    @Override
    public void getBabyGroupMember(String groupid, int groupType , AbstractHttpTaskListener listener) {
        // The groupid argument goes out as "groupid" and groupType goes out as "improvider".
        XMRequestParam param = new XMRequestParam("/im/memberlist", 1146);
        param.put("groupid", groupid);
        param.put("improvider", groupType);
        // This uses requestOnUiThread, like getClassGroupMember and joinGroup. The other methods
        // here use requestPostingToMainThread.
        HttpManager.requestOnUiThread(param, listener);
    }

    @Override
    public void getClassGroupMember(String groupid, int selindex, String classid, int version, AbstractHttpTaskListener listener) {
        XMNewRequestParam param = new XMNewRequestParam("/im/classgroup", 10512, "v1.0");
        param.put("groupid" , groupid);
        param.put("selindex" , selindex);
        param.put("apptype" , "APP_TYPE_PARENT");
        param.put("classid", classid);
        param.put("version", version);
        HttpManager.requestOnUiThread(param, listener);
    }

    @Override
    public void joinGroup(String groupid, int grouptype, int member, AbstractHttpTaskListener listener) {
        // Unlike getBabyGroupMember, this call sends both "grouptype" and "improvider"; the member
        // argument fills "improvider".
        XMRequestParam param = new XMRequestParam("/im/joingroup", 1168);
        param.put("groupid", groupid);
        param.put("grouptype", grouptype);
        param.put("improvider", member);
        HttpManager.requestOnUiThread(param, listener);
    }

    @Override
    public void getChatGroupMember(String groupid, String roleType, int pageNo, String version, HttpTaskAdapter listener) {
        // Here the version is part of the path and the numeric argument is 0, whereas
        // getClassGroupMember passes "v1.0" as a separate constructor argument.
        XMNewRequestParam param = new XMNewRequestParam("/im/groupchat/groupmembers/v1.0", 0);
        param.put("groupid" , groupid);
        // The roleType string is sent under the "grouptype" key, and pageNo goes out as "pageno".
        param.put("grouptype" , roleType);
        param.put("pageno" , pageNo);
        param.put("version" , version);
        HttpManager.requestPostingToMainThread(param,listener);
    }

    @Override
    public void getRelationsByGroupId(ArrayList<String> groupid,HttpTaskAdapter listener) {
        // This uses the constructor without a numeric code, and the whole list is placed under the
        // single key "groupids".
        XMNewRequestParam param = new XMNewRequestParam("/im/groupchat/relationbygroupid", "v1.0");
        param.put("groupids" , groupid);
        HttpManager.requestPostingToMainThread(param,listener);
    }

    @Override
    public void getConversationInfo(JSONArray groups, HttpTaskAdapter listener) {
        // It shares the path and version with getClassGroupMember; only the numeric argument
        // differs, 10523 here against 10512 there.
        XMNewRequestParam param = new XMNewRequestParam("/im/classgroup", 10523, "v1.0");
        param.put("groups" , groups);
        HttpManager.requestPostingToMainThread(param,listener);
    }

    @Override
    public void loadGroupInfo(String groupId, int changeType, HttpTaskAdapter<GroupInfoBean> listener) {
        XMNewRequestParam param = new XMNewRequestParam("/im/groupchat/groupinfo/v1.0", 0);
        param.put("groupid", groupId);
        // changeType is converted to text before it is sent, so 2 goes out as "2", while the other
        // methods send int fields as numbers.
        param.put("grouptype", String.valueOf(changeType));
        HttpManager.requestPostingToMainThread(param, listener);
    }

    @Override
    public void getInviteFamilyShareInfo(int type, String relationcode, String parenttype, String userid, HttpTaskAdapter listener) {
        // This is the only request in this class built with version "v2.0".
        XMNewRequestParam param = new XMNewRequestParam("/invite/parent", 1352, "v2.0");
        param.put("type", type);
        param.put("relationcode" , relationcode);
        param.put("parenttype", parenttype);
        param.put("userid", userid);
        HttpManager.requestPostingToMainThread(param, listener);
    }
}
