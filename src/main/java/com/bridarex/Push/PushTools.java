/*
 * Handles push notifications and push-token registration for the app, keeping the last tapped
 * push's code and JSON in static fields shared by every caller. A tapped push reaches
 * onPushMessage, which parses it, counts and reports the click, stores the code and data with
 * setPushData and then calls PushUtils.handlePushJump; notifyTransferTab later broadcasts those
 * same fields. Arrivals go through handleNoticeMessage, which only counts and reports them. For
 * tokens, onRegisterResult saves a channel's token under its app key and uploads it. updateDevice
 * or confirmDevice re-register the device id, clear success flags and call syncPushTokens, which
 * uploads the saved token of every channel. Uploads are skipped when a cached record of the same
 * device key, app key, token, formatted date and version shows one already succeeded.
 */
package com.bridarex.Push;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.XMRequestParam;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.bean.BaseBean2;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.utils.CollectionUtils;
import com.bridarex.utils.PreferenceHelper;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.params.ParamsStore;
import com.quatevex.szypush.SzyPushHelper;
import com.quatevex.szypush.umeng.UmengPushManager;
import com.quatevex.szypush.common.SzyPushEnum;
import com.quatevex.szypush.common.SzyPushMessage;
import com.quatevex.szypush.common.SzyPushRegsiterBean;
import com.quatevex.szypush.getui.GetuiPushHelper;
import com.quatevex.szypush.huawei.HuaweiPushConfig;
import com.quatevex.szypush.jiguang.JiguangPushManager;
import com.quatevex.szypush.meizu.MeizuPushConfig;
import com.quatevex.szypush.mi.MiPushHelper;
import com.quatevex.szypush.oppo.OppoPushManager;
import com.quatevex.szypush.vivo.VivoPushManager;

import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so there is one pending push per process; the fields are read and
 * written without any lock.
 */
public class PushTools {

    private static final String TAG = "PushTools";

    /**
     * Code of the pending push; a non-empty value is what hasMsgCode, notifyTransferTab and
     * notifySystemMsg test, and clearPushData resets it to null.
     */
    public static String msgCode;
    /**
     * Raw JSON text of the pending push, always set together with msgCode by setPushData.
     */
    public static String data;
    /**
     * Only written by setGroupId; clearPushData leaves it as is, so a value stays until it is
     * overwritten.
     */
    private static String groupId;
    public static String extra;
    /**
     * Set when a video-charge push (m152) was tapped.
     */
    public static boolean hasVideoCharge;
    /**
     * Stored and returned by setTabIndex and getTabIndex; nothing else in this class reads it.
     */
    private static int tabIndex;
    public static final String SUCCESS_SUFFIX = "-success";

    public static String getMsgCode() {
        return msgCode;
    }

    /**
     * onPushMessage calls this before the jump, so code and data always describe the same push
     * when getMsgCode or getData read them.
     */
    public static void setPushData(String msgcode, String jsondata) {
        PushTools.msgCode = msgcode;
        data = jsondata;
    }

    public static String getGroupId() {
        return groupId;
    }

    public static void setGroupId(String groupid) {
        groupId = groupid;
    }

    public static int getTabIndex() {
        return tabIndex;
    }

    public static void setTabIndex(int index) {
        tabIndex = index;
    }

