package com.http.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bridarex.me.coupon.CouponResponse;
import com.elraro.entity.BabyInfo;
import com.elraro.entity.BabyInfoLevel;
import com.elraro.entity.BabyPickupInfo;
import com.elraro.entity.BabyPoint;
import com.elraro.entity.BabySignBus;
import com.elraro.entity.BabySignDetails;
import com.elraro.entity.BusLocationInfo;
import com.elraro.entity.FamilyContact;
import com.elraro.entity.ret.RetActInfo;
import com.elraro.entity.ret.RetAddRecord;
import com.elraro.entity.ret.RetBabyInfo;
import com.elraro.entity.ret.RetBabyLevelInfo;
import com.elraro.entity.ret.RetBabySign;
import com.elraro.entity.ret.RetBusInfo;
import com.elraro.entity.ret.RetBusLocation;
import com.elraro.entity.ret.RetComment;
import com.elraro.entity.ret.RetCouponFamily;
import com.elraro.entity.ret.RetCommitPickup;
import com.elraro.entity.ret.RetFamilyInfo;
import com.elraro.entity.ret.RetInventTips;
import com.elraro.entity.ret.RetLifeRecord;
import com.elraro.entity.ret.RetMap;
import com.elraro.entity.ret.RetMonth;
import com.elraro.entity.ret.RetMsgInfo;
import com.elraro.entity.ret.RetPicCloud;
import com.elraro.entity.ret.RetPicCloudIndex;
import com.elraro.entity.ret.RetPicCloudIndexAll;
import com.elraro.entity.ret.RetNewMsgRead;
import com.elraro.entity.ret.RetRankMonth;
import com.elraro.entity.ret.RetTeacherArchives;
import com.elraro.entity.ret.RetZan;
import com.elraro.entity.ret.RetBabyList;
import com.elraro.entity.ret.RetBabyRelated;
import com.elraro.entity.ret.RetBusList;
import com.elraro.entity.ret.RetBusRefreshInterval;
import com.elraro.entity.ret.RetCameras;
import com.elraro.entity.ret.RetGroupMember;
import com.elraro.entity.ret.RetIntegralTaskInfo;
import com.elraro.entity.ret.RetInvite;
import com.elraro.entity.ret.RetLogin;
import com.elraro.entity.ret.RetMessage;
import com.elraro.entity.ret.RetOtherBabyInfo;
import com.elraro.entity.ret.RetPayPageUrl;
import com.elraro.entity.ret.RetQinutoken;
import com.elraro.entity.ret.RetRecordStart;
import com.elraro.entity.ret.RetRegister;
import com.elraro.entity.ret.RetSMS;
import com.elraro.entity.ret.RetUpdate;
import com.elraro.form.FamilyMemberForm;
import com.elraro.util.DeviceInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The old screens' requests. Each one is sent by ApiRequest on a worker thread with its request
 * id as reqcode; the answer {returncode, message, body:{...}} is read into the entity the caller
 * casts to (the fields of body beside returncode and message) and handed to the response handle
 * on the main thread as onResponse(request id, code, entity).
 * Codes: -30000 the answer was read (the entity's returncode is the server's, "10000" = success);
 * the server's 104 (session gone), 100005 and 100003 come as -30003, -30004, -30005 with the
 * entity; -30001 empty or unreadable answer, -30002 time-out, -30006 no network.
 */
public class HttpRequestServer {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    private IResponseHandle mResponseHandle;
    private String mDeviceInfo;
    /** The /sms check that follows the last code sent: 1031 after 1030 (device change), 1033 after 1032 (password). */
    private int mSmsVerifyCode = 1031;

    public void setResponseHandle(IResponseHandle handle) {
        mResponseHandle = handle;
    }

    public void setCallback(IResponseHandle handle) {
        setResponseHandle(handle);
    }

    public void setResponseListener(IResponseHandle handle) {
        setResponseHandle(handle);
    }

    public void setResponseHandler(IResponseHandle handle) {
        setResponseHandle(handle);
    }

    public void setRequestCallback(IResponseHandle handle) {
        setResponseHandle(handle);
    }

    public void setHandler(IResponseHandle handle) {
        setResponseHandle(handle);
    }

    public void setListener(IResponseHandle handle) {
        setResponseHandle(handle);
    }

    public void attachView(IResponseHandle handle) {
        setResponseHandle(handle);
    }

