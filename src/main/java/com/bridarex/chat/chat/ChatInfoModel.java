/*
 * Adapts the chat-info network layer to presenter callbacks. Each call hands ChatInfoNetWork an
 * HttpBack with a response parser, reads the reply through ResultHelper, and reports success only
 * when the result code is "10000". Otherwise it reports failure with the server message.
 */
package com.bridarex.chat.chat;

import com.bridarex.chat.bean.RetBody;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.pay.mtop.BaseCallbackObject;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;

public class ChatInfoModel implements ChatInfoListener.IModel {

    private ChatInfoNetWork chatInfoNetWork;

    public ChatInfoModel() {
        this.chatInfoNetWork = new ChatInfoNetWork();
    }

    @Override
    public void submitExit(String groupid, String classid, final BaseCallbackObject<String> callbackObject) {

        // OkResponse parses a reply that carries only a code and a message.
        chatInfoNetWork.submitExit(groupid, classid, new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel result) {
                try {
                    OkResponse okResponse = new ResultHelper(result).getOkResponse();
                    // The server message is passed on in both outcomes.
                    if ("10000".equals(okResponse.mCode)) {
                        callbackObject.postUISuccess(okResponse.msg);
                    } else {
                        callbackObject.postUIFail(okResponse.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callbackObject.postUIFail(e.getMessage());
                }
            }
        });
    }

    @Override
    public void getIscanAddFamily(String classid, final BaseCallbackObject callbackObject) {

        // ObjResponse is built for RetBody, so getObj yields a RetBody on success.
        chatInfoNetWork.getIscanAddFamily(classid, new HttpBack(new ObjResponse<RetBody>(RetBody.class)) {
            @Override
            public void onResponse(HttpResultModel result) {
                ResultHelper helper = new ResultHelper(result);
                if (helper.getRequestCode().equals("10000")) {
                    RetBody retBody = (RetBody) helper.getObj();
                    retBody.setAppearaddparent(retBody.isAppearaddparent());
                    callbackObject.postUISuccess(retBody);
                } else {
                    // The failure text comes from the same result read as a plain code-and-message
                    // reply.
                    callbackObject.postUIFail(helper.getOkResponse().msg);
                }
            }
        });

    }
}
