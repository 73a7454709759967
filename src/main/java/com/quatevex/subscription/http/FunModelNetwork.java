/*
 * Wraps server calls behind the two contract interfaces. Most methods fill a parameter object with
 * a path, usually a numeric request code and sometimes a version string, add the caller's fields,
 * and pass it to a new HttpHelper. Results arrive only through the HttpBack callback, because
 * every method is void and the class keeps no fields between calls. Methods that take numeric
 * values as strings convert them with Integer.valueOf inside a try block, so bad input is only
 * logged and the call is dropped. Some methods hand the activity to request, while others use the
 * overload without it.
 */
package com.quatevex.subscription.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;
import com.calvorix.util.Phone;
import com.quatevex.common.utils.StringUtils;
import com.quatevex.subscription.utils.ParentSchoolUtils;
import com.quatevex.subscription.utils.statistics.StatisticsEvent;

import java.util.ArrayList;

/**
 * 联网获取数据模块
 */
public class FunModelNetwork implements SzyProtocolContract.IFunModelNetwork ,SzyProtocolContract.IJionRemoveFamilys{

    /**
     * 获取校务通
     * @param number
     * @param selindex
     * @param pageIndex
     * @param callBack
     * @param activity
     */
    @Override
    public void getSchoolNews(@NonNull String number, @NonNull String selindex, @NonNull String pageIndex, HttpBack callBack, XActivity activity) {
        // A null or non-numeric number, selindex or pageIndex makes Integer.valueOf throw, and the
        // catch only logs under the tag "request", so this method sends nothing and never calls
        // the callback itself. For example "20" is sent as the integer 20, while "abc" sends no
        // request.
        try{
            final XMRequestParam requestParam = new XMRequestParam("/message", 1111);
            requestParam.put("number", Integer.valueOf(number));
            requestParam.put("selindex", Integer.valueOf(selindex));
            requestParam.put("pageindex", Integer.valueOf(pageIndex));
            // msgtype 2 is the only field that separates this request from getSchoolNotic, which
            // uses the same path and code with msgtype 1.
            requestParam.put("msgtype", 2);
            new HttpHelper().request(requestParam,callBack,activity);
        }catch (Exception e){
            Log.e("request","getSchoolNews:"+e.getMessage());
        }
    }

    /**
     * Same as getSchoolNews except that msgtype is 1, with the same conversion and logging rules
     * for the three string arguments.
     */
    @Override
    public void getSchoolNotic(@NonNull String number, @NonNull String selindex, @NonNull String pageIndex, HttpBack callBack, XActivity activity) {
        try{
            final XMRequestParam requestParam = new XMRequestParam("/message", 1111);
            requestParam.put("number", Integer.valueOf(number));
            requestParam.put("selindex", Integer.valueOf(selindex));
            requestParam.put("pageindex", Integer.valueOf(pageIndex));
            requestParam.put("msgtype", 1);
            new HttpHelper().request(requestParam,callBack,activity);
        }catch (Exception e){
            Log.e("request","getSchoolNotic:"+e.getMessage());
        }
    }

    /**
     * Uses its own request code on the message path and sends no msgtype, while the paging strings
     * are converted exactly as in getSchoolNews.
     */
    @Override
    public void getSchoolActivities(@NonNull String number, @NonNull String selindex, @NonNull String pageIndex, HttpBack callBack, XActivity activity) {
        try{
            final XMRequestParam requestParam = new XMRequestParam("/message", 1112);
            requestParam.put("number", Integer.valueOf(number));
            requestParam.put("selindex", Integer.valueOf(selindex));
            requestParam.put("pageindex", Integer.valueOf(pageIndex));
            new HttpHelper().request(requestParam,callBack,activity);
        }catch (Exception e){
            Log.e("request","getSchoolActivities:"+e.getMessage());
        }
    }

    /**
     * 宝宝签到
     * @param callBack
     * @param activity
     */
    @Override
    public void getMonth(HttpBack callBack, XActivity activity) {
        // Carries no fields beyond the path and the request code.
        final XMRequestParam requestParam = new XMRequestParam("/sign/getmouth", 1090);
        new HttpHelper().request(requestParam,callBack,activity);
    }

