/*
 * Builds and sends server requests for many app features, such as school messages, bus tracking,
 * sign-ins, notices, payments and statistics. Each request method fills a parameter object with
 * its arguments. XMRequestParam takes a path and a numeric code, XMNewRequestParam also takes a
 * version string, and RequestParam takes only a path. The method then passes the object to a new
 * HttpHelper with the caller's HttpBack, and usually the XActivity. Results come back only through
 * that callback. The class has no fields; shared state is read from SBApplication's user manager
 * and from Remember storage. Private helpers turn enabled models and stored flags into JSON
 * payloads.
 */
package com.bridarex.http;

import com.quatevex.subscription.http.RequestParam;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.bridarex.GuideManager;
import com.bridarex.base.SBApplication;
import com.bridarex.model.ModelInfo;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;
import com.calvorix.util.Phone;
import com.calvorix.util.Remember;
import com.calvorix.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各个功能模块对应的网络请求类。
 */
public class FunModelNetwork implements SzyProtocolContract.IJionRemoveFamilys {


    /**
     * Sends the same path and code as getSchoolNotic; the only difference is msgtype, which is 2
     * here and 1 there. The three string arguments must hold integers: a value that
     * Integer.valueOf cannot parse is caught below, logged, and no request is sent.
     */
    public void getSchoolNews(@NonNull String number,@NonNull String selindex,@NonNull String pageIndex, HttpBack callBack, XActivity activity) {

        try {
            XMRequestParam params = new XMRequestParam("/message", 1111);
            // Integer.valueOf("20") puts the boxed number 20, so the server gets numbers rather
            // than strings; "abc" throws NumberFormatException and skips the rest of the block.
            params.put("number", Integer.valueOf(number));
            params.put("selindex", Integer.valueOf(selindex));
            params.put("pageindex", Integer.valueOf(pageIndex));
            params.put("msgtype", 2);

            HttpHelper helper = new HttpHelper();
            helper.request(params, callBack,activity);
        } catch (Exception e) {
            // getMessage() can be null, which string concatenation prints as "null". The callback
            // is never called on this path, so the caller gets no signal that nothing was sent.
            Log.e("request", "getSchoolNews:" + e.getMessage());
        }

    }

    /**
     * Same path and code as getSchoolNews, but with msgtype 1. It shares the same parse-or-log
     * handling of the three numeric strings.
     */
    public void getSchoolNotic(@NonNull String number,@NonNull String selindex,@NonNull String pageIndex, HttpBack callBack, XActivity activity) {

        try {
            XMRequestParam params = new XMRequestParam("/message", 1111);
            params.put("number", Integer.valueOf(number));
            params.put("selindex", Integer.valueOf(selindex));
            params.put("pageindex", Integer.valueOf(pageIndex));
            params.put("msgtype", 1);

            HttpHelper helper = new HttpHelper();
            helper.request(params, callBack,activity);
        } catch (Exception e) {
            Log.e("request", "getSchoolNotic:" + e.getMessage());
        }
    }

    /**
     * Uses code 1112 and sends no msgtype. It parses its three numeric strings under the same
     * try/catch as the two methods above.
     */
    public void getSchoolActivities(@NonNull String number,@NonNull String selindex,@NonNull String pageIndex, HttpBack callBack, XActivity activity) {
        try {

            XMRequestParam params = new XMRequestParam("/message", 1112);
            params.put("number", Integer.valueOf(number));
            params.put("selindex", Integer.valueOf(selindex));
            params.put("pageindex", Integer.valueOf(pageIndex));

            HttpHelper helper = new HttpHelper();
            helper.request(params, callBack,activity);
        } catch (Exception e) {
            Log.e("request", "getSchoolActivities:" + e.getMessage());
        }
    }

    /**
     * Sends no fields beyond the path and code. With nothing to parse, it needs no try/catch.
     */
    public void getMonth(HttpBack callBack, XActivity activity) {
        XMRequestParam params = new XMRequestParam("/sign/getmouth", 1090);
        HttpHelper helper = new HttpHelper();
        helper.request(params, callBack,activity);
    }

    /**
     * date and childId go out as the strings given; their format is not checked here.
     */
    public void getBabySignByMonth(@NonNull String date,@NonNull String childId, HttpBack callBack, XActivity activity) {

        XMRequestParam params = new XMRequestParam("/signmanageserver/signin/appHandle", 10905);
        params.put("date", date);
        params.put("childid", childId);

        HttpHelper helper = new HttpHelper();
        helper.request(params, callBack,activity);
    }

