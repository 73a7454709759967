/*
 * Builds and sends the class-group requests to "/im/classgroup", each with its own numeric request
 * code; replies go to the HttpBack the caller supplies.
 */
package com.bridarex.chat.chat;

import com.bridarex.chat.util.IMModel;
import com.bridarex.http.XMNewRequestParam;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class ChatInfoNetWork implements ChatInfoListener.INewtWork {
    @Override
    public void submitExit(String groupid, String classid, HttpBack mHttpBack) {
        XMNewRequestParam requestParam = new XMNewRequestParam("/im/classgroup", 10527, "v1.0");
        requestParam.put("groupid", groupid);
        requestParam.put("classid", classid);
        // Also sends the IM account id held by the IMModel singleton.
        requestParam.put("imaccountid", IMModel.getInstance().getTXId());
        new HttpHelper().requestNet(requestParam, mHttpBack);
    }

    @Override
    public void getIscanAddFamily(String classid, HttpBack mHttpBack) {
        XMNewRequestParam requestParam = new XMNewRequestParam("/im/classgroup", 10517, "v1.0");
        requestParam.put("classid", classid);
        new HttpHelper().requestNet(requestParam, mHttpBack);
    }
}
