/*
 * Sends message requests behind DingInterface.DingINetWork, all to the /message path with a code
 * for each operation. Unlike the other request classes, every call uses HttpHelper's two-argument
 * request with no activity, so only the HttpBack ties the result to its caller. No state is held
 * between calls.
 */
package com.bridarex.http;

import com.bridarex.ding.DingInterface;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class DingNetWork implements DingInterface.DingINetWork {


    @Override
    public void requestDingMsgHadRead(long msgId, HttpBack mHttpBack) {
        XMRequestParam httpParam=new XMRequestParam("/message", 10205);
        httpParam.put("sendid",msgId);
        new HttpHelper().request(httpParam, mHttpBack);
    }

    @Override
    public void getDingList(int category, int selontop, int pageno, int pageSize, HttpBack mHttpBack) {
        XMRequestParam httpParam=new XMRequestParam("/message", 10206);
        // The code 10206 is repeated as an explicit reqcode field. Paging here uses a page number
        // and page size rather than a start index.
        httpParam.put("reqcode",10206);
        httpParam.put("category",category);
        httpParam.put("selontop",selontop);
        httpParam.put("pageno",pageno);
        httpParam.put("pagesize",pageSize);
        new HttpHelper().request(httpParam, mHttpBack);
    }

    @Override
    public void setOnTopOrCancel(long msgId,int ontop, HttpBack callBack) {
        XMRequestParam httpParam=new XMRequestParam("/message", 10203);
        httpParam.put("msgid",msgId);
        httpParam.put("topshow",ontop);
        // msgtype is fixed at 37, and ontop is sent as topshow.
        httpParam.put("msgtype",37);
        new HttpHelper().request(httpParam,callBack);
    }

    @Override
    public void deleteDingNotice(long sendId,HttpBack callBack){
        XMRequestParam httpParam=new XMRequestParam("/message", 10218);
        httpParam.put("sendid",sendId);
        new HttpHelper().request(httpParam,callBack);
    }

    @Override
    public void requestDetail(long sendId,HttpBack callBack){
        XMRequestParam httpParam=new XMRequestParam("/message", 10219);
        httpParam.put("sendid",sendId);
        new HttpHelper().request(httpParam,callBack);
    }

    @Override
    public void getDingContacts(HttpBack callBack){
        // Only the path and code 10220 are sent, with no fields.
        XMRequestParam httpParam=new XMRequestParam("/message", 10220);
        new HttpHelper().request(httpParam,callBack);
    }

    @Override
    public void getDingReplyData(long msgId,long index,int pageSize,HttpBack mHttpBack){
        XMRequestParam httpParam=new XMRequestParam("/message", 10215);
        // Unlike getDingList, replies page by a long selindex start value plus pagesize.
        httpParam.put("sendid",msgId);
        httpParam.put("selindex",index);
        httpParam.put("pagesize",pageSize);
        new HttpHelper().request(httpParam,mHttpBack);

    }

    @Override
    public void addDingReply(long msgId,String content,HttpBack mHttpBack){
        XMRequestParam httpParam=new XMRequestParam("/message", 10210);
        // The message id is sent under audiomsgid, not sendid as in the other calls here.
        httpParam.put("audiomsgid",msgId);
        httpParam.put("content",content);
        new HttpHelper().request(httpParam,mHttpBack);

    }
}