    /**
     * 获取所有宝宝签到
     * @param date
     * @param childId
     * @param callBack
     * @param activity
     */
    @Override
    public void getBabySignByMonth(@NonNull String date, @NonNull String childId, HttpBack callBack, XActivity activity) {
        // date and childId go through unchanged as strings, so their format is whatever the caller
        // supplies, and no try block is needed because nothing is parsed.
        XMRequestParam requestParam = new XMRequestParam("/signmanageserver/signin/appHandle", 10905);
        requestParam.put("date",date);
        requestParam.put("childid",childId);
        new HttpHelper().request(requestParam,callBack,activity);
    }

    /**
     * 提交接送
     * @param userid
     * @param childid
     * @param pickupid
     * @param callBack
     * @param activity
     */
    @Override
    public void comitPickup(@NonNull String userid, @NonNull String childid, @NonNull String pickupid, HttpBack callBack, XActivity activity) {
        // All three identifiers stay strings, unlike the converted fields elsewhere, so no parse
        // failure can stop the request before it is sent.
        XMRequestParam xmRequestParam = new XMRequestParam("/pickup/2.6", 1080);
        xmRequestParam.put("userid", userid);
        xmRequestParam.put("childid", childid);
        xmRequestParam.put("pickupid", pickupid);
        new HttpHelper().request(xmRequestParam,callBack,activity);
    }

    /**
     * 查看班级课程
     * @param classid
     * @param startDate
     * @param callBack
     * @param activity
     */
    @Override
    public void getClassCourse(@NonNull String classid, @NonNull String startDate, HttpBack callBack, XActivity activity) {
        // 未指定开始日期时不带日期请求
        if (StringUtils.isEmpty(startDate)){
            XMRequestParam currentParam = new XMRequestParam("/message", 1183);
            currentParam.put("classid", classid);
            new HttpHelper().request(currentParam,callBack,activity);
        }else {
            // A non-empty startDate switches to a different request code and adds the date under
            // startdate, so the two cases share the path but are told apart by code as well as by
            // the extra field.
            XMRequestParam newestParam = new XMRequestParam("/message", 1184);
            newestParam.put("classid", classid);
            newestParam.put("startdate", startDate);
            new HttpHelper().request(newestParam,callBack,activity);
        }
    }

    /**
     * 获取食谱
     * @param startDate
     * @param callBack
     * @param activity
     */
    @Override
    public void getRecipe(@NonNull String startDate, HttpBack callBack, XActivity activity) {
        // Same two-way choice as getClassCourse, but only the parameter differs between branches
        // and a single request call follows: an empty date sends code 1190 with no fields, and any
        // other value sends 1191 with startdate.
        XMRequestParam recipeParam;
        if (StringUtils.isEmpty(startDate)){
            recipeParam = new XMRequestParam("/message", 1190);
        }else {
            recipeParam = new XMRequestParam("/message", 1191);
            recipeParam.put("startdate",startDate);
        }
        new HttpHelper().request(recipeParam,callBack,activity);
    }

    /**
     *
     * @param pageIndex  第几页
     * @param pageSize  每页的大小
     * @param callBack
     * @param activity
     */
    @Override
    public void getBusList(@NonNull String pageIndex, @NonNull String pageSize, HttpBack callBack, XActivity activity) {
        try{
            // Page number and size are converted to integers under the keys pageno and pagesize;
            // for example "1" and "20" become 1 and 20, while a blank string ends in the logged
            // exception instead of a request.
            XMRequestParam busParam = new XMRequestParam("/school/bus",1197);
            busParam.put("pageno",Integer.valueOf(pageIndex));
            busParam.put("pagesize",Integer.valueOf(pageSize));
            HttpHelper servModleHelper = new  HttpHelper();
            servModleHelper.request(busParam,callBack,activity);
        }catch (Exception e){
            Log.e("request","getBusList:"+e.getMessage());
        }
    }

    @Override
    public void getBusRefreshInterval(@NonNull String busId,  HttpBack callBack, XActivity activity) {
        // busId must parse as an integer, and the refresh-interval and location calls share the
        // gps path, differing only by request code.
        try {
            XMRequestParam busRefreshIntervalParam = new XMRequestParam("/gps",1205);
            busRefreshIntervalParam.put("busid",Integer.valueOf(busId));
            HttpHelper servModleHelper = new  HttpHelper();
            servModleHelper.request(busRefreshIntervalParam,callBack,activity);
        }catch (Exception e){
            Log.e("request","getBusRefreshInterval:"+e.getMessage());
        }
    }