    /**
     * Resets code, data and extra but not groupId, tabIndex or hasVideoCharge; afterwards
     * hasMsgCode is false, so notifyTransferTab and notifySystemMsg send nothing.
     */
    public static void clearPushData() {
        msgCode = null;
        data = null;
        extra = null;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both mean no pending push.
     */
    public static boolean hasMsgCode() {
        return !TextUtils.isEmpty(msgCode);
    }

    public static String getData() {
        return data;
    }

    /**
     * Handles a tapped notification. The message is parsed and re-serialized, so the logged and
     * stored data is the JSONObject's own text form; any Throwable, such as a JSONException for
     * non-JSON input, ends in PushUtils.startLauncher(true) instead of a push jump.
     */
    public static void onPushMessage(Context context, String platform, String message) {
        try {
            IMessage mIMessage;
            final JSONObject jj = new JSONObject(message);
            String data = jj.toString();
            Log.i("push", "onMessage data=" + data);
            mIMessage = PushUtils.parseMessage(data);
            // When parseMessage returns null nothing is counted, reported or stored, and neither
            // the jump nor the launcher runs.
            if (null != mIMessage) {
                String code = mIMessage.getMsgCode();
                Log.i("push", "mIMessage.code=" + code + ",message=" + mIMessage.getMessage());
                // Defaults to "" when the payload has no msgid, so the counter and reporter get an
                // empty string rather than null.
                String uuId = "";
                if (jj.has("msgid")) {
                    uuId = jj.optString("msgid");
                }

                //m184   消息
                if ("m184".equals(code)) {
                    // Code m184 is counted under its statMsgId instead of msgid; a missing
                    // statMsgId gives "".
                    String statMsgId = jj.has("statMsgId") ? jj.getString("statMsgId") : "";
                    PushCounter.countClick(code, statMsgId);
                } else {
                    PushCounter.countClick(code, uuId);
                }

                // The reporter gets msgid for every code, m184 included, so the two statistics use
                // different ids for m184.
                PushEventReporter.reportClick(code, uuId, platform, SzyPushEnum.PUSH_TYPE_NOTIFICATION.getKey());
                if (mIMessage instanceof SystemNotice) {
                    // The aid is parsed with Integer.parseInt; a non-numeric aid or any other
                    // failure here is printed and swallowed by the inner catch, so the jump below
                    // still happens.
                    try {
                        SystemNotice notice = (SystemNotice) mIMessage;
                        String aid = notice.getMsgtext().getAid();
                        new SchoolFunPresenter(null).getSystemInfo(UserManager.getInstance().getParentInfo().getUserid(), Integer.parseInt(aid));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (mIMessage instanceof BabyRecordMsg) {
                    // An empty BaseBean2 is posted on the default EventBus purely as a signal to
                    // its subscribers.
                    BaseBean2 notifyObj = new BaseBean2();
                    EventBus.getDefault().post(notifyObj);
                }
                // Stored before handlePushJump(true) so the jump code can read this push through
                // getMsgCode and getData.
                setPushData(code, data);
                PushUtils.handlePushJump(true);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            PushUtils.startLauncher(true);
        }
    }

    /**
     * Moves the given activity's task to the front, then runs doPushJumpChild 200 ms later on the
     * app message handler. The activity must implement IPushJump; otherwise the cast throws
     * ClassCastException inside the delayed Runnable.
     */
    private static void bringToFrontAndJump(Activity activityTop) {
        final Activity activity = activityTop;
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.moveTaskToFront(activity.getTaskId(), 1);
        SBApplication.getInstance().getMessageHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((IPushJump) activity).doPushJumpChild();
            }
        }, 200);
    }

    /**
     * Starts MainActivity from the application context, then after 200 ms calls notifyTransferTab,
     * which sends only if msgCode is still set at that moment.
     */
    private static void jumpToMainActivity() {
        // 跳主页
        IntentBuilder.createFromContext(SBApplication.getInstance(), MainActivity.class).startFromContext();

        // 调转首页Tab
        SBApplication.getInstance().getMessageHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyTransferTab();
            }
        }, 200);
    }

    /**
     * 确认设备
     * 读取 "update_devkey_ret_651" 与 "update_devkey_ret_651_"+userid 两个缓存
     * 如果都不为空，则重置上报缓存，拿缓存的设备id请求 confirmdevice
     * 成功之后重新上报push token
     * 如果失败，则不用管了
     */
    public static void confirmDevice() {
        // Runs on a pool thread and acts only when both cache entries are non-empty, the opposite
        // of updateDevice's condition, so for a given cache state at most one of the two sends a
        // request. Any exception, for example while reading user info, is printed and the confirm
        // is skipped.
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ParamsStore paramsStore = Core.getInstance().getParamsCacheManager();
                    String desKey = paramsStore.getSpParam("update_devkey_ret_651", String.class, "");
                    String msgIdKey = paramsStore.getSpParam("update_devkey_ret_651_" + UserManager.getInstance().getUserInfo().getUserid(), String.class, "");
                    if (!TextUtils.isEmpty(desKey) && !TextUtils.isEmpty(msgIdKey)) {//走confirmDevice流程
                        //全部重置，等待重新上报
                        new PreferenceHelper(null).clearPushSuccessFlags();

                        //拿到之前的设备id去确认
                        XMRequestParam param = new XMRequestParam("/user/login/confirmdevice", 12204);
                        param.put("deviceid", desKey);
                        param.put("appid", "ztjyJ");
                        // hasCanceled always returns false, so the result is never dropped as
                        // cancelled; onResult starts syncPushTokens, which posts its own work back
                        // to the pool.
                        HttpManager.requestOnUiThread(param, new ParseTaskListener() {
                            @Override
                            public void onResult(Object o) {
                                super.onResult(o);
                                syncPushTokens(); //重新上报push token
                            }

                            @Override
                            public boolean hasCanceled() {
                                return false;
                            }
                        });
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * Registers a new device fingerprint when either cache entry is empty. For user id "42" the
     * entries are "update_devkey_ret_651" and "update_devkey_ret_651_42"; once the callback saves
     * the id under both, later calls skip the request and confirmDevice takes over.
     */
    public static void updateDevice() {
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ParamsStore paramsCacheManager = Core.getInstance().getParamsCacheManager();
                    String sp_key = "update_devkey_ret_651";
                    String desKey = paramsCacheManager.getSpParam(sp_key, String.class, "");
                    // Captured as final so the callback writes the per-user entry for the user at
                    // send time, even if the login changes before the response.
                    final String userId = UserManager.getInstance().getUserInfo().getUserid();
                    String sp_userkey = sp_key + "_" + userId;
                    String userIdkey = paramsCacheManager.getSpParam(sp_userkey, String.class, "");
                    if (TextUtils.isEmpty(desKey) || TextUtils.isEmpty(userIdkey)) {
                        final String deviceId = DeviceUtil.getDeviceFingerprint();
                        XMRequestParam param = new XMRequestParam("/user/login/updatedevice", 12203);
                        param.put("newdeviceid", deviceId);
                        HttpManager.requestOnUiThread(param, new ParseTaskListener() {
                            @Override
                            public void onResult(Object o) {
                                super.onResult(o);

                                // The id is saved first, then the flags are cleared, then
                                // syncPushTokens starts, so the resync runs after the new device
                                // config is stored.
                                DeviceUtil.saveDeviceConfig(deviceId);
                                paramsCacheManager.saveSp(sp_key, deviceId);
                                paramsCacheManager.saveSp(sp_key + "_" + userId, deviceId);
                                //所有原来的成功结果都不要了 因为要重新上报了
                                new PreferenceHelper(null).clearPushSuccessFlags();
                                //设备Key更新成功，重新上报PushInfo
                                syncPushTokens();
                            }

                            @Override
                            public boolean hasCanceled() {
                                return false;
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Blocking network call, so it must run off the UI thread; both callers run it on pool
     * threads. Returns true only when the server response isSuccess; an empty appKey or pushKey
     * sends no request, and any exception also yields false.
     */
    private static boolean uploadPushInfo(String deviceKey, String appKey, String pushKey) {
        boolean isSuccess = false;
        try {
            XMRequestParam xmRequestParam = new XMRequestParam("/push/uploadinfo", 13101);
            // The URL is built for the default server and the substring "ZTHServer" is replaced
            // with "PushCenter"; a URL without that substring is sent unchanged.
            xmRequestParam.setPostUrl(xmRequestParam.getUrl().replace("ZTHServer", "PushCenter"));
            if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(pushKey)) {
                try {
                    xmRequestParam.put("deviceid", deviceKey);
                    xmRequestParam.put("devicemodel", Build.MODEL);// ex:Google nexus
                    String manufacturer = Build.BRAND;
                    // Falls back to the push helper's channel name only when Build.BRAND is empty.
                    if (TextUtils.isEmpty(manufacturer)) {
                        manufacturer = SzyPushHelper.getInstance().getChannelName();
                    }

                    xmRequestParam.put("systemtype", manufacturer);
                    xmRequestParam.put("systemversion", Build.VERSION.RELEASE);
                    xmRequestParam.put("appid", "ztjyJ");
                    xmRequestParam.put("appversion", AppUtils.getVersionName(SBApplication.getInstance()));
                    // The device's channel code list is sent as JSON text built by DataParserUtil,
                    // for example codes 3 and 2 as an array of those two numbers.
                    List<Integer> channleList = SzyPushHelper.getInstance().buildChannelCodes(SBApplication.getInstance());
                    String basePushKey = DataParserUtil.toJsonString(channleList);

                    xmRequestParam.put("pushChannel", basePushKey);
                    // A one-entry object mapping appKey to pushKey, so each call uploads one
                    // channel's token; syncPushTokens loops to cover all channels.
                    com.alibaba.fastjson.JSONObject pushInfoList = new com.alibaba.fastjson.JSONObject();
                    pushInfoList.put(appKey, pushKey);
                    xmRequestParam.put("pushinfolist", pushInfoList);
                } catch (Exception e) {
                    // A failure while filling parameters is only printed; the request is still
                    // sent with whatever was put before the failure.
                    e.printStackTrace();
                }

                Log.e("PushTools", "uploadClientPushInfo start:" + URLDecoder.decode(xmRequestParam.buildJSON()));
                // Any exception while sending or parsing falls to the outer catch, leaving
                // isSuccess false.
                ResponseBean responseBean = DataParserUtil.parseResponse(HttpManager.requestNetSync(xmRequestParam));
                Log.e("PushTools", "result body:" + responseBean.getData() + ",message:" + responseBean.getMsg() + ",returncode:" + responseBean.getCode() + ",code:" + responseBean.getCode());
                isSuccess = responseBean.isSuccess();
            } else {
                Log.e("PushTools", "uploadClientPushInfo error " + "appkey=" + appKey + ",pushkey=" + pushKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * @function 保存push token
     */
    private static void savePushToken(String appKey, String token) {
        AppParams.getInstance().getParamsCache().saveSp(appKey, token);
        Log.e("PushTools", "savePushToken appkey:" + appKey + ",token:" + token);
    }

    /**
     * @function 加载push token
     */
    private static String loadPushToken(String appKey) {
        // Returns "" when no token was saved; needsPushTokenUpdate then returns false, so that
        // channel is not uploaded.
        return AppParams.getInstance().getParamsCache().getSpParam(appKey, String.class, "");
    }

    /**
     * @function 记录当前token是否上传成功
     */
    private static void markPushTokenUpdated(String devKey, String appKey, String token) {
        if (!TextUtils.isEmpty(devKey) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(token)) {
            ParamsStore paramsCacheManager = AppParams.getInstance().getParamsCache();
            String dateTime = DateUtils.format(new Date(), 12);
            String version = AppUtils.getVersionName(SBApplication.getInstance());
            paramsCacheManager.saveSp(devKey.concat(appKey), dateTime.concat(token).concat(version));
            Log.e("PushTools", "updatePushTokenSuccess devkey:" + devKey + ",appkey:" + appKey + ",token:" + token);
        } else {
            Log.e("PushTools", "updatePushTokenSuccess null devkey:" + devKey + ",appkey:" + appKey + ",token:" + token);
        }
    }

    /**
     * @return 当前token是否需要上传
     * @function 判断当前token是否需要上传
     */
    private static boolean needsPushTokenUpdate(String devKey, String appKey, String token) {
        boolean bRet = false;
        if (!TextUtils.isEmpty(devKey) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(token)) {
            ParamsStore paramsCacheManager = AppParams.getInstance().getParamsCache();
            String dateTime = DateUtils.format(new Date(), 12);
            String version = AppUtils.getVersionName(SBApplication.getInstance());
            String successRet = paramsCacheManager.getSpParam(devKey.concat(appKey), String.class, "");
            Log.e("PushTools", "isNeedUpdatePushToken successRet:" + successRet + ",ret:" + dateTime.concat(token).concat(version));
            if (TextUtils.isEmpty(successRet) || !successRet.equals(dateTime.concat(token).concat(version))) {
                bRet = true;
            }
        } else {
            Log.e("PushTools", "isNeedUpdatePushToken null devkey:" + devKey + ",appkey:" + appKey + ",token:" + token);
        }
        return bRet;
    }

    /**
     * On a pool thread, maps each channel code to its helper's app key: 1, 2, 3, 6, 7, 8, 9 and 10
     * each have one, and any other code is skipped. Codes 3 and 2, for example, yield the
     * MiPushHelper and UmengPushManager keys, and each saved token that is due gets uploaded.
     */
    public static void syncPushTokens() {
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            public void run() {
                try {
                    List<Integer> channleList = SzyPushHelper.getInstance().buildChannelCodes(Core.getInstance());
                    List<String> appKeyList = new LinkedList();
                    if (!CollectionUtils.isEmpty(channleList)) { //按照上报的参数分类不同的推送的appkey
                        Iterator<Integer> iterator = channleList.iterator();

                        while (iterator.hasNext()) {
                            int channelCode = iterator.next().intValue();
                            if (3 == channelCode) {
                                String appKey = MiPushHelper.getInstance().getAppKey(SBApplication.getInstance());
                                appKeyList.add(appKey);
                            } else if (6 == channelCode) {
                                String appKey = HuaweiPushConfig.getInstance().getAppKey(SBApplication.getInstance());
                                appKeyList.add(appKey);
                            } else if (7 == channelCode) {
                                String appKey = MeizuPushConfig.getInstance().getAppKey(SBApplication.getInstance());
                                appKeyList.add(appKey);
                            } else if (8 == channelCode) {
                                String appKey = OppoPushManager.getInstance().getAppKey(SBApplication.getInstance());
                                appKeyList.add(appKey);
                            } else if (9 == channelCode) {
                                // For code 9 the value from getApiKey serves as the key for token
                                // lookup and success records, like the app keys of the other
                                // channels.
                                String apiKey = VivoPushManager.getInstance().getApiKey(SBApplication.getInstance());
                                appKeyList.add(apiKey);
                            } else if (2 == channelCode) {
                                String umengPushKey = UmengPushManager.getInstance().getAppKey(SBApplication.getInstance());
                                appKeyList.add(umengPushKey);
                            } else if (1 == channelCode) {
                                String appKey = GetuiPushHelper.getInstance().getAppKey(SBApplication.getInstance());
                                appKeyList.add(appKey);
                            } else if(10 == channelCode) {
                                String appKey = JiguangPushManager.getInstance().getAppKey(SBApplication.getInstance());
                                appKeyList.add(appKey);
                            }
                        }
                    }

                    for (int i = 0; i < appKeyList.size(); ++i) {
                        String appKey = appKeyList.get(i);
                        String token = PushTools.loadPushToken(appKey);
                        String devkey = DeviceUtil.getDeviceKey(SBApplication.getInstance());
                        // 以SzyPushHelper实例加锁，串行检查并上报
                        synchronized (SzyPushHelper.getInstance()) {
                            if (PushTools.needsPushTokenUpdate(devkey, appKey, token) && PushTools.uploadPushInfo(devkey, appKey, token)) {
                                PushTools.markPushTokenUpdated(devkey, appKey, token);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Broadcasts code, data and group id under "what_transfer_tab". It does not clear them, so
     * each call resends the same push until clearPushData runs.
     */
    public static void notifyTransferTab() {
        if (PushTools.hasMsgCode()) {
            Map<String, Object> notiffyPar = new HashMap<String, Object>();
            notiffyPar.put("msgcode", msgCode);
            notiffyPar.put("data", data);
            notiffyPar.put("groupid", groupId);
            MessageUtil.sendMessage4(new HandlerMessage("what_transfer_tab", notiffyPar));
        }
    }

    /**
     * The gate reads the static msgCode field, but the parameter msgCode shadows it, so the
     * payload carries the passed msg and code, not the stored push.
     */
    public static void notifySystemMsg(String msg, String msgCode) {
        if (PushTools.hasMsgCode()) {
            Map<String, Object> notiffyPar = new HashMap<String, Object>();
            notiffyPar.put("msgcode", msgCode);
            notiffyPar.put("data", msg);
            MessageUtil.sendMessage4(new HandlerMessage("system_msg", notiffyPar));
        }
    }

    /**
     * Sent with no pending-push check, so it goes out on every call.
     */
    public static void notifySwitchBaby(String babyId, String studentid) {
        Map<String, Object> notiffyPar = new HashMap<String, Object>();
        notiffyPar.put("babyId", babyId);
        notiffyPar.put("studentId", studentid);
        MessageUtil.sendMessage4(new HandlerMessage("what_switch_baby", notiffyPar));
    }

    /**
     * Ignores messages whose platform or custom text is empty; otherwise hands the custom text to
     * the tap handler above.
     */
    public static void onPushMessage(Context context, SzyPushMessage szyPushMessage) {
        String platFormStr = szyPushMessage.getPlatform();
        String customMsgStr = szyPushMessage.getCustommsg();
        if (!TextUtils.isEmpty(platFormStr) && !TextUtils.isEmpty(customMsgStr)) {
            PushTools.onPushMessage(context, platFormStr, customMsgStr);
        }

    }

    /**
     * On a pool thread, the token is saved before the upload check, so syncPushTokens can still
     * find it later if this upload fails. A message object that is not a SzyPushRegsiterBean
     * throws ClassCastException, which the catch prints.
     */
    public static void onRegisterResult(SzyPushMessage szyPushMessage) {
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            public void run() {
                try {
                    SzyPushMessage regMessage = szyPushMessage;
                    if (regMessage != null) {
                        SzyPushRegsiterBean regsiterBean = (SzyPushRegsiterBean) regMessage.getMessage();
                        if (regsiterBean != null) {
                            PushTools.savePushToken(regsiterBean.getAppkey(), regsiterBean.getDeviceToken());
                            String devkey = DeviceUtil.getDeviceKey(SBApplication.getInstance());
                            // 以SzyPushHelper实例加锁，串行检查并上报
                            synchronized (SzyPushHelper.getInstance()) {
                                // Same check, upload and mark sequence as syncPushTokens, under
                                // the same lock, so the two never upload or mark the same key at
                                // the same time.
                                if (PushTools.needsPushTokenUpdate(devkey, regsiterBean.getAppkey(), regsiterBean.getDeviceToken())) {
                                    if (PushTools.uploadPushInfo(devkey, regsiterBean.getAppkey(), regsiterBean.getDeviceToken())) {
                                        PushTools.markPushTokenUpdated(devkey, regsiterBean.getAppkey(), regsiterBean.getDeviceToken());
                                    }
                                }
                            }
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Applies the same empty-field guard, then passes the message to PushUtils.handlePushMessage
     * without counting or reporting it.
     */
    public static void forwardPushMessage(Context context, SzyPushMessage szyPushMessage) {
        String platFormStr = szyPushMessage.getPlatform();
        String customMsgStr = szyPushMessage.getCustommsg();
        if (!TextUtils.isEmpty(platFormStr) && !TextUtils.isEmpty(customMsgStr)) {
            PushUtils.handlePushMessage(context, platFormStr, customMsgStr);
        }
    }

    /**
     * Records arrival statistics only. The payload must hold a msgtext object; a missing one
     * throws JSONException, so nothing is counted. A missing msgcode leaves code "", which is
     * still counted.
     */
    public static void handleNoticeMessage(Context context, SzyPushMessage szyPushMessage) {
        String platFormStr = szyPushMessage.getPlatform();
        String customMsgStr = szyPushMessage.getCustommsg();
        if (!TextUtils.isEmpty(platFormStr) && !TextUtils.isEmpty(customMsgStr)) {
            try {
                JSONObject object = new JSONObject(customMsgStr);
                JSONObject msgtext = object.getJSONObject("msgtext");
                String uuId = "";
                if (object.has("msgid")) {
                    uuId = object.optString("msgid");
                }
                String code = "";
                if (msgtext.has("msgcode")) {
                    code = msgtext.optString("msgcode");
                }
                // Codes m150 and m155 return here, before any counting or reporting.
                if ("m150".equals(code) || "m155".equals(code)) {
                    return;
                }
                //m184   消息
                if ("m184".equals(code)) {
                    // As with clicks, m184 is counted under statMsgId, or "" when it is absent.
                    String statMsgId = object.has("statMsgId") ? object.getString("statMsgId") : "";
                    PushCounter.countReceived(code, statMsgId);
                } else {
                    PushCounter.countReceived(code, uuId);
                }

                // Arrivals are reported with msgid for every code, under the same notification
                // push type used for clicks.
                PushEventReporter.reportArrived(code, uuId, platFormStr, SzyPushEnum.PUSH_TYPE_NOTIFICATION.getKey());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