    /**
     * The device description (DeviceInfo.getDeviceInfo) sent with the start-up record.
     */
    public void setDeviceInfo(String deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    /** 登录 */
    public void login(String account, String password, String password2, String devkey,
                      String versionnum, boolean autoLogin) {
        JSONObject body = loginBody(account, password, password2, devkey, autoLogin);
        put(body, "versionnum", versionnum);
        request("/user/login", 1000, body, RetLogin.class);
    }

    /** The /user/login 1000 body that every old login sends (logintype "2" for an automatic login). */
    public static JSONObject loginBody(String account, String password, String password2, String devkey,
                                       boolean autoLogin) {
        JSONObject body = new JSONObject();
        put(body, "account", account);
        put(body, "password", password);
        put(body, "pwd2", password2);
        put(body, "devkey", devkey);
        put(body, "devtype", 3);
        put(body, "release", "1");
        put(body, "logintype", autoLogin ? "2" : "1");
        put(body, "apptype", 1);
        put(body, "oemid", "1");
        return body;
    }

    /** 启动记录 */
    public void recordStart() {
        JSONObject body = new JSONObject();
        if (!TextUtils.isEmpty(mDeviceInfo)) {
            put(body, "deviceinfo", mDeviceInfo);
        }
        request("/app/startup", 1055, body, RetRecordStart.class);
    }

    /** 检查更新 */
    public void getSystemUpdate(String devtype) {
        JSONObject body = new JSONObject();
        put(body, "apptype", 1);
        put(body, "devtype", devtype);
        put(body, "oemid", "1");
        put(body, "release", 1);
        request("/app", 1008, body, RetUpdate.class);
    }

    /** 检查更新 from the settings screen: the same /app 1008 request, with the app's version number. */
    public void checkVersion(String versionnum) {
        JSONObject body = new JSONObject();
        put(body, "apptype", 1);
        put(body, "devtype", DeviceInfo.getDeviceType(null));
        put(body, "oemid", "1");
        put(body, "release", 1);
        put(body, "versionnum", versionnum);
        request("/app", 1008, body, RetUpdate.class);
    }

    /** 退出登录 (/app 1001, as the newer UserNetwork.logout sends it). */
    public void logout() {
        request("/app", 1001, new JSONObject(), RetMessage.class);
    }

    /** 删除成长照片 (/growup/delphoto 1140) of the current baby; photoid must be a number, else nothing is sent. */
    public void deletePicture(String tag, String photoid) {
        JSONObject body = new JSONObject();
        put(body, "childid", savedBabyId());
        try {
            put(body, "photoid", Integer.parseInt(photoid));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        request("/growup/delphoto", 1140, body, RetMessage.class);
    }

    /** 删除成长视频: the same request as deletePicture (/growup/delphoto 1140) for the current baby. */
    public void deleteVideo(String tag, int videoId) {
        JSONObject body = new JSONObject();
        put(body, "childid", savedBabyId());
        put(body, "photoid", videoId);
        request("/growup/delphoto", 1140, body, RetMessage.class);
    }

    /** 添加优惠券 (/coupon 12603, as CouponNetworkImpl.addCoupon). */
    public void addCoupon(String couponNo) {
        JSONObject body = new JSONObject();
        put(body, "couponno", couponNo);
        request("/coupon", 12603, body, RetMessage.class);
    }

    /** 加入群组 (/im/joingroup 1168, as ChatNetWorkImpl.joinGroup; this old form sends the group id only). */
    public void joinGroup(String groupid) {
        JSONObject body = new JSONObject();
        put(body, "groupid", groupid);
        request("/im/joingroup", 1168, body, RetMessage.class);
    }

    /** 宝宝列表 */
    public void requestBabyList() {
        request("/group/child/2.2", 1036, new JSONObject(), RetBabyList.class);
    }

    /** 当前宝宝的班级信息 */
    public void requestBabyRelated() {
        requestBabyRelated(savedBabyId());
    }

    /** The class information of the given baby (a caller that has just taken the baby from the 1036 answer). */
    public void requestBabyRelated(String childid) {
        JSONObject body = new JSONObject();
        put(body, "childid", childid);
        request("/group/child/2.2", 1035, body, RetBabyRelated.class);
    }

    /** 校车列表 */
    public void requestBusList(String tag, int pageno, int pagesize) {
        JSONObject body = new JSONObject();
        put(body, "pageno", pageno);
        put(body, "pagesize", pagesize);
        request("/school/bus", 1197, body, RetBusList.class);
    }

    /** 班车刷新间隔 (/gps 1205, as FunModelNetwork.getBusRefreshInterval). */
    public void requestBusRefreshInterval(String tag, int busid) {
        JSONObject body = new JSONObject();
        put(body, "busid", busid);
        request("/gps", 1205, body, RetBusRefreshInterval.class);
    }

    /** 七牛上传凭证 */
    public void requestQiniuToken() {
        request("/app/qiniu", 1013, new JSONObject(), RetQinutoken.class);
    }

    /** 摄像头列表 */
    public void requestCameraList() {
        request("/camera", 1009, new JSONObject(), RetCameras.class);
    }

    /** 注册第一步: 手机号, 答复带 registerno */
    public void register(String phone) {
        JSONObject body = new JSONObject();
        put(body, "account", phone);
        put(body, "oemid", 1);
        put(body, "accounttype", 1);
        request("/user/register", 1067, body, RetRegister.class);
    }

    /** 注册: 发送短信验证码 */
    public void getVerifyCode(String registerno) {
        JSONObject body = new JSONObject();
        put(body, "registerno", registerno);
        request("/user/register", 1068, body, RetMessage.class);
    }

    /** 注册: 校验短信验证码 */
    public void verifyCode(String registerno, String checkid) {
        JSONObject body = new JSONObject();
        put(body, "registerno", registerno);
        put(body, "checkid", checkid);
        request("/user/register", 1069, body, RetMessage.class);
    }

    /** 注册: 提交密码 */
    public void submitRegister(String registerno, String phone, String password) {
        JSONObject body = new JSONObject();
        put(body, "registerno", registerno);
        put(body, "account", phone);
        put(body, "password", password);
        put(body, "apptype", 1);
        put(body, "devtype", 3);
        put(body, "release", "1");
        request("/user/register", 1070, body, RetMessage.class);
    }

    /** 换机: 取短信验证码 (the session's own phone) */
    public void requestSmsCode() {
        mSmsVerifyCode = 1031;
        request("/sms", 1030, new JSONObject(), RetSMS.class);
    }

    /** 找回密码: 发短信验证码 */
    public void sendSmsCode(String devtype, String account) {
        mSmsVerifyCode = 1033;
        JSONObject body = new JSONObject();
        put(body, "account", account);
        put(body, "devtype", 3);
        put(body, "apptype", 1);
        put(body, "oemid", "1");
        request("/sms", 1032, body, RetSMS.class);
    }

    /** 校验短信验证码 (1031 or 1033, by the code sent before) */
    public void verifySmsCode(String devtype, String transactionindex, String checkid) {
        JSONObject body = new JSONObject();
        put(body, "transactionindex", transactionindex);
        put(body, "checkid", checkid);
        if (mSmsVerifyCode == 1031) {
            put(body, "devtype", devtype);
            put(body, "pushkey", "");
        }
        request("/sms", mSmsVerifyCode, body, RetMessage.class);
    }

    /** 找回密码: 重设密码 */
    public void resetPassword(String devtype, String transactionindex, String password, String pwd2) {
        JSONObject body = new JSONObject();
        put(body, "transactionindex", transactionindex);
        put(body, "password", password);
        put(body, "pwd2", pwd2);
        request("/sms", 1034, body, RetMessage.class);
    }

    /** 充值页地址 */
    public void requestRecharge() {
        JSONObject body = new JSONObject();
        put(body, "source", "parent");
        request("/pay/getpage", 1116, body, RetPayPageUrl.class);
    }

    /** 修改宝宝头像 (/group/child/2.2 1048, as UserNetwork.modifyBabyAvatar). */
    public void modifyPicture(String tag, String pictureurl) {
        JSONObject body = new JSONObject();
        put(body, "pictureurl", pictureurl);
        request("/group/child/2.2", 1048, body, RetIntegralTaskInfo.class);
    }

    /** 修改宝宝昵称 (/group/child/2.2 1049, as UserNetwork.modifyBabyNick). */
    public void modifyNickname(String tag, String nickname) {
        JSONObject body = new JSONObject();
        put(body, "nickname", nickname);
        request("/group/child/2.2", 1049, body, RetIntegralTaskInfo.class);
    }

    /** 修改宝宝生日 (/group/child/2.2 1050, as UserNetwork.modifyBabyBirthday). */
    public void modifyBirthday(String tag, String birthday) {
        JSONObject body = new JSONObject();
        put(body, "birthday", birthday);
        request("/group/child/2.2", 1050, body, RetIntegralTaskInfo.class);
    }

    /** 修改宝宝性别 (/family/group/child 1171 v1.0, as UserNetwork.modifyBabySex). */
    public void modifySex(String tag, int sex) {
        JSONObject body = new JSONObject();
        put(body, "sex", String.valueOf(sex));
        request("/family/group/child", 1171, "v1.0", body, RetIntegralTaskInfo.class);
    }

    /** 其他宝宝信息 (/family/group/child 1253 v1.0, as UserNetwork.getBabyOtherInfo). */
    public void requestOtherBabyInfo(String tag, String schoolid, String childid) {
        JSONObject body = new JSONObject();
        put(body, "schoolid", schoolid);
        put(body, "childid", childid);
        request("/family/group/child", 1253, "v1.0", body, RetOtherBabyInfo.class);
    }

    /** 积分任务 (/scorejumpto/scorejumpto 1243, as UserNetwork.getUserIntegralTaskInfo). */
    public void requestTaskInfo(String tag, String tasktype) {
        JSONObject body = new JSONObject();
        put(body, "tasktype", tasktype);
        request("/scorejumpto/scorejumpto", 1243, body, RetIntegralTaskInfo.class);
    }

    /** The same 1243 request under the name the member's own screen calls. */
    public void getIntegralTaskInfo(String tag, String tasktype) {
        requestTaskInfo(tag, tasktype);
    }

    /** 修改家长生日 (/group/2.2 1170, as UserNetwork.modifyUserBirthday). */
    public void updateBirthday(String tag, String userid, String birthday) {
        JSONObject body = new JSONObject();
        put(body, "userid", userid);
        put(body, "birthday", birthday);
        request("/group/2.2", 1170, body, RetIntegralTaskInfo.class);
    }

    public void modifyParentBirthday(String tag, String userid, String birthday) {
        updateBirthday(tag, userid, birthday);
    }

    /** 修改家长头像 (/group/2.2 1041, as UserNetwork.modifyUserAvatar). */
    public void updateHeadPhoto(String tag, String userid, String pictureurl) {
        JSONObject body = new JSONObject();
        put(body, "userid", userid);
        put(body, "pictureurl", pictureurl);
        request("/group/2.2", 1041, body, RetIntegralTaskInfo.class);
    }

    public void modifyParentPhoto(String tag, String userid, String pictureurl) {
        updateHeadPhoto(tag, userid, pictureurl);
    }

    public void modifyHeadUrl(String tag, String userid, String pictureurl) {
        updateHeadPhoto(tag, userid, pictureurl);
    }

    /** 删除家庭成员 / 退出家庭 (/group/2.2 1045, as UserNetwork.deleteFamily). */
    public void deleteFamily(String tag, String userid) {
        JSONObject body = new JSONObject();
        put(body, "userid", userid);
        request("/group/2.2", 1045, body, RetMessage.class);
    }

    public void exitFamily(String tag, String userid) {
        deleteFamily(tag, userid);
    }

    /**
     * 修改个人信息, one field by request code (/group/2.2, as UserNetwork): 1051 truename,
     * 1039 identityid, 1042 nickname; 1182 cardno goes to /group. The field of a new phone number
     * (1040) is in no file: that request is not sent, and the handle hears -30001.
     */
    public void requestUpdate(String tag, int code, String value) {
        String key;
        String path = "/group/2.2";
        Class<? extends RetMessage> type = RetIntegralTaskInfo.class;
        switch (code) {
            case 1051:
                key = "truename";
                break;
            case 1039:
                key = "identityid";
                break;
            case 1042:
                key = "nickname";
                break;
            case 1182:
                key = "cardno";
                path = "/group";
                type = RetMessage.class;
                break;
            default:
                deliver(code, "-30001", null);
                return;
        }
        JSONObject body = new JSONObject();
        put(body, key, value);
        request(path, code, body, type);
    }

    /**
     * 邀请家庭成员 (/family/baby/info 1043 v2.0, as SchoolNetwork.inviteFamily): the member's
     * phone, name (the form's remark), identity and the name the baby calls them.
     */
    public void inviteFamily(String tag, FamilyMemberForm form) {
        JSONObject body = new JSONObject();
        put(body, "phonenumber", form.getPhone());
        put(body, "name", form.getRemark());
        put(body, "identityid", form.getIdentityId());
        put(body, "nickname", form.getNickname());
        request("/family/baby/info", 1043, "v2.0", body, RetInvite.class);
    }

    /**
     * 设置宝宝信息 (/family/userinfo/child 1004 v1.0, as UserNetwork.setBabyInfo).
     */
    public void updateBabyInfo(String tag, String birthday, String pictureurl, String nickname,
                               String truename, int babysex) {
        JSONObject body = new JSONObject();
        put(body, "birthday", birthday);
        put(body, "pictureurl", pictureurl);
        put(body, "nickname", nickname);
        put(body, "truename", truename);
        put(body, "babysex", String.valueOf(babysex));
        request("/family/userinfo/child", 1004, "v1.0", body, RetMessage.class);
    }

    /**
     * A request by code with three values: 1163 binds a card (/group/bindcard cardnumber, childid,
     * schoolid, as UserNetwork.bindUserCardNumber). Other codes are in no file: not sent, the
     * handle hears -30001.
     */
    public void sendRequest(String tag, int code, String value1, String value2, String value3) {
        if (code != 1163) {
            deliver(code, "-30001", null);
            return;
        }
        JSONObject body = new JSONObject();
        put(body, "cardnumber", value1);
        put(body, "childid", value2);
        put(body, "schoolid", value3);
        request("/group/bindcard", 1163, body, RetMessage.class);
    }

    /** 群成员 (/im/memberlist 1146, as ThirdToolNetwork.getGroupMember; this old form sends the group id only). */
    public void getGroupMembers(String tag, String groupid) {
        JSONObject body = new JSONObject();
        put(body, "groupid", groupid);
        request("/im/memberlist", 1146, body, RetGroupMember.class);
    }

    /** 教师档案 (/school/userinfo/teacher 1005 v1.0, as UserNetwork.getTeacherArchives). */
    public void getTeacherArchives(String tag, String userid) {
        JSONObject body = new JSONObject();
        put(body, "userid", userid);
        put(body, "schoolid", savedString("Schoolid"));
        request("/school/userinfo/teacher", 1005, "v1.0", body, RetTeacherArchives.class);
    }

    /**
     * 教师等级 (/scorelevel/getUserLevelInfo 1213 userid/usertype, as UserNetwork.getTeacherLevel),
     * answered as 1233 (the code the archives screen tests) with the answer's fields in a RetMap.
     */
    public void getTeacherLevel(String tag, String userid) {
        JSONObject body = new JSONObject();
        put(body, "userid", userid);
        put(body, "usertype", "teacher");
        send("/scorelevel/getUserLevelInfo", 1213, null, body, MAP_READER, 1233);
    }

    /**
     * 宝宝某月签到 (/signmanageserver/signin/appHandle 10905 date/childid, as
     * FunModelNetwork.getBabySignByMonth), answered as 1138 with the month and the tip flag set.
     */
    public void requestMonthSign(String tag, final String date, String babyid, final boolean showTip) {
        JSONObject body = new JSONObject();
        put(body, "date", date);
        put(body, "childid", babyid);
        send("/signmanageserver/signin/appHandle", 10905, null, body, new AnswerReader() {
            @Override
            public Object read(String answer) {
                RetBabySign sign = parse(answer, RetBabySign.class);
                if (sign != null) {
                    sign.setDate(date);
                    sign.setShowTip(showTip);
                    sign.setMapBabySign(readSignDays(flatten(answer)));
                }
                return sign;
            }
        }, 1138);
    }

    /**
     * The month's sign records by day ("yyyy-MM-dd"): the answer's list of {date, signType, info}
     * (as the newer SignInfo reads it), each info read into the old screen's entity of its type
     * (signins, pickups, point, signbus; other types are not shown there). Null without a list.
     */
    private static Map<String, ArrayList<Object>> readSignDays(JsonObject flat) {
        JsonElement list = flat == null ? null : flat.get("list");
        if (list == null || !list.isJsonArray()) {
            return null;
        }
        Map<String, ArrayList<Object>> days = new HashMap<>();
        for (JsonElement e : list.getAsJsonArray()) {
            try {
                JsonObject item = e.getAsJsonObject();
                String day = item.get("date").getAsString();
                if (day.length() > 10) {
                    day = day.substring(0, 10);
                }
                String signType = item.get("signType").getAsString();
                JsonElement info = item.get("info");
                Class<?> type = "signins".equals(signType) ? BabySignDetails.class
                        : "pickups".equals(signType) ? BabyPickupInfo.class
                        : "point".equals(signType) ? BabyPoint.class
                        : "signbus".equals(signType) ? BabySignBus.class : null;
                if (type == null || info == null || !info.isJsonObject()) {
                    continue;
                }
                ArrayList<Object> records = days.get(day);
                if (records == null) {
                    records = new ArrayList<>();
                    days.put(day, records);
                }
                records.add(GSON.fromJson(info, type));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return days;
    }

    /** 签到月份范围 (/sign/getmouth 1090, as FunModelNetwork.getMonth). */
    public void requestBabyInfo() {
        request("/sign/getmouth", 1090, new JSONObject(), RetMonth.class);
    }

    /** 确认接送 (/pickup/2.6 1080, as FunModelNetwork.comitPickup). */
    public void requestConfirmPickup(String tag, String pickupid, String babyid, String parentid) {
        JSONObject body = new JSONObject();
        put(body, "userid", parentid);
        put(body, "childid", babyid);
        put(body, "pickupid", pickupid);
        request("/pickup/2.6", 1080, body, RetCommitPickup.class);
    }

    /** The sign screen's guide "6009" is done (/user/batch 1162, as FunModelNetwork.updateGuides). */
    public void reportTipClosed() {
        reportGuideDone("6009");
    }

    /** The home screen's invite guide "6002" has been shown (/user/batch 1162). */
    public void reportInviteGuideShown() {
        reportGuideDone("6002");
    }

    private void reportGuideDone(String guideCode) {
        JSONArray guides = new JSONArray();
        JSONObject guide = new JSONObject();
        put(guide, "id", guideCode);
        put(guide, "status", 1);
        guides.put(guide);
        JSONObject body = new JSONObject();
        put(body, "moduleList", guides.toString());
        request("/user/batch", 1162, body, RetMessage.class);
    }

    /**
     * 清除某类新消息数 (/message 1027 msgtype, as SchoolNetwork.clearNewMsgCnt). The old screens
     * call it under several names, each with its module's message type.
     */
    public void requestData(String tag, int msgtype) {
        JSONObject body = new JSONObject();
        put(body, "msgtype", msgtype);
        request("/message", 1027, body, RetMessage.class);
    }

    public void requestInfo(String tag, int msgtype) {
        requestData(tag, msgtype);
    }

    public void markRead(String tag, int msgtype) {
        requestData(tag, msgtype);
    }

    public void clearCache(String tag, int msgtype) {
        requestData(tag, msgtype);
    }

    public void resetUnreadCount(String tag, int msgtype) {
        requestData(tag, msgtype);
    }

    public void syncAfterRefresh(String tag, int msgtype) {
        requestData(tag, msgtype);
    }

    /** 活动详情 (/message 1239, as FunModelNetwork.getActInfo). */
    public void transferMessage(String tag, String userid, String childid, int msgid, String type) {
        JSONObject body = new JSONObject();
        put(body, "userid", userid);
        put(body, "childid", childid);
        put(body, "msgid", msgid);
        request("/message", 1239, body, RetActInfo.class);
    }

    /** 活动报名 (/school/message/2.2 1024, as FunModelNetwork.actApply). */
    public void applyActivity(String tag, int msgid, int joinnumber, String remark) {
        JSONObject body = new JSONObject();
        put(body, "msgid", msgid);
        put(body, "joinnumber", joinnumber);
        put(body, "remark", remark);
        request("/school/message/2.2", 1024, body, RetMessage.class);
    }

    /** 校园资讯/公告列表 (/message 1111, as FunModelNetwork.getSchoolNews/getSchoolNotic). */
    public void requestMsgList(String tag, int number, int selindex, int pageindex, int msgtype) {
        JSONObject body = new JSONObject();
        put(body, "number", number);
        put(body, "selindex", selindex);
        put(body, "pageindex", pageindex);
        put(body, "msgtype", msgtype);
        request("/message", 1111, body, RetMsgInfo.class);
    }

    public void getMsgList(String tag, int number, int selindex, int pageindex, int msgtype) {
        requestMsgList(tag, number, selindex, pageindex, msgtype);
    }

    /** 校园活动列表 (/message 1112, as FunModelNetwork.getSchoolActivities). */
    public void getActivityMsgList(String tag, int number, int selindex, int pageindex) {
        JSONObject body = new JSONObject();
        put(body, "number", number);
        put(body, "selindex", selindex);
        put(body, "pageindex", pageindex);
        request("/message", 1112, body, RetMsgInfo.class);
    }

    /** 历史月排行 (/group/getHisRankMonth 1252, as FunModelNetwork.getHisRankMonth). */
    public void requestRankMonth(String childid) {
        JSONObject body = new JSONObject();
        put(body, "childid", childid);
        request("/group/getHisRankMonth", 1252, body, RetRankMonth.class);
    }

    /**
     * 校车位置 (/gps 1206, as FunModelNetwork.getBusLocation): the answer's latitude/longitude (at
     * body level, as the newer BusLocation reads them) become the location of the bus asked for.
     */
    public void requestBusLocation(String tag, final int busid) {
        JSONObject body = new JSONObject();
        put(body, "busid", busid);
        send("/gps", RequestType.QUERY_BUS_LOCATION, null, body, new AnswerReader() {
            @Override
            public Object read(String answer) {
                RetBusLocation ret = parse(answer, RetBusLocation.class);
                JsonObject flat = flatten(answer);
                if (ret != null && flat != null && flat.has("latitude") && flat.has("longitude")) {
                    try {
                        BusLocationInfo info = new BusLocationInfo();
                        info.setBusId(busid);
                        info.setLatitude(flat.get("latitude").getAsDouble());
                        info.setLongitude(flat.get("longitude").getAsDouble());
                        ret.setLocationInfo(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return ret;
            }
        }, RequestType.QUERY_BUS_LOCATION);
    }

    /** 校车详情: no twin in any file; path and code by the value rules (RequestType). */
    public void requestBusInfo(String tag, int busid) {
        JSONObject body = new JSONObject();
        put(body, "busid", busid);
        request("/requestBusInfo", RequestType.QUERY_BUS_INFO, body, RetBusInfo.class);
    }

    /** 本周课程 (/message 1183 classid, as FunModelNetwork.getClassCourse with no date). */
    public void getCurrentCourse(String tag, String classid) {
        JSONObject body = new JSONObject();
        put(body, "classid", classid);
        send("/message", 1183, null, body, MAP_READER, 1183);
    }

    /** 某周课程 (/message 1184 classid/startdate). */
    public void getCourseByWeek(String tag, String classid, String startdate) {
        JSONObject body = new JSONObject();
        put(body, "classid", classid);
        put(body, "startdate", startdate);
        send("/message", 1184, null, body, MAP_READER, 1184);
    }

    /** 本周食谱 (/message 1190, as FunModelNetwork.getRecipe with no date). */
    public void getRecipeNow() {
        send("/message", 1190, null, new JSONObject(), MAP_READER, 1190);
    }

    /** 某周食谱 (/message 1191 startdate). */
    public void getRecipeByWeek(String tag, String startdate) {
        JSONObject body = new JSONObject();
        put(body, "startdate", startdate);
        send("/message", 1191, null, body, MAP_READER, 1191);
    }

    /** 邀请家人提示: no wire form in any file; path by the value rules, the code the screen tests. */
    public void loadGiveState() {
        request("/loadGiveState", 1084, new JSONObject(), RetInventTips.class);
    }

    /** 宝宝等级信息: no wire form in any file; path by the value rules, the code the screens test. */
    public void requestBabyInfo(String tag, String babyid) {
        JSONObject body = new JSONObject();
        put(body, "babyid", babyid);
        request("/requestBabyInfo", 12111, body, RetBabyInfo.class);
    }

    /**
     * 家庭成员信息 (/family/baby 10705 v2.0 userid/childid/type, as UserNetwork.getUserFamilyInfo),
     * answered as 1038 (the code the family screens test).
     */
    public void requestFamilyInfo(String tag, String userid, String childid) {
        JSONObject body = new JSONObject();
        put(body, "userid", userid);
        put(body, "type", "growth");
        put(body, "childid", childid);
        send("/family/baby", 10705, "v2.0", body, readerOf(RetFamilyInfo.class), 1038);
    }

    public void getFamilyInfo(String tag, String userid) {
        requestFamilyInfo(tag, userid, savedBabyId());
    }

    public void getParentInfo(String tag, String userid) {
        requestFamilyInfo(tag, userid, savedBabyId());
    }

    /** 首次引导: 自己的亲属信息. No wire form in any file; path by the value rules, the code the screen tests. */
    public void requestFamilyInfo() {
        request("/requestFamilyInfo", 1165, new JSONObject(), RetFamilyInfo.class);
    }

    /** 首次引导: 保存亲属信息. No wire form in any file; path and keys by the value rules. */
    public void saveFamilyInfo(String tag, String babyid, String parentname, String birthday,
                               String familyrelation, String equipmentcardno) {
        JSONObject body = new JSONObject();
        put(body, "babyid", babyid);
        put(body, "parentname", parentname);
        put(body, "birthday", birthday);
        put(body, "familyrelation", familyrelation);
        put(body, "equipmentcardno", equipmentcardno);
        request("/saveFamilyInfo", 1164, body, RetMessage.class);
    }

    /** 成长记录列表 of the current baby (/growup/list 1124, as SchoolNetwork.getMoreLifeRecord). */
    public void getLifeRecords(String tag, int number, int pageindex) {
        JSONObject body = new JSONObject();
        put(body, "number", number);
        put(body, "pageindex", pageindex);
        put(body, "childid", savedBabyId());
        request("/growup/list", 1124, body, RetLifeRecord.class);
    }

    /**
     * 宝宝标识数 (/userinfo/child 1211 childids, as UserNetwork.getMarkNum): each baby of the list
     * takes its level info from the answer's infolist; the answer's fields come in a RetMap.
     */
    public void updateBabyListInfo(String tag, final List<BabyInfo> babies) {
        JSONArray ids = new JSONArray();
        if (babies != null) {
            for (BabyInfo baby : babies) {
                ids.put(baby.getBabyid());
            }
        }
        JSONObject body = new JSONObject();
        put(body, "childids", ids);
        send("/userinfo/child", 1211, null, body, new AnswerReader() {
            @Override
            public Object read(String answer) {
                RetMap map = readMap(answer);
                if (map != null && babies != null && "10000".equals(map.getReturncode())) {
                    try {
                        JsonElement list = flatten(answer).get("infolist");
                        BabyInfoLevel[] levels = list == null || !list.isJsonArray() ? null
                                : GSON.fromJson(list, BabyInfoLevel[].class);
                        if (levels != null) {
                            for (BabyInfoLevel level : levels) {
                                for (BabyInfo baby : babies) {
                                    if (level != null && baby.getBabyid() != null
                                            && baby.getBabyid().equals(level.getBabyid())) {
                                        baby.setLevelInfo(level);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return map;
            }
        }, 1211);
    }

    /** 删除赞或评论 (/growup/delcomment 1120, as SchoolNetwork.cancelZan/cancelComment). */
    public void deleteZanOrComment(String tag, int commentid, int archivesid) {
        JSONObject body = new JSONObject();
        put(body, "commentid", commentid);
        put(body, "archivesid", archivesid);
        put(body, "childid", savedBabyId());
        request("/growup/delcomment", 1120, body, RetMessage.class);
    }

    /** 删除成长记录 (/growup/delgrowth 1139, as SchoolNetwork.deleteLifeRecord). */
    public void deleteLifeRecord(String tag, int growthid) {
        JSONObject body = new JSONObject();
        put(body, "growthid", growthid);
        request("/growup/delgrowth", 1139, body, RetMessage.class);
    }

    /**
     * 删除老师发的成长记录 (/growthclass/parentremove 1156, as RecordLifeIML's teacher-record
     * delete), answered as 1139 like deleteLifeRecord (the home screen tests that one code).
     */
    public void deleteGraduatedLifeRecord(String tag, int growthid) {
        JSONObject body = new JSONObject();
        put(body, "growthid", growthid);
        send("/growthclass/parentremove", 1156, null, body, readerOf(RetMessage.class), 1139);
    }

    /** 评论 (/growup/comment 1121, as SchoolNetwork.comment); usertype/extralabel by the value rules. */
    public void addComment(String tag, int archivesid, String targetuserid, String textcontent,
                           int usertype, long classalbumid, String extralabel) {
        JSONObject body = new JSONObject();
        put(body, "archivesid", archivesid);
        put(body, "targetuserid", targetuserid);
        put(body, "textcontent", textcontent);
        put(body, "classalbumid", classalbumid);
        put(body, "childid", savedBabyId());
        put(body, "usertype", usertype);
        put(body, "extralabel", extralabel);
        request("/growup/comment", 1121, body, RetComment.class);
    }

    /** 点赞 (/growup/pointpraise 1122, as SchoolNetwork.zan). */
    public void setZan(String tag, int archivesid, long classalbumid) {
        JSONObject body = new JSONObject();
        put(body, "archivesid", archivesid);
        put(body, "childid", savedBabyId());
        put(body, "classalbumid", classalbumid);
        put(body, "userid", savedString("Key_Userid"));
        request("/growup/pointpraise", 1122, body, RetZan.class);
    }

    /** 浏览记录上报 (/growthclass/lookrecord 1203, as FunModelNetwork.submitLifeRecords). */
    public void markRecordRead(String tag, String growthids, String childid) {
        JSONObject body = new JSONObject();
        put(body, "childid", childid);
        put(body, "growthids", growthids);
        request("/growthclass/lookrecord", 1203, body, RetMessage.class);
    }

    /** 刷新宝宝的关系人 (the 1035 baby-related request for the given baby). */
    public void refreshBabyRelated(String tag, String babyid, String parentid) {
        JSONObject body = new JSONObject();
        put(body, "childid", babyid);
        request("/group/child/2.2", 1035, body, RetBabyRelated.class);
    }

    /** 切换宝宝: the 1035 baby-related request for the chosen baby. */
    public void switchBaby(String tag, String babyid) {
        refreshBabyRelated(tag, babyid, null);
    }

    /**
     * 宝宝积分等级 (/scorelevel/user 1213 v1.0 userid/usertype "student", as
     * BabyInfoModel.getBabyMedalInfo), answered as 1215 (the code the mine screen tests).
     */
    public void requestBabyLevelInfo(String babyid) {
        JSONObject body = new JSONObject();
        put(body, "userid", babyid);
        put(body, "usertype", "student");
        send("/scorelevel/user", 1213, "v1.0", body, readerOf(RetBabyLevelInfo.class), 1215);
    }

    /**
     * 优惠券数量 (/coupon 12601 coupontype, as CouponNetworkImpl.getCouponNums): the answer's
     * couponmap value0, value1 ... (one per asked type) as the CouponResponse data list.
     */
    public void requestCouponCount(final String coupontype) {
        JSONObject body = new JSONObject();
        put(body, "coupontype", coupontype);
        put(body, "reqcode", 12601);
        send("/coupon", 12601, null, body, new AnswerReader() {
            @Override
            public Object read(String answer) {
                JsonObject flat = flatten(answer);
                if (flat == null) {
                    return null;
                }
                CouponResponse response = new CouponResponse();
                JsonElement code = flat.get("returncode");
                response.setReturnCode(code == null || code.isJsonNull() ? null : code.getAsString());
                List<Object> counts = new ArrayList<>();
                JsonElement map = flat.get("couponmap");
                if (map != null && map.isJsonObject()) {
                    for (String type : coupontype.split(",")) {
                        JsonElement value = map.getAsJsonObject().get("value" + type.trim());
                        try {
                            counts.add(value == null || value.isJsonNull() ? 0 : Integer.valueOf(value.getAsString()));
                        } catch (NumberFormatException e) {
                            counts.add(0);
                        }
                    }
                }
                response.setDataList(counts);
                return response;
            }
        }, 12601);
    }

    /** 商城引导: the guide list again (/userprotocol/init 1161 v3.0, as UserNetwork.getGuideList). */
    public void requestShopTip() {
        JSONObject body = new JSONObject();
        put(body, "childid", savedBabyId());
        request("/userprotocol/init", 1161, "v3.0", body, RetMessage.class);
    }

    /**
     * 新消息数 (/message 1094 msgtypelist, as FunModelNetwork.getNewMessages): the base types
     * 8-13 and every module's types of its table (the baby's module list is not reachable here);
     * the answer's msgcountlist fills the RetNewMsgRead counts.
     */
    public void requestNewMsg(String tag) {
        JSONArray types = new JSONArray();
        for (int type : NEW_MSG_TYPES) {
            JSONObject item = new JSONObject();
            put(item, "msgtype", type);
            types.put(item);
        }
        JSONObject body = new JSONObject();
        put(body, "msgtypelist", types);
        send("/message", 1094, null, body, new AnswerReader() {
            @Override
            public Object read(String answer) {
                RetNewMsgRead read = parse(answer, RetNewMsgRead.class);
                JsonObject flat = flatten(answer);
                JsonElement list = flat == null ? null : flat.get("msgcountlist");
                if (read != null && list != null && list.isJsonArray()) {
                    for (JsonElement e : list.getAsJsonArray()) {
                        try {
                            JsonObject count = e.getAsJsonObject();
                            read.setMsgCount(count.get("msgtype").getAsInt(), count.get("msgcount").getAsInt());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                return read;
            }
        }, 1094);
    }

    private static final int[] NEW_MSG_TYPES = {8, 9, 10, 11, 12, 13, 45, 44, 39, 38, 37, 19, 25,
            31, 32, 6, 7, 33, 26, 41, 14, 15, 16, 17, 21, 2, 3, 1, 50, 55, 51, 57, 60};

    /** 宝宝未读: no wire form in any file; path, code and key by the value rules. */
    public void requestUnread(String tag, String babyid) {
        JSONObject body = new JSONObject();
        put(body, "babyid", babyid);
        request("/requestUnread", 99002, body, RetMessage.class);
    }

    /** The school tab's refresh: the baby list (1036) and the current baby's related info (1035). */
    public void requestAll() {
        requestBabyList();
        requestBabyRelated();
    }

    /** 标签同步: the label document (/app/document 1336 v1.0, as FunModelNetwork.getDocument). */
    public void syncLabels() {
        request("/app/document", 1336, "v1.0", new JSONObject(), RetMessage.class);
    }

    /** 发成长记录 (/growup/add 1119, as UploadNetwork.addLifeRecord); voice keys by the value rules. */
    public void addRecord(String tag, String childid, int archivestype, String textcontent,
                          String picurls, String voiceaddr, String voicesize, String voiceduration,
                          String recordtime, String videourl, String labelids) {
        JSONObject body = new JSONObject();
        put(body, "childid", childid);
        put(body, "archivestype", archivestype);
        put(body, "textcontent", textcontent);
        put(body, "picurls", picurls);
        put(body, "voiceaddr", voiceaddr);
        put(body, "voicesize", voicesize);
        put(body, "voiceduration", voiceduration);
        put(body, "recordtime", recordtime);
        put(body, "videourl", videourl);
        if (!TextUtils.isEmpty(labelids)) {
            put(body, "labelids", labelids);
        }
        request("/growup/add", 1119, body, RetAddRecord.class);
    }

    /**
     * 家庭组消息 (/family/group 1046 v1.0, as FunModelNetwork.getMessageList). Its answer entity
     * (RetSystemInfoLatest) is not in the build yet, so it is looked up by name.
     */
    public void requestLatestInfo() {
        request("/family/group", 1046, "v1.0", new JSONObject(),
                retType("com.elraro.entity.ret.RetSystemInfoLatest"));
    }

    private static Class<? extends RetMessage> retType(String name) {
        try {
            return Class.forName(name).asSubclass(RetMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
            return RetMessage.class;
        }
    }

    /** 重新登录 with the saved account (Saccount/Spassword/Spassword2), answered as 1000. */
    public void relogin() {
        android.content.Context app = RequestConfig.application();
        login(savedString("Saccount"), savedString("Spassword"), savedString("Spassword2"),
                app == null ? "" : DeviceInfo.getDeviceId(app),
                app == null ? "" : DeviceInfo.getAppVersion(app), true);
    }

    /** 积分消耗记录 (/scorecost 1240, as FunModelNetwork.getScoreCost), its fields in a RetMap. */
    public void load() {
        send("/scorecost", 1240, null, new JSONObject(), MAP_READER, 1240);
    }

    /** 首次引导: 家长关系与联系人 (/group/2.2 1242 relationid/familylist, as UserNetwork.postFirstParentInfo). */
    public void updateFamilyContacts(String babyid, String relationid, List<FamilyContact> contacts) {
        JSONArray list = new JSONArray();
        if (contacts != null) {
            for (FamilyContact contact : contacts) {
                JSONObject item = new JSONObject();
                put(item, "type", contact.getContactType());
                put(item, "name", contact.getRelationName());
                put(item, "phone", contact.getPhone());
                put(item, "id", contact.getRelationId());
                list.put(item);
            }
        }
        JSONObject body = new JSONObject();
        put(body, "relationid", relationid);
        put(body, "familylist", list.toString());
        request("/group/2.2", 1242, body, RetMessage.class);
    }

    /** 首次引导完成: the parent guide "6005" is done (/user/batch 1162). */
    public void requestRefresh() {
        reportGuideDone("6005");
    }

    /** 云相册概况: no wire form in any file; path by the value rules, the code the screen tests. */
    public void getPicCloudIndexAll() {
        JSONObject body = new JSONObject();
        put(body, "childid", savedBabyId());
        request("/getPicCloudIndexAll", 1125, body, RetPicCloudIndexAll.class);
    }

    /** 云相册列表: no wire form in any file; path by the value rules, the code the screen tests. */
    public void getPicCloudIndex(String tag, int number, int pageindex) {
        JSONObject body = new JSONObject();
        put(body, "childid", savedBabyId());
        put(body, "number", number);
        put(body, "pageindex", pageindex);
        request("/getPicCloudIndex", 1126, body, RetPicCloudIndex.class);
    }

    /** 活动报名 from the apply screen: the same 1024 request as applyActivity. */
    public void submitApply(String tag, int msgid, int joinnumber, String remark) {
        applyActivity(tag, msgid, joinnumber, remark);
    }

    /**
     * 家庭组消息列表 (/family/group 1047 v1.0, as FunModelNetwork.getSystemInfo) of the current
     * baby. Its answer entity (RetSystemInfo) is not in the build yet, so it is looked up by name.
     */
    public void requestRecordInfo(String tag, int number, int selindex, int pageindex, int msgtype) {
        JSONObject body = new JSONObject();
        put(body, "childid", savedBabyId());
        put(body, "number", number);
        put(body, "selindex", selindex);
        put(body, "pageindex", pageindex);
        put(body, "msgtype", msgtype);
        request("/family/group", 1047, "v1.0", body, retType("com.elraro.entity.ret.RetSystemInfo"));
    }

    /** 修改密码 (/app 1002, as UserNetwork.modifyPwd). */
    public void modifyPwd(String tag, String oldpwd, String newpwd, String newpwd2) {
        JSONObject body = new JSONObject();
        put(body, "oldpwd", oldpwd);
        put(body, "newpwd", newpwd);
        put(body, "pwd2", newpwd2);
        request("/app", 1002, body, RetMessage.class);
    }

    /** The video screen's guide "6004" is done (/user/batch 1162). */
    public void requestVideoGuide() {
        reportGuideDone("6004");
    }

    /** 云相册全部照片: no wire form in any file (the month-group twin answers another shape); path by the value rules, the code the screen tests. */
    public void requestAllPicCloud(String tag, int number, int pageindex, int filetype) {
        JSONObject body = new JSONObject();
        put(body, "childid", savedBabyId());
        put(body, "number", number);
        put(body, "pageindex", pageindex);
        put(body, "filetype", filetype);
        request("/requestAllPicCloud", 1127, body, RetPicCloud.class);
    }

    /** 云相册某月 (/growup/phlistbyday 1128, as SchoolNetwork.getPicCloud). */
    public void requestPicCloudByMonth(String tag, int number, int pageindex, String month, int filetype) {
        JSONObject body = new JSONObject();
        put(body, "childid", savedBabyId());
        put(body, "number", number);
        put(body, "pageindex", pageindex);
        put(body, "filetype", filetype);
        put(body, "month", month);
        request("/growup/phlistbyday", 1128, body, RetPicCloud.class);
    }

    /** 优惠券转赠 (/coupon 12607, as CouponNetworkImpl.giveCoupon). */
    public void giveCoupon(String couponno, String parentid, String babyid, int way, String shareparentid) {
        JSONObject body = new JSONObject();
        put(body, "couponno", couponno);
        put(body, "parentid", parentid);
        put(body, "babyid", babyid);
        put(body, "way", way);
        put(body, "shareparentid", shareparentid);
        request("/coupon", 12607, body, RetMessage.class);
    }

    /** 可转赠的家人 (/family/baby 10802 v2.0, as CouponNetworkImpl.getFamilyGroup). */
    public void getCouponFamily(String classid, String eligibletype, String couponno) {
        JSONObject body = new JSONObject();
        put(body, "couponno", couponno);
        put(body, "classid", classid);
        put(body, "eligibletype", eligibletype);
        request("/family/baby", 10802, "v2.0", body, RetCouponFamily.class);
    }

    /**
     * A request by code with three values: 1160 is the scan-to-log-in of the web version
     * (XMServerConst REQCODE_SCAN_QR_CODE; its path is in no file: "/request" by the value rules,
     * keys deviceid/qrcode/babyid). Other codes are in no file: not sent, the handle hears -30001.
     */
    public void request(String tag, int code, String deviceid, String qrcode, String babyid) {
        if (code != 1160) {
            deliver(code, "-30001", null);
            return;
        }
        JSONObject body = new JSONObject();
        put(body, "deviceid", deviceid);
        put(body, "qrcode", qrcode);
        put(body, "babyid", babyid);
        request("/request", 1160, body, RetMessage.class);
    }

    /** Reads an answer's fields (body and codes at one level) into a RetMap, numbers as Integer where whole. */
    private static final AnswerReader MAP_READER = new AnswerReader() {
        @Override
        public Object read(String answer) {
            return readMap(answer);
        }
    };

    @SuppressWarnings("unchecked")
    static RetMap readMap(String answer) {
        JsonObject flat = flatten(answer);
        if (flat == null) {
            return null;
        }
        RetMap map = new RetMap();
        map.setHashMap((HashMap<String, Object>) toJava(flat));
        JsonElement code = flat.get("returncode");
        map.setReturncode(code == null || code.isJsonNull() ? null : code.getAsString());
        JsonElement message = flat.get("message");
        map.setMessage(message == null || message.isJsonNull() ? null : message.getAsString());
        return map;
    }

    private static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toJava(entry.getValue()));
            }
            return map;
        }
        if (e.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(toJava(item));
            }
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            double d = p.getAsDouble();
            if (d == Math.rint(d) && d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE) {
                return (int) d;
            }
            if (d == Math.rint(d)) {
                return p.getAsLong();
            }
            return d;
        }
        return p.getAsString();
    }

    private static String savedString(String key) {
        android.content.SharedPreferences prefs = RequestConfig.preferences();
        return prefs == null ? "" : prefs.getString(key, "");
    }

    private static String savedBabyId() {
        android.content.SharedPreferences prefs = RequestConfig.preferences();
        return prefs == null ? "" : prefs.getString("Key_Babyid", "");
    }

    private static void put(JSONObject body, String key, Object value) {
        try {
            body.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the request on a worker thread and answers the handle set at the time of sending.
     */
    protected void request(final String path, final int requestId, final JSONObject body,
                           final Class<? extends RetMessage> type) {
        request(path, requestId, null, body, type);
    }

    /**
     * As above; with a version the request takes the newer protocol's form (ApiRequest.sendVersioned).
     */
    private void request(final String path, final int requestId, final String version,
                         final JSONObject body, final Class<? extends RetMessage> type) {
        send(path, requestId, version, body, readerOf(type), requestId);
    }

    /** Reads one answer's text into the object the caller casts to (null: unreadable). */
    private interface AnswerReader {
        Object read(String answer);
    }

    private static AnswerReader readerOf(final Class<? extends RetMessage> type) {
        return new AnswerReader() {
            @Override
            public Object read(String answer) {
                return parse(answer, type);
            }
        };
    }

    /**
     * Sends the request with code wireCode and hands the answer to the handle as answerCode: the
     * code the old screen tests, where the twin request of the newer classes goes out under
     * another one.
     */
    private void send(final String path, final int wireCode, final String version,
                      final JSONObject body, final AnswerReader reader, final int answerCode) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String code;
                Object result = null;
                try {
                    String answer = version == null
                            ? ApiRequest.send(path, String.valueOf(wireCode), body.toString())
                            : ApiRequest.sendVersioned(path, wireCode, version, body.toString());
                    result = reader.read(answer);
                    if (result == null) {
                        code = "-30001";
                    } else if (result instanceof RetMessage) {
                        code = statusOf(((RetMessage) result).getReturncode());
                    } else {
                        code = "-30000";
                    }
                } catch (SocketTimeoutException e) {
                    code = "-30002";
                } catch (ConnectException | UnknownHostException e) {
                    code = "-30006";
                } catch (IOException e) {
                    code = e.toString().contains("timed out") ? "-30002" : "-30001";
                }
                deliver(answerCode, code, result);
            }
        });
    }

    private static String statusOf(String returncode) {
        if ("104".equals(returncode) || "-104".equals(returncode)) {
            return "-30003";
        }
        if ("100005".equals(returncode)) {
            return "-30004";
        }
        if ("100003".equals(returncode)) {
            return "-30005";
        }
        return "-30000";
    }

    /**
     * Reads {returncode, message, body:{...}} into the entity: the fields of body and the two
     * codes at one level. Null for an empty or unreadable answer.
     */
    static <T extends RetMessage> T parse(String answer, Class<T> type) {
        JsonObject flat = flatten(answer);
        if (flat == null) {
            return null;
        }
        try {
            return GSON.fromJson(flat, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The answer's body fields and its codes at one level; null for an empty or unreadable answer. */
    static JsonObject flatten(String answer) {
        if (TextUtils.isEmpty(answer)) {
            return null;
        }
        try {
            JsonObject json = new JsonParser().parse(answer).getAsJsonObject();
            JsonObject flat = new JsonObject();
            JsonElement inner = json.get("body");
            if (inner != null && inner.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : inner.getAsJsonObject().entrySet()) {
                    flat.add(e.getKey(), e.getValue());
                }
            }
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (!"body".equals(e.getKey())) {
                    flat.add(e.getKey(), e.getValue());
                }
            }
            return flat;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hands the answer to the handle set when it arrives (a screen may set its handle right after
     * sending, as the coupon target screen does).
     */
    private void deliver(final int requestId, final String code, final Object result) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                IResponseHandle handle = mResponseHandle;
                if (handle != null) {
                    handle.onResponse(requestId, code, result);
                }
            }
        });
    }
}
