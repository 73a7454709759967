/*
 * Network model for the web bridge screen: it fetches invite-family share info and marks a content
 * item as deleted. The share call decodes the response into InvitedFamilyShareInfo and reports
 * through a MainThreadCallback. The delete call builds a POST from the current school, user and
 * baby held by UserManager and reports through a DataCallBack.
 */
package com.bridarex.parent.web.model;

import com.bridarex.baby.invite.InvitedFamilyInterface;
import com.bridarex.baby.invite.InvitedFamilyNetWork;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.http.HostConfig;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.ResponseWrapper;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.bean.UserPicBean;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.parent.web.contract.DSBridgeWebAPIContract;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;

public class DSBridgeWebModel extends BaseParentModel implements DSBridgeWebAPIContract.Model {

    /**
     * Used by every share-info request this model makes; it is created once per model instance.
     */
    private InvitedFamilyInterface.INetWork inviteNetwork = new InvitedFamilyNetWork();

    @Override
    public void getInviteFamilyShareInfo(int type, String pushid, String identityid, String identitytype, MainThreadCallback callback) {
        inviteNetwork.getInviteFamilyShareInfo(type, pushid, identityid, identitytype, new HttpTaskHandler(new ObjResponse<>(InvitedFamilyShareInfo.class)) {
            @Override
            public void execute(HttpTask task) {
                ResponseWrapper wrapper = new ResponseWrapper(task);
                // Only the code string 10000 counts as success; any other code, including null,
                // sends the response message to dispatchFail.
                if ("10000".equals(wrapper.getCode())) {
                    InvitedFamilyShareInfo data = (InvitedFamilyShareInfo) wrapper.getObject();
                    callback.dispatchSuccess(data);
                } else {
                    callback.dispatchFail(wrapper.asObjResponse().msg);
                }
            }
        });
    }

    @Override
    public void deleteContent(String feedId, String contentId, String contentType, DataCallBack callback) {

        // Targets the growth note delete-flag endpoint under the configured API host.
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getApiUrl() + "/growth/note/updatedeleteflag/v1.0", 1, false);

        UserManager userManager = UserManager.getInstance();
        SchoolInfo schoolInfo = UserManager.getInstance().getSchoolInfo();
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
        // Each identity field is added only when UserManager returns that object; when one is
        // null, its key is left out of the request.
        if(null != schoolInfo){
            commonRequestParam.put("schoolId", schoolInfo.getSchoolid());
        }
        if(null != userInfo){
            commonRequestParam.put("userId", userInfo.getUserid());
        }
        if(null != babyInfo){
            commonRequestParam.put("babyId", babyInfo.getBabyuid());
        }
        // 设置用户头像
        UserPicBean userPicBean = new UserPicBean();
        userPicBean.setImageUrl(userManager.getPictureUrl());
        // The picture URL is wrapped in a UserPicBean rather than sent as a plain string.
        commonRequestParam.put("userPic", userPicBean);
        // 设置角色类型
        commonRequestParam.put("roleType", userManager.getCurrentParentLevel());
        // 设置平台
        commonRequestParam.put("platform", 1);

        commonRequestParam.put("contentId", contentId);
        commonRequestParam.put("contentType", contentType);
        // The delete flag is always 3 here; feedId, contentId and contentType identify the item.
        commonRequestParam.put("deleteFlag", 3);
        commonRequestParam.put("feedId", feedId);

        // Asks for an Object result, so onSuccess receives whatever IntegralRequestTask produces
        // for Object.class.
        HttpManager.requestPostingToMainThread(commonRequestParam, new IntegralRequestTask<Object>(Object.class) {
            @Override
            public void onResult(Object data) {
                super.onResult(data);
                // A null callback is allowed: results are then dropped, though the success path
                // still runs the base onResult.
                if(callback != null){
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onTaskFailed(ResultBean2 error) {
                if(callback != null){
                    callback.onError(error.getCode(), error.getMsg());
                }
            }

            @Override
            public boolean hasCanceled() {
                // Returns false on every call, so the task never reports itself canceled.
                return false;
            }
        });
    }
}
