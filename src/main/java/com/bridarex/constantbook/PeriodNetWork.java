/*
 * Builds the two "/affairs" requests, version "v1.0", each with its own numeric operation code,
 * and sends them through a new HttpHelper, handing the result to the given HttpBack. The list
 * request carries the selindex cursor; the message request carries the comment id and the message
 * text.
 */
package com.bridarex.constantbook;

import com.bridarex.http.XMNewRequestParam;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class PeriodNetWork implements PeriodInterface.INetWork {

    @Override
    public void requestList(int selindex,HttpBack mHttpBack) {
        XMNewRequestParam param = new XMNewRequestParam("/affairs",
                13303, "v1.0");
        param.put("selindex", selindex);
        new HttpHelper().requestNet(param, mHttpBack);
    }

    @Override
    public void sendParentMsg(int commentid, String msg, HttpBack mHttpBack) {
        XMNewRequestParam param = new XMNewRequestParam("/affairs",
                13315, "v1.0");
        param.put("commentid", commentid);
        // The message text goes out under the key "parentsay".
        param.put("parentsay", msg);
        new HttpHelper().requestNet(param, mHttpBack);
    }
}
