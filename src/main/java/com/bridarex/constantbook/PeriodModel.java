/*
 * Loads the period list and sends a parent's message through PeriodNetWork, turning each HTTP
 * result into a success or failure callback. It keeps a selindex cursor that is reset to -1 on a
 * fresh request and replaced by the value from each successful list response, so later calls
 * continue from the index the server returned. Response code "10000" counts as success for both
 * calls; sendParentMsg also treats "11000" as success but passes the marker "refresh".
 */
package com.bridarex.constantbook;

import com.bridarex.http.ObjResponse;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResultHelper;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;

import szy.poppay.impl.BaseCallbackObject;

public class PeriodModel implements PeriodInterface.IModel {

    private PeriodInterface.INetWork iNetWork;
    /**
     * -1 is the value sent on the first request and after any reset.
     */
    private int selindex=-1;

    public PeriodModel(){
        iNetWork = new PeriodNetWork();
    }

    @Override
    public void requestList(final boolean resetQuest, final BaseCallbackObject callbackObject) {
        if (resetQuest) selindex =-1;
        iNetWork.requestList(selindex,new HttpBack(new ObjResponse(PeriodBody.class)) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper resultHelper = new ResultHelper(result);
                if (resultHelper.getRequestCode().equals("10000")) {
                    PeriodBody bean = (PeriodBody) resultHelper.getObj();
                    // The cursor moves only on success; after a failure the next call resends the
                    // same index.
                    selindex = bean.getSelindex();
                    callbackObject.postUISuccess(bean);
                }else{
                    callbackObject.postUIFail(resultHelper.getOkResponse().msg);
                }
            }
        });
    }

    @Override
    public void sendParentMsg(int commentid, String msg, final BaseCallbackObject callbackObject) {
        iNetWork.sendParentMsg(commentid,msg,new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper resultHelper = new ResultHelper(result);
                if (resultHelper.getRequestCode().equals("10000")) {
                    callbackObject.postUISuccess(null);
                }else if (resultHelper.getRequestCode().equals("11000")) {
                    // The "refresh" marker lets the presenter tell this case apart from a plain
                    // success, which passes null.
                    callbackObject.postUISuccess("refresh");
                }else{
                    callbackObject.postUIFail(resultHelper.getOkResponse().msg);
                }
            }
        });
    }
}
