/*
 * Builds and sends the IM HTTP requests for chat task info, group members, class group members and
 * joining a group. Each method fills a request parameter with a path, a numeric code and its
 * fields, then sends it through a new HttpHelper, which hands the result to the caller's HttpBack.
 */
package com.bridarex.im.chat.model.network;

import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.XMRequestParam;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class ChatNetWork {

    //获取聊天积分任务信息
    public void getChatIntegralTaskInfo(String groupid, int sdkType, HttpBack httpBack) {
        XMRequestParam param = new XMRequestParam("/im/task", 1210);
        param.put("groupid", groupid);
        param.put("improvider", sdkType);
        new HttpHelper().request(param, httpBack);
    }
    public void getBabyGroupMember(String groupid, int sdkType,  HttpBack httpBack) {
        XMRequestParam param = new XMRequestParam("/im/memberlist", 1146);
        param.put("groupid", groupid);
        param.put("improvider", sdkType);
        new HttpHelper().request(param, httpBack);
    }

    public void getClassGroupMember(String sdkGroupId, int selindex, String classId, int version, HttpBack httpBack) {
        // Unlike the other methods, this one uses the newer parameter type with "v1.0" and always
        // sends the fixed parent app type; the caller's version goes separately under "version".
        XMNewRequestParam param = new XMNewRequestParam("/im/classgroup", 10512, "v1.0");
        param.put("groupid", sdkGroupId);
        param.put("selindex", selindex);
        param.put("apptype", "APP_TYPE_PARENT");
        param.put("classid", classId);
        param.put("version", version);
        new HttpHelper().request(param, httpBack);
    }

    public void joinGroup(String groupid, int chatType, int imprider, HttpBack callBack){
        XMRequestParam param = new XMRequestParam("/im/joingroup", 1168);
        param.put("groupid", groupid);
        param.put("grouptype", chatType);
        param.put("improvider", imprider);
        new HttpHelper().request(param, callBack);
    }

}
