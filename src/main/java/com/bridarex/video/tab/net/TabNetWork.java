/*
 * Sends the video tab's network requests. Each method builds a request parameter object from a
 * server path and a numeric code, fills in its fields, and hands it to a new HttpHelper, which
 * reports the outcome to the caller's HttpBack. No state is kept between calls. The student,
 * school and baby identifiers are read from the application's user manager each time a request is
 * built.
 */
package com.bridarex.video.tab.net;

import com.bridarex.base.SBApplication;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.XMRequestParam;
import com.bridarex.video.tab.model.ITabListener;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class TabNetWork implements ITabListener.INetWork {
    @Override
    public void getFamilyList(HttpBack mHttpBack) {
        // The family and school rank requests share one path and differ only by their code and by
        // the extra babyuid field sent here.
        XMRequestParam mXmRequestParam = new XMRequestParam("/scoreserver/rank", 11813);
        mXmRequestParam.put("studentid", SBApplication.getInstance().getUserManager().getBabyInfo().getStudentid());
        mXmRequestParam.put("schoolid", SBApplication.getInstance().getUserManager().getSchoolInfo().getSchoolid());
        mXmRequestParam.put("babyuid", SBApplication.getInstance().getUserManager().getBabyInfo().getBabyuid());
        HttpHelper mHttpHelper = new HttpHelper();
        mHttpHelper.requestNet(mXmRequestParam, mHttpBack);
    }

    @Override
    public void getSchoolList(HttpBack mHttpBack) {
        XMRequestParam mXmRequestParam = new XMRequestParam("/scoreserver/rank", 11812);
        mXmRequestParam.put("studentid", SBApplication.getInstance().getUserManager().getBabyInfo().getStudentid());
        mXmRequestParam.put("schoolid", SBApplication.getInstance().getUserManager().getSchoolInfo().getSchoolid());
        HttpHelper mHttpHelper = new HttpHelper();
        mHttpHelper.requestNet(mXmRequestParam, mHttpBack);
    }

    @Override
    public void getInteractData(long start, int flag, HttpBack httpBack) {
        XMRequestParam mXmRequestParam = new XMRequestParam("/interactive", 10610);
        // The start value goes out under the key mid and the flag under the key type.
        mXmRequestParam.put("mid", start);
        mXmRequestParam.put("type", flag);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.requestNet(mXmRequestParam, httpBack);
    }

    @Override
    public void getInviteFamilyShareId(String strType, HttpBack mHttpBack) {
        // Uses the newer parameter class, which also carries a version string alongside the path
        // and code.
        XMNewRequestParam mXmRequestParam = new XMNewRequestParam("/invite/parent", 1352, "v2.0");
        mXmRequestParam.put("type", strType);
        HttpHelper mHttpHelper = new HttpHelper();
        mHttpHelper.requestNet(mXmRequestParam, mHttpBack);
    }


    public void getVideoTime(String recordid, HttpBack mHttpBack) {
        XMRequestParam mXmRequestParam = new XMRequestParam("/camera", 10609);
        mXmRequestParam.put("recordid", recordid);
        HttpHelper mHttpHelper = new HttpHelper();
        mHttpHelper.requestNet(mXmRequestParam, mHttpBack);
    }
}