    /**
     * All three ids are sent as strings, unlike the list requests above, which convert their
     * numeric strings first.
     */
    public void comitPickup(@NonNull String userid,@NonNull String childid,@NonNull String pickupid, HttpBack callBack, XActivity activity) {
        XMRequestParam params = new XMRequestParam("/pickup/2.6", 1080);
        params.put("userid", userid);
        params.put("childid", childid);
        params.put("pickupid", pickupid);
        HttpHelper helper = new HttpHelper();
        helper.request(params, callBack,activity);
    }

    /**
     * The request code depends on startDate. An empty value sends code 1183 with only classid. Any
     * non-empty value sends code 1184 and adds startdate.
     */
    public void getClassCourse(@NonNull String classid,@NonNull String startDate, HttpBack callBack, XActivity activity) {

        // For example, startDate "" takes this branch and sends only classid; a date string takes
        // the else branch.
        if (StringUtils.isEmpty(startDate)){
            XMRequestParam params = new XMRequestParam("/message", 1183);
            params.put("classid", classid);
            HttpHelper helper = new HttpHelper();
            helper.request(params, callBack,activity);
        }else {
            XMRequestParam params = new XMRequestParam("/message", 1184);
            params.put("classid", classid);
            params.put("startdate", startDate);
            HttpHelper helper = new HttpHelper();
            helper.request(params, callBack,activity);
        }
    }

    /**
     * Follows the same rule as getClassCourse. An empty startDate sends code 1190 with no fields,
     * and a non-empty one sends code 1191 with startdate.
     */
    public void getRecipe(@NonNull String startDate, HttpBack callBack, XActivity activity) {

        // Both branches assign params, so it is never null when request is called below.
        XMRequestParam params = null;

        if (StringUtils.isEmpty(startDate)){
            params = new XMRequestParam("/message", 1190);

        }else {
            params = new XMRequestParam("/message", 1191);
            params.put("startdate", startDate);
        }
        HttpHelper helper = new HttpHelper();
        helper.request(params, callBack,activity);
    }

    /**
     * pageIndex goes out under the key "pageno", not "pageindex". Both values must parse as
     * integers, or the request is dropped and the failure is logged.
     */
    public void getBusList(@NonNull String pageIndex,@NonNull String pageSize, HttpBack callBack, XActivity activity) {
        try {

            XMRequestParam params = new XMRequestParam("/school/bus", 1197);
            params.put("pageno", Integer.valueOf(pageIndex));
            params.put("pagesize", Integer.valueOf(pageSize));
            HttpHelper helper = new HttpHelper();
            helper.request(params, callBack,activity);
        } catch (Exception e) {
            Log.e("request", "getBusList:" + e.getMessage());
        }
    }

    /**
     * Shares the /gps path and busid parsing with getBusLocation; only the request code differs,
     * 1205 here and 1206 there.
     */
    public void getBusRefreshInterval(@NonNull String busId, HttpBack callBack, XActivity activity) {
        try {

            XMRequestParam params = new XMRequestParam("/gps", 1205);
            params.put("busid", Integer.valueOf(busId));
            HttpHelper helper = new HttpHelper();
            helper.request(params, callBack,activity);
        } catch (Exception e) {
            Log.e("request", "getBusRefreshInterval:" + e.getMessage());
        }
    }

    /**
     * Same as getBusRefreshInterval except for code 1206. A non-numeric busId is logged and sends
     * nothing.
     */
    public void getBusLocation(@NonNull String busId, HttpBack callBack, XActivity activity) {
        try {

            XMRequestParam params = new XMRequestParam("/gps", 1206);
            params.put("busid", Integer.valueOf(busId));
            HttpHelper helper = new HttpHelper();
            helper.request(params, callBack,activity);
        } catch (Exception e) {
            Log.e("request", "getBusLocation:" + e.getMessage());
        }
    }


    /**
     * Uses the versioned parameter type with "v1.0". The other three values are required; remark
     * is optional.
     */
    public void scanQRCode(@NonNull String sceneid,@NonNull String qrcodetype,@NonNull String qrcodecontent,String remark, HttpBack callBack, XActivity activity) {

        XMNewRequestParam params = new XMNewRequestParam("/sys/init", 11410, "v1.0");
        params.put("sceneid", sceneid);
        params.put("qrcodetype",qrcodetype);
        params.put("qrcodecontent", qrcodecontent);
        // TextUtils.isEmpty is true for both null and "", so in either case the remark key is left
        // out rather than sent empty.
        if (!TextUtils.isEmpty(remark)){
            params.put("remark", remark);
        }
        HttpHelper helper = new HttpHelper();
        helper.request(params, callBack,activity);
    }

