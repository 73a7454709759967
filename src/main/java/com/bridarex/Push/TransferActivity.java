/*
 * Acts as a pass-through screen for tapped push messages: onCreate reads the message code, JSON
 * payload, type and push flag from the launching Intent, reports a click for push messages, hands
 * qualifying codes and payloads to PushTools, records analytics events, then starts MainActivity
 * or LauncherActivity and finishes itself after a short delay. The static mMainActivity reference
 * picks which screen is started, and this class never assigns it. The static transferX predicates
 * answer from whatever PushTools.getMsgCode() returns rather than from their arguments, a few also
 * parsing the payload.
 */
package com.bridarex.Push;

import android.os.Bundle;
import android.text.TextUtils;

import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.base.ui.MainActivity;
import com.bridarex.login.ui.activity.LauncherActivity;
import com.bridarex.pay.hybrid.log.HybridLogger;
import com.calvorix.events.EventTracker;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.szypush.common.SzyPushEnum;

import org.json.JSONObject;

/**
 * 类描述：跳转到登录页，之前先存下要跳转的页面需要的参数
 */
public class TransferActivity extends BaseActivity {

	public static final String TAG = "transferLog";
	/**
	 * Serves three roles: the tfType value that selects the chat path, the key passed to
	 * setPushData and onZTHEventPull, and the value transferChat compares against.
	 */
	public static final String Type_chat = "type_chat";
	/**
	 * Not assigned in this class; when null or finishing, onCreate takes the LauncherActivity
	 * path.
	 */
	public static MainActivity mMainActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing extras come back as null, and ispush defaults to false.
		String msgCode = getIntent().getStringExtra("msgcode");
		String data = getIntent().getStringExtra("data");
		String type = getIntent().getStringExtra("tfType");
		boolean isPush=getIntent().getBooleanExtra("ispush",false);
		String platform = getIntent().getStringExtra("platform");
		if (isPush) {
			// 上报透传消息
			try {
				// If data is null or not a JSON object, the constructor throws and the catch below
				// swallows it, so no click is reported but onCreate carries on; a missing msgid
				// key yields "" from optString.
				PushEventReporter.reportClick(msgCode, new JSONObject(data).optString("msgid"), platform, SzyPushEnum.PUSH_TYPE_TRANSMISSION.getKey());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// On the chat path the payload is stored under Type_chat, not under msgCode, and analytics
		// gets null data because its Type_chat branch never reads it.
		if(Type_chat.equals(type)){
			PushTools.setPushData(Type_chat,data);
			// 保存聊天的groupId
			PushTools.setGroupId(getIntent().getStringExtra("groupId"));
			onZTHEventPull(type,null);
		} else {
			HybridLogger.log("home", "TransferActivity type:" + msgCode);
			// Only whitelisted codes are stored; any other code still reaches the analytics call
			// below.
			if (needTransfer(msgCode)) {
				PushTools.setPushData(msgCode, data);
			}
			onZTHEventPull(msgCode,data);
		}

		// Runs after either branch, so a chat launch carrying msgcode m152 still raises the flag.
		if (!TextUtils.isEmpty(msgCode) && "m152".equals(msgCode)) {
			PushTools.hasVideoCharge = true;
		}

		// 主页面还在，启动主页面，否则启动登录页
		if (mMainActivity != null && !mMainActivity.isFinishing()) {
			IntentBuilder.from(this, MainActivity.class).start();
			// notifyTransferTab runs 300 ms after MainActivity is started, and this screen
			// finishes only after that call returns.
			SBApplication.getInstance().getMessageHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					PushTools.notifyTransferTab();
					finish();
				}
			}, 300);
		} else {
			// On the login path nothing is dispatched here. The stored transfer stays set in
			// PushTools, and this page finishes after 200 ms.
			IntentBuilder.from(this, LauncherActivity.class).start();
			SBApplication.getInstance().getMessageHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 200);
		}
	}

	/**
	 * Exact, case-sensitive match against a fixed set of codes. Because each comparison calls
	 * equals on the literal, a null messageId simply returns false.
	 */
	public static boolean needTransfer(String messageId) {
		return "m135".equals(messageId) || "m102".equals(messageId)
				|| "m114".equals(messageId) || "m103".equals(messageId)
				|| "m115".equals(messageId) || "m107".equals(messageId)
				|| "m112".equals(messageId) || "m109".equals(messageId)
				|| "m110".equals(messageId) || "m111".equals(messageId)
				|| "m116".equals(messageId) || "m104".equals(messageId)
				|| "m105".equals(messageId) || "m1201".equals(messageId)
				|| "m1202".equals(messageId) || "m120".equals(messageId)
				|| "m117".equals(messageId) || "m108".equals(messageId)
				|| "m106".equals(messageId) || "m125".equals(messageId)
				|| "m126".equals(messageId) || "m127".equals(messageId)
				|| "m128".equals(messageId) || "m129".equals(messageId)
				|| "m130".equals(messageId) || "m132".equals(messageId)
				|| "B0".equals(messageId) || "m137".equals(messageId)
				|| "m136".equals(messageId) || "m138".equals(messageId)
				|| "m141".equals(messageId) || "B1".equals(messageId)
				|| "m147".equals(messageId) || "m148".equals(messageId)
				|| "B4".equals(messageId) || "B3".equals(messageId)
				|| "B2".equals(messageId) || "m150".equals(messageId)
				|| "m155".equals(messageId) || "m151".equals(messageId)
				|| "m152".equals(messageId) || "m154".equals(messageId)
				|| "m158".equals(messageId) || "m157".equals(messageId)
				|| "m164".equals(messageId) || "m165".equals(messageId)
				|| "m167".equals(messageId);
	}

	/**
	 * Returns true only when the current code is m106 and the payload parses to a BabySign whose
	 * msgtext functionid equals "jz009000". Any exception during parsing or access is swallowed
	 * and yields false.
	 */
	public static boolean transferVideoList(String data) {
		try {
			if ("m106".equals(PushTools.getMsgCode())) {
				BabySign sign = PushUtils.fromJson(data, BabySign.class);
				if (sign != null && sign.getMsgtext() != null && !TextUtils.isEmpty(sign.getMsgtext().getFunctionid())
						&& sign.getMsgtext().getFunctionid().equals("jz009000")) {
					return true;
				}
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * For code m102 or m114, msgtype must parse to 2. A non-numeric msgtype throws
	 * NumberFormatException, and a null msgtext throws NullPointerException; both are caught and
	 * give false.
	 */
	public static boolean transferNews(String data) {
		if ("m102".equals(PushTools.getMsgCode()) || "m114".equals(PushTools.getMsgCode())) {
			BabyRecordMsg msg = PushUtils.fromJson(data, BabyRecordMsg.class);
			try {
				if (msg != null && 2 == Integer.valueOf(msg.getMsgtext().getMsgtype())) {
					return true;
				}
			} catch (Exception e) {

			}
		}
		return false;
	}

	/**
	 * Same codes as transferNews, but accepts msgtype 1 or 3. A parse failure is logged through
	 * FLog with the raw msgtype, which is printed as null when msgtext is absent, and the method
	 * returns false.
	 */
	public static boolean transferDynamic(String data) {
		if ("m102".equals(PushTools.getMsgCode()) || "m114".equals(PushTools.getMsgCode())) {
			BabyRecordMsg msg = PushUtils.fromJson(data, BabyRecordMsg.class);
			if (msg != null) {
				try {
					if (1 == Integer.valueOf(msg.getMsgtext().getMsgtype()) || 3 == Integer.valueOf(msg.getMsgtext().getMsgtype())) {
						return true;
					}
				} catch (Exception e) {
					FLog.Err.e("transfer", "transferDynamic fail msgtype= " + (msg.getMsgtext() == null ? null : msg.getMsgtext().getMsgtype()) + ",exception:" + e.getMessage(), "");
				}

			}
		}
		return false;
	}

	/**
	 * The data argument is unused; only the code decides.
	 */
	public static boolean transferVideo(String data) {
		return "m103".equals(PushTools.getMsgCode()) || "m115".equals(PushTools.getMsgCode());
	}

	public static boolean transferVideoLive() {
		return "m157".equals(PushTools.getMsgCode());
	}

	public static boolean transferHomework() {
		return "m164".equals(PushTools.getMsgCode()) || "m165".equals(PushTools.getMsgCode());
	}

	public static boolean transferLiveStart() {
		return "m167".equals(PushTools.getMsgCode());
	}

	/**
	 * True for any of five codes; data is ignored.
	 */
	public static boolean transferSign(String data) {
		return "m107".equals(PushTools.getMsgCode()) || "m112".equals(PushTools.getMsgCode())
				|| "m109".equals(PushTools.getMsgCode()) || "m110".equals(PushTools.getMsgCode())
				|| "m111".equals(PushTools.getMsgCode());
	}

	/**
	 * Complements transferRecipe for m120: for a parsed payload exactly one of them is true. A
	 * null mt makes "2".equalsIgnoreCase(null) false, so this returns true.
	 */
	public static boolean transferCourse(String data) {
		if ("m120".equals(PushTools.getMsgCode())) {
			CourseRecipe msg = PushUtils.fromJson(data, CourseRecipe.class);
			if (msg != null && !"2".equalsIgnoreCase(msg.getMsgtext().getMt()))
				return true;
		}
		return false;
	}

	public static boolean transferNewLifeRecord(String data) {
		return "m117".equals(PushTools.getMsgCode());

	}

	/**
	 * True only when mt equals "2", ignoring case.
	 */
	public static boolean transferRecipe(String data) {
		if ("m120".equals(PushTools.getMsgCode())) {
			CourseRecipe msg = PushUtils.fromJson(data, CourseRecipe.class);
			if (msg != null && "2".equalsIgnoreCase(msg.getMsgtext().getMt()))
				return true;
		}
		return false;
	}

	public static boolean transferSystemMsg(String data) {
		return "m104".equals(PushTools.getMsgCode()) || "m105".equals(PushTools.getMsgCode());
	}

    /**
     * Matches only when the code was stored under Type_chat by the chat path in onCreate.
     */
    public static boolean transferChat() {
        return Type_chat.equals(PushTools.getMsgCode());
    }
	
	public static boolean transferLifeRecord(String data) {
		return "m116".equals(PushTools.getMsgCode());
	}

	public static boolean transferSystemNotice(String data) {
		return "m108".equals(PushTools.getMsgCode());

	}

	public static boolean transferCoupon() {
		return "m125".equals(PushTools.getMsgCode());

	}

	public static boolean transferInviteVideo() {

		return "m126".equals(PushTools.getMsgCode());
	}

	public static boolean transferPayDes() {
		return "m127".equals(PushTools.getMsgCode());
	}

	public static boolean transferReturnDes() {
		return "m128".equals(PushTools.getMsgCode());
	}

	public static boolean transferReturnModifiedDes() {
		return "m129".equals(PushTools.getMsgCode());
	}

	public static boolean transferPayDesForTeacher() {
		return "m130".equals(PushTools.getMsgCode());
	}

	public static boolean transferMyWallet() {
		return "m132".equals(PushTools.getMsgCode());
	}

	public static boolean transferCommunityMsg() {
		return "B0".equals(PushTools.getMsgCode());
	}

	public static boolean transferInsurance() {
		return "m136".equals(PushTools.getMsgCode());
	}

	public static boolean transferDing() {
		return "m137".equals(PushTools.getMsgCode());
	}

	public static boolean transferEducation() {
		return "m138".equals(PushTools.getMsgCode());
	}

	public static boolean transferCouponMessage() {
		return "m141".equals(PushTools.getMsgCode());
	}

	/**
	 * 老师请假
	 */
	public static boolean transferDayOffByTeacher() {
		return "m148".equals(PushTools.getMsgCode());
	}

	/**
	 * 请假审核
	 */
	public static boolean transferDayOffReviewed() {
		return "m147".equals(PushTools.getMsgCode());
	}

	/**
	 * 付费视频
	 */
	public static boolean transVideoCharge(){
		return "m152".equals(PushTools.getMsgCode());
	}

	/**
	 * 课程表
	 */
	public static boolean transPeriod(){
		return "m151".equals(PushTools.getMsgCode());
	}

	/**
	 * 数据埋点
	 */
	public static void onZTHEventPull(String messageId,String data) {
		if ("m108".equals(messageId)) {

			// 系统消息
			EventTracker.trackEvent("04_01_02_intoSystemMessageDetail");

			// Both an open and a close status are recorded at once for the same key.
			EventTracker.trackEventStatus("透传展示xxx", "open");
			EventTracker.trackEventStatus("透传展示xxx", "close");

		} else if ("m102".equals(messageId)) {

			BabyRecordMsg msg = PushUtils.fromJson(data, BabyRecordMsg.class);
			if (msg == null || msg.getMsgtext() == null || msg.getMsgtext().getMsgtype() == null) return;
			// For m102, msgtype "2" records the school-news event and "3" the activity event; the
			// m114 branch below swaps those two. Any other msgtype records nothing.
			if (msg.getMsgtext().getMsgtype().equals("1")) {
				EventTracker.trackEvent("04_02_01_intoNotificationDetails");
			} else if (msg.getMsgtext().getMsgtype().equals("2")) {
				EventTracker.trackEvent("04_02_03_intoSchoolNewsDetails");
			} else if (msg.getMsgtext().getMsgtype().equals("3")) {
				EventTracker.trackEvent("04_02_02_intoActivityDetails");
			}

		} else if ("m107".equals(messageId)) {

			// 签到消息
			EventTracker.trackEvent("04_02_04_intoSign");

		} else if (Type_chat.equals(messageId)) {

			// 老师消息
			EventTracker.trackEvent("04_02_06_intoTeacherMessage");

		} else if ("m1202".equals(messageId)) {
			
			// 食谱消息
			EventTracker.trackEvent("04_02_07_intoRecipes");
			
		} else if ("m110".equals(messageId)) {
			EventTracker.trackEvent("04_02_09_intoSign");
		} else if ("m112".equals(messageId)) {
			EventTracker.trackEvent("04_02_10_intoSign");
		} else if ("m114".equals(messageId)) {
			BabyRecordMsg msg = PushUtils.fromJson(data, BabyRecordMsg.class);
			if (msg == null || msg.getMsgtext() == null || msg.getMsgtext().getMsgtype() == null) return;
			if (msg.getMsgtext().getMsgtype().equals("1")) {
				EventTracker.trackEvent("04_02_11_intoNotificationDetails");
			} else if (msg.getMsgtext().getMsgtype().equals("2")) {
				EventTracker.trackEvent("04_02_12_intoActivityDetails");
			} else if (msg.getMsgtext().getMsgtype().equals("3")) {
				EventTracker.trackEvent("04_02_13_intoSchoolNewsDetails");
			}
		} else if ("m116".equals(messageId)) {
			EventTracker.trackEvent("04_02_14_intoHomeSpace");
		} else if ("m117".equals(messageId)) {
			EventTracker.trackEvent("04_02_15_intoHomeSpace");
		} else if ("m1201".equals(messageId)) {
			EventTracker.trackEvent("04_02_16_intoCurriculum");
		} else if (!"m104".equals(messageId) && !"m105".equals(messageId)) {
			if ("m126".equals(messageId)) {
				EventTracker.trackEvent("04_02_18_intoMonitor");
			} else if ("m103".equals(messageId)) {
				EventTracker.trackEvent("04_02_19_intoMonitor");
				EventTracker.trackEvent("04_02_20_intoMonitorDetails");
			} else if ("m115".equals(messageId)) {
				EventTracker.trackEvent("04_02_05_intoMonitorDetails");
			} else if ("B0".equals(messageId)) {
				// 社区消息
			}
		} else {
			// Reached only for m104 or m105.
			EventTracker.trackEvent("04_02_08_intoFamilyTeam");
		}
	}
}
