/*
 * Turns feature-module calls into HTTP requests: each public method packs its arguments into a
 * request parameter object and passes it to HttpManager with the caller's listener, so results
 * come back through that listener rather than a return value. Three request types are used:
 * XMRequestParam takes a path and a numeric code, XMNewRequestParam adds a version string, and
 * CommunityRequestParam takes only a path. Some fields come from shared singletons rather than
 * arguments: UserManager supplies the current baby and ModelInfoManager supplies the message type
 * codes. Each request method wraps its body in a try block whose catch only logs or prints the
 * exception, so a failure while building or sending a request never reaches the caller.
 */
package com.bridarex.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.GuideManager;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.AbstractHttpTaskListener;
import com.quatevex.common.request.HttpTaskAdapter;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.StringUtils2;

import java.util.ArrayList;

/**
 * @des 功能模块接口网络调用的实现
 */
public class FunModelNetworkImpl implements SzyProtocolContract.IFunModelNetwork{

    /**
     * Serializes guides into a JSON array string with one object per guide, holding id (the guide
     * code) and status, in list order. A null list returns the empty string, while an empty list
     * returns "[]", so the two cases stay distinct for the server. For example, a list of two
     * guides gives a two-element array of {id, status} objects.
     */
    public static String guidesToJson(ArrayList<GuideManager.GuideInfo> guideList){
        String jsonStr = "";
        if(guideList != null){
            JSONArray array = new JSONArray();
            for(GuideManager.GuideInfo guide : guideList){
                // The try wraps one guide at a time. If reading a guide throws, for example
                // because the entry is null, that guide is left out and the loop goes on, so the
                // array can be shorter than the list.
                try{
                    JSONObject object = new JSONObject();
                    object.put("id", guide.getGuideCode());
                    object.put("status", guide.getStatus());
                    array.add(object);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            jsonStr = array.toString();
        }
        return jsonStr;
    }
    /**
     * 获取校园新闻
     */
    @Override
    public void getSchoolNews(@NonNull String number, @NonNull String selIndex, @NonNull String pageIndex, AbstractHttpTaskListener listener) {
        // Counts arrive as strings and are parsed with Integer.valueOf. A value such as "abc"
        // throws NumberFormatException before requestOnUiThread is reached, so the catch logs it
        // and the listener is never handed to HttpManager.
        try {
            XMRequestParam request = new XMRequestParam(
                    "/message", 1111);
            request.put("number", Integer.valueOf(number));
            request.put("selindex",Integer.valueOf(selIndex));
            request.put("pageindex",Integer.valueOf(pageIndex));
            // msgtype 2 is the only field that separates this request from getSchoolNotic, which
            // sends the same path, code and paging fields with msgtype 1.
            request.put("msgtype",2);
            HttpManager.requestOnUiThread(request,listener);
        } catch (Exception e) {
            Log.e("request", "getSchoolNews:"+e.getMessage());
        }
    }

    /**
     * 获取校园通知
     */
    @Override
    public void getSchoolNotic(@NonNull String number, @NonNull String selIndex, @NonNull String pageIndex, AbstractHttpTaskListener listener) {
        try {
            XMRequestParam request = new XMRequestParam(
                    "/message", 1111);
            request.put("number", Integer.valueOf(number));
            request.put("selindex", Integer.valueOf(selIndex));
            request.put("pageindex", Integer.valueOf(pageIndex));
            request.put("msgtype", 1);
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            Log.e("request", "getSchoolNotic:" + e.getMessage());
        }
    }

    /**
     * 校园活动
     */
    @Override
    public void getSchoolActivities(@NonNull String number, @NonNull String selIndex, @NonNull String pageIndex, AbstractHttpTaskListener listener) {
        try {
            // Uses the same path and paging fields as the news and notice calls, but a different
            // code and no msgtype field.
            XMRequestParam request = new XMRequestParam("/message", 1112);
            request.put("number", Integer.valueOf(number));
            request.put("selindex", Integer.valueOf(selIndex));
            request.put("pageindex", Integer.valueOf(pageIndex));
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            Log.e("request", "getSchoolActivities:" + e.getMessage());
        }
    }

    /**
     * Carries no fields of its own, so only the path and code identify the request.
     */
    @Override
    public void getMonth(AbstractHttpTaskListener listener) {
        try {
            XMRequestParam request = new XMRequestParam("/sign/getmouth", 1090);
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            Log.e("request", "getMonth:" + e.getMessage());
        }
    }

    /**
     * All three ids are passed through as strings with no parsing here, unlike the paging calls
     * that convert their counts.
     */
    @Override
    public void comitPickup(@NonNull String userid, @NonNull String childid, @NonNull String pickupid, AbstractHttpTaskListener listener) {
        try {
            XMRequestParam request = new XMRequestParam("/pickup/2.6", 1080);
            request.put("userid", userid);
            request.put("childid", childid);
            request.put("pickupid", pickupid);
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            Log.e("request", "comitPickup:" + e.getMessage());
        }
    }

    /**
     * 获取班级课程
     */
    @Override
    public void getClassCourse(@NonNull String classid, @NonNull String startdate, AbstractHttpTaskListener listener) {
        // The code depends on whether StringUtils2.isBlank reports startdate as blank. If it is
        // blank, code 1183 is sent with classid only; otherwise code 1184 is sent with both
        // classid and startdate. For example, startdate "" takes the first branch.
        try {
            XMRequestParam request = null;
            if (StringUtils2.isBlank(startdate)) {
                request = new XMRequestParam("/message", 1183);
                request.put("classid", classid);
            } else {
                request = new XMRequestParam("/message", 1184);
                request.put("classid", classid);
                request.put("startdate", startdate);
            }
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            Log.e("request", "getClassCourse:" + e.getMessage());
        }
    }

    /**
     * Uses the same blank-startdate switch as getClassCourse, but with no classid. A blank
     * startdate sends code 1190 with no fields; any other startdate sends code 1191 carrying it.
     */
    @Override
    public void getRecipe(@NonNull String startdate, AbstractHttpTaskListener listener) {
        try {
            XMRequestParam request = null;
            if (StringUtils2.isBlank(startdate)) {
                request = new XMRequestParam("/message", 1190);
            } else {
                request = new XMRequestParam("/message", 1191);
                request.put("startdate", startdate);
            }
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            Log.e("request", "getRecipe:" + e.getMessage());
        }
    }

    @Override
    public void getBusList(@NonNull String pageno, @NonNull String pagesize, AbstractHttpTaskListener listener) {
        // pageno and pagesize are parsed to Integer, so a non-numeric string ends in the catch and
        // no request is sent.
        try {
            XMRequestParam request = new XMRequestParam("/school/bus", 1197);
            request.put("pageno", Integer.valueOf(pageno));
            request.put("pagesize", Integer.valueOf(pagesize));
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            Log.e("request", "getBusList:" + e.getMessage());
        }
    }

    /**
     * busId is parsed with Long.valueOf, so ids beyond the int range still convert. getBusLocation
     * uses the same path and field but a different code.
     */
    @Override
    public void getBusRefreshInterval(@NonNull String busId, AbstractHttpTaskListener listener) {
        try {
            XMRequestParam request = new XMRequestParam("/gps", 1205);
            request.put("busid", Long.valueOf(busId));
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            Log.e("request", "getBusRefreshInterval:" + e.getMessage());
        }
    }

    /**
     * Matches getBusRefreshInterval in every field except the code, so both expect busId in the
     * same numeric form.
     */
    @Override
    public void getBusLocation(@NonNull String busId, AbstractHttpTaskListener listener) {
        try {
            XMRequestParam request = new XMRequestParam("/gps", 1206);
            request.put("busid", Long.valueOf(busId));
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            Log.e("request", "getBusLocation:" + e.getMessage());
        }
    }
     @Override
     public void scanQRCode(@NonNull String sceneId, @NonNull String qrCodeType, @NonNull String qrCodeContent, String remark, AbstractHttpTaskListener listener) {
         try {
            // Uses the versioned request type with "v2.0". The three QR fields are always sent as
            // given.
            XMNewRequestParam request = new XMNewRequestParam("/sys/init", 11410, "v2.0");
             request.put("sceneid", sceneId);
             request.put("qrcodetype", qrCodeType);
             request.put("qrcodecontent", qrCodeContent);
             // remark is optional and is added only when TextUtils.isEmpty reports it as neither
             // null nor empty, so no empty remark field is sent.
             if (!TextUtils.isEmpty(remark)){
                 request.put("remark", remark);
             }
             HttpManager.requestOnUiThread(request, listener);
         } catch (Exception e) {
             Log.e("request", "scanQRCode:" + e.getMessage());
         }
     }

    @Override
    public void getInviteUserType(String param, AbstractHttpTaskListener listener) {
        try {
            // This is the only call built on CommunityRequestParam, which takes a path but no
            // code. The single argument is sent as childid.
            CommunityRequestParam request = new CommunityRequestParam("/proxies/group/invite/data");
            request.put("childid", param);
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            Log.e("request", "getInviteUserType:" +e.getMessage());
        }
    }


    @Override
    public void deletePic(@NonNull String param1, @NonNull String param2, AbstractHttpTaskListener listener) {
        try {
            // param1 is sent unchanged as childid, and param2 is parsed to Long as photoid. A
            // non-numeric photo id therefore stops the request in the catch.
            XMRequestParam request = new XMRequestParam("/growup/delphoto", 1140);
            request.put("childid", param1);
            request.put("photoid", Long.valueOf(param2));
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            Log.e("request", "deletePic:" + e.getMessage());
        }
    }

    /**
     * 新消息构造
     */
    public JSONArray buildMsgTypeArray(){

        // Wraps each type code from ModelInfoManager in its own object. For example, codes 3 and 5
        // give [{"msgtype":3},{"msgtype":5}], and an empty code list gives an empty array.
        JSONArray array = new JSONArray();
        // Only JSONException is caught here. Any other exception, such as iterating a null list,
        // leaves this method and reaches the caller; in getNewMessages the outer catch absorbs it.
        try {
            ArrayList<Integer> msgs = ModelInfoManager.getInstance().getModelTypeCodes();
            for (Integer value : msgs) {
                JSONObject object = new JSONObject();
                object.put("msgtype", value);
                array.add(object);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * 判断是否为某一类角色
     */

    private boolean isSpecialRole(){

        // Returns true only when the current baby's status code equals 6. UserManager is read on
        // every call, so the answer follows whichever baby is current at that moment.
        return UserManager.getInstance().getBabyStatusCode() == 6;
    }
    @Override
    public void getNewMessages(AbstractHttpTaskListener listener) {
        try {
            XMRequestParam request = new XMRequestParam("/message", 1094);
            // The JSONArray object itself is put as msgtypelist, whereas updateGuides puts an
            // already serialized string. The array is rebuilt on every call from the codes current
            // at that time.
            request.put("msgtypelist", buildMsgTypeArray());
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("request", "getNewMessages:" + e.getMessage());
        }
    }

    /**
     * Sends only the path and code. Like getNewMessages, it both prints the stack trace and logs
     * the message on failure.
     */
    @Override
    public void getDayOffNewMsg(AbstractHttpTaskListener listener) {
        try {
            XMRequestParam request = new XMRequestParam("/signmanageserver/leave/appHandle", 10932);
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("request", "getDayOffNewMsg:" + e.getMessage());
        }
    }

    @Override
    public void getLiveMsg(AbstractHttpTaskListener listener) {
        try {
            // Uses the versioned request type with "v1.0" and sends no fields.
            XMNewRequestParam request = new XMNewRequestParam("/live/user/notify", 13817,"v1.0");
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("request", "getLiveMsg:" + e.getMessage());
        }
    }

    /**
     * 记录app启动信息
     */
    @Override
    public void recordStart(AbstractHttpTaskListener listener) {
        // Shares the startup path with uploadVersion; only the code tells the two requests apart.
        try {
            XMRequestParam request = new XMRequestParam("/app/startup", 1055);
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("request", "recordStart:" + e.getMessage());
        }
    }

    @Override
    public void uploadVersion(String version, AbstractHttpTaskListener listener) {
        try {
            XMRequestParam request = new XMRequestParam("/app/startup", 1176);
            // version is sent exactly as given, with no parsing.
            request.put("version",version);
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("request", "recordStart:" + e.getMessage());
        }
    }

    /**
     * app_type, device_type and emb_type must be decimal integer strings; each is parsed with
     * Integer.valueOf and sent as apptype, devtype and release. oem_id, last_ver and key go as
     * strings under oemid, versionnum and devkey.
     */
    @Override
    public void update(String app_type, String device_type, String oem_id, String emb_type, String last_ver, String key, AbstractHttpTaskListener listener) {
        try {
            XMRequestParam request = new XMRequestParam("/app", 1008);
            request.put("apptype", Integer.valueOf(app_type));
            request.put("devtype", Integer.valueOf(device_type));
            request.put("oemid", oem_id);
            request.put("release", Integer.valueOf(emb_type));
            request.put("versionnum", last_ver);
            request.put("devkey", key);
            // channel is not taken from an argument. It is looked up through
            // DeviceUtil.getMetaData, using the SBApplication instance as context.
            request.put("channel", DeviceUtil.getMetaData(SBApplication.getInstance(), "UMENG_CHANNEL"));
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("request", "update:" + e.getMessage());
        }
    }

    @Override
    public void getPaymentInfo(AbstractHttpTaskListener listener) {
        try {
            // Both payment calls send source "parent". This one uses the plain request type, and
            // getPayPageWeb uses the versioned type with "v1". Failures in either are only printed
            // as a stack trace and are not logged under the request tag.
            XMRequestParam request = new XMRequestParam("/pay/getpage", 1116);
            request.put("source","parent");
            HttpManager.requestOnUiThread(request,listener);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getPayPageWeb(AbstractHttpTaskListener listener) {
        try {
            XMNewRequestParam request = new XMNewRequestParam("/MoneyServer/pay/getpage", 12101,"v1");
            request.put("source","parent");
            HttpManager.requestOnUiThread(request,listener);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getSystermMessage(AbstractHttpTaskListener listener) {
        try {
            XMRequestParam request = new XMRequestParam("/group/2.2",1247);
            // childid is taken from UserManager's current baby rather than an argument, so the
            // result depends on which baby is current. If reading it throws, the catch prints the
            // trace and no request is sent.
            request.put("childid", UserManager.getInstance().getCurrentBaby().getStudentid());
            HttpManager.requestOnUiThread(request,listener);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getAfficheMessage(AbstractHttpTaskListener listener) {
        try {
            XMRequestParam request = new XMRequestParam("/affiche",12300);
            HttpManager.requestOnUiThread(request,listener);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getMessageList(AbstractHttpTaskListener listener) {
        try {
            // Uses the same path and version as getSystemInfo, but a different code and no fields.
            XMNewRequestParam request = new XMNewRequestParam("/family/group", 1046,"v1.0");
            HttpManager.requestOnUiThread(request,listener);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getCouponMessage(AbstractHttpTaskListener listener) {
        try {
            XMRequestParam request = new XMRequestParam("/coupon", 12610);
            HttpManager.requestOnUiThread(request,listener);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getTcMessage(AbstractHttpTaskListener listener) {
        try {
            // Shares its path with getTcDetailInfo; the code selects the list rather than one
            // item.
            XMRequestParam request = new XMRequestParam("/affiche/city", 12320);
            HttpManager.requestOnUiThread(request,listener);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getTcDetailInfo(long afficheId, AbstractHttpTaskListener listener) {
        try {
            // afficheId already arrives as a long, so no string parsing can fail here. The code
            // picks the detail request on the path shared with getTcMessage.
            XMRequestParam request = new XMRequestParam("/affiche/city", 12322);
            request.put("afficheid",afficheId);
            HttpManager.requestOnUiThread(request,listener);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getNearByMessage(AbstractHttpTaskListener listener) {
        try {
            // Mirrors getTcMessage on a different path, and is paired the same way with
            // getNearByDetailInfo.
            XMRequestParam request = new XMRequestParam("/affiche/near", 12330);
            HttpManager.requestOnUiThread(request,listener);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getNearByDetailInfo(long afficheId, AbstractHttpTaskListener listener) {
        try {
            // Like getTcDetailInfo, this sends the long id directly under afficheid.
            XMRequestParam request = new XMRequestParam("/affiche/near", 12332);
            request.put("afficheid",afficheId);
            HttpManager.requestOnUiThread(request,listener);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getScoreCost(AbstractHttpTaskListener listener) {
        try {
            // Carries only the path and code.
            XMRequestParam request = new XMRequestParam("/scorecost",1240);
            HttpManager.requestOnUiThread(request,listener);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getHisRankMonth(String childid, AbstractHttpTaskListener listener) {
        try {
            XMRequestParam request = new XMRequestParam("/group/getHisRankMonth",1252);
            // childid is passed through as given.
            request.put("childid",childid);
            HttpManager.requestOnUiThread(request,listener);
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void actApply(int msgid, int students, String valid, AbstractHttpTaskListener listener) {
        try {
            // students is sent as joinnumber and valid as remark. cancelApply and changeApplyNum
            // refer to the same msgid, but under the plain message path.
            XMRequestParam request = new XMRequestParam("/school/message/2.2",1024);
            request.put("msgid",msgid);
            request.put("joinnumber",students);
            request.put("remark",valid);
            HttpManager.requestOnUiThread(request,listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelApply(int msgid, AbstractHttpTaskListener listener) {
        try {
            // Only msgid is needed to cancel; no student count is sent.
            XMRequestParam request = new XMRequestParam("/message",10239);
            request.put("msgid",msgid);
            HttpManager.requestOnUiThread(request,listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeApplyNum(int msgid, int students, AbstractHttpTaskListener listener) {
        try {
            XMRequestParam request = new XMRequestParam("/message", 10238);
            request.put("msgid",msgid);
            // Here the student count is sent as parentnum, not as joinnumber as in actApply.
            request.put("parentnum",students);
            HttpManager.requestOnUiThread(request,listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getActInfo(String userid, String childid, int msgid, AbstractHttpTaskListener listener) {
        try {
            // userid and childid are sent as strings, and msgid as an int.
            XMRequestParam request = new XMRequestParam("/message", 1239);
            request.put("userid",userid);
            request.put("childid",childid);
            request.put("msgid",msgid);
            HttpManager.requestOnUiThread(request,listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateGuides(ArrayList<GuideManager.GuideInfo> list, AbstractHttpTaskListener listener) {
        try {
            XMRequestParam request = new XMRequestParam("/user/batch",1162);
            // moduleList receives the string from guidesToJson. A null list therefore sends an
            // empty string, and an empty list sends "[]".
            request.put("moduleList", guidesToJson(list));
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getDocument(AbstractHttpTaskListener listener) {
        try {
            // Uses the versioned request type with "v2.0" and sends no fields.
            XMNewRequestParam request = new XMNewRequestParam("/app/document", 1336,"v2.0");
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getSystemInfo(String classid, int number, int selindex, int pageIndex, int msgType, AbstractHttpTaskListener listener) {
        try {
            XMNewRequestParam request = new XMNewRequestParam("/family/group", 1047,"v1.0");
            // The classid argument is sent under childid. number, selindex, pageindex and msgtype
            // are already ints, so nothing is parsed.
            request.put("childid", classid);
            request.put("number", number);
            request.put("selindex",selindex);
            request.put("pageindex",pageIndex);
            request.put("msgtype",msgType);
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取系统通知详情
     */
    @Override
    public void getSysNoticeInfo(String afficheid, AbstractHttpTaskListener listener) {
        try {
            XMRequestParam request = new XMRequestParam("/affiche", 12302);
            // afficheid arrives as a string and is parsed with Long.valueOf, unlike the city and
            // nearby detail calls, which take a long.
            request.put("afficheid",Long.valueOf(afficheid));
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            Log.e("request", "getSysNoticeInfo:"+e.getMessage());
        }

    }


    @Override
    public void submitLifeRecords(String childid,String growthIds, HttpTaskAdapter adapter) {
        try {
            // growthIds is sent as a single string and is not split or parsed here.
            XMRequestParam request = new XMRequestParam("/growthclass/lookrecord", 1203);
            request.put("childid",childid);
            request.put("growthids", growthIds);
            // studentid comes from the current baby, separately from the childid argument. Unlike
            // the other calls, this one is sent through requestPostingToMainThread with an HttpTaskAdapter.
            request.put("studentid", UserManager.getInstance().getCurrentBaby().getStudentid());
            HttpManager.requestPostingToMainThread(request, adapter);
        } catch (Exception e) {
            Log.e("request", "submitLifeRecords:"+e.getMessage());
        }
    }

    @Override
    public void getGrowupDocument(AbstractHttpTaskListener listener) {
        try {
            // Carries only the path and code.
            XMRequestParam request = new XMRequestParam("/growup/document", 11309);
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            Log.e("request", "getGrowupDocument:"+e.getMessage());
        }
    }

    @Override
    public void getBgMusic(AbstractHttpTaskListener listener) {
        try {
            // Carries only the path and code, and logs any failure under the request tag.
            XMRequestParam request = new XMRequestParam("/bgmusic", 10223);
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            Log.e("request", "getBgMusic:" + e.getMessage());
        }
    }

    /**
     *
     * @param schoolid 学校id
     * @param pageIndex 显示第几页列表
     */
    @Override
    public void getEducationNewsList(String schoolid, long pageSize, int pageIndex, AbstractHttpTaskListener listener) {

        try {
            // number is always 25, whatever the arguments. pageSize is sent as selindex and
            // pageIndex as pageindex.
            XMRequestParam request = new XMRequestParam("/education", 12701);
            request.put("schoolid", schoolid);
            request.put("number",25);
            request.put("selindex", pageSize);
            request.put("pageindex", pageIndex);
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            Log.e("request", "getEducationNewsList:"+e.getMessage());
        }
    }

    /**
     * 获取教育新闻详情
     * @param announceId 新闻ID
     */
    @Override
    public void getEducationNewsDetail(int announceId, AbstractHttpTaskListener listener) {

        try {
            // announceId is an int and is sent directly as announceid.
            XMRequestParam request = new XMRequestParam("/education", 12702);
            request.put("announceid", announceId);
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            Log.e("request", "getEducationNewsList:"+e.getMessage());
        }
    }

    /**
     * 获取充值信息
     */
    @Override
    public void getRechargeInfo(String childid, AbstractHttpTaskListener listener) {
        try {
            // childid is passed through unchanged.
            XMRequestParam request = new XMRequestParam("/pay/getrechargeinfo", 1074);
            request.put("childid",childid);
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            Log.e("request", "getEducationNewsList:"+e.getMessage());
        }
    }

    /**
     * 系统通知统计开关
     * @param openflag 开关标志
     */
    @Override
    public void statisicNoticeSwitch(int apptype, int devtype, String devid, String userid, String version, int openflag, AbstractHttpTaskListener listener) {
        try {
            // version is sent under osversion, and the other arguments under their own names.
            // Nothing is parsed, so only a throw from building or sending the request reaches the
            // catch.
            XMRequestParam request = new XMRequestParam("/affiche", 12303);
            request.put("apptype", apptype);
            request.put("devtype",devtype);
            request.put("devid", devid);
            request.put("userid", userid);
            request.put("osversion", version);
            request.put("openflag", openflag);
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            Log.e("request", "statisicNoticeSwitch:" + e.getMessage());
        }
    }

    /**
     * 系统到达数统计
     * @param afficheid 系统通知id
     */
    @Override
    public void statiscsNoticeReach(String userid, int afficheid, int apptype, int devtype, AbstractHttpTaskListener listener) {
        try {
            // Shares its path with the switch statistics call and getSysNoticeInfo; only the code
            // tells them apart.
            XMRequestParam request = new XMRequestParam("/affiche", 12304);
            request.put("userid", userid);
            request.put("afficheid",afficheid);
            request.put("apptype", apptype);
            request.put("devtype", devtype);
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            Log.e("request", "statiscsNoticeReach:" + e.getMessage());
        }
    }

    @Override
    public void getInviteInfo(AbstractHttpTaskListener listener) {
        try {
            // Carries only the path and code.
            XMRequestParam request = new XMRequestParam("/scoreserver/ads/appHandle.action", 11652);
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存到云空间
     */
    @Override
    public void saveToCloud(String growthid, String photourl, int type, AbstractHttpTaskListener listener) {
        try {
            XMRequestParam request = new XMRequestParam("/growup/favorites", 11318);
            // growthid goes through StringUtils2.parseLong, with 0L given as a default. This is
            // the only string-to-number conversion here that is not Long.valueOf or
            // Integer.valueOf.
            request.put("growthid", StringUtils2.parseLong(growthid,0l));
            request.put("photourl", photourl);
            request.put("type", type);
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void requestQiyuServerConfig(String userid, String usertype, String schoolid, AbstractHttpTaskListener listener) {
        try {
            // Sends all three ids as strings on the versioned request type with "v1.0".
            XMNewRequestParam request = new XMNewRequestParam("/QiyuServer/app/config",12411,"v1.0");
            request.put("userid",userid);
            request.put("usertype",usertype);
            request.put("schoolid",schoolid);
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCameraLiveInfo(AbstractHttpTaskListener listener) {
        try {
            // Carries only the path and code.
            XMRequestParam request = new XMRequestParam("/video",10623);
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getGuide(AbstractHttpTaskListener listener) {
        try {
            // Uses the versioned request type with "v2.0" and sends no fields.
            XMNewRequestParam request = new XMNewRequestParam("/affairs/guide", 13318, "v2.0");
            HttpManager.requestOnUiThread(request, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