    /**
     * Sends no fields. The /camera path is shared with uploadVideoThumb and isForceToGoVideo, and
     * each uses its own code.
     */
    public void getCameras(HttpBack callBack, XActivity activity) {
        XMRequestParam params = new XMRequestParam("/camera", 1009);
        HttpHelper helper = new HttpHelper();
        helper.request(params, callBack,activity);
    }

    /**
     * Both values are sent as given, with no parsing or empty checks.
     */
    public void uploadVideoThumb(String videopic,String cameraid, HttpBack callBack, XActivity activity) {
        XMRequestParam params = new XMRequestParam("/camera", 10605);
        params.put("videopic", videopic);
        params.put("cameraid", cameraid);
        HttpHelper helper = new HttpHelper();
        helper.request(params, callBack,activity);
    }

    /**
     * Uses the path-only RequestParam from the subscription package, so there is no numeric code;
     * childid is the only field.
     */
    public void getInviteUserType(String childid, HttpBack callBack, XActivity activity) {
        RequestParam params = new RequestParam("/proxies/group/invite/data");
        params.put("childid", childid);
        HttpHelper helper = new HttpHelper();
        helper.request(params, callBack,activity);
    }

    /**
     * childid stays a string, but photoid is parsed to an Integer. A bad photoId is caught and
     * logged, and no request is sent.
     */
    public void deletePic(@NonNull String babyId,@NonNull String photoId, HttpBack callBack, XActivity activity) {

        try {
            XMRequestParam params = new XMRequestParam("/growup/delphoto", 1140);
            params.put("childid", babyId);
            params.put("photoid",Integer.valueOf(photoId));
            HttpHelper helper = new HttpHelper();
            helper.request(params, callBack,activity);
        } catch (Exception e) {
            Log.e("request", "deletePic:" + e.getMessage());
        }
    }


    /**
     * Has an empty body, so a call sends no request and never calls callBack.
     */
    public void submitShareTask(String shareUrl, int shareWay, int shareType, HttpBack callBack,XActivity activity) {

    }