    @Override
    public void getBusLocation(@NonNull String busId, HttpBack callBack, XActivity activity) {
        // Same conversion and logging as getBusRefreshInterval, but with the location request
        // code.
        try {
            XMRequestParam busLocationParam = new XMRequestParam("/gps",1206);
            busLocationParam.put("busid",Integer.valueOf(busId));
            HttpHelper servModleHelper = new  HttpHelper();
            servModleHelper.request(busLocationParam,callBack,activity);
        }catch (Exception e){
            Log.e("request","getBusLocation:"+e.getMessage());
        }
    }

    /**
     * 扫一扫
     * @param sceneid
     * @param qrcodetype
     * @param qrcodecontent
     * @param callBack
     * @param activity
     */
    @Override
    public void scanQRCode(@NonNull String sceneid, @NonNull String qrcodetype, @NonNull String qrcodecontent,String remark, HttpBack callBack, XActivity activity) {
        // Built with a version string, so this call uses the XMNewRequestParam form rather than
        // the plain one that takes only a path and a code.
        XMNewRequestParam requestParam = new XMNewRequestParam("/sys/init", 11410, "v1.0");
        requestParam.put("sceneid",sceneid);
        requestParam.put("qrcodetype",qrcodetype);
        requestParam.put("qrcodecontent",qrcodecontent);
        // TextUtils.isEmpty is true for both null and "", so in either case remark is left out of
        // the request entirely rather than sent blank.
        if (!TextUtils.isEmpty(remark)){
            requestParam.put("remark",remark);
        }
        new HttpHelper().request(requestParam,callBack,activity);
    }

    /**
     * 获取摄像头
     * @param callBack
     * @param activity
     */
    @Override
    public void getCameras(HttpBack callBack, XActivity activity) {
        // Only the path and the request code are sent.
        XMRequestParam requestParam = new XMRequestParam("/camera", 1009);
        new HttpHelper().request(requestParam, callBack, activity);
    }

    /**
     * 上传摄像头封面
     * @param videopic
     * @param cameraid
     * @param callBack
     * @param activity
     */
    @Override
    public void uploadVideoThumb(String videopic, String cameraid, HttpBack callBack, XActivity activity) {
        // Both values are put exactly as given, with no parsing.
        final XMRequestParam requestParam = new XMRequestParam("/camera", 10605);
        requestParam.put("videopic", videopic);
        requestParam.put("cameraid", cameraid);
        new HttpHelper().request(requestParam, callBack, activity);
    }

    @Override
    public void getInviteUserType(String childid, HttpBack callBack, XActivity activity) {
        // Uses the plain RequestParam, which takes only a path and no request code, and adds
        // childid as a string.
        RequestParam requestParam = new RequestParam("/proxies/group/invite/data");
        requestParam.put("childid",childid);
        new HttpHelper().request(requestParam,callBack,activity);
    }

    /**
     * 从成长档案删除照片
     * @param babyId  宝宝ID
     * @param photoId  照片ID
     * @param callBack
     * @param activity
     */
    @Override
    public void deletePic(@NonNull String babyId, @NonNull String photoId, HttpBack callBack, XActivity activity) {
        try{
            // childid stays a string while photoid must parse as an integer, so a non-numeric
            // photoId is logged and the delete is never sent.
            XMRequestParam delphotopParam = new XMRequestParam("/growup/delphoto",1140);
            delphotopParam.put("childid",babyId);
            delphotopParam.put("photoid",Integer.valueOf(photoId));
            HttpHelper httpHelper = new  HttpHelper();
            httpHelper.request(delphotopParam,callBack,activity);
        }catch (Exception e){
            Log.e("request","deletePic:"+e.getMessage());
        }
    }

    @Override
    public void submitShareTask(String shareUrl, int shareWay, int shareType, HttpBack callBack, XActivity activity) {

    }

    @Override
    public void getNewMessages(HttpBack callBack, XActivity activity) {

    }

