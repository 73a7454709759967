/*
 * Builds and sends the home-school requests: the methods pack their arguments into a request
 * parameter object under a fixed path, then hand it, with the caller's HttpBack and XActivity, to
 * a freshly created HttpHelper. Results therefore reach the caller only through that callback.
 * Methods that turn string IDs into Integer or Long run inside try/catch. If a conversion fails,
 * the method returns before any request is made and the catch only logs, so the callback receives
 * nothing. The class has no fields, so calls share no state and can come in any order.
 */
package com.quatevex.subscription.http;

import android.support.annotation.NonNull;
import android.util.Log;

import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

/**
 * 家校功能模块接口
 */

public class SchoolNetwork implements SzyProtocolContract.ISchoolNetwork {

    /**
     * 邀请监护人加入
     *
     * @param accountsource
     */
    @Override
    public void inviteFamily(@NonNull String phoneNumber, @NonNull String name, @NonNull String identityid,
        @NonNull String nickName, String accountsource, HttpBack mHttpBack, XActivity mActivity) {
        // XMNewRequestParam takes the path, a numeric code and a version string. All five strings
        // are put exactly as given, including accountsource, which is not checked for null.
        // Nothing is parsed, so this method needs no try/catch.
        XMNewRequestParam param = new XMNewRequestParam("/family/baby/info/", 1043, "v2.0");
        param.put("phonenumber", phoneNumber);
        param.put("name", name);
        param.put("identityid", identityid);
        param.put("nickname", nickName);
        param.put("accountsource", accountsource);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, mHttpBack, mActivity);
    }

    /**
     * 获取视频信息
     */
    @Override
    public void getVideoInfo(@NonNull String url, HttpBack mHttpBack, XActivity mActivity) {
        RequestParam param = new RequestParam(url + "?avinfo");
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, mHttpBack, mActivity);
    }

    /**
     * 点赞某条说说
     *
     * @param archivesid     生活记录id
     * @param userid         用户id
     * @param classalbumid   家圈内的辅助字段用来归类
     * @param mHttpBack      回调接口
     * @param mActivity      请求对象
     */
    @Override
    public void zan(String archivesid, String userid,String classalbumid, String childid,HttpBack mHttpBack, XActivity mActivity){
        // Integer.valueOf and Long.valueOf throw NumberFormatException for null, empty or
        // non-numeric text, and Integer.valueOf also throws for values beyond 2147483647. For
        // example, archivesid "12a" lands in the catch below and is logged under tag "request",
        // and no request is sent and no callback is made.
        try {
            XMRequestParam param = new XMRequestParam("/growup/pointpraise", 1122);
            param.put("archivesid",Integer.valueOf(archivesid));
            param.put("childid",childid);
            // classalbumid goes through Long, so an id above the int range such as "3000000000" is
            // accepted here, while archivesid is limited to int.
            param.put("classalbumid",Long.valueOf(classalbumid));
            param.put("userid",userid);
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.request(param, mHttpBack, mActivity);
        } catch (Exception e) {
            Log.e("request","zan:"+e.getMessage());
        }
    }
    /**
     * 获取当天排名
     */
    @Override
    public void getRankNum(HttpBack mHttpBack, XActivity mActivity){
        // The request carries only the path, the code 13303 and the version "v1.0"; no arguments
        // are added.
        XMNewRequestParam param = new XMNewRequestParam("/affairs", 13303, "v1.0");
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, mHttpBack, mActivity);
    }

    /**
     * 设置邀请家长弹窗当天不在显示
     * @param mActivity
     * @param mHttpBack
     * @param growthid
     */
    @Override
    public void setInviteDialogShowDay(String growthid, HttpBack mHttpBack, XActivity mActivity) {
        // growthid is sent as the raw string here, while deleteLifeRecord and getLifeRecordInfo
        // convert their growthid to Integer. Because nothing is converted, no try/catch is needed.
        XMRequestParam param = new XMRequestParam("/growup/popup", 11316);
        param.put("growthid", growthid);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, mHttpBack, mActivity);
    }


    /**
     * 取消点赞
     *
     * @param archivesid 生活记录的ID
     * @param commentid  点赞的id
     * @param childid    取消点赞的孩子
     * @param mHttpBack
     * @param mActivity
     */
    @Override
    public void cancelZan(String archivesid, String commentid, String childid,HttpBack mHttpBack, XActivity mActivity){
        try {
            // cancelZan and cancelComment build identical requests to "/growup/delcomment" with
            // code 1120; only their log tags differ. Editing one without the other makes their
            // behaviour diverge.
            XMRequestParam param = new XMRequestParam("/growup/delcomment", 1120);
            // commentid is converted first. If it is not numeric, archivesid is never examined and
            // nothing is sent.
            param.put("commentid",Integer.valueOf(commentid));
            param.put("archivesid",Integer.valueOf(archivesid));
            param.put("childid",childid);
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.request(param, mHttpBack, mActivity);
        } catch (Exception e) {
            Log.e("request","cancelZan:"+e.getMessage());
        }
    }

    /**
     * 删除评论
     *
     * @param archivesid 生活记录的ID
     * @param commentid  评论的id
     * @param childid    删除评论的孩子
     * @param mHttpBack
     * @param mActivity
     */
    @Override
    public void cancelComment(String archivesid, String commentid, String childid,HttpBack mHttpBack, XActivity mActivity){
        try {
            XMRequestParam param = new XMRequestParam("/growup/delcomment", 1120);
            param.put("commentid",Integer.valueOf(commentid));
            param.put("archivesid",Integer.valueOf(archivesid));
            param.put("childid",childid);
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.request(param, mHttpBack, mActivity);
        } catch (Exception e) {
            Log.e("request","cancelComment:"+e.getMessage());
        }
    }
    @Override
    public void getMoreLifeRecord(int number, int pageindex, String childid, String covernum,String filter,HttpBack mHttpBack, XActivity mActivity){
        try {
            XMRequestParam param = new XMRequestParam("/growup/list", 1124);
            param.put("number", number);
            param.put("pageindex", pageindex);
            param.put("childid", childid);
            // number and pageindex are ints and go in unchanged, and filter is sent as given. Only
            // covernum is parsed, so a covernum of "" or "abc" aborts the whole page request
            // through the catch.
            param.put("covernum", Integer.valueOf(covernum));
            param.put("filter",filter);
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.request(param, mHttpBack, mActivity);
        } catch (Exception e) {
            Log.e("request","getMoreLifeRecord:"+e.getMessage());
        }
    }
    /*
     * 删除老师身份生活记录
     */
    @Override
    public void deleteTeacherLifeRecord(String growthid, HttpBack mHttpBack, XActivity mActivity) {
        try {
            // Follows the same conversion and logging pattern as deleteLifeRecord, but targets
            // "/growthclass/parentremove" with code 1156 instead of "/growup/delgrowth" with 1139.
            XMRequestParam param = new XMRequestParam("/growthclass/parentremove", 1156);
            param.put("growthid",Integer.valueOf(growthid));
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.request(param, mHttpBack, mActivity);
        } catch (Exception e) {
            Log.e("request","deleteTeacherLifeRecord:"+e.getMessage());
        }
    }
    //删除生活记录
    @Override
    public void deleteLifeRecord(String growthid, HttpBack mHttpBack, XActivity mActivity){
        try {
            XMRequestParam param = new XMRequestParam("/growup/delgrowth", 1139);
            param.put("growthid",Integer.valueOf(growthid));
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.request(param, mHttpBack, mActivity);
        } catch (Exception e) {
            Log.e("request","deleteLifeRecord:"+e.getMessage());
        }
    }
    /**
     * 对某条说说进行评论
     *
     * @param archivesid     生活记录的ID
     * @param targetuserid   评论用户ID
     * @param textcontent    评论内容
     * @param commentid      如果是回复那么这个值就是被回复评论的id
     * @param classalbumid   家圈内的辅助字段用来归类
     * @param childid        评论的孩子uuid
     * @param replychildid   被回复的孩子
     * @param mHttpBack
     * @param mActivity
     */
    @Override
    public void comment(String archivesid, String targetuserid, String textcontent,String commentid,String classalbumid, String childid,
                        String replychildid, HttpBack mHttpBack, XActivity mActivity){
        try {
            XMRequestParam param = new XMRequestParam("/growup/comment", 1121);
            param.put("archivesid",Integer.valueOf(archivesid));
            param.put("targetuserid",targetuserid);
            // commentid is always parsed, even when the comment is not a reply. Callers must
            // therefore pass numeric text in every case; null or "" ends in the catch and nothing
            // is posted.
            param.put("commentid",Integer.valueOf(commentid));
            param.put("textcontent",textcontent);
            param.put("classalbumid",Long.valueOf(classalbumid));
            param.put("childid",childid);
            param.put("replychildid",replychildid);
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.request(param, mHttpBack, mActivity);
        } catch (Exception e) {
            Log.e("request","comment:"+e.getMessage());
        }
    }

    /**
     * 家校新消息清理
     *
     * @param msgType     新消息类型
     * @param mHttpBack
     * @param mActivity
     */
    @Override
    public void clearNewMsgCnt(String msgType, HttpBack mHttpBack, XActivity mActivity) {
        try {
            XMRequestParam param = new XMRequestParam("/message", 1027);
            // msgType arrives as a String but is sent as an int under the lower-case key
            // "msgtype", so "2" becomes 2.
            param.put("msgtype",Integer.valueOf(msgType));
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.request(param, mHttpBack, mActivity);
        } catch (Exception e) {
            Log.e("request","clearNewMsgCnt:"+e.getMessage());
        }
    }

    /**
     * 获取月份列表数据
     */
    @Override
    public void getPicCloudMonthAll(@NonNull int number, @NonNull int pageindex, @NonNull String childid,String filetype, @NonNull HttpBack mHttpBack, XActivity mActivity) {
        try {
            // childid, number and pageindex are put before filetype is parsed. A bad filetype
            // still prevents sending, because the request call comes after the parse.
            XMRequestParam param = new XMRequestParam("/growup/getmonthgrouplist", 11300);
            param.put("childid", childid);
            param.put("number", number);
            param.put("pageindex", pageindex);
            param.put("filetype",Integer.valueOf(filetype));
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.request(param, mHttpBack, mActivity);
        } catch (Exception e) {
            // This catch logs at info level under the tag "reqeust", unlike the error-level
            // "request" tag used by the other methods. A log filter on "request" does not show
            // these failures.
            Log.i("reqeust", "getPicCloudMonthAll:" + e.getMessage());
        }
    }
    /**
     * 获取图片云的全部数据图片和视频
     *
     * @param number
     * @param pageindex
     * @param filetype  文件类型
     * @param childid
     * @param mHttpBack
     * @param mActivity
     */
    @Override
    public void getPicCloudAll(@NonNull int number, @NonNull int pageindex, @NonNull int filetype, @NonNull String childid, @NonNull HttpBack mHttpBack, XActivity mActivity) {

    }
    /**
     * 获取图片云的日列表数据
     *
     * @param childid
     * @param month
     */
    @Override
    public void getPicCloud(@NonNull int number, @NonNull int pageindex, @NonNull String month, @NonNull int filetype, @NonNull String childid, @NonNull HttpBack mHttpBack, XActivity mActivity) {
        // All inputs are already ints or strings, so nothing is parsed and no try/catch surrounds
        // this request; month is passed exactly as given.
        XMRequestParam param = new XMRequestParam("/growup/phlistbyday", 1128);
        param.put("childid", childid);
        param.put("number", number);
        param.put("pageindex", pageindex);
        param.put("filetype", filetype);
        param.put("month", month);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(param, mHttpBack, mActivity);
    }
    /**
     * 生活记录详情
     */
    @Override
    public void getLifeRecordInfo(@NonNull String growthid, HttpBack mHttpBack, XActivity mActivity) {
        try {
            // A growthid that is null, non-numeric or outside the int range stops the method in
            // the catch below, before the request object is used.
            XMRequestParam param = new XMRequestParam("/growup/dynamicgrowth", 11303);
            param.put("growthid", Integer.valueOf(growthid));
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.request(param, mHttpBack, mActivity);
        } catch (Exception e) {
            Log.e("request","getLifeRecordInfo:"+e.getMessage());
        }
    }
    /**
     * 获取生活记录评论列表
     * @param growthid
     * @param type
     * @param pagesize
     * @param pageno
     */
    @Override
    public void getPostComments(@NonNull String growthid, @NonNull String type, @NonNull String pagesize, @NonNull String pageno, HttpBack mHttpBack, XActivity mActivity) {
        try {
            XMRequestParam param = new XMRequestParam("/growup/plist", 11301);
            // The four strings are parsed in the order growthid, pagesize, pageno, type, and the
            // first failure stops the method. For example, pagesize "20" with pageno "x" leaves
            // the request unsent.
            param.put("growthid",Integer.valueOf(growthid));
            param.put("pagesize",Integer.valueOf(pagesize));
            param.put("pageno",Integer.valueOf(pageno));
            param.put("type",Integer.valueOf(type));
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.request(param, mHttpBack, mActivity);
        } catch (Exception e) {
            Log.e("request","getPostComments:"+e.getMessage());
        }
    }
    /**
     * 获取新消息列表
     * @param lastaccesstime
     * @param endnews
     * @param pagesize
     * @param pageno
     */
    @Override
    public void getNewMsgs(@NonNull String lastaccesstime, @NonNull String endnews, String pagesize, String pageno, HttpBack mHttpBack, XActivity mActivity) {
        try {
            XMRequestParam param = new XMRequestParam("/growup/messagelist", 11302);
            // lastaccesstime is the only field sent as text. endnews, pagesize and pageno are
            // parsed to int. pagesize and pageno lack @NonNull, but a null in either still ends in
            // the catch.
            param.put("lastaccesstime",lastaccesstime);
            param.put("endnews",Integer.valueOf(endnews));
            param.put("pagesize",Integer.valueOf(pagesize));
            param.put("pageno",Integer.valueOf(pageno));

            HttpHelper httpHelper = new HttpHelper();
            httpHelper.request(param, mHttpBack, mActivity);
        } catch (Exception e) {
            Log.e("request","getNewMsgs:"+e.getMessage());
        }
    }

}
