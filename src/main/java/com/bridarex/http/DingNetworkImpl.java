/*
 * Sends each ding-message operation to the server as a request to the "/message" path, with its
 * own request code per operation. Every method follows the same steps: it builds an XMRequestParam
 * from that path and code and adds its arguments under the server's field names. It then passes
 * the params to a new HttpHelper through requestWithoutActivity, and the caller's handler receives
 * the result. No state is kept between calls, so the methods need no particular call order.
 */
package com.bridarex.http;

import com.bridarex.ding.DingInterface;
import com.calvorix.http.HttpHelper;
import com.quatevex.common.net.http.HttpTaskHandler;

public class DingNetworkImpl implements DingInterface.DingINetWork {

    @Override
    public void requestDingMsgHadRead(long lSendId, HttpTaskHandler handler) {
        XMRequestParam param = new XMRequestParam("/message", 10205);
        param.put("sendid", lSendId);
        HttpHelper request = new HttpHelper();
        request.requestWithoutActivity(param, handler);
    }

    @Override
    public void getDingList(int nCategory, int nIsSelOnTop, int nPageNo, int nPageSize, HttpTaskHandler handler) {
        XMRequestParam param = new XMRequestParam("/message", 10206);
        // The request code 10206 is also sent as a "reqcode" field, on top of the constructor
        // argument; this is the only method here that does so.
        param.put("reqcode", 10206);
        param.put("category", nCategory);
        param.put("selontop", nIsSelOnTop);
        param.put("pageno", nPageNo);
        param.put("pagesize", nPageSize);
        HttpHelper request = new HttpHelper();
        request.requestWithoutActivity(param, handler);
    }

    @Override
    public void setOnTopOrCancel(long lMsgId, int nOnTop, HttpTaskHandler handler) {
        XMRequestParam param = new XMRequestParam("/message", 10203);
        param.put("msgid", lMsgId);
        param.put("topshow", nOnTop);
        // The message type is fixed at 37 rather than taken from the caller, and nOnTop goes out
        // unchanged as "topshow".
        param.put("msgtype", 37);
        HttpHelper request = new HttpHelper();
        request.requestWithoutActivity(param, handler);
    }

    @Override
    public void deleteDingNotice(long lSendId, HttpTaskHandler handler) {
        XMRequestParam param = new XMRequestParam("/message", 10218);
        param.put("sendid", lSendId);
        HttpHelper request = new HttpHelper();
        request.requestWithoutActivity(param, handler);
    }

    @Override
    public void requestDetail(long lSendId, HttpTaskHandler handler) {
        XMRequestParam param = new XMRequestParam("/message", 10219);
        param.put("sendid", lSendId);
        HttpHelper request = new HttpHelper();
        request.requestWithoutActivity(param, handler);
    }

    @Override
    public void getDingContacts(HttpTaskHandler handler) {
        // Only the path and request code are sent, with no further fields.
        XMRequestParam param = new XMRequestParam("/message", 10220);
        HttpHelper request = new HttpHelper();
        request.requestWithoutActivity(param, handler);
    }

    @Override
    public void getDingReplyData(long lSenId, long lIndex, int nPageSize, HttpTaskHandler handler) {
        XMRequestParam param = new XMRequestParam("/message", 10215);
        param.put("sendid", lSenId);
        // The caller's lIndex goes out as "selindex" together with the page size, so the caller
        // chooses which page of replies is returned.
        param.put("selindex", lIndex);
        param.put("pagesize", nPageSize);

        HttpHelper request = new HttpHelper();
        request.requestWithoutActivity(param, handler);
    }

    @Override
    public void addDingReply(long lMsgId, String sContent, HttpTaskHandler handler) {
        XMRequestParam param = new XMRequestParam("/message", 10210);
        // The reply's message id is sent under the field name "audiomsgid".
        param.put("audiomsgid", lMsgId);
        param.put("content", sContent);

        HttpHelper request = new HttpHelper();
        request.requestWithoutActivity(param, handler);
    }
}