    @Override
    public void getCommunityNewMessages(HttpBack callBack, XActivity activity) {
        // Like getInviteUserType, this uses the path-only RequestParam, and it sends no fields.
        RequestParam requestParam = new RequestParam("/poll/snsNewMsg");
        new HttpHelper().request(requestParam,callBack,activity);
    }

    /**
     * 获取请假新消息
     * @param callBack
     * @param activity
     */
    @Override
    public void getDayOffNewMsg(HttpBack callBack, XActivity activity) {
        // Sends only the path and the request code.
        XMRequestParam mRequestParam = new XMRequestParam("/signmanageserver/leave/appHandle",10932);
        new HttpHelper().request(mRequestParam,callBack,activity);
    }

    /**
     * 记录开启浏览
     * @param callBack
     * @param activity
     */
    @Override
    public void recordStart(HttpBack callBack, XActivity activity) {
        // Sends only the startup path and its request code.
        XMRequestParam requestParam = new XMRequestParam("/app/startup", 1055);
        new HttpHelper().request(requestParam,callBack,activity);
    }

    /**
     * 上传版本号
     * @param version
     * @param callBack
     * @param activity
     */
    @Override
    public void uploadVersion(String version, HttpBack callBack, XActivity activity) {
        // Shares the startup path with recordStart and is told apart only by its request code and
        // the added version field.
        XMRequestParam requestParam = new XMRequestParam("/app/startup", 1176);
        requestParam.put("version", version);
        new HttpHelper().request(requestParam,callBack,activity);
    }

    /**
     * 检查更新
     * @param apptype
     * @param devtype
     * @param oemid
     * @param release
     * @param versionnum
     * @param devkey
     * @param callBack
     * @param activity
     */
    @Override
    public void update(String apptype, String devtype, String oemid, String release, String versionnum, String devkey, HttpBack callBack, XActivity activity) {
        try{
            // apptype, devtype and release are converted to integers, while oemid, versionnum and
            // devkey stay strings, so if any of the three conversions fails the whole update check
            // is skipped after logging.
            final XMRequestParam updateparam = new XMRequestParam("/app", 1008);
            updateparam.put("apptype", Integer.valueOf(apptype));
            updateparam.put("devtype", Integer.valueOf(devtype));
            updateparam.put("oemid", oemid);
            updateparam.put("release", Integer.valueOf(release));
            updateparam.put("versionnum", versionnum);
            updateparam.put("devkey", devkey);
            // The channel value is read at call time with Phone.getAppMetaData, using the context
            // from ParentSchoolUtils and a fixed meta-data name.
            updateparam.put("channel", Phone.getAppMetaData(ParentSchoolUtils.getContext(), "UMENG_CHANNEL"));
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.request(updateparam, callBack, activity);
        }catch (Exception e){
            Log.e("request","update:"+e.getMessage());
        }
    }

    /**
     * 获取支付页面信息
     * @param callBack
     * @param activity
     */
    @Override
    public void getPaymentInfo(HttpBack callBack, XActivity activity) {
        // source is fixed to "parent" on every call.
        XMRequestParam requestParam = new XMRequestParam("/pay/getpage", 1116);
        requestParam.put("source", "parent");
        new HttpHelper().request(requestParam, callBack, activity);
    }

    @Override
    public void getPayPageWeb(HttpBack callBack, XActivity activity) {
        // Reaches a separate payment path through the versioned parameter form and uses the
        // request overload that takes no activity.
        XMNewRequestParam xmRequestParam = new XMNewRequestParam("/MoneyServer/pay/getpage", 12101, "v1");
        xmRequestParam.put("source", "parent");
        new HttpHelper().request(xmRequestParam, callBack);
    }

    @Override
    public void getSystermMessage(HttpBack mHttpBack, XActivity mActivity) {
        XMRequestParam xmRequestParam = new XMRequestParam("/group/2.2", 1247);
        // childid is not a parameter; it is read from the current baby info at call time, so
        // switching babies before this call changes the childid that is sent.
        xmRequestParam.put("childid", ParentSchoolUtils.getUserManager().getBabyInfo().getBabyid());
        new HttpHelper().request(xmRequestParam,mHttpBack, mActivity);
    }

