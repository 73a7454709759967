/*
 * Builds one request for each ranking, interaction, invite, camera-record and tag call and sends
 * it through a new HttpHelper, and the caller's HttpTaskHandler receives the result. Each request
 * is given a path and an integer code. The ranking calls read the current child and school from
 * UserManager when they are called, so both must be set first.
 */
package com.bridarex.video.tab.network;

import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.XMRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.video.tab.model.ITabListener;
import com.calvorix.http.HttpHelper;
import com.quatevex.common.net.http.HttpTaskHandler;

/**
 * Decription:视频Tab相关network层
 */

public class TabRequestApi implements ITabListener.INetWork {

    @Override
    public void getFamilyList(HttpTaskHandler handler) {
        // Family and school ranks use the same path with different codes, and only the family
        // request adds babyuid.
        XMRequestParam requestParams = new XMRequestParam("/scoreserver/rank", 11813);
        requestParams.put("studentid", UserManager.getInstance().getCurrentBaby().getStudentid());
        requestParams.put("schoolid", UserManager.getInstance().getSchoolInfo().getSchoolid());
        requestParams.put("babyuid", UserManager.getInstance().getCurrentBaby().getBabyuid());
        new HttpHelper().requestNetWithTaskHandler(requestParams, handler);
    }

    @Override
    public void getSchoolList(HttpTaskHandler handler) {
        XMRequestParam requestParams = new XMRequestParam("/scoreserver/rank", 11812);
        requestParams.put("studentid", UserManager.getInstance().getCurrentBaby().getStudentid());
        requestParams.put("schoolid", UserManager.getInstance().getSchoolInfo().getSchoolid());
        new HttpHelper().requestNetWithTaskHandler(requestParams, handler);
    }

    @Override
    public void getInteractData(long timeStamp, int pageSize, HttpTaskHandler handler) {
        XMRequestParam requestParams = new XMRequestParam("/interactive", 10610);
        // The values go out under other names: timeStamp is sent as mid and pageSize as type.
        requestParams.put("mid", timeStamp);
        requestParams.put("type", pageSize);
        new HttpHelper().requestNetWithTaskHandler(requestParams, handler);
    }

    @Override
    public void getInviteFamilyShareId(String invitetype, HttpTaskHandler handler) {
        // This is the only call built with XMNewRequestParam, which takes a version string in
        // addition to the path and code.
        XMNewRequestParam requestParams = new XMNewRequestParam("/invite/parent", 1352, "v2.0");
        requestParams.put("type", invitetype);
        new HttpHelper().requestNetWithTaskHandler(requestParams, handler);
    }

    public void getCameraRecord(String recordId, HttpTaskHandler handler) {
        XMRequestParam requestParams = new XMRequestParam("/camera", 10609);
        // The caller's record id is sent unchanged under recordid.
        requestParams.put("recordid", recordId);
        new HttpHelper().requestNetWithTaskHandler(requestParams, handler);
    }


    @Override
    public void getBabyRanking(String schoolid, String schoolclassuid, HttpTaskHandler handler) {
        XMRequestParam requestParams = new XMRequestParam("/video", 10630);
        requestParams.put("schoolid", schoolid); //学校ID
        // The second argument is sent under studentid, not under its own name.
        requestParams.put("studentid", schoolclassuid);//孩子ID
        new HttpHelper().requestNetWithTaskHandler(requestParams, handler);
    }

    @Override
    public void getVideoUserTags(HttpTaskHandler handler) {
        XMRequestParam requestParams = new XMRequestParam("/video", 10624);
        new HttpHelper().requestNetWithTaskHandler(requestParams, handler);
    }

    @Override
    public void addAttention(HttpTaskHandler handler) {
        XMRequestParam requestParams = new XMRequestParam("/interactive", 10612);
        // Every call sends a fixed clicktimes of 1.
        requestParams.put("clicktimes", 1);
        new HttpHelper().requestNetWithTaskHandler(requestParams, handler);
    }

    @Override
    public void getHeartInfo(HttpTaskHandler handler) {
        XMRequestParam requestParams = new XMRequestParam("/interactive", 10611);
        new HttpHelper().requestNetWithTaskHandler(requestParams, handler);
    }


    @Override
    public void getRiseRanking(int curattention, int curranking, HttpTaskHandler handler) {
        XMRequestParam requestParams = new XMRequestParam("/interactive", 10613);
        // Sends the caller's current attention count and ranking as given.
        requestParams.put("curattention", curattention);
        requestParams.put("curranking", curranking);
        new HttpHelper().requestNetWithTaskHandler(requestParams, handler);
    }
}
