/*
 * Turns JPush broadcasts into SzyPushService calls. A connection event with a non-empty
 * registration id becomes a registration that carries the JPush app key. A custom message has its
 * EXTRA JSON reduced to a custommsg string, which is forwarded as a custom message. The
 * registration id is read from JPushInterface rather than from the intent, so it is reported on
 * every connected CONNECTION broadcast, not only on first registration.
 */
package com.quatevex.szypush.jiguang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.quatevex.szypush.common.PushUtils;
import com.quatevex.szypush.common.SzyPushEnum;
import com.quatevex.szypush.common.SzyPushMessage;
import com.quatevex.szypush.common.SzyPushRegsiterBean;
import com.quatevex.szypush.common.SzyPushService;

import org.json.JSONObject;

/**
 * Routes JPush broadcasts by action. Only CONNECTION and MESSAGE_RECEIVED reach SzyPushService;
 * the other actions are only logged. Any exception, including from a null extras bundle, is
 * caught and logged at the end.
 */
public class JiguangPushReceiver extends BroadcastReceiver {

    private final String tag = PushUtils.getTagPrefix() + JiguangPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            Log.d(tag, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundle.toString());

            if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                String registrationID = JPushInterface.getRegistrationID(context);

                // CONNECTION_CHANGE defaults to false when absent, so such a broadcast reports
                // nothing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                // Registration is sent only when the broadcast says connected and the id is
                // non-empty; a disconnect or an id not yet assigned is skipped without a log.
                if (!registrationID.isEmpty() && connected) {
                    Log.i(tag, "极光连接服务器成功token:" + registrationID);

                    SzyPushMessage message = new SzyPushMessage();
                    message.setPlatform(SzyPushEnum.PUSH_PLATFORM_JIGUANG.getKey());
                    SzyPushRegsiterBean bean = new SzyPushRegsiterBean();
                    bean.setAppkey(JiguangPushManager.getInstance().getAppKey(context));
                    bean.setDeviceToken(registrationID);
                    message.setMessage(bean);
                    SzyPushService.start(context, 1, message);
                }
            } else if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // REGISTRATION carries the id in its extras, but it is only logged here; reporting
                // waits for a later CONNECTION broadcast.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(tag, "极光初始化成功成功，仅首次安装回调 Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(tag, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.EXTRA") + "--" + bundle.getString("cn.jpush.android.TITLE") + "--" + bundle.getString("cn.jpush.android.MESSAGE"));

                String payload = bundle.getString("cn.jpush.android.EXTRA");
                // If EXTRA does not parse as a JSON object, the outer catch logs the error and
                // drops the message.
                JSONObject jsonObject = new JSONObject(payload);
                // optString returns an empty string instead of throwing when the key is missing,
                // so the message is still forwarded; for example, EXTRA {"custommsg":"hi"}
                // forwards "hi".
                String custommsg = jsonObject.optString("custommsg");

                Log.d(tag, "receiver payload = " + custommsg);

                SzyPushMessage message = new SzyPushMessage();
                message.setPlatform(SzyPushEnum.PUSH_PLATFORM_JIGUANG.getKey());
                message.setCustommsg(custommsg);
                // The same string is set both as the custom message and as the message body.
                message.setMessage(custommsg);
                SzyPushService.start(context, 3, message);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(tag, "[MyReceiver] 接收到推送下来的通知");
                // getInt yields 0 when NOTIFICATION_ID is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(tag, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // An opened notification is only logged; nothing is launched or forwarded from
                // here.
                Log.d(tag, "[MyReceiver] 用户点击打开了通知");

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(tag, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else {
                Log.d(tag, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // The action is logged with the exception so the failing branch can be identified.
            Log.e(tag, "[MyReceiver] onReceive failed - " + intent.getAction(), e);
        }

    }
}
