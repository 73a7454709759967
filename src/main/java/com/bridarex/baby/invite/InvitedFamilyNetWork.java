/*
 * Sends each family-invite request through a new HttpHelper created per call. Each method builds a
 * request parameter object from a path and a numeric id, and XMNewRequestParam also takes a
 * version string. It adds values where needed and passes the object with the caller's
 * HttpTaskHandler to the helper. InvitedFamilyModel supplies those handlers.
 */
package com.bridarex.baby.invite;

import com.calvorix.http.HttpHelper;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.XMRequestParam;
import com.quatevex.common.net.http.HttpTaskHandler;

public class InvitedFamilyNetWork implements InvitedFamilyInterface.INetWork {

    @Override
    public void getInviteFamily(HttpTaskHandler handler) {
        // No values are added beyond path, id and version.
        XMNewRequestParam param = new XMNewRequestParam("/family/group", 1349,"v1.0");
        HttpHelper helper = new HttpHelper();
        helper.requestNetWithTaskHandler(param, handler);
    }

    @Override
    public void getInviteContent(FamilyBean bean, HttpTaskHandler handler) {
        // This is the only request that uses XMRequestParam, which takes no version string. It
        // reads four fields of bean, so bean must not be null.
        XMRequestParam param = new XMRequestParam("/group", 1350);
        param.put("parentid", bean.getParentid());
        param.put("relationcode", bean.getRelationcode());
        param.put("relationname", bean.getRelationname());
        // optype is sent as getOptype returns it, the same value the adapter switches on to label
        // the button.
        param.put("optype",bean.getOptype());
        HttpHelper helper = new HttpHelper();
        helper.requestNetWithTaskHandler(param, handler);
    }

    @Override
    public void getInviteFamilyShareInfo(int type,String relationCode, String parentType, String userId, HttpTaskHandler handler) {
        XMNewRequestParam param = new XMNewRequestParam("/invite/parent", 1352,"v2.0");
        // type is the model's int shareType, and relationcode receives the model's String type
        // argument.
        param.put("type",type);
        param.put("relationcode",relationCode);
        param.put("parenttype",parentType);
        param.put("userid",userId);
        HttpHelper helper = new HttpHelper();
        // Unlike the two requests above, this one and those below go through requestWithoutActivity instead of
        // requestNetWithTaskHandler.
        helper.requestWithoutActivity(param, handler);
    }

    @Override
    public void getImproveParentInfoQrCodeInfo(HttpTaskHandler handler) {
        // Like getInviteFamily, this request adds no values beyond path, id and version.
        XMNewRequestParam param = new XMNewRequestParam("/family/baby/info", 10808,"v1.0");
        HttpHelper helper = new HttpHelper();
        helper.requestWithoutActivity(param, handler);
    }

    @Override

    public void getAppSwitch(HttpTaskHandler handler) {
        XMNewRequestParam param = new XMNewRequestParam("/app/switch", 1353,"v1.0");
        HttpHelper helper = new HttpHelper();
        helper.requestWithoutActivity(param, handler);
    }

    /**
     * 邀请家长安装引导 (1356 GET_INVITE_PARENT_INSTALL_GUIDE_INFO; the path is in no file).
     */
    @Override
    public void getInviteParentInstallGuideInfo(HttpTaskHandler handler) {
        XMNewRequestParam param = new XMNewRequestParam("/getInviteParentInstallGuideInfo", 1356, "v1.0");
        HttpHelper helper = new HttpHelper();
        helper.requestWithoutActivity(param, handler);
    }
}