    /**
     * Builds a JSON array of {"msgtype": n} objects for the community poll. The first three ids
     * are each added only when the current baby's related info returns a model for the matching
     * key, and 10004 is always added last. For example, if only the "zt40003" model is present,
     * the result is [{"msgtype":10001},{"msgtype":10004}].
     */
    public JSONArray getSnsMsgCount() {
        JSONArray snssArray = new JSONArray();
        try {

            List<Integer> mInds = new ArrayList<>();

            // The getUserManager().getBabyRelateInfo() chain is dereferenced without checks, so
            // baby-related info must already be loaded before this runs.
            ModelInfo communityNotice = SBApplication.getUserManager().getBabyRelateInfo().getModel("zt30006");
            ModelInfo qa = SBApplication.getUserManager().getBabyRelateInfo().getModel("zt40003");
            ModelInfo shop = SBApplication.getUserManager().getBabyRelateInfo().getModel("zt40005");

            if (communityNotice != null)
                mInds.add(10000);
            if (qa != null)
                mInds.add(10001);
            if (shop != null)
                mInds.add(10002);

            // Added unconditionally, so the returned array always has at least one entry unless a
            // JSONException stops the loop early.
            mInds.add(10004);

            // Entries keep the order they were added. If put throws, the array returned holds only
            // the objects built before the failure.
            for (int mind : mInds) {
                JSONObject mModeObject = new JSONObject();
                mModeObject.put("msgtype", mind);
                snssArray.put(mModeObject);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return snssArray;
    }

    /**
     * Wraps each id from getMsgTypes in its own {"msgtype": id} object, keeping order and any
     * repeats. For example, the ids [8, 9] become [{"msgtype":8},{"msgtype":9}].
     */
    public JSONArray getMsgCount() {
        JSONArray ModelArray = new JSONArray();
        try {
            // The list is raw, so next() yields Object, and the boxed Integer is stored unchanged
            // as the JSON value.
            ArrayList msgIdList = getMsgTypes();
            Iterator miter = msgIdList.iterator();

            while (miter.hasNext()) {
                JSONObject mModeObject = new JSONObject();
                mModeObject.put("msgtype", miter.next());
                ModelArray.put(mModeObject);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return ModelArray;
    }

    /**
     * Always starts with the six ids 8 to 13, then appends ids for each of the baby's models whose
     * mid matches a known key. Some keys add several ids: "jz028000" adds 25, 31 and 32, and
     * "jz012000" adds 14 to 17. Mids that match no key add nothing, and no de-duplication is done.
     * For example, models "jz003000" and "jz012000" give [8,9,10,11,12,13,6,14,15,16,17].
     */
    private ArrayList getMsgTypes() {
        ArrayList msgIdList = new ArrayList();
        msgIdList.add(8);
        msgIdList.add(9);
        msgIdList.add(10);
        msgIdList.add(11);
        msgIdList.add(12);
        msgIdList.add(13);

        List<ModelInfo> modelInfoList = SBApplication.getUserManager().getBabyRelateInfo().getModellist();

        // A null or empty model list skips the loop, so the result is just the six base ids.
        if (modelInfoList != null && !modelInfoList.isEmpty()) {
            for (ModelInfo modelInfo : modelInfoList) {
                // Calling equals on the constant means a model with a null mid falls through every
                // branch without throwing.
                if ("jz034000".equals(modelInfo.getMid())) {
                    msgIdList.add(45);
                } else if ("jz034001".equals(modelInfo.getMid())) {
                    msgIdList.add(44);
                } else if ("jz031000".equals(modelInfo.getMid())) {
                    msgIdList.add(39);
                } else if ("jz030000".equals(modelInfo.getMid())) {
                    msgIdList.add(38);
                } else if ("jz032000".equals(modelInfo.getMid())) {
                    msgIdList.add(37);
                } else if ("jz014000".equals(modelInfo.getMid())) {
                    msgIdList.add(19);
                } else if ("jz028000".equals(modelInfo.getMid())) {
                    msgIdList.add(25);
                    msgIdList.add(31);
                    msgIdList.add(32);
                } else if ("jz003000".equals(modelInfo.getMid())) {
                    msgIdList.add(6);
                } else if ("jz004000".equals(modelInfo.getMid())) {
                    msgIdList.add(7);
                } else if ("jz0280001".equals(modelInfo.getMid())) {
                    msgIdList.add(33);
                } else if ("jz0290001".equals(modelInfo.getMid())) {
                    msgIdList.add(26);
                } else if("jz0270001".equals(modelInfo.getMid())){
                    msgIdList.add(41);
                }  else if("jz012000".equals(modelInfo.getMid())){
                    msgIdList.add(14);
                    msgIdList.add(15);
                    msgIdList.add(16);
                    msgIdList.add(17);
                }else if("jz025000".equals(modelInfo.getMid())){
                    msgIdList.add(21);
                }else if("jz000002".equals(modelInfo.getMid())){
                    msgIdList.add(2);
                } else if ("jz000003".equals(modelInfo.getMid())) {
                    msgIdList.add(3);
                }else if("jz000001".equals(modelInfo.getMid())){
                    msgIdList.add(1);
                }else if("jz035000".equals(modelInfo.getMid())){
                    msgIdList.add(50);
                }else if("jz039000".equals(modelInfo.getMid())){
                    msgIdList.add(55);
                }else if("jz036000".equals(modelInfo.getMid())){
                    msgIdList.add(51);
                }else if("jz042000".equals(modelInfo.getMid())){
                    msgIdList.add(57);
                }else if("jz0420001".equals(modelInfo.getMid())){
                    msgIdList.add(60);
                }
            }

        }
        return msgIdList;
    }

    /**
     * Puts the JSONArray object itself, while getCommunityNewMessages puts the array's string
     * form; the two calls hand different value types to their parameter objects.
     */
    public void getNewMessages(HttpBack callBack, XActivity activity) {
        XMRequestParam param = new XMRequestParam("/message", 1094);
        param.put("msgtypelist", getMsgCount());
        HttpHelper helper = new HttpHelper();
        helper.request(param, callBack,activity);
    }

    /**
     * Uses the path-only RequestParam and converts the array to text with toString() before
     * putting it.
     */
    public void getCommunityNewMessages(HttpBack callBack, XActivity activity) {
        RequestParam param = new RequestParam("/poll/snsNewMsg");
        param.put("msgtypelist", getSnsMsgCount().toString());
        HttpHelper helper = new HttpHelper();
        helper.request(param, callBack,activity);
    }

    /**
     * Sends only the path and code. Code 10932 selects the operation under the leave handler path.
     */
    public void getDayOffNewMsg(HttpBack callBack, XActivity activity) {
        XMRequestParam request = new XMRequestParam("/signmanageserver/leave/appHandle", 10932);
        HttpHelper helper = new HttpHelper();
        helper.request(request, callBack,activity);
    }

    /**
     * Shares /app/startup with uploadVersion. This call uses code 1055 and sends no fields.
     */
    public void recordStart(HttpBack callBack, XActivity activity) {
        XMRequestParam request = new XMRequestParam("/app/startup", 1055);
        HttpHelper helper = new HttpHelper();
        helper.request(request, callBack,activity);
    }

    /**
     * Same path as recordStart but with code 1176, and it adds the version string as given.
     */
    public void uploadVersion(String version, HttpBack callBack, XActivity activity) {
        XMRequestParam request = new XMRequestParam("/app/startup", 1176);
        request.put("version", version);
        HttpHelper helper = new HttpHelper();
        helper.request(request, callBack,activity);
    }

    /**
     * apptype, devtype and release must parse as integers, while oemid, versionnum and devkey are
     * sent as strings. An exception from parsing or from reading the channel value is caught and
     * logged, and no request goes out.
     */
    public void update(String apptype, String devtype, String oemid, String release, String versionnum, String devkey, HttpBack callBack, XActivity activity) {

        try {

            XMRequestParam params = new XMRequestParam("/app", 1008);
            params.put("apptype", Integer.valueOf(apptype));
            params.put("devtype", Integer.valueOf(devtype));
            params.put("oemid", oemid);
            params.put("release", Integer.valueOf(release));
            params.put("versionnum", versionnum);
            params.put("devkey", devkey);
            // Reads the channel from the application's manifest meta-data under that key, using
            // the application instance rather than the activity.
            params.put("channel", Phone.getAppMetaData(SBApplication.getInstance(), "UMENG_CHANNEL"));
            HttpHelper helper = new HttpHelper();
            helper.request(params, callBack,activity);
        } catch (Exception e) {
            Log.e("request", "update:" + e.getMessage());
        }
    }

    /**
     * Code 1116 with the fixed field source="parent"; getPayPageWeb sends the same field to a
     * different path.
     */
    public void getPaymentInfo(HttpBack callBack, XActivity activity) {
        XMRequestParam request = new XMRequestParam("/pay/getpage", 1116);
        request.put("source","parent");
        HttpHelper helper = new HttpHelper();
        helper.request(request, callBack,activity);
    }

    /**
     * Its version string is "v1", not the "v1.0" used by the other versioned requests, and the
     * request is made with only the callback.
     */
    public void getPayPageWeb(HttpBack cakkBack,XActivity activity) {
        XMNewRequestParam params = new XMNewRequestParam("/MoneyServer/pay/getpage", 12101, "v1");
        params.put("source","parent");
        HttpHelper helper = new HttpHelper();
        helper.request(params, cakkBack);
    }

    /**
     * childid is not an argument; it is read from the current baby info at call time, so a baby
     * must be loaded in the user manager first.
     */
    public void getSystermMessage(HttpBack mHttpBack,XActivity mActivity) {


        XMRequestParam params = new XMRequestParam("/group/2.2", 1247);
        params.put("childid", SBApplication.getUserManager().getBabyInfo().getBabyid());
        HttpHelper helper = new HttpHelper();
        helper.request(params, mHttpBack,mActivity);
    }

    /**
     * Shares /affiche with getSysNoticeInfo (12302), statisicNoticeSwitch (12303) and
     * statiscsNoticeReach (12304); the code picks the operation.
     */
    public void getAfficheMessage(HttpBack httpBack,XActivity mActivity) {

        XMRequestParam requestParam = new XMRequestParam("/affiche", 12300);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, httpBack,mActivity);
    }

    /**
     * Shares /family/group and "v1.0" with getSystemInfo. This call uses code 1046 with no fields,
     * and getSystemInfo uses 1047 with paging fields.
     */
    public void getMessageList(HttpBack mHttpBack,XActivity mActivity) {

        XMNewRequestParam params = new XMNewRequestParam("/family/group", 1046, "v1.0");
        HttpHelper helper = new HttpHelper();
        helper.request(params, mHttpBack,mActivity);
    }

    /**
     * Sends only the path and code, with no user or child fields.
     */
    public void getCouponMessage(HttpBack httpBack,XActivity mActivity) {
        XMRequestParam requestParam = new XMRequestParam("/coupon", 12610);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, httpBack,mActivity);
    }

    /**
     * Lists items under /affiche/city with code 12320; getTcDetailInfo fetches one item from the
     * same path with code 12322.
     */
    public void getTcMessage(HttpBack httpBack, XActivity mActivity) {

        XMRequestParam requestParam = new XMRequestParam("/affiche/city", 12320);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, httpBack,mActivity);
    }

    /**
     * The id is sent as a long under "afficheid", the same key the /affiche/near detail request
     * uses.
     */
    public void getTcDetailInfo(long tcId, HttpBack httpBack,XActivity mActivity) {

        XMRequestParam requestParam = new XMRequestParam("/affiche/city", 12322);
        requestParam.put("afficheid", tcId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, httpBack,mActivity);
    }

    /**
     * Lists items under /affiche/near with code 12330; getNearByDetailInfo uses 12332 on the same
     * path.
     */
    public void getNearByMessage(HttpBack httpBack, XActivity mActivity) {

        XMRequestParam requestParam = new XMRequestParam("/affiche/near", 12330);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, httpBack,mActivity);
    }

