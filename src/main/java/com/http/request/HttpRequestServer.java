package com.http.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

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

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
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
        JSONObject body = new JSONObject();
        put(body, "account", account);
        put(body, "password", password);
        put(body, "pwd2", password2);
        put(body, "devkey", devkey);
        put(body, "devtype", 3);
        put(body, "release", "1");
        put(body, "versionnum", versionnum);
        put(body, "logintype", autoLogin ? "2" : "1");
        put(body, "apptype", 1);
        put(body, "oemid", "1");
        request("/user/login", 1000, body, RetLogin.class);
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
        JSONObject body = new JSONObject();
        put(body, "childid", savedBabyId());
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
                deliver(mResponseHandle, code, "-30001", null);
                return;
        }
        JSONObject body = new JSONObject();
        put(body, key, value);
        request(path, code, body, type);
    }

    /**
     * 邀请家庭成员 (/family/baby/info/ 1043 v2.0, as SchoolNetwork.inviteFamily): the member's
     * phone, name (the form's remark), identity and the name the baby calls them.
     */
    public void inviteFamily(String tag, FamilyMemberForm form) {
        JSONObject body = new JSONObject();
        put(body, "phonenumber", form.getPhone());
        put(body, "name", form.getRemark());
        put(body, "identityid", form.getIdentityId());
        put(body, "nickname", form.getNickname());
        request("/family/baby/info/", 1043, "v2.0", body, RetInvite.class);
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
            deliver(mResponseHandle, code, "-30001", null);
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
        final IResponseHandle handle = mResponseHandle;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String code;
                RetMessage result = null;
                try {
                    String answer = version == null
                            ? ApiRequest.send(path, String.valueOf(requestId), body.toString())
                            : ApiRequest.sendVersioned(path, requestId, version, body.toString());
                    result = parse(answer, type);
                    code = result == null ? "-30001" : statusOf(result.getReturncode());
                } catch (SocketTimeoutException e) {
                    code = "-30002";
                } catch (ConnectException | UnknownHostException e) {
                    code = "-30006";
                } catch (IOException e) {
                    code = e.toString().contains("timed out") ? "-30002" : "-30001";
                }
                deliver(handle, requestId, code, result);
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
            return GSON.fromJson(flat, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void deliver(final IResponseHandle handle, final int requestId,
                                final String code, final Object result) {
        if (handle == null) {
            return;
        }
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                handle.onResponse(requestId, code, result);
            }
        });
    }
}
