/*
 * Receives Xiaomi push callbacks through the base receiver and turns arrivals, clicks and
 * successful registrations into SzyPushMessage objects tagged with the MI platform key. Each of
 * these is handed to SzyPushService.start with an event code. Command results only update the last
 * alias, account, topic and accept-time fields kept in this receiver instance and log a localized
 * line. Each callback calls the superclass first, so the base receiver's own handling still runs.
 */
package com.quatevex.szypush.mi;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.MiuiPushReceiver;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.szypush.R;
import com.quatevex.szypush.common.SzyPushEnum;
import com.quatevex.szypush.common.SzyPushMessage;
import com.quatevex.szypush.common.SzyPushRegsiterBean;
import com.quatevex.szypush.common.SzyPushService;
import com.quatevex.szypush.common.PushUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

import org.json.JSONObject;

/**
 * 可接收小米通知和透传消息<br/>
 */
public class MiPushMsgReceiver extends MiuiPushReceiver {
    private final String TAG = PushUtils.getTagPrefix() + MiPushMsgReceiver.class.getSimpleName();
    /**
     * Holds the last argument reported by a successful command result; it is read only by the log
     * text built in onCommandResult.
     */
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;
    private String mTopic;

    /**
     * 接收服务器推送的透传消息 <br/>
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        LogUtil.debug(TAG, "onReceivePassThroughMessage is called. " + message.toString());
    }


    /**
     * 接收服务器以通知形式向终端发送的消息 <br/>
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        LogUtil.debug(TAG, "onNotificationMessageArrived is called. " + message.toString());

        // The raw content becomes custommsg, while the whole MiPushMessage travels as the message
        // payload, so the service receives both the text and the SDK object.
        SzyPushMessage sm = new SzyPushMessage();
        sm.setPlatform(SzyPushEnum.PUSH_PLATFORM_MI.getKey());
        sm.setCustommsg(message.getContent());

        sm.setMessage(message);
        // 2: 消息到达
        SzyPushService.start(context, 2, sm);

    }

    /**
     * 接收服务器以通知形式向终端发送的消息;在收到该条通知后，用户点击该消息后的回调方法 <br/>
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        try {
            String content = message.getContent();
            // The content must parse as a JSON object; anything else throws JSONException, which
            // is caught below, and no click event is sent.
            JSONObject object = new JSONObject(content);
            boolean m1 = object.has("message");
            boolean m2 = object.has("msgid");
            boolean m3 = object.has("msgtext");
            boolean m4 = object.has("pushChannel");

            // Only content that carries message, msgid and msgtext and lacks pushChannel is
            // forwarded. For example, an object with just those three keys is sent, while the same
            // object with an added pushChannel key is dropped silently.
            if (m1 && m2 && m3 && !m4) {
                SzyPushMessage sm = new SzyPushMessage();
                sm.setPlatform(SzyPushEnum.PUSH_PLATFORM_MI.getKey());
                sm.setCustommsg(content);

                sm.setMessage(message);
                // 3: 消息点击
                SzyPushService.start(context, 3, sm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收客户端向服务器发送命令后的响应结果 <br/>
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
        LogUtil.debug(TAG, "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // These are the first and second command arguments, or null when the list is missing or
        // too short; a one-element list gives cmdArg1 set and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log = null;

        // For every command, a result code of 0 means success. On success the first argument is
        // stored in the matching field and formatted into a success string; on failure the SDK's
        // reason is formatted instead.
        if ("register".equals(command)) {
            // 获取注册ID命令
            if (message.getResultCode() == 0L) {
                log = context.getString(R.string.register_success);
            } else {
                log = context.getString(R.string.register_fail);
            }
        } else if ("set-alias".equals(command)) {
            // 设置别名命令
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                log = context.getString(R.string.set_alias_success, mAlias);
            } else {
                log = context.getString(R.string.set_alias_fail, message.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            // 取消别名命令
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                log = context.getString(R.string.unset_alias_success, mAlias);
            } else {
                log = context.getString(R.string.unset_alias_fail, message.getReason());
            }
        } else if ("set-account".equals(command)) {
            // 设置账号命令
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                log = context.getString(R.string.set_account_success, mAccount);
            } else {
                log = context.getString(R.string.set_account_fail, message.getReason());
            }
        } else if ("unset-account".equals(command)) {
            // 取消账号命令
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                log = context.getString(R.string.unset_account_success, mAccount);
            } else {
                log = context.getString(R.string.unset_account_fail, message.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            // 订阅Topic
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                log = context.getString(R.string.subscribe_topic_success, mTopic);
            } else {
                log = context.getString(R.string.subscribe_topic_fail, message.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            // 取消订阅命令
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                log = context.getString(R.string.unsubscribe_topic_success, mTopic);
            } else {
                log = context.getString(R.string.unsubscribe_topic_fail, message.getReason());
            }
        } else if ("accept-time".equals(command)) {
            // 接收时间命令
            if (message.getResultCode() == 0L) {
                // Accept-time is the only command that uses two arguments, kept as the start and
                // end of the window.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                log = context.getString(R.string.set_accept_time_success, mStartTime, mEndTime);
            } else {
                log = context.getString(R.string.set_accept_time_fail, message.getReason());
            }
        } else {
            // Commands not matched above are logged with only their reason text.
            log = message.getReason();
        }
        // The composed text is only written to the log; nothing from command results is forwarded
        // to SzyPushService.
        Log.d(TAG, "onCommandResult log message:" + log);
    }

    /**
     * 接收客户端向服务器发送注册命令后的响应结果 <br/>
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        LogUtil.debug(TAG, "onReceiveRegisterResult is called. " + message.toString());
        // Only a successful register command produces a registration event, and the device token
        // is its first command argument.
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                LogUtil.debug(TAG, "onReceiveRegisterResult register_success mRegId=" + cmdArg1);
                LogUtil.debug(TAG, "onReceiveRegisterResult ==> 小米注册成功");

                SzyPushMessage sm = new SzyPushMessage();
                sm.setPlatform(SzyPushEnum.PUSH_PLATFORM_MI.getKey());

                // The bean pairs the app key, read from manifest meta-data through MiPushHelper,
                // with the registration token.
                SzyPushRegsiterBean data = new SzyPushRegsiterBean();
                data.setAppkey(MiPushHelper.getInstance().getAppKey(context));
                data.setDeviceToken(cmdArg1);
                sm.setMessage(data);
                // 1: 注册结果
                SzyPushService.start(context, 1, sm);
            }
        } else {
            // Commands other than register that reach this callback are logged with their reason;
            // a register command with a non-zero code falls through with no log.
            String log = message.getReason();
            LogUtil.debug(TAG, "onReceiveRegisterResult register_failed log:" + log);
        }
    }


}
