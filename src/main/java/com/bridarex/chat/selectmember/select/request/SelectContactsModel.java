/*
 * Builds and sends the network requests behind the member selection screen: fetching invite
 * candidates, adding or removing group members, saving deletions and invitations, and loading
 * family share info. Most methods fill an XMNewRequestParam with a path, version and fields, then
 * post it through HttpManager.requestPostingToMainThread to the caller's listener. The model keeps
 * a GroupBean set by setGroup. Every method except getInviateList and loadFamilyShareInfo reads
 * it, so setGroup must be called first.
 */
package com.bridarex.chat.selectmember.select.request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.baby.invite.InvitedFamilyNetWork;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.chat.selectmember.select.contract.SelectContactsContract;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.ResponseWrapper;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;
import com.quatevex.common.request.AbstractHttpTaskListener;

public class SelectContactsModel extends BaseParentModel implements SelectContactsContract.Model {
    private int type;
    /**
     * When this is null, getSimpleInviteList, addGroupMember, delGroupMember and saveDeleteMember
     * print the exception and send nothing.
     */
    private GroupBean group;
    private int index;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    public GroupBean getGroup() {
        return group;
    }
    public void setGroup(GroupBean group) {
        this.group = group;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    @Override
    public void getInviateList(String groupid, String classid, AbstractHttpTaskListener httpListener) {
        // Uses only its arguments, not the stored group, and always sends selindex -1; it has no
        // try, so exceptions reach the caller.
        XMNewRequestParam xmRequest = new XMNewRequestParam("/im/classgroup",
                10513,
                "v1.0");
        xmRequest.put("groupid", groupid);
        xmRequest.put("classid", classid);
        xmRequest.put("selindex", -1);
        xmRequest.put("apptype", "APP_TYPE_PARENT");

        HttpManager.requestPostingToMainThread(xmRequest,httpListener);
    }

    @Override
    public void getSimpleInviteList(int selindex,AbstractHttpTaskListener httpListener) {
        try{
            XMNewRequestParam xmRequest = new XMNewRequestParam("/im/groupchat/parentcandidate",
                    "v1.0");
            xmRequest.put("groupid", getGroup().getGroupId());
            // The selindex argument goes out under the grouptype key.
            xmRequest.put("grouptype", selindex);
            xmRequest.put("apptype", "APP_TYPE_PARENT");

            HttpManager.requestPostingToMainThread(xmRequest, httpListener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * addGroupMember and delGroupMember send the same fields (group type, group id and the member
     * array) and differ only in path.
     */
    @Override
    public void addGroupMember(JSONArray arrays,AbstractHttpTaskListener httpListener) {
        try{
            XMNewRequestParam xmRequest = new XMNewRequestParam("/im/groupchat/addmembers",
                    "v1.0");
            xmRequest.put("grouptype", getGroup().getGroupType());
            xmRequest.put("groupid", getGroup().getGroupId());
            xmRequest.put("parentmembers", arrays);
            HttpManager.requestPostingToMainThread(xmRequest,httpListener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void delGroupMember(JSONArray arrays, AbstractHttpTaskListener httpListener) {
        try{
            XMNewRequestParam xmRequest = new XMNewRequestParam("/im/groupchat/deletemembers",
                    "v1.0");
            xmRequest.put("grouptype", getGroup().getGroupType());
            xmRequest.put("groupid", getGroup().getGroupId());
            xmRequest.put("parentmembers", arrays);

            HttpManager.requestPostingToMainThread(xmRequest, httpListener);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public void loadFamilyShareInfo(int shareType, String classId, String openId, String phyGroupId
            ,final MainThreadCallback callback) {
        // The handler parses the reply into InvitedFamilyShareInfo; only the code string 10000
        // counts as success and passes the object to dispatchSuccess, and any other code passes
        // the response message to dispatchFail.
        new InvitedFamilyNetWork().getInviteFamilyShareInfo(shareType, classId, openId, phyGroupId, new
                HttpTaskHandler(new ObjResponse<>(InvitedFamilyShareInfo.class)) {
                    @Override
                    public void execute(HttpTask task) {
                        ResponseWrapper response = new ResponseWrapper(task);
                        if ("10000".equals(response.getCode()))
                        {
                            InvitedFamilyShareInfo shareInfo = (InvitedFamilyShareInfo) response.getObject();
                            callback.dispatchSuccess(shareInfo);
                        } else {
                            callback.dispatchFail(response.asObjResponse().msg);
                        }
                    }
                });
    }

    @Override
    public void saveDeleteMember(JSONArray arrays, String classid, AbstractHttpTaskListener httpListener) {
        try{
            XMNewRequestParam xmRequest = new XMNewRequestParam("/im/classgroup",
                    10516,
                    "v1.0");
            // Here the class id comes from the argument, while the group id comes from the stored
            // group.
            xmRequest.put("classid", classid);
            xmRequest.put("groupid", getGroup().getGroupId());
            xmRequest.put("parentmembers", arrays);

            HttpManager.requestPostingToMainThread(xmRequest, httpListener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other requests, this one sends its fields as a JSON body built from the group's
     * getPhyGroupId and getClassId, with the array under members.
     */
    @Override
    public void saveInviateInfo(JSONArray arrays,AbstractHttpTaskListener httpListener) {
        XMNewRequestParam xmRequest = new XMNewRequestParam("/im/classgroup",
                10514,
                "v1.0");
        JSONObject obj = new JSONObject();
        try{
            obj.put("groupid", getGroup().getPhyGroupId());
            obj.put("classid", getGroup().getClassId());
            obj.put("members", arrays);
            xmRequest.setBodyJson(obj.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
        // The post sits outside the try, so it runs even when building the body failed, in which
        // case no body JSON has been set.
        HttpManager.requestPostingToMainThread(xmRequest,httpListener);
    }
}
