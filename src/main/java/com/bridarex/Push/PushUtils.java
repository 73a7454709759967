/*
 * Receives pass-through push payloads, turns them into typed message models and system
 * notifications, and routes later taps and home-module clicks to screens. handlePushMessage parses
 * the JSON payload, drops repeated ids, logged-out cases and a few codes, and records counters. It
 * then picks a model class through parseMessage, applies per-type side effects and the launcher
 * badge, and posts a notification whose tap starts NotificationTransferService with the message
 * code and the full payload. Most code predicates take no code argument: they read the current one
 * from PushTools.getMsgCode(), so their answers depend on whatever PushTools holds when they are
 * called. handlePushJump uses some of them to choose between the launcher, MainActivity or
 * bringing the existing task forward.
 */
package com.bridarex.Push;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.contactbooknew.main.ui.CBMainActivity;
import com.bridarex.dayoff_mvp.ui.activity.DayOffApplyActivity;
import com.bridarex.ding.DingActivity;
import com.bridarex.ding.DingBean;
import com.bridarex.ding.DingModel;
import com.bridarex.ding.detail.DingDetailActivity;
import com.bridarex.education.activity.EducationNewsActivity;
import com.bridarex.http.ServerAdr;
import com.bridarex.login.ui.activity.LauncherActivity;
import com.bridarex.msg.MsgManager;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.childtask.activity.ChildTaskDetailActivity;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.personal.setting.ui.activity.BabyBusActivity;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.school.ui.activity.BabyCourseActivity;
import com.bridarex.school.ui.activity.BabyRecipeActivity;
import com.bridarex.school.ui.activity.BabySignActivity;
import com.bridarex.school.ui.activity.NewsActivity;
import com.bridarex.school.ui.activity.NoticeActivity;
import com.bridarex.school.ui.activity.ScannerQRCodeActivity;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.GsonSharePreference;
import com.bridarex.utils.NotificationHelper;
import com.bridarex.utils.PreferenceHelper;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.bridarex.web.DSWebLauncher;
import com.bridarex.web.InputWebActivity;
import com.calvorix.events.EventTracker;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.Core;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.szypush.common.SzyPushEnum;
import com.quatevex.ui.uibase.utils.UIBaseConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class PushUtils {

    private static final String TAG = "PushUtils";
    /**
     * Pseudo message code for teacher chat pushes, compared against PushTools.getMsgCode() in
     * isTeacherChatMsg and against the passed code in trackPushOpen.
     */
    public static final String MSG_TYPE_CHAT = "type_chat";
    /**
     * Preference key under which nextNotificationId stores the last issued notification id as a
     * decimal string. The field is public, static and not final, so any code that reassigns it
     * also changes where the counter is read and written.
     */
    public static String ID_KEY = "spkey_int_id_bridarex";

    /**
     * Dispatches a home-module click on info.getMid() to a screen, web page, broadcast message or
     * Ding flow; ids that match no branch do nothing beyond the unread-count step. data is passed
     * through as an extra to some screens, and for jz032000 it is treated as a raw push payload.
     * Titles fall back to a fixed label only when the module name equals the empty string.
     */
    public static void handleModelClick(final Activity activity, ModelInfo info, String data) {
        String mid = info.getMid();
        // Every module's unread counter is cleared on click except jz032000, jz000000 and
        // jz034000, which keep theirs at this step.
        if (!"jz032000".contentEquals(mid) && !"jz000000".contentEquals(mid) && !"jz034000".contentEquals(mid)) {
            clearUnreadCount(mid);
        }

        if ("jz020002".equals(mid)) {
            EventTracker.onEvent("01_01_17_intoBabyRankList");
            HitLogManager.getInstance().logHit(ZtEventIds.INTO_BABY_RANK_LIST, "");
            if (null != activity) {
                //进入积分排行版
                String url = AppParams.getInstance().getParamsCache().getValue("h5_url_integral_rank", String.class, ServerAdr.DSBridgeDefultURL.urlintegralRank);
                String title = activity.getString(R.string.mine_rank_title);
                DSBridgeWebApiActivity.start(activity, new DSParamBean(url, title, "", true));
            } else {
                ToastUtils.showToastById(activity, R.string.empty_url);
            }
        }

        else if ("jz003000".contentEquals(mid)) {
            EventTracker.onEvent("01_01_08_intoCurriculum");
            // Course, recipe and school-news screens receive the module's data string under "data"
            // plus a title extra.
            IntentBuilder.createFromActivity(activity, BabyCourseActivity.class).putExtra("data", data).putExtra("title", info.getMname().equals("") ? "宝宝课程" : info.getMname()).start();
        } else if ("jz004000".contentEquals(mid)) {
            EventTracker.onEvent("01_01_07_intoRecipes");
            IntentBuilder.createFromActivity(activity, BabyRecipeActivity.class).putExtra("data", data).putExtra("title", info.getMname().equals("") ? "宝宝食谱" : info.getMname()).start();
        } else if ("jz012000".contentEquals(mid)) {
            EventTracker.onEvent("01_01_05_intoSign");
            IntentBuilder.createFromActivity(activity, BabySignActivity.class).start();
        } else if ("jz000002".equalsIgnoreCase(mid)) {
            EventTracker.onEvent("01_01_12_intoSchoolNews");
            IntentBuilder.createFromActivity(activity, NewsActivity.class).putExtra("data", data).putExtra("title", info.getMname().equals("") ? "校园新闻" : info.getMname()).start();
        } else if ("jz018000".contentEquals(mid)) {
            EventTracker.onEvent("01_01_09_intoCar");
            IntentBuilder.createFromActivity(activity, BabyBusActivity.class).putExtra("title", info.getMname().equals("") ? "校车" : info.getMname()).start();
        } else if ("jz015000".contentEquals(mid)) {
            EventTracker.onEvent("01_01_10_intoScan");
            IntentBuilder.createFromActivity(activity, ScannerQRCodeActivity.class).putExtra("title", info.getMname().equals("") ? "扫一扫" : info.getMname()).start();
        } else if ("jz000001".equalsIgnoreCase(mid) || "jz000003".contentEquals(mid)) {
            NoticeActivity.start(activity, data);
        } else if ("jz000004".equalsIgnoreCase(mid)) {
            EventTracker.onEvent("01_01_11_intoSchoolIntroduction");
            HitLogManager.getInstance().logHit(ZtEventIds.INTO_SCHOOL_INTRODUCTION, "");
            DSWebLauncher.open(activity, info.getMname().equals("") ? activity.getResources().getString(R.string.school_sum) : info.getMname());
        } else if ("jz014000".equalsIgnoreCase(mid)) {
            LogUtil.debug("jmp", "send JUMPPAGE");
            EventTracker.onEvent("01_01_16_intoHomeSpace");
            // No activity is started for this module: a "jumppage" HandlerMessage carrying
            // jumptype "jump_school" is broadcast through MessageUtil, and whichever receiver
            // handles it performs the switch.
            Map<String, Object> map = new HashMap<>();
            map.put("jumptype", "jump_school");
            MessageUtil.sendMessage(new HandlerMessage("jumppage", map));
        } else if ("jz000000".equalsIgnoreCase(mid)) {
            EventTracker.onEvent("01_01_04_intoNotification");
            NoticeActivity.start(activity, data);
        } else if ("jz030000".equals(mid)) {
            InputWebActivity.startWebViewAct(activity, CommonUtils.getInsuranceUrl(),
                    info.getMname().equals("") ? "校园意外险投保" : info.getMname());

        } else if ("jz032000".equals(mid)) {
            EventTracker.onEvent("01_01_25_clickDing");
            // Without a payload the Ding list opens; with one, the payload goes through
            // parseMessage and is cast to Ding, which holds only when its msgtext.msgcode is
            // "m137".
            if (data == null) {
                DingActivity.startActivity(activity, info.getMname().equals("") ? activity.getString(R.string.ding) : info.getMname(), false);
            } else {
                final Ding ding = (Ding) PushUtils.parseMessage(data);
                final DingModel dingModel = new DingModel();
                // The detail is fetched asynchronously; on success the detail screen opens on the
                // main thread, and a failure opens nothing and shows nothing.
                dingModel.requestDetail(ding.getSendid(), new MainThreadCallback<DingBean>() {
                    @Override
                    public void onSuccess(DingBean dingBean) {
                        //跳转详情
                        dingBean.setSendid(ding.getSendid());
                        DingDetailActivity.start(activity, dingBean, true);
                    }

                    @Override
                    public void onFail(String reason) {

                    }
                });
            }

        } else if ("jz031000".equals(mid)) {
            IntentBuilder.createFromActivity(activity, EducationNewsActivity.class)
                    .putExtra("title", info.getMname().equals("") ? "教育局资讯" : info.getMname()).start();

        } else if ("jz034000".equals(mid)) {
            EventTracker.onEvent("01_01_24_clickLeave");
            IntentBuilder.createFromActivity(activity, DayOffApplyActivity.class)
                    .putExtra("title", info.getMname().equals("") ? "请假" : info.getMname()).start();

        } else if ("jz036000".equals(mid)) {
            CBMainActivity.start(activity);
            clearUnreadCount(mid);
        }
    }

    /**
     * Resets the module's unread count to 0 in MsgManager.
     */
    private static void clearUnreadCount(String mid) {
        // Sets the stored new-message count for the module id to 0 through MsgManager.
        MsgManager.getInstance().clearNewMsgCnt(mid, 0);
    }

    /**
     * Opens a homework task detail from a push payload whose msgcode parseMessage maps to
     * HomeworkPush (m191 or m192). The screen opens only when the user's enabled flag is set and
     * both the baby id and class id in msgtext are non-empty; otherwise nothing happens. Task,
     * school and class ids come from the payload.
     */
    public static void openChildTask(Context context, String msgtext) {
        HomeworkPush message = (HomeworkPush) PushUtils.parseMessage(msgtext);
        if (UserManager.getInstance().isEnabledFlag() && !TextUtils.isEmpty(message.getMsgtext().getBabyId()) && !TextUtils.isEmpty(message.getMsgtext().getClassId())) {
            ChildTaskDetailActivity.start(context,
                    message.getMsgtext().getTaskId(),
                    message.getMsgtext().getSchoolId(),
                    message.getMsgtext().getClassId(), false);
        }
    }

    /**
     * Whether the message code belongs to the pass-through messages handled by the app.
     */
    public static boolean isTransferMsgCode(String msgCode) {
        // Plain membership test on the passed code, with exact, case-sensitive matching. Codes
        // recognised elsewhere in this class, such as m207, m188, m164, m165 and type_chat, are
        // not in this set, so it returns false for them.
        return "m135".equals(msgCode)
                || "m102".equals(msgCode)
                || "m114".equals(msgCode)
                || "m103".equals(msgCode)
                || "m115".equals(msgCode)
                || "m107".equals(msgCode)
                || "m112".equals(msgCode)
                || "m109".equals(msgCode)
                || "m110".equals(msgCode)
                || "m111".equals(msgCode)
                || "m116".equals(msgCode)
                || "m104".equals(msgCode)
                || "m105".equals(msgCode)
                || "m1201".equals(msgCode)
                || "m1202".equals(msgCode)
                || "m120".equals(msgCode)
                || "m117".equals(msgCode)
                || "m108".equals(msgCode)
                || "m106".equals(msgCode)
                || "m125".equals(msgCode)
                || "m126".equals(msgCode)
                || "m137".equals(msgCode)
                || "m136".equals(msgCode)
                || "m138".equals(msgCode)
                || "m141".equals(msgCode)
                || "m147".equals(msgCode)
                || "m148".equals(msgCode)
                || "B3".equals(msgCode)
                || "m150".equals(msgCode)
                || "m155".equals(msgCode)
                || "m154".equals(msgCode)
                || "m158".equals(msgCode)
                || "m157".equals(msgCode)
                || "m191".equals(msgCode)
                || "m192".equals(msgCode)
                || "m167".equals(msgCode)
                || "m169".equals(msgCode)
                || "m170".equals(msgCode)
                || "m172".equals(msgCode)
                || "m173".equals(msgCode)
                || "m174".equals(msgCode)
                || "m175".equals(msgCode)
                || "m179".equals(msgCode)
                || "m181".equals(msgCode)
                || "m182".equals(msgCode)
                || "m186".equals(msgCode)
                || "m184".equals(msgCode)
                || "m195".equals(msgCode)
                || "m193".equals(msgCode)
                || "m185".equals(msgCode)
                || "m194".equals(msgCode)
                || "m201".equals(msgCode)
                || "m202".equals(msgCode)
                || "m204".equals(msgCode)
                || "m206".equals(msgCode)
                ;

    }

    /**
     * 是否需要跳转Main页面
     *
     * @return
     */
    public static boolean isJumpMainNeeded() {
        // True only when PushTools currently holds a non-empty code among m167, m191, m192, m117,
        // m116, m157, m135, m125, type_chat, m104, m105, m154 or m185. handlePushJump then reopens
        // MainActivity instead of letting the current screen handle the jump.
        String msgcode = PushTools.getMsgCode();
        LogUtil.debug(TAG,"isJumpMain()msgcode="+msgcode);
        return !TextUtils.isEmpty(msgcode) && (
                isLiveStartMsg()

                        || isHomeworkMsg()
                        || isHomeworkTodoMsg()

                        || isLifeRecordMsg()
                        || isLifeRecordPushMsg()

                        || isLiveVideoMsg()
                        || isJoinClassMsg()
                        || isCouponMsg()
                        || isTeacherChatMsg()
                        || isFamilyTeamMsg()
                        || isFamilyTeamMsgAlt()
                        || isAddBabyMsg()
                        || isJoinSchoolInviteMsg()
        );
    }

    /**
     * 动态推送
     *
     * @param msg
     * @return
     */
    public static boolean isDynamicMessage(String msg) {
        // For m102 or m114 the payload is parsed and its msgtext msgtype is read as an integer:
        // "1" or "3" gives true, "2" gives false. A value that does not parse, such as "x", is
        // logged and gives false. Any other current code returns false without parsing.
        if ("m102".equals(PushTools.getMsgCode())
                || "m114".equals(PushTools.getMsgCode())) {
            BabyRecordMsg babyRecordMsg = fromJson(msg, BabyRecordMsg.class);
            if (babyRecordMsg != null) {
                boolean isTransfer = false;
                try {
                    isTransfer = 1 == Integer.valueOf(babyRecordMsg.getMsgtext().getMsgtype()) || 3 == Integer.valueOf(babyRecordMsg.getMsgtext().getMsgtype());
                } catch (Exception e) {
                    FLog.Err.e("transfer", "transferDynamic fail msgtype= " + babyRecordMsg.getMsgtext().getMsgtype() + ",exception:" + e.getMessage(), "");
                }
                return isTransfer;
            }
        }
        return false;
    }

    /**
     * Same code gate as isDynamicMessage, but true only for msgtype 2. There is no try block, so a
     * non-numeric msgtype raises NumberFormatException to the caller.
     */
    public static boolean isMsgTypeTwo(String msg) {
        if ("m102".equals(PushTools.getMsgCode())
                || "m114".equals(PushTools.getMsgCode())) {
            BabyRecordMsg babyRecordMsg = fromJson(msg, BabyRecordMsg.class);
            if (babyRecordMsg != null) {
                return 2 == Integer.valueOf(babyRecordMsg.getMsgtext().getMsgtype()) ;
            }
        }
        return false;
    }


    public static boolean isMonitorMsg() {
        // Both the m103 and m115 codes count as monitor messages; m115 is also matched on its own
        // by isVideoRemindMsg.
        return "m103".equals(PushTools.getMsgCode())
                || "m115".equals(PushTools.getMsgCode());
    }

    public static boolean isVideoLiveMsg() {
        // Matches the same code as isLiveVideoMsg, but case-sensitively.
        return "m157".equals(PushTools.getMsgCode());
    }

    public static boolean isHomeworkMsg() {
        return "m191".equals(PushTools.getMsgCode());
    }

    public static boolean isFaceDetectionMsg() {
        return "m207".equals(PushTools.getMsgCode());
    }

    public static boolean isHomeworkTodoMsg() {
        return "m192".equals(PushTools.getMsgCode());
    }


    public static boolean isLiveStartMsg() {
        return "m167".equals(PushTools.getMsgCode());
    }

    public static boolean isSignMsg(String data) {
        // The data argument is not read; the answer depends only on the code PushTools currently
        // holds.
        return "m107".equals(PushTools.getMsgCode()) || "m112".equals(PushTools.getMsgCode())
                || "m109".equals(PushTools.getMsgCode()) || "m110".equals(PushTools.getMsgCode()) || "m111".equals(PushTools.getMsgCode())
                ||"m195".equals(PushTools.getMsgCode())||"m193".equals(PushTools.getMsgCode());
    }

    /**
     * 课程食谱
     *
     * @param data
     * @return
     */
    public static boolean isCourseRecipeMsg(String data) {
        // For m120 the payload is parsed as CourseRecipe and counts as a course or recipe message
        // unless its mt field equals "2", ignoring case. For example, mt "1" gives true and mt "2"
        // gives false.
        if ("m120".equals(PushTools.getMsgCode())) {
            CourseRecipe courseRecipe = fromJson(data, CourseRecipe.class);
            return courseRecipe != null && !"2".equalsIgnoreCase(courseRecipe.getMsgtext().getMt());
        }
        return false;
    }

    public static boolean isBabySignFunctionMsg(String data) {
        boolean isBabySignMsg = false;
        // For m106 only, the payload counts when its functionid is exactly "jz009000". A null
        // model, a null msgtext or any exception during parsing leaves the result false.
        try {
            if ("m106".equals(PushTools.getMsgCode())) {
                BabySign babySign = fromJson(data, BabySign.class);
                if ((babySign != null) && (babySign.getMsgtext() != null)) {
                    String functionId = babySign.getMsgtext().getFunctionid();
                    if ((!TextUtils.isEmpty(functionId)) && functionId.equals("jz009000")) {
                        isBabySignMsg = true;
                    }
                }
            }
        } catch (Exception e) {

        }

        return isBabySignMsg;
    }

    public static boolean isFamilyTeamMsg() {
        // Compared ignoring case, unlike most predicates here.
        return "m104".equalsIgnoreCase(PushTools.getMsgCode());
    }

    public static boolean isFamilyTeamMsgAlt() {
        return "m105".equalsIgnoreCase(PushTools.getMsgCode());
    }

    public static boolean isAddBabyMsg() {
        return "m154".equals(PushTools.getMsgCode());
    }

    public static boolean isTeacherChatMsg() {
        // Matches the chat pseudo code rather than an "m" code.
        return MSG_TYPE_CHAT.equals(PushTools.getMsgCode());
    }

    public static boolean isCouponMsg() {
        return "m125".equalsIgnoreCase(PushTools.getMsgCode());
    }

    public static boolean isJoinClassMsg() {
        return "m135".equals(PushTools.getMsgCode());
    }

    public static boolean isLiveVideoMsg() {
        return "m157".equalsIgnoreCase(PushTools.getMsgCode());
    }

    public static boolean isLifeRecordMsg() {
        return "m117".equals(PushTools.getMsgCode());
    }

    public static boolean isNotifyMsg(String data) {
        // True for invite-video (m126), video-live (m157) and monitor (m103/m115) codes, and for
        // m106 payloads whose functionid is jz009000. Only that last check parses data.
        return isInviteVideoMsg() || isVideoLiveMsg() || isMonitorMsg() || isBabySignFunctionMsg(data);
    }

    public static boolean isLifeRecordPushMsg() {
        return "m116".equals(PushTools.getMsgCode());
    }

    public static boolean isInviteVideoMsg() {
        return "m126".equals(PushTools.getMsgCode());
    }

    public static boolean isInsuranceMsg() {
        return "m136".equals(PushTools.getMsgCode());
        }

    public static boolean isDingMsg() {
        return "m137".equals(PushTools.getMsgCode());
        }

    public static boolean isEducationNewsMsg() {
        return "m138".equals(PushTools.getMsgCode());
    }

    public static boolean isCouponOverdueMsg() {
        return "m141".equals(PushTools.getMsgCode());
    }

    public static boolean isDayOffNoticeMsg() {
        return "m148".equals(PushTools.getMsgCode());
    }
    public static boolean isDayOffMsg() {
        return "m147".equals(PushTools.getMsgCode());
    }

    public static boolean isCheckMsg() {
        return "m194".equals(PushTools.getMsgCode());
    }
    public static boolean isCbDetailMsg(){
        // The three codes share this predicate; m204 is handled separately by isCbDetailTwoMsg,
        // though parseMessage maps all four to CBDetailMsg.
        return "m201".equals(PushTools.getMsgCode())
                ||"m202".equals(PushTools.getMsgCode())
                ||"m206".equals(PushTools.getMsgCode());
    }

    public static boolean isCbDetailTwoMsg(){
        return "m204".equals(PushTools.getMsgCode());
    }

    public static boolean isIntegralMallMsg(){
        return "m169".equals(PushTools.getMsgCode());
    }
    public static boolean isVideoPurchaseMsg(){
        return "m170".equals(PushTools.getMsgCode());
    }
    public static boolean isArticleMsg(){
        return "m172".equals(PushTools.getMsgCode());
    }
    public static boolean isBbstzjMsg(){
        return "m173".equals(PushTools.getMsgCode());
    }
    public static boolean isStudentRankMsg(){
        return "m174".equals(PushTools.getMsgCode());
    }
    public static boolean isO2OActMsg(){
        return "m175".equals(PushTools.getMsgCode());
    }

    public static boolean isBillMsg(){
        // m179, m181 and m182 are all bill messages and all parse into BillMsg.
        return "m179".equals(PushTools.getMsgCode())
                ||"m181".equals(PushTools.getMsgCode())
                ||"m182".equals(PushTools.getMsgCode());
    }

    public static boolean isJumpMsg(){
        return "m184".equals(PushTools.getMsgCode());
    }

    public static boolean isJoinSchoolInviteMsg(){
        return "m185".equals(PushTools.getMsgCode());
    }
    public static boolean isCustomMsg(){
        return "B3".equals(PushTools.getMsgCode());
    }
    public static boolean isJumpMsgAlt() {
        // Matches the same code as isJumpMsg.
        return "m184".equals(PushTools.getMsgCode());
    }

    public static boolean isMyCouponMsg() {
        return "m186".equals(PushTools.getMsgCode());
    }

    public static boolean isVideoRemindMsg(){
        // m115 is also part of isMonitorMsg.
        return "m115".equals(PushTools.getMsgCode());
    }
    public static boolean isRemindPushMsg(){
        return "m188".equals(PushTools.getMsgCode());
    }

    /**
     * Records the analytics event for an opened push by its code. Codes not listed record nothing.
     * m108 sends one event plus an open and a close label. For m102 and m114 the payload is parsed
     * and the event is chosen by msgtext msgtype "1", "2" or "3"; other msgtype values send
     * nothing.
     */
    public static void trackPushOpen(String msgcode, String data) {
        if ("m108".equals(msgcode)) {
            EventTracker.onEvent("04_01_02_intoSystemMessageDetail");
            EventTracker.onEventWithLabel("透传展示xxx", "open");
            EventTracker.onEventWithLabel("透传展示xxx", "close");

        } else if ("m102".equals(msgcode)) {
            // Unlike isDynamicMessage, the parse result is used without a null check.
            BabyRecordMsg babyRecordMsg = fromJson(data, BabyRecordMsg.class);
            if (babyRecordMsg.getMsgtext().getMsgtype().equals("1")) {
                EventTracker.onEvent("04_02_01_intoNotificationDetails");
            } else if (babyRecordMsg.getMsgtext().getMsgtype().equals("2")) {
                EventTracker.onEvent("04_02_03_intoSchoolNewsDetails");
            } else if (babyRecordMsg.getMsgtext().getMsgtype().equals("3")) {
                EventTracker.onEvent("04_02_02_intoActivityDetails");
            }

        } else if ("m107".equals(msgcode)) {
            EventTracker.onEvent("04_02_04_intoSign");
        } else if (MSG_TYPE_CHAT.equals(msgcode)) {
            EventTracker.onEvent("04_02_06_intoTeacherMessage");
        } else if ("m1202".equals(msgcode)) {
            EventTracker.onEvent("04_02_07_intoRecipes");
        } else if ("m110".equals(msgcode)) {
            EventTracker.onEvent("04_02_09_intoSign");
        } else if ("m112".equals(msgcode)) {
            EventTracker.onEvent("04_02_10_intoSign");
        } else if ("m114".equals(msgcode)) {
            BabyRecordMsg babyRecordMsg = fromJson(data, BabyRecordMsg.class);
            if (babyRecordMsg.getMsgtext().getMsgtype().equals("1")) {
                EventTracker.onEvent("04_02_11_intoNotificationDetails");
            } else if (babyRecordMsg.getMsgtext().getMsgtype().equals("2")) {
                EventTracker.onEvent("04_02_12_intoActivityDetails");
            } else if (babyRecordMsg.getMsgtext().getMsgtype().equals("3")) {
                EventTracker.onEvent("04_02_13_intoSchoolNewsDetails");
            }

        } else if ("m116".equals(msgcode)) {
            EventTracker.onEvent("04_02_14_intoHomeSpace");
        } else if ("m117".equals(msgcode)) {
            EventTracker.onEvent("04_02_15_intoHomeSpace");
        } else if ("m1201".equals(msgcode)) {
            EventTracker.onEvent("04_02_16_intoCurriculum");
        } else if ("m104".equals(msgcode) || "m105".equals(msgcode)) {
            EventTracker.onEvent("04_02_08_intoFamilyTeam");
        }

        else if ("m126".equals(msgcode)) {
            EventTracker.onEvent("04_02_18_intoMonitor");
        } else if ("m103".equals(msgcode)) {
            // An m103 open records both the monitor event and the monitor-details event.
            EventTracker.onEvent("04_02_19_intoMonitor");
            EventTracker.onEvent("04_02_20_intoMonitorDetails");
        }

        else if ("m115".equals(msgcode)) {
            EventTracker.onEvent("04_02_05_intoMonitorDetails");
        }
    }

    /**
     * Entry point for a pass-through payload from a push platform. Steps run in a fixed order:
     * parse, deduplicate by msgid, require login, drop ignored codes, count and report arrival,
     * resolve the title, parse the model and apply type side effects, update the badge, then post
     * the notification. A JSONException anywhere, such as a missing msgtext object, is printed and
     * nothing is shown.
     */
    public static void handlePushMessage(final Context context, final String platform, String payload) {
        LogUtil.info(TAG, "透传 PushTools processMsg(): pvReceived()---1");
        try {
            JSONObject result = new JSONObject(payload);
            if (result != null) {
                // The record store gets the context before saveIfNew is called on it.
                PushRecordStore.getInstance().init(context);
                String msgid = "";
                if (result.has("msgid")) {
                    msgid = result.optString("msgid");
                }

                // saveIfNew returning false stops processing before any counting, so a payload
                // delivered again with the same msgid is not shown twice.
                if (!PushRecordStore.getInstance().saveIfNew(msgid)) {
                    return;
                }

                // This check runs after saveIfNew, so a message that arrives while logged out has
                // already gone to the record store and is not shown if the same msgid arrives
                // again after login.
                if (!UserManager.getInstance().isLoggedIn()) {
                    return;
                }
                JSONObject jSONObject = result.getJSONObject("msgtext");
                String msgcode = jSONObject.optString("msgcode");
                // m150, m155, m164 and m165 stop here with no counting, no arrival report and no
                // notification, even though parseMessage has model classes for m150 and m155.
                if ("m150".equals(msgcode)) {
                    return;
                }
                if ("m155".equals(msgcode)) {
                    return;
                }

                if ("m164".equals(msgcode)) {
                    return;
                }

                if ("m165".equals(msgcode)) {
                    return;
                }

                String statMsgId = msgid;
                // Only m184 takes its statistics id from the payload's statMsgId field (empty if
                // absent); every other code reuses msgid.
                if ("m184".equals(msgcode)) {
                    statMsgId = result.has("statMsgId") ? result.getString("statMsgId") : "";
                }
                // Show counting and the arrival report happen before the model is parsed, so
                // messages dropped further down (log tasks, foreign sessions, homework without
                // ids) are still counted and reported.
                PushCounter.countShow(msgcode, statMsgId);
                PushEventReporter.reportArrived(msgcode, msgid, platform, SzyPushEnum.PUSH_TYPE_TRANSMISSION.getKey());

                String title = "";
                if (result.has("title")) {
                    title = result.optString("title");
                }

                // A missing or empty title falls back to the app name resource.
                if (TextUtils.isEmpty(title)) {
                    title = context.getString(R.string.app_name);
                }

                // The whole payload is re-serialised once; the same string feeds parseMessage and
                // becomes the "data" extra of the notification's intent.
                String data = result.toString();
                IMessage baseMessage = PushUtils.parseMessage(data);
                String showMessage = "";
                if (baseMessage != null) {
                    // A log-task message triggers an upload of logs for its begin date, end date
                    // and log count, then returns with no badge change and no notification.
                    if (baseMessage instanceof LogTaskMessage) {
                        final LogTaskMessage logTaskMessage = (LogTaskMessage) baseMessage;
                        FLog.Err.upload(logTaskMessage.getMsgtext().getBegindate(), logTaskMessage.getMsgtext().getEnddate(), logTaskMessage.getMsgtext().getLognum());
                        return;
                    }

                    if (baseMessage instanceof SystemNotice) {
                        try {
                            String aid = ((SystemNotice) baseMessage).getMsgtext().getAid();
                            // A system notice triggers a fetch of that notice's info for the
                            // current user. A non-numeric aid or any other failure is printed, and
                            // the notification is still posted.
                            new SchoolFunPresenter(null).getSystemInfo(UserManager.getInstance().getUserInfo().getUserid(), Integer.parseInt(aid));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (baseMessage instanceof TikedOffline){
                        TikedOffline tikedOffline = (TikedOffline)baseMessage;
                        // A kicked-offline message with an empty session id, or one matching the
                        // current session, continues to the notification; only a non-empty,
                        // different session id is dropped.
                        if (tikedOffline != null&&tikedOffline.getMsgtext() != null){
                            String sessionIdLogin = tikedOffline.getMsgtext().getSessionid();
                            if(!TextUtils.isEmpty(sessionIdLogin)){
                                String sessionIdCurrent = UserManager.getInstance().getUserInfo().getSsid();
                                // ignore kick-offline messages that belong to another session
                                if (!sessionIdLogin.equals(sessionIdCurrent)){
                                    return ;
                                }
                            }
                        }
                    }

                    if (baseMessage instanceof HomeworkPush) {
                        HomeworkPush message = (HomeworkPush) baseMessage;
                        // Homework pushes without a baby id or class id are dropped here, matching
                        // the guard that openChildTask applies when opening them.
                        if (TextUtils.isEmpty(message.getMsgtext().getBabyId()) || TextUtils.isEmpty(message.getMsgtext().getClassId()))
                            return;
                    }
                    //设置角标
                    PreferenceHelper ps = new PreferenceHelper();
                    final int stored = ps.getIntWithDefault("parent_shortcutbadger", 0);
                    // The badge count starts at 1 when the stored value is 0 or negative,
                    // otherwise it increments. For example, stored 0 gives 1 and stored 4 gives 5.
                    // The new value is saved before being applied to the launcher icon.
                    final int count = stored<=0?1:stored+1;
                    ps.putInt("parent_shortcutbadger", (count));
                    ShortcutBadger.applyCount(SBApplication.getInstance(),count);

                    // With a parsed model the model's own message text is shown; for codes
                    // parseMessage does not know, the raw "message" field is used, or the empty
                    // string when absent.
                    showMessage = baseMessage.getMessage();
                } else {
                    if (result.has("message")) {
                        showMessage = result.getString("message");
                    }
                }
                // The last argument is always true here, so the payload reaches the transfer
                // service only through a tap on the notification.
                showTransferNotification(title, showMessage, context, msgcode, msgid, platform, statMsgId, data, true);
            }
            LogUtil.info("trn", "透传 PushTools processMsg(): pvReceived()----3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the intent for NotificationTransferService carrying msgcode, the full payload,
     * ispush=true and the platform. When isNeedShowNotification is true the intent is wrapped in a
     * notification; otherwise the service starts at once. Any exception is logged and dropped, so
     * the caller never sees a failure.
     */
    private static void showTransferNotification(String title, String message, Context context, String msgcode, String msgid, String platform, String statMsgId, String data,
                                                 boolean isNeedShowNotification) {
        try {
            LogUtil.info(TAG, "generateTransferIntent == > awakeNotification:" + isNeedShowNotification + "   platform:" + platform + "   data:" + data);
            Intent i = new Intent(context, NotificationTransferService.class);
            i.putExtra("msgcode", msgcode);
            i.putExtra("data", data);
            i.putExtra("ispush", true);
            i.putExtra("platform", platform);

            if (isNeedShowNotification) {
                postNotification(title, message, context, i, false, msgcode, msgid, platform, statMsgId);
            } else {
                context.startService(i);
            }
        } catch (Exception e) {
            LogUtil.info(TAG, "generateTransferIntent == > Exception:" + e.getMessage());
        }
    }

    private static void postNotification(String title, String message, Context context, final Intent intent, boolean needNotify, String msgcode, String msgid, String platform, String statMsgId) {
        // The received counter advances only when the app's notifications are enabled; the show
        // counter in handlePushMessage advances regardless.
        if (NotificationHelper.isNotificationEnabled(Core.getContext())) {
            PushCounter.countReceived(msgcode, statMsgId);
        }

        // One fresh id serves as both the PendingIntent request code and the notification id. Each
        // notification therefore gets its own PendingIntent, which FLAG_UPDATE_CURRENT would
        // otherwise overwrite, and earlier notifications are not replaced.
        int id = nextNotificationId();
        PendingIntent contentIntent = PendingIntent.getService(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        LogUtil.debug("ntf'", "id == " + id);
        // Sound and lights come from system defaults, no vibration pattern is set, and maxProgress
        // 0 makes the notification auto-cancel when tapped.
        showNotification(context, id, context.getApplicationInfo().icon, null, title, message, contentIntent, needNotify, 0, Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS, null, msgcode, msgid, platform);
    }

    // next notification id, persisted so that ids keep increasing across launches
    private static int nextNotificationId() {
        // The first call stores "0" and returns 0. Later calls parse the stored string, increment
        // it, store and return it, so a stored "0" yields 1. Past Integer.MAX_VALUE the increment
        // wraps to Integer.MIN_VALUE.
        int index = 0;
        String id = GsonSharePreference.getInstance().get(ID_KEY, null, String.class);
        if (id == null) {
            GsonSharePreference.getInstance().put(ID_KEY, String.valueOf(index));
        } else {
            index = Integer.parseInt(id);
            GsonSharePreference.getInstance().put(ID_KEY, String.valueOf(++index));
        }
        return index;
    }

    private static void showNotification(Context context, int notificationId, int drawableRes,
                                        Bitmap largeIconBitmap, CharSequence title, CharSequence description,
                                         PendingIntent pendingIntent, boolean isOngoing, int maxProgress,
                                         int defaults, long[] pattern, String msgcode, String msgid, String platform) {
        buildAndNotify(context, notificationId, drawableRes, largeIconBitmap,
                title, description, pendingIntent, isOngoing, maxProgress, defaults, pattern, msgcode, msgid, platform);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void buildAndNotify(Context context, int notificationId, int drawableRes,
                                       Bitmap largeIconBitmap, CharSequence title, CharSequence description,
                                       PendingIntent pendingIntent, boolean isOngoing, int maxProgress,
                                       int defaults, long[] pattern, String msgcode, String msgid, String platform) {
        // The notification's displayed time is the moment it is built.
        long when = System.currentTimeMillis();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setContentTitle(title)
                .setContentText(description)
                .setContentIntent(pendingIntent)
                .setWhen(when)
                .setTicker(description)
                .setSmallIcon(R.drawable.ic_launcher);

        // A defaults value of 0 leaves the builder's own defaults untouched.
        if (defaults != 0) {
            builder.setDefaults(defaults);
        }

        if (pattern != null) {
            builder.setVibrate(pattern);
        }

        // maxProgress is read as notification flag bits. 0 means auto-cancel; otherwise the first
        // set bit among FLAG_AUTO_CANCEL, FLAG_ONGOING_EVENT and FLAG_ONLY_ALERT_ONCE wins, in
        // that order. For example, AUTO_CANCEL plus ONGOING_EVENT gives only auto-cancel, and no
        // listed bit sets none of them.
        if (maxProgress == 0) {
            builder.setAutoCancel(true);
        } else {
            if ((maxProgress & Notification.FLAG_AUTO_CANCEL) != 0) {
                builder.setAutoCancel(true);
            } else if ((maxProgress & Notification.FLAG_ONGOING_EVENT) != 0) {
                builder.setOngoing(true);
            } else if ((maxProgress & Notification.FLAG_ONLY_ALERT_ONCE) != 0) {
                builder.setOnlyAlertOnce(true);
            }
        }

        Notification notification = builder.build();
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under an id that is already showing replaces that notification.
        nm.notify(notificationId, notification);
    }

    /**
     * Chooses a model class from msgtext.msgcode and deserialises the whole payload into it with
     * Gson. Several codes share a class, for example m147 and m148 both become DayOffNotice. Empty
     * input, a code with no branch, a null m125 parse and any exception (logged with the payload)
     * all give null. For example, {"msgtext":{"msgcode":"m191"}} yields a HomeworkPush.
     */
    public static IMessage parseMessage(String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(data);
            JSONObject msgtext = jsonObject.getJSONObject("msgtext");
            String mgsCode = msgtext.getString("msgcode");
            if ("m12801".equals(mgsCode)) { // 日志上传
                return fromJson(data, LogTaskMessage.class);
            } else if ("m101".equals(mgsCode)) {
                return fromJson(data, TikedOffline.class);
            } else if ("m120".equals(mgsCode)) {
                return fromJson(data, CourseRecipe.class);
            } else if ("m108".equals(mgsCode)) {
                return fromJson(data, SystemNotice.class);
            } else if ("m117".equals(mgsCode)) {
                return fromJson(data, NewLifeRecord.class);
            } else if ("m102".equals(mgsCode) || "m114".equals(mgsCode)) {
                return fromJson(data, BabyRecordMsg.class);
            } else if ("m107".equals(mgsCode) || "m112".equals(mgsCode)
                    || "m109".equals(mgsCode) || "m110".equals(mgsCode)
                    || "m111".equals(mgsCode) || "m106".equals(mgsCode)
                    || "m195".equals(mgsCode) || "m193".equals(mgsCode)) {
                return fromJson(data, BabySign.class);
            }

            else if ("m103".equals(mgsCode)) {
                return fromJson(data, BabyVideoLiving.class);

            } else if ("m115".equals(mgsCode)) {
                return fromJson(data, BabyVideoRemind.class);

            } else if ("m116".equals(mgsCode)) {
                return fromJson(data, LifeRecordPush.class);
            } else if ("m104".equals(mgsCode)
                    || "m105".equals(mgsCode)) {
                return fromJson(data, SystemMsg.class);
            } else if ("m125".equals(mgsCode)) {
                CouponMsg couponMsg = fromJson(data, CouponMsg.class);
                if (couponMsg != null) {
                    // switch to the child the coupon belongs to
                    if (!couponMsg.getMsgtext().getChildid().equals(UserManager.getInstance().getCurrentBaby().getStudentid())) {
                        BabyInfo child = UserManager.getInstance().getBabyByStudentId(couponMsg.getMsgtext().getChildid());
                        if (child != null) {
                            UserManager.getInstance().setCurrentBaby(child);
                        }
                    }
                    return couponMsg;
                }
            } else if ("m135".equals(mgsCode)) {
                return fromJson(data, JoinClass.class);
            } else if ("m136".equals(mgsCode)) {//意外险
                return  fromJson(data, Insurance.class);
            } else if ("m137".equals(mgsCode)) {//钉一钉
                return  fromJson(data, Ding.class);
            } else if ("m138".equals(mgsCode)) {//教育局资讯
                return  fromJson(data, EducationNews.class);
            } else if ("m141".equals(mgsCode)) {
                return fromJson(data, CouponOverDueMsg.class);
            } else if ("m147".equals(mgsCode)) {
                return fromJson(data, DayOffNotice.class);
            } else if ("m148".equals(mgsCode)) {
                return fromJson(data, DayOffNotice.class);
            } else if ("B3".equals(mgsCode)) {
                return fromJson(data, CustomMsg.class);
            } else if ("m150".equals(mgsCode)) {
                return fromJson(data, TcMsg.class);
            } else if ("m155".equals(mgsCode)) {
                return fromJson(data, NearByMsg.class);

            }
            else if ("m126".equals(mgsCode)) {
                return fromJson(data, InviteVideo.class);
            } else if ("m154".equals(mgsCode)) {
                return fromJson(data, AddBabyPush.class);
            } else if ("m158".equals(mgsCode)) {
                return fromJson(data, LuckyDrawPush.class);
            } else if ("m157".equals(mgsCode)) {
                return fromJson(data, VideoLive.class);
            }
            else if ("m191".equals(mgsCode) || "m192".equals(mgsCode)) {
                return fromJson(data, HomeworkPush.class);
            }
            else if ("m167".equals(mgsCode)) {
                return fromJson(data, LiveStartPush.class);
            }
            else if ("m169".equals(mgsCode)) {
                return fromJson(data, IntegralMall.class);
            }
            else if ("m170".equals(mgsCode)) {
                return fromJson(data, VideoPurchase.class);
            } else if ("m171".equals(mgsCode)) {
                return fromJson(data, AppStart.class);
            }else if ("m172".equals(mgsCode)) {
                return fromJson(data, ArticleDetails.class);
            }else if ("m173".equals(mgsCode)) {
                return fromJson(data, BbstzjDetails.class);
            }else if ("m174".equals(mgsCode)) {
                return fromJson(data, StudentRankings.class);
            }else if ("m175".equals(mgsCode)) {
                return fromJson(data, O2OAct.class);
            }else if ("m179".equals(mgsCode)) {
                return fromJson(data, BillMsg.class);
            }else if ("m181".equals(mgsCode)) {
                return fromJson(data, BillMsg.class);
            }else if ("m182".equals(mgsCode)) {
                return fromJson(data, BillMsg.class);
            }else if ("m186".equals(mgsCode)) {
                return fromJson(data, MyCoupon.class);
            }else if ("m184".equals(mgsCode)) {
                return fromJson(data, JumpMsg.class);
            }else if ("m185".equals(mgsCode)) {
                return fromJson(data, JoinSchoolInviteMsg.class);
            }else if ("m194".equals(mgsCode)) {
                return fromJson(data, CheckMsg.class);
            }else if ("m188".equals(mgsCode)) {
                return fromJson(data, RemindPushMsg.class);
            }else if ("m207".equals(mgsCode)) {
                return fromJson(data, FaceDetectionMsg.class);
            }else if ("m201".equals(mgsCode)) {
                return fromJson(data, CBDetailMsg.class);
            }else if ("m202".equals(mgsCode)) {
                return fromJson(data, CBDetailMsg.class);
            }else if ("m204".equals(mgsCode)) {
                return fromJson(data, CBDetailMsg.class);
            }else if ("m206".equals(mgsCode)) {
                return fromJson(data, CBDetailMsg.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FLog.Err.e("Push", "createMessage fail", "createMessage e:" + e.getMessage() + ",data=" + data);
        }
        return null;
    }

    /**
     * A new Gson instance per call; malformed JSON raises Gson's JsonSyntaxException to the
     * caller, which parseMessage catches but the predicates above mostly do not.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        Gson gson = new Gson();
        return gson.fromJson(json, classOfT);
    }

    /**
     * Routes a notification tap. Without an active MainActivity the app restarts through the
     * launcher. If the current code needs MainActivity, it is reopened. Otherwise the foreground
     * activity handles the jump when it implements IPushJump, and any other activity sends the tap
     * back to the launcher.
     */
    public static void handlePushJump(boolean ispush) {
        // Checked through the UI base manager's record of active activities, not through the
        // system task list.
        boolean isLiveingActivityExist = UIBaseConfig.getManager().isActivityActive(MainActivity.class);
        LogUtil.debug(TAG, "主页面存在：" + isLiveingActivityExist);
        if (!isLiveingActivityExist) {
            startLauncher(ispush);
        } else {
            boolean isNeedJumpMain = isJumpMainNeeded();
            LogUtil.debug(TAG, "主页面存在：是否需要跳转Main页面：" + isNeedJumpMain);
            if (isNeedJumpMain) {
                startMainActivity();
            } else {
                Activity currentActivity = UIBaseConfig.getManager().getCurrentActivity();
                LogUtil.debug(TAG, "主界面存在,跳转Activity：" + currentActivity);
                if (currentActivity instanceof IPushJump) {
                    // The task is moved forward and the activity itself performs the jump; see
                    // bringTaskToFront.
                    bringTaskToFront(currentActivity);
                } else {
                    startLauncher(ispush);
                }
            }
        }
    }

    private static void bringTaskToFront(final Activity activity) {
        try {
            ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first task whose top activity belongs to this package is moved forward. No
            // match, or any Throwable, including a missing permission, falls through to
            // startMainActivity.
            List<ActivityManager.RunningTaskInfo> allTask = activityManager.getRunningTasks(100);
            if (!CollectionUtils.isEmpty(allTask)) {
                for (final ActivityManager.RunningTaskInfo task : allTask) {
                    if (task.topActivity.getPackageName().equals(activity.getPackageName())) {
                        activityManager.moveTaskToFront(task.id, 0);
                        LogUtil.debug(TAG, "doBackForeground() moveTaskToFront!");
                        // The activity's doPushJumpChild runs 200 ms later on the application's
                        // message handler, after moveTaskToFront has been requested, instead of
                        // inline. The return skips the fallback to MainActivity.
                        SBApplication.getInstance().getMessageHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((IPushJump) activity).doPushJumpChild();
                            }
                        }, 200);
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        LogUtil.debug(TAG, "doBackForeground() startMainActivity()!");
        startMainActivity();
    }

    /**
     * Starts the launcher with the ispush flag. NEW_TASK is needed because the application
     * context, not an activity, starts it; SINGLE_TOP reuses a launcher already on top of its
     * task.
     */
    public static void startLauncher(boolean ispush) {
        final Context context = SBApplication.getContext();
        final Intent intent = new Intent(context, LauncherActivity.class);
        intent.putExtra("ispush", ispush);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reopens MainActivity from the application context, then 300 ms later tells PushTools to
     * switch to the transfer tab on the application's message handler.
     */
    private static void startMainActivity() {
        final Context context = SBApplication.getContext();
        final Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        SBApplication.getInstance().getMessageHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PushTools.notifyTransferTab();
            }
        }, 300);

    }

}
