/*
 * Turns the two invite network calls into callback results: a request code of 10000 counts as
 * success, and any other code is reported as failure with the response message. The list call
 * parses the response body into a ParentParterBody, while the save call returns only the server
 * message.
 */
package com.bridarex.chat.inviate;

import com.google.gson.JsonObject;
import com.bridarex.chat.selectmember.select.bean.ParentParterBody;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.pay.utils.GsonUtils;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;

import org.json.JSONArray;

import szy.poppay.impl.BaseCallbackObject;

public class InviateModel implements InviateListener.IModel {
    private final InviateListener.INetWork inviateNetWork;

    public InviateModel() {
        inviateNetWork = new InviateNetWork();
    }

    @Override
    public void getInviateList(String groupId, String classId, final BaseCallbackObject callbackObject) {
        inviateNetWork.getAllFamilyMember(groupId,classId, new HttpBack(new ObjResponse<ParentParterBody>(ParentParterBody.class)) {
            @Override
            public void onResponse(HttpResultModel result) {

                ResultHelper helper = new ResultHelper(result);
                if(helper.getRequestCode().equals("10000")){
                    OkResponse okResponse = helper.getOkResponse();
                    JsonObject body = okResponse.mBody;
                    // The JSON body is written back to text and parsed with Gson into a
                    // ParentParterBody for the presenter.
                    ParentParterBody bean = GsonUtils.parseJSON(body.toString(), ParentParterBody.class);
                    callbackObject.postUISuccess(bean);
                }else{
                    callbackObject.postUIFail(helper.getOkResponse().msg);
                }
            }
        });
    }

    @Override
    public void saveInviateInfo(JSONArray parentList, String groupId, String classId, final BaseCallbackObject callbackObject) {
        inviateNetWork.inviateFamily(parentList,groupId,classId, new HttpBack(new ObjResponse<ParentParterBody>(ParentParterBody.class)) {
            @Override
            public void onResponse(HttpResultModel result) {

                ResultHelper helper = new ResultHelper(result);
                if(helper.getRequestCode().equals("10000")){
                    // The success value is the server message text, which the presenter hands to
                    // the view's addSuccess.
                    callbackObject.postUISuccess(helper.getOkResponse().msg);
                }else{
                    callbackObject.postUIFail(helper.getOkResponse().msg);
                }
            }
        });

    }
}
