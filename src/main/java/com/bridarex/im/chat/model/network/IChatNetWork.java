/*
 * Declares the chat network calls that the screen's presenter layer can make. Each method takes
 * request arguments plus a listener and returns nothing, so every result arrives asynchronously
 * through that listener.
 */
package com.bridarex.im.chat.model.network;

import com.alibaba.fastjson.JSONArray;
import com.bridarex.im.chat.bean.GroupInfoBean;
import com.quatevex.common.request.AbstractHttpTaskListener;
import com.quatevex.common.request.HttpTaskAdapter;

import java.util.ArrayList;

public interface IChatNetWork {

    void getBabyGroupMember(String groupid,int groupType,AbstractHttpTaskListener listener);

    void getClassGroupMember(String groupid,int selindex, String classid,int version,AbstractHttpTaskListener listener);

    void joinGroup(String groupid, int grouptype, int member, AbstractHttpTaskListener listener);

    /**
     * The roleType argument is sent as "grouptype" in ChatNetWorkImpl.
     */
    void getChatGroupMember(String groupid,String roleType, int pageno,String version,HttpTaskAdapter listener);

    void getRelationsByGroupId(ArrayList<String> groupid, HttpTaskAdapter listener);

    void getConversationInfo(JSONArray groups,HttpTaskAdapter listener);

    void loadGroupInfo(String groupId, int changeType, HttpTaskAdapter<GroupInfoBean> listener);

    /**
     * The parameter names here differ from the implementation: ChatNetWorkImpl sends these four
     * arguments, in this order, as "type", "relationcode", "parenttype" and "userid".
     */
    void getInviteFamilyShareInfo(int requestCount, String isClass, String family, String relationship, HttpTaskAdapter listener);
}
