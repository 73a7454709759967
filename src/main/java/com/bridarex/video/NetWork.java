/*
 * Wraps each server call the video screen makes in a request parameter object, a path plus a
 * numeric code, and sends it through a new HttpHelper. The caller's HttpBack receives the
 * response, and nothing is parsed or kept here.
 */
package com.bridarex.video;

import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.XMRequestParam;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class NetWork {

    /**
     * The parameter is named schooid but is sent under the key "schoolid"; studentId goes under
     * "studentid".
     */
    public void getBabyRanking(String schooid,String studentId,HttpBack  mHttpBack) {

        XMRequestParam xmRequestParam = new XMRequestParam("/scoreserver/rank", 11811);

        xmRequestParam.put("schoolid", schooid);
        xmRequestParam.put("studentid", studentId);
        new HttpHelper().requestNet(xmRequestParam, mHttpBack);

    }

    public void getHeartInfo(HttpBack  mHttpBack) {

        XMRequestParam xmRequestParam = new XMRequestParam("/interactive", 10611);

        new HttpHelper().requestNet(xmRequestParam, mHttpBack);

    }

    /**
     * Always sends clicktimes as 1, so each call reports a single click.
     */
    public void addAttention( HttpBack  mHttpBack) {

        XMRequestParam xmRequestParam = new XMRequestParam("/interactive", 10612);

        xmRequestParam.put("clicktimes", 1);
        new HttpHelper().requestNet(xmRequestParam, mHttpBack);

    }

    /**
     * Forwards the caller's attention and ranking values as curattention and curranking.
     */
    public void getRiseRanking(int attention,int ranking,  HttpBack  mHttpBack) {

        XMRequestParam xmRequestParam = new XMRequestParam("/interactive", 10613);

        xmRequestParam.put("curattention", attention);
        xmRequestParam.put("curranking", ranking);
        new HttpHelper().requestNet(xmRequestParam, mHttpBack);

    }

    public void getInviteFamilyShareId(String strType,  HttpBack  mHttpBack) {
        // The only request built with XMNewRequestParam, which takes an extra "v2.0" argument
        // besides path and code.
        XMNewRequestParam xmRequestParam = new XMNewRequestParam("/invite/parent", 1352,"v2.0");
        xmRequestParam.put("type",strType);
        new HttpHelper().requestNet(xmRequestParam, mHttpBack);

    }

    public void getVideoAd( HttpBack  mHttpBack) {

        // Sends no parameters beyond path and code.
        XMRequestParam xmRequestParam = new XMRequestParam("/camera", 10620);

        new HttpHelper().requestNet(xmRequestParam, mHttpBack);
    }
}