    /**
     * Same form as getTcDetailInfo, but on the /affiche/near path.
     */
    public void getNearByDetailInfo(long nearById, HttpBack httpBack,XActivity mActivity) {
        XMRequestParam requestParam = new XMRequestParam("/affiche/near", 12332);
        requestParam.put("afficheid", nearById);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, httpBack,mActivity);
    }

    /**
     * Sends only the path and code.
     */
    public void getScoreCost(HttpBack mHttpBack,XActivity mActivity) {
        XMRequestParam params = new XMRequestParam("/scorecost", 1240);
        HttpHelper helper = new HttpHelper();
        helper.request(params, mHttpBack,mActivity);
    }

    /**
     * childId is passed in here, unlike getSystermMessage, which reads it from the user manager.
     */
    public void getHisRankMonth(String childId, HttpBack mHttpBack,XActivity mActivity) {
        XMRequestParam params = new XMRequestParam("/group/getHisRankMonth", 1252);
        params.put("childid",childId);
        HttpHelper helper = new HttpHelper();
        helper.request(params, mHttpBack,mActivity);
    }

    /**
     * msgid and joinnumber are ints, put directly with no parsing; remark is sent as given.
     */
    public void actApply(int msgid,int joinnumber, String remark, HttpBack mHttpBack, XActivity mActivity) {
        XMRequestParam params = new XMRequestParam("/school/message/2.2", 1024);
        params.put("msgid",msgid);
        params.put("joinnumber",joinnumber);
        params.put("remark",remark);
        HttpHelper helper = new HttpHelper();
        helper.request(params, mHttpBack,mActivity);
    }

    /**
     * userid and childid are strings and msgid is an int, each put without conversion.
     */
    public void getActInfo(String userid, String childid, int msgid, HttpBack mHttpBack,XActivity mActivity) {
        XMRequestParam params = new XMRequestParam("/message", 1239);
        params.put("userid", userid);
        params.put("childid", childid);
        params.put("msgid", msgid);
        HttpHelper helper = new HttpHelper();
        helper.request(params, mHttpBack,mActivity);
    }

    /**
     * Gson turns each list into JSON text, so btnlist and pagelist go out as strings, not nested
     * objects. The lists are only read here and are left unchanged.
     */
    public void commitStatistics(ArrayList<StatisticsEvent.Click> clicks, ArrayList<StatisticsEvent.Page> pages, HttpBack mHttpBack,XActivity mActivity) {
        XMRequestParam params = new XMRequestParam("/app/collect", 1241);
        Gson gson = new Gson();
        params.put("btnlist", gson.toJson(clicks));
        params.put("pagelist", gson.toJson(pages));
        HttpHelper helper = new HttpHelper();
        helper.request(params, mHttpBack,mActivity);
    }


    /**
     * moduleList is the string from buildGuideJsonParam, so a null list sends "" and an empty list
     * sends "[]".
     */
    public void updateGuides(ArrayList<GuideManager.GuideInfo> guideInfos, HttpBack mHttpBack,XActivity mActivity) {

        XMRequestParam params = new XMRequestParam("/user/batch", 1162);
        params.put("moduleList", buildGuideJsonParam(guideInfos));
        HttpHelper helper = new HttpHelper();
        helper.request(params, mHttpBack,mActivity);
    }

    /**
     * Path-only request whose moduleList comes from setAppModels, which reads stored flags at call
     * time.
     */
    public void batchBfModuleList(HttpBack mHttpBack,XActivity mActivity) {

        RequestParam params = new RequestParam("/user/setInstructions");
        params.put("moduleList", setAppModels());
        HttpHelper helper = new HttpHelper();
        helper.request(params, mHttpBack,mActivity);
    }


    /**
     * Builds a JSON array text with one {"id", "status"} object for each of the six fixed ids, in
     * array order. Status is "0" when the stored boolean under the user manager's base key plus
     * the id is true, and "1" otherwise, including when nothing is stored. For example, if only
     * the flag for "2100" is true, that entry gets "0" and the other five get "1".
     */
    private String setAppModels(){

        // Set only after the whole loop succeeds, so an exception anywhere makes the method return
        // "" rather than a partial array.
        String appJson = "";

        JSONArray appArray = new JSONArray();

        String[] informs = new String[]{
                "2103",
                "2100",
                "2101",
                "2102",
                "2104",
                "2105",
        };

        try {

            for (String inform : informs) {

                JSONObject appObject = new JSONObject();
                appObject.put("id", inform);

                if (Remember.getBoolean(SBApplication.getUserManager().generalBaseKey() + inform, false))
                    appObject.put("status", "0");
                else
                    appObject.put("status", "1");
                appArray.put(appObject);
            }
            appJson = appArray.toString();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return appJson;
    }


    /**
     * Static, so it can be used without an instance. A null list gives "", and an empty list gives
     * "[]". Each guide becomes {"id": guide code, "status": status}, for example
     * [{"id":A,"status":1}] for one guide. An item whose put throws is skipped by its own try, and
     * the remaining items are still added.
     */
    public static String buildGuideJsonParam(ArrayList<GuideManager.GuideInfo> guideInfos) {
        String ref = "";
        if (guideInfos != null) {
            JSONArray guideArray = new JSONArray();
            for (GuideManager.GuideInfo guideItem : guideInfos) {
                try {
                    JSONObject guideObject =new JSONObject();
                    guideObject.put("id",guideItem.getGuideCode());
                    guideObject.put("status",guideItem.getStatus());
                    guideArray.put(guideObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ref = guideArray.toString();
        }
        return ref;
    }

    /**
     * Versioned request with no fields.
     */
    public void getDocument(HttpBack mHttpBack,XActivity mActivity) {
        XMNewRequestParam requestParam = new XMNewRequestParam("/app/document", 1336, "v1.0");
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, mHttpBack,mActivity);
    }

    /**
     * All values arrive as ints and are put directly, so unlike getSchoolNews there is no parsing
     * step and no try/catch.
     */
    public void getSystemInfo(String childId, int number, int selindex, int pageindex, int msgtype, HttpBack mHttpBack,XActivity mActivity) {
        XMNewRequestParam requestParam = new XMNewRequestParam("/family/group", 1047, "v1.0");
        requestParam.put("childid", childId);
        requestParam.put("number", number);
        requestParam.put("selindex", selindex);
        requestParam.put("pageindex", pageindex);
        requestParam.put("msgtype", msgtype);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, mHttpBack,mActivity);
    }

    /**
     * noticeId must parse as an integer. A bad value is logged and no request is sent, while
     * getTcDetailInfo takes the id as a long to begin with.
     */
    public void getSysNoticeInfo(String noticeId, HttpBack mHttpBack,XActivity mActivity) {
        try {
            XMRequestParam requestParam = new XMRequestParam("/affiche", 12302);
            requestParam.put("afficheid", Integer.valueOf(noticeId));
            HttpHelper httpHelper = new HttpHelper();
            httpHelper.request(requestParam, mHttpBack,mActivity);
        }catch (Exception e){
            Log.e("request", "getSysNoticeInfo:" + e.getMessage());
        }
    }


    /**
     * Sent without an activity. studentid is read from the current baby info at call time, and
     * growthIds is sent as the string given.
     */
    public void submitLifeRecords(String childId, String growthIds, HttpBack mHttpBack) {
        XMRequestParam requestParam = new XMRequestParam("/growthclass/lookrecord", 1203);
        requestParam.put("childid", childId);
        requestParam.put("growthids", growthIds);
        requestParam.put("studentid",SBApplication.getUserManager().getBabyInfo().getStudentid());
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, mHttpBack);
    }

    /**
     * Uses the callback-only overload with no fields.
     */
    public void getGrowupDocument(HttpBack mHttpBack) {
        XMRequestParam requestParam = new XMRequestParam("/growup/document", 11309);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, mHttpBack);
    }

    /**
     * Sends only the path and code, with the callback-only overload.
     */
    public void getBgMusic(HttpBack mHttpBack) {
        XMRequestParam requestParam = new XMRequestParam("/bgmusic", 10223);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, mHttpBack);
    }

    /**
     * The page size is fixed at 25 under "number". selIndex (a long) and pageIndex (an int) come
     * from the caller.
     */
    public void getEducationNewsList(String schoolId, long selIndex, int pageIndex, HttpBack mHttpBack) {
        XMRequestParam requestParam = new XMRequestParam("/education", 12701);

        requestParam.put("schoolid", schoolId);
        requestParam.put("number", 25);
        requestParam.put("selindex", selIndex);
        requestParam.put("pageindex", pageIndex);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, mHttpBack);
    }

    /**
     * The detail request for one item, using the id the caller passes in.
     */
    public void getEducationNewsDetail(int announceId, HttpBack mHttpBack) {
        XMRequestParam requestParam = new XMRequestParam("/education", 12702);
        requestParam.put("announceid", announceId);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, mHttpBack);
    }

    /**
     * The child id goes out under the key "childid"; no activity is passed.
     */
    public void getRechargeInfo(String child, HttpBack mHttpBack) {

        XMRequestParam requestParam = new XMRequestParam("/pay/getrechargeinfo", 1074);
        requestParam.put("childid",child);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, mHttpBack);
    }

    /**
     * Reports the openflag value along with the device and app values, each put as given.
     */
    public void statisicNoticeSwitch(int apptype, int devtype, String devid, String userid, String osversion, int openflag,HttpBack mHttpBack) {
        XMRequestParam requestParam = new XMRequestParam("/affiche", 12303);
        requestParam.put("apptype", apptype);
        requestParam.put("devtype", devtype);
        requestParam.put("devid", devid);
        requestParam.put("userid", userid);
        requestParam.put("osversion", osversion);
        requestParam.put("openflag", openflag);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, mHttpBack);
    }

    /**
     * Shares /affiche with the other notice requests and uses code 12304.
     */
    public void statiscsNoticeReach(String userid, int afficheid, int apptype, int devtype,HttpBack mHttpBack) {
        XMRequestParam requestParam = new XMRequestParam("/affiche", 12304);
        requestParam.put("userid", userid);
        requestParam.put("afficheid", afficheid);
        requestParam.put("apptype", apptype);
        requestParam.put("devtype", devtype);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(requestParam, mHttpBack);
    }


    /**
     * The code 10130 is set both in the constructor and as the reqcode field, so the two must be
     * kept equal if either changes.
     */
    public void getUploadToken(String busitype, HttpBack httpBack,XActivity mActivity) {
        XMRequestParam mesRequestParam = new XMRequestParam("/file", 10130);
        mesRequestParam.put("reqcode", 10130);
        mesRequestParam.put("busitype", busitype);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(mesRequestParam, httpBack,mActivity);
    }

    /**
     * Implements the interface method; it shares /family/baby and "v1.0" with RemoveJoinFamilys,
     * which uses code 10806.
     */
    @Override
    public void getJoinFamilys(@NonNull HttpBack callBack, XActivity activity) {
        XMNewRequestParam mesRequestParam = new XMNewRequestParam("/family/baby", 10805,"v1.0");
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(mesRequestParam, callBack,activity);

    }

    @Override
    public void RemoveJoinFamilys(@NonNull String parentids,@NonNull HttpBack callBack, XActivity activity) {
        // parentids is sent as one string, in whatever format the caller built.
        XMNewRequestParam mesRequestParam = new XMNewRequestParam("/family/baby", 10806,"v1.0");
        mesRequestParam.put("parentids",parentids);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(mesRequestParam, callBack,activity);
    }

    /**
     * Sends only the path and code.
     */
    public void getInviteInfo(HttpBack httpBack,XActivity mActivity) {
        XMRequestParam mesRequestParam = new XMRequestParam("/scoreserver/ads/appHandle.action", 11652);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(mesRequestParam, httpBack,mActivity);
    }

    public void saveToCloud(String archiversId, String picUrl, int type,HttpBack httpBack,XActivity mActivity) {
        XMRequestParam mesRequestParam = new XMRequestParam("/growup/favorites",11318);
        // Long.parseLong sits outside any try, so a non-numeric archiversId throws
        // NumberFormatException to the caller and the request is never sent.
        mesRequestParam.put("growthid",Long.parseLong(archiversId));
        mesRequestParam.put("photourl",picUrl);
        mesRequestParam.put("type",type);
        HttpHelper httpHelper = new HttpHelper();
        httpHelper.request(mesRequestParam, httpBack,mActivity);
    }

    /**
     * Creates the HttpHelper inline. The three values are sent as the caller's strings.
     */
    public void requestQiyuServerConfig(String userid, String usertype, String schoolid,HttpBack callBack, XActivity activity) {
        XMNewRequestParam requestParam = new XMNewRequestParam("/QiyuServer/app/config", 12411,"v1.0");
        requestParam.put("userid", userid);
        requestParam.put("usertype", usertype);
        requestParam.put("schoolid", schoolid);
        new HttpHelper().request(requestParam, callBack,activity);
    }

    /**
     * Versioned request with no fields that uses the callback-only overload.
     */
    public void getGuide(HttpBack mHttpBack){
        XMNewRequestParam params = new XMNewRequestParam("/affairs/guide", 13318, "v1.0");
        new HttpHelper().request(params, mHttpBack);
    }

    /**
     * Shares /camera with getCameras and uploadVideoThumb, uses code 10607, and is sent without an
     * activity.
     */
    public void isForceToGoVideo(HttpBack mHttpBack){
        XMRequestParam params = new XMRequestParam("/camera", 10607);
        new HttpHelper().request(params, mHttpBack);
    }
}