    @Override
    public void getAfficheMessage(HttpBack httpBack, XActivity mActivity) {
        XMRequestParam requestParam = new XMRequestParam("/affiche", 12300);
        new HttpHelper().request(requestParam,httpBack,mActivity);
    }

    @Override
    public void getMessageList(HttpBack mHttpBack, XActivity mActivity) {
        // Declared as XMRequestParam but built as XMNewRequestParam, which compiles only because
        // the versioned form is a subtype of the plain one.
        XMRequestParam xmRequestParam = new XMNewRequestParam("/family/group", 1046, "v1.0");
        new HttpHelper().request(xmRequestParam,mHttpBack, mActivity);
    }

    @Override
    public void getCouponMessage(HttpBack httpBack, XActivity mActivity) {
        // Sends only the path and the request code.
        XMRequestParam requestParam = new XMRequestParam("/coupon", 12610);
        new HttpHelper().request(requestParam,httpBack,mActivity);
    }

    @Override
    public void getTcMessage(HttpBack httpBack, XActivity mActivity) {
        // The city list and getTcDetailInfo share this path and differ by request code.
        XMRequestParam requestParam = new XMRequestParam("/affiche/city", 12320);
        new HttpHelper().request(requestParam,httpBack,mActivity);
    }

    @Override
    public void getTcDetailInfo(long tcId, HttpBack httpBack, XActivity mActivity) {
        XMRequestParam requestParam = new XMRequestParam("/affiche/city", 12322);
        // The long id is sent under afficheid, the same key the near-by detail call uses.
        requestParam.put("afficheid",tcId);
        new HttpHelper().request(requestParam,httpBack,mActivity);
    }

    @Override
    public void getNearByMessage(HttpBack httpBack, XActivity mActivity) {
        // The near-by list and its detail call share this path and differ by request code.
        XMRequestParam requestParam = new XMRequestParam("/affiche/near", 12330);
        new HttpHelper().request(requestParam,httpBack,mActivity);
    }

    @Override
    public void getNearByDetailInfo(long nearById, HttpBack httpBack, XActivity mActivity) {
        XMRequestParam requestParam = new XMRequestParam("/affiche/near", 12332);
        // nearById goes out as a long under afficheid, as in getTcDetailInfo.
        requestParam.put("afficheid",nearById);
        new HttpHelper().request(requestParam,httpBack,mActivity);
    }

    @Override
    public void getScoreCost(HttpBack mHttpBack, XActivity mActivity) {
        // Sends only the path and the request code.
        XMRequestParam xmRequestParam = new XMRequestParam("/scorecost", 1240);
        new HttpHelper().request(xmRequestParam,mHttpBack, mActivity);
    }

    @Override
    public void getHisRankMonth(String childId, HttpBack mHttpBack, XActivity mActivity) {
        XMRequestParam requestParam = new XMRequestParam("/group/getHisRankMonth",1252);
        // Here childid comes from the caller, unlike getSystermMessage, which reads it from the
        // current baby info.
        requestParam.put("childid",childId);
        new HttpHelper().request(requestParam,mHttpBack,mActivity);
    }

    @Override
    public void actApply(int msgid, int joinnumber, String remark, HttpBack mHttpBack, XActivity mActivity) {
        XMRequestParam xmRequestParam = new XMRequestParam("/school/message/2.2", 1024);
        xmRequestParam.put("msgid",msgid);
        xmRequestParam.put("joinnumber",joinnumber);
        // remark is put unconditionally, so a null or empty value reaches the parameter object as
        // is, unlike scanQRCode, which drops it.
        xmRequestParam.put("remark",remark);
        new HttpHelper().request(xmRequestParam,mHttpBack, mActivity);
    }

    @Override
    public void getActInfo(String userid, String childid, int msgid, HttpBack mHttpBack, XActivity mActivity) {
        XMRequestParam requestParam = new XMRequestParam("/message",1239);
        requestParam.put("userid",userid);
        requestParam.put("childid",childid);
        // msgid stays an int, while userid and childid are sent as strings.
        requestParam.put("msgid",msgid);
        new HttpHelper().request(requestParam,mHttpBack,mActivity);
    }

