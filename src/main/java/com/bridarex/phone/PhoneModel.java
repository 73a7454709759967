/*
 * Carries out the phone-rebinding operations by calling the PhoneNetWork requests and turning each
 * HTTP result into a success or failure on the caller's BaseCallbackObject. In every method,
 * request code "10000" counts as success; any other code posts the server's msg from the
 * OkResponse as the failure. Only getChangeCount parses a payload, a PhoneBean; the other three
 * post success with null.
 */
package com.bridarex.phone;

import com.bridarex.http.ObjResponse;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResultHelper;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;

import szy.poppay.impl.BaseCallbackObject;

/**
 * 换绑手机
 */

public class PhoneModel implements PhoneInterface.IModel {
    /**
     * Created in the constructor and used by every method; this model has no other data source.
     */
    private PhoneInterface.INetWork iNetWork;

    public PhoneModel() {
        iNetWork = new PhoneNetWork();
    }

    @Override
    public void getChangeCount(final BaseCallbackObject callbackObject) {
        // Passing ObjResponse(PhoneBean.class) is what lets resultHelper.getObj() return a
        // PhoneBean, so the cast below depends on it.
        iNetWork.getChangeCount(new HttpBack(new ObjResponse(PhoneBean.class)) {
            @Override
            public void onResponse(HttpResultModel response) {
                ResultHelper resultHelper = new ResultHelper(response);
                String reqcode = resultHelper.getRequestCode();
                // Only "10000" means success; any other code, including a different success-like
                // value, takes the failure branch.
                if (reqcode.equals("10000")) {
                    PhoneBean phoneBean = (PhoneBean) resultHelper.getObj();
                    callbackObject.postUISuccess(phoneBean);
                } else {
                    // The failure text is the msg field of the parsed OkResponse, not a local
                    // message.
                    callbackObject.postUIFail(resultHelper.getOkResponse().msg);
                }
            }
        });
    }

    @Override
    public void getChangeCode(String phoneNum, String codeType, final BaseCallbackObject callbackObject) {
        iNetWork.getChangeCode(phoneNum, codeType, new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel response) {
                ResultHelper resultHelper = new ResultHelper(response);
                String reqcode = resultHelper.getRequestCode();
                if (reqcode.equals("10000")) {
                    // The verification code request returns no payload, so success carries null.
                    callbackObject.postUISuccess(null);
                } else {
                    callbackObject.postUIFail(resultHelper.getOkResponse().msg);
                }
            }
        });
    }

    @Override
    public void getChangePhone(String verifyCode, final BaseCallbackObject callbackObject) {
        iNetWork.getChangePhone(verifyCode, new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel response) {
                ResultHelper resultHelper = new ResultHelper(response);
                String reqcode = resultHelper.getRequestCode();
                if (reqcode.equals("10000")) {
                    // The phone change also posts null; PhonePresenter substitutes its own
                    // PhoneBean on this path.
                    callbackObject.postUISuccess(null);
                } else {
                    callbackObject.postUIFail(resultHelper.getOkResponse().msg);
                }
            }
        });
    }

    @Override
    public void loginOut(final BaseCallbackObject callbackObject) {
        iNetWork.loginOut(new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel response) {
                ResultHelper resultHelper = new ResultHelper(response);
                String reqcode = resultHelper.getRequestCode();
                if (reqcode.equals("10000")) {
                    // Logout success likewise carries no data.
                    callbackObject.postUISuccess(null);
                } else {
                    callbackObject.postUIFail(resultHelper.getOkResponse().msg);
                }
            }
        });
    }
}
