/*
 * Implements IModel by pairing each InvitedFamilyNetWork request with an HttpTaskHandler built
 * around an ObjResponse of the expected class. Every handler wraps the finished HttpTask in a
 * ResponseWrapper. It treats the code "10000" as success and passes the cast object to the
 * callback's dispatchSuccess. Any other code sends the response message to dispatchFail. Besides
 * the network object created in the constructor, the model keeps no state.
 */
package com.bridarex.baby.invite;

import com.bridarex.http.ObjResponse;
import com.bridarex.http.ResponseWrapper;
import com.bridarex.model.AppSwitch;
import com.bridarex.model.InviteParentInstallGuideInfo;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;

public class InvitedFamilyModel implements InvitedFamilyInterface.IModel {

    /**
     * Assigned once in the constructor; every request goes through this InvitedFamilyNetWork
     * instance.
     */
    private InvitedFamilyInterface.INetWork netWork;

    public InvitedFamilyModel() {
        netWork = new InvitedFamilyNetWork();
    }

    @Override
    public void getInviteFamily(final MainThreadCallback callback) {
        // The class given to ObjResponse is the type the response is parsed into; the cast in
        // execute must name the same class.
        netWork.getInviteFamily(new HttpTaskHandler(new ObjResponse<InvitedFamilyBean>(InvitedFamilyBean.class)) {
            @Override
            public void execute(HttpTask httpTask) {
                ResponseWrapper response = new ResponseWrapper(httpTask);
                // Only the exact code "10000" counts as success; any other code goes to
                // dispatchFail.
                if (response.getCode().equals("10000")) {
                    InvitedFamilyBean bean = (InvitedFamilyBean) response.getObject();
                    callback.dispatchSuccess(bean);
                } else {
                    // Here and in getInviteContent the message is read through getResponse().msg;
                    // the later methods read it through asObjResponse().msg.
                    callback.dispatchFail(response.getResponse().msg);
                }
            }
        });
    }

    @Override
    public void getInviteContent(FamilyBean bean, final MainThreadCallback callback) {
        // bean is handed to the network layer unchanged, which sends its parentid, relationcode,
        // relationname and optype.
        netWork.getInviteContent(bean, new HttpTaskHandler(new ObjResponse<InvitedContent>(InvitedContent.class)) {
            @Override
            public void execute(HttpTask httpTask) {
                ResponseWrapper response = new ResponseWrapper(httpTask);
                if (response.getCode().equals("10000")) {
                    InvitedContent bean = (InvitedContent) response.getObject();
                    callback.dispatchSuccess(bean);
                } else {
                    callback.dispatchFail(response.getResponse().msg);
                }
            }
        });
    }

    @Override
    public void getInviteFamilyShareInfo(int shareType,String type, String parenttype, String userid, final MainThreadCallback callback) {
        // The arguments pass through in the same order; on the network side they are named type,
        // relationCode, parentType and userId.
        netWork.getInviteFamilyShareInfo(shareType,type, parenttype, userid,new HttpTaskHandler(new ObjResponse<InvitedFamilyShareInfo>(InvitedFamilyShareInfo.class)) {
            @Override
            public void execute(HttpTask httpTask) {
                ResponseWrapper response = new ResponseWrapper(httpTask);
                if ("10000".equals(response.getCode())) {
                    InvitedFamilyShareInfo bean = (InvitedFamilyShareInfo) response.getObject();
                    callback.dispatchSuccess(bean);
                } else {
                    callback.dispatchFail(response.asObjResponse().msg);
                }
            }
        });
    }

    @Override
    public void getImproveParentInfoQrCodeInfo(final MainThreadCallback callback) {
        // The result is parsed as InviteImproveParentInfoQrCode, the type that
        // IView.successInviteImproveParentInfoQrCode accepts.
        netWork.getImproveParentInfoQrCodeInfo(new HttpTaskHandler(new ObjResponse<InviteImproveParentInfoQrCode>(InviteImproveParentInfoQrCode.class)) {
            @Override
            public void execute(HttpTask httpTask) {
                ResponseWrapper response = new ResponseWrapper(httpTask);
                if ("10000".equals(response.getCode())) {
                    InviteImproveParentInfoQrCode bean = (InviteImproveParentInfoQrCode) response.getObject();
                    callback.dispatchSuccess(bean);
                } else {
                    callback.dispatchFail(response.asObjResponse().msg);
                }
            }
        });
    }

    @Override
    public void getAppSwitch(final MainThreadCallback callback) {
        // The parsed AppSwitch goes to the callback unchanged; the model reads none of its values.
        netWork.getAppSwitch(new HttpTaskHandler(new ObjResponse<AppSwitch>(AppSwitch.class)) {
            @Override
            public void execute(HttpTask httpTask) {
                ResponseWrapper response = new ResponseWrapper(httpTask);
                if ("10000".equals(response.getCode())) {
                    AppSwitch appSwitchInfo = (AppSwitch) response.getObject();
                    callback.dispatchSuccess(appSwitchInfo);
                } else {
                    callback.dispatchFail(response.asObjResponse().msg);
                }
            }
        });
    }

    @Override
    public void getInviteParentInstallGuideInfo(final MainThreadCallback callback) {
        netWork.getInviteParentInstallGuideInfo(new HttpTaskHandler(new ObjResponse<InviteParentInstallGuideInfo>(InviteParentInstallGuideInfo.class)) {
            @Override
            public void execute(HttpTask httpTask) {
                ResponseWrapper response = new ResponseWrapper(httpTask);
                if ("10000".equals(response.getCode())) {
                    // Casts and dispatches in one step; otherwise it matches the other handlers.
                    callback.dispatchSuccess((InviteParentInstallGuideInfo) response.getObject());
                } else {
                    callback.dispatchFail(response.asObjResponse().msg);
                }
            }
        });
    }
}