    @Override
    public void commitStatistics(ArrayList<StatisticsEvent.Click> clicks, ArrayList<StatisticsEvent.Page> pages, HttpBack mHttpBack, XActivity mActivity) {
        XMRequestParam xmRequestParam = new XMRequestParam("/app/collect", 1241);

        Gson gson = new Gson();
        // Both lists are serialized to JSON text and sent as string fields, not as nested arrays;
        // an empty list becomes "[]" and a null list becomes "null", as Gson's toJson produces.
        String clicksString = gson.toJson(clicks);
        String pagesString = gson.toJson(pages);

        xmRequestParam.put("btnlist", clicksString);
        xmRequestParam.put("pagelist", pagesString);
        new HttpHelper().request(xmRequestParam,mHttpBack, mActivity);
    }

    @Override
    public void batchBfModuleList(HttpBack mHttpBack, XActivity mActivity) {
    }

    @Override
    public void getDocument(HttpBack mHttpBack, XActivity mActivity) {
        // Versioned form with no fields.
        XMNewRequestParam xmRequestParam = new XMNewRequestParam("/app/document", 1336, "v1.0");
        new HttpHelper().request(xmRequestParam,mHttpBack, mActivity);
    }

    @Override
    public void getSystemInfo(String childId, int number, int selindex, int pageindex, int msgtype, HttpBack mHttpBack, XActivity mActivity) {
        // The declared type is again the plain parameter class holding the versioned object, and
        // the numeric values arrive as ints, so nothing is parsed and no try block is needed.
        XMRequestParam xmRequestParam = new XMNewRequestParam("/family/group", 1047, "v1.0");
        xmRequestParam.put("childid",childId);
        xmRequestParam.put("number",number);
        xmRequestParam.put("selindex",selindex);
        xmRequestParam.put("pageindex",pageindex);
        xmRequestParam.put("msgtype",msgtype);
        new HttpHelper().request(xmRequestParam,mHttpBack, mActivity);
    }

    @Override
    public void getSysNoticeInfo(String noticeId, HttpBack mHttpBack, XActivity mActivity) {
        try{
            XMRequestParam xmRequestParam = new XMRequestParam("/affiche", 12302);
            // noticeId must parse as an integer; if it does not, the failure is logged and no
            // request goes out.
            xmRequestParam.put("afficheid",Integer.valueOf(noticeId));
            new HttpHelper().request(xmRequestParam,mHttpBack, mActivity);
        }catch (Exception e){
            Log.e("request","getSysNoticeInfo:"+e.getMessage());
        }
    }

    @Override
    public void submitLifeRecords(String childId, String growthIds, HttpBack mHttpBack) {
        XMRequestParam xmRequestParam = new XMRequestParam("/growthclass/lookrecord", 1203);
        xmRequestParam.put("childid",childId);
        xmRequestParam.put("growthids", growthIds);
        // studentid comes from the current baby info rather than from the arguments, so it and
        // childid are taken from different sources, and the call uses the overload without an
        // activity.
        xmRequestParam.put("studentid",ParentSchoolUtils.getUserManager().getBabyInfo().getStudentid());
        new HttpHelper().request(xmRequestParam,mHttpBack);
    }

    @Override
    public void getGrowupDocument(HttpBack mHttpBack) {
        // Path and request code only, sent without an activity.
        XMRequestParam xmRequestParam = new XMRequestParam("/growup/document", 11309);
        new HttpHelper().request(xmRequestParam,mHttpBack);
    }

    @Override
    public void getBgMusic(HttpBack mHttpBack) {
        // Path and request code only, sent without an activity.
        XMRequestParam xmRequestParam = new XMRequestParam("/bgmusic", 10223);
        new HttpHelper().request(xmRequestParam,mHttpBack);
    }

    @Override
    public void getEducationNewsList(String schoolId, long selIndex, int pageIndex, HttpBack mHttpBack) {
        XMRequestParam xmRequestParam = new XMRequestParam("/education",12701);
        xmRequestParam.put("schoolid",schoolId);
        // The page size is fixed at 25, so callers control only selIndex and pageIndex.
        xmRequestParam.put("number",25);
        xmRequestParam.put("selindex",selIndex);
        xmRequestParam.put("pageindex",pageIndex);
        new HttpHelper().request(xmRequestParam,mHttpBack);
    }

