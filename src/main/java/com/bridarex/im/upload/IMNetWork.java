/*
 * Builds requests for the "/FileServer/im" endpoint and hands each one to a new HttpHelper, which
 * delivers the response to the caller's HttpBack. The three methods differ only in the numeric
 * code passed to XMRequestParam and in the fields they add, and none of them keeps state between
 * calls.
 */
package com.bridarex.im.upload;

import com.bridarex.http.XMRequestParam;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class IMNetWork {

    public void getQiNiuUploadToken(HttpBack mHttpBack) {
        XMRequestParam mXMRequestParam = new XMRequestParam("/FileServer/im", 1255);
        HttpHelper mHttpHelper = new HttpHelper();
        mHttpHelper.requestNet(mXMRequestParam, mHttpBack);
    }

    public void requestQiNiuCopyFile(String qiniufileurl,int mimetype,HttpBack mHttpBack) {
        XMRequestParam mXMRequestParam = new XMRequestParam("/FileServer/im", 1250);
        mXMRequestParam.put("qiniufileurl", qiniufileurl);
        // Only codes 1, 2 and 7 map to a mimetype name; any other code sends the request with no
        // mimetype field at all.
        if (mimetype == 1) {
            mXMRequestParam.put("mimetype", "image");
        } else if (mimetype == 2) {
            mXMRequestParam.put("mimetype", "video");
        } else if (mimetype == 7) {
            mXMRequestParam.put("mimetype", "voice");
        }
        mXMRequestParam.put("issearch", 1);
        HttpHelper mHttpHelper = new HttpHelper();
        mHttpHelper.requestNet(mXMRequestParam, mHttpBack);
    }

    public void requestQiNiuFile(String qiniufileurl,int mimetype,int w,int h,HttpBack mHttpBack) {
        XMRequestParam mXMRequestParam = new XMRequestParam("/FileServer/im", 1249);
        mXMRequestParam.put("qiniufileurl", qiniufileurl);
        if (mimetype == 1) {
            mXMRequestParam.put("mimetype", "image");
        } else if (mimetype == 2) {
            mXMRequestParam.put("mimetype", "video");
        } else if (mimetype == 7) {
            mXMRequestParam.put("mimetype", "voice");
        }
        // Width and height are sent together only when their product is positive, e.g. 640 and
        // 480; if either one is 0, both are left out.
        if (w*h>0){
            mXMRequestParam.put("width",w);
            mXMRequestParam.put("height",h);
        }
        mXMRequestParam.put("issearch", 1);
        HttpHelper mHttpHelper = new HttpHelper();
        mHttpHelper.requestNet(mXMRequestParam, mHttpBack);
    }

}
