/*
 * Implements the customer-service and IM group calls. Most methods build an XMRequestParam with a
 * path and command and send it with HttpManager.request. A service token can be fetched or reset
 * by username and is then passed, together with the user and school ids, to ask for a service
 * group. The two group calls take an improvider number. updateIMUserSig takes an HttpTaskAdapter
 * rather than a listener.
 */
package com.bridarex.http;

import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.AbstractHttpTaskListener;
import com.quatevex.common.request.HttpTaskAdapter;

/**
 * @des 第三方平台相关协议实现
 */
public class ThirdToolNetwork implements SzyProtocolContract.IThirdToolNetwork{
    @Override
    public void getServerToken(String username, AbstractHttpTaskListener listener) {
        //客服token获取
        XMRequestParam param = new XMRequestParam("/customer/info", 12400);
        // The same username key is used by resetServerToken, which differs only in path and
        // command (12402).
        param.put("username", username);
        HttpManager.request(param,listener);
    }

    @Override
    public void getServerGroupId(String token, String babyuid, String parentuid, String schoolid, int type,
                                 int usertype, AbstractHttpTaskListener listener) {
        /**
         * 根据服务器返回的token来获取客服组
         */
        XMRequestParam param = new XMRequestParam("/customerserver/app/customer/groupId", 12401);
        // Unlike the lowercase keys elsewhere, these keys are camelCase. babyuid goes as childId,
        // parentuid as userId, type as fromType, and usertype as userType.
        param.put("token", token);
        param.put("childId", babyuid);
        param.put("userId", parentuid);
        param.put("schoolId", schoolid);
        param.put("fromType", type);
        param.put("userType", usertype);
        HttpManager.request(param, listener);
    }

    @Override
    public void resetServerToken(String username, AbstractHttpTaskListener listener) {
        //客服token重置
        XMRequestParam param = new XMRequestParam("/customer/reset", 12402);
        param.put("username", username);
        HttpManager.request(param, listener);
    }

    @Override
    public void getGroupMember(String groupId, int improvider, AbstractHttpTaskListener listener) {

        // improvider is sent as an int next to the group id.
        XMRequestParam param = new XMRequestParam("/im/memberlist", 1146);
        param.put("groupid", groupId);
        param.put("improvider", improvider);
        HttpManager.request(param, listener);
    }

    @Override
    public void fixGroupByCreate(int improvider, String oldgroupid, AbstractHttpTaskListener listener) {
        //群自动修复接口
        XMRequestParam param = new XMRequestParam("/im/creategroup", 10509);
        // The existing group is identified by oldgroupid, and command 10509 asks for a group to be
        // created in its place.
        param.put("oldgroupid", oldgroupid);
        param.put("improvider", improvider);
        HttpManager.request(param, listener);

    }

    @Override
    public void updateIMUserSig(HttpTaskAdapter adapter) {
        // The only call in this class that uses XMNewRequestParam and requestPostingToMainThread with an
        // HttpTaskAdapter. It sends no fields besides the command.
        XMNewRequestParam param = new XMNewRequestParam("/IMServer/im", 10504, "v1.0");
        HttpManager.requestPostingToMainThread(param, adapter);
    }
}