    @Override
    public void getEducationNewsDetail(int announceId, HttpBack mHttpBack) {
        XMRequestParam xmRequestParam = new XMRequestParam("/education",12702);
        // announceId is sent as an int with no conversion step.
        xmRequestParam.put("announceid",announceId);
        new HttpHelper().request(xmRequestParam,mHttpBack);
    }

    @Override
    public void getRechargeInfo(String child, HttpBack mHttpBack) {
        XMRequestParam xmRequestParam = new XMRequestParam("/pay/getrechargeinfo", 1074);
        // The child id is passed through unchanged under childid.
        xmRequestParam.put("childid",child);
        new HttpHelper().request(xmRequestParam,mHttpBack);
    }

    @Override
    public void statisicNoticeSwitch(int apptype, int devtype, String devid, String userid, String osversion, int openflag, HttpBack mHttpBack) {
        // All six values are sent as given, the ints as numbers and the rest as strings.
        XMRequestParam xmRequestParam = new XMRequestParam("/affiche", 12303);
        xmRequestParam.put("apptype",apptype);
        xmRequestParam.put("devtype",devtype);
        xmRequestParam.put("devid",devid);
        xmRequestParam.put("userid",userid);
        xmRequestParam.put("osversion",osversion);
        xmRequestParam.put("openflag",openflag);
        new HttpHelper().request(xmRequestParam,mHttpBack);
    }

    @Override
    public void statiscsNoticeReach(String userid, int afficheid, int apptype, int devtype, HttpBack mHttpBack) {
        // Uses the same affiche path as the notice-switch report but with its own request code,
        // and all four values are put unchanged.
        XMRequestParam xmRequestParam = new XMRequestParam("/affiche", 12304);

        xmRequestParam.put("userid",userid);
        xmRequestParam.put("afficheid",afficheid);
        xmRequestParam.put("apptype",apptype);
        xmRequestParam.put("devtype",devtype);

        new HttpHelper().request(xmRequestParam,mHttpBack);
    }

    @Override
    public void getUploadToken(String busitype, HttpBack httpBack, XActivity mActivity) {
        XMRequestParam xmRequestParam = new XMRequestParam("/file", 10130);
        xmRequestParam.put("reqcode", 10130);
        // busitype is passed through as given, and the request code is also put as an explicit
        // reqcode field.
        xmRequestParam.put("busitype",busitype);
        new HttpHelper().request(xmRequestParam,httpBack,mActivity);
    }

    @Override
    public void getJoinFamilys(@NonNull HttpBack callBack, XActivity activity) {
        // Listing and removing joined family members share this path and version and differ only
        // by request code.
        XMNewRequestParam requestParam = new XMNewRequestParam("/family/baby",10805,"v1.0");
        new  HttpHelper().request(requestParam,callBack,activity);
    }

    @Override
    public void RemoveJoinFamilys(@NonNull String parentids, @NonNull HttpBack callBack, XActivity activity) {
        XMNewRequestParam requestParam = new XMNewRequestParam("/family/baby",10806,"v1.0");
        // parentids is sent as a single string exactly as the caller gives it.
        requestParam.put("parentids",parentids);
        new  HttpHelper().request(requestParam,callBack,activity);
    }

    @Override
    public void getInviteInfo(HttpBack httpBack, XActivity mActivity) {
        // Sends only the path and the request code.
        XMRequestParam requestParam = new XMRequestParam("/scoreserver/ads/appHandle.action",11652);
        new HttpHelper().request(requestParam,httpBack,mActivity);
    }

    public void getGuide(HttpBack mHttpBack){
        // Versioned form with no fields, sent through the overload that takes no activity.
        XMNewRequestParam xmRequestParam = new XMNewRequestParam("/affairs/guide",13318, "v1.0");
        new HttpHelper().request(xmRequestParam,mHttpBack);
    }

    public void  isForceToGoVideo(HttpBack mHttpBack){
        // Path and request code only, sent without an activity.
        XMRequestParam requestParam = new XMRequestParam("/camera",10607);
        new HttpHelper().request(requestParam,mHttpBack);
    }
}
