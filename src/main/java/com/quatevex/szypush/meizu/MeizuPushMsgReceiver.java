/*
 * Handles Meizu push callbacks on top of a FlymePushReceiver base class, calling super first in
 * every override. Three callbacks reach SzyPushService. Registration status sends the push id with
 * the Meizu app key as code 1, and notification arrival sends the self-defined content as code 2.
 * A notification click sends that content as code 3, but only when it is JSON of a set shape. The
 * remaining callbacks, including the deprecated register and unregister ones, only log or do
 * nothing beyond super.
 */
package com.quatevex.szypush.meizu;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.FlymePushReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.quatevex.szypush.common.PushUtils;
import com.quatevex.szypush.common.SzyPushEnum;
import com.quatevex.szypush.common.SzyPushMessage;
import com.quatevex.szypush.common.SzyPushRegsiterBean;
import com.quatevex.szypush.common.SzyPushService;

import org.json.JSONObject;

public class MeizuPushMsgReceiver extends FlymePushReceiver {

    private final String tag = PushUtils.getTagPrefix() + MeizuPushMsgReceiver.class.getSimpleName();

    /**
     * 注册返回pushId时回调
     */
    @Deprecated
    @Override
    public void onRegister(Context context, String pushId) {
        // Only logs the id; the push id is reported from onRegisterStatus instead.
        super.onRegister(context, pushId);
        Log.d(tag, "onRegister pushID "+ pushId);
    }

    @Override
    public void onMessage(Context context, String message) {
        super.onMessage(context, message);
        // String payloads in every onMessage overload are logged but not forwarded.
        Log.d(tag, "onMessage "+ message);
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        // Logs a fixed line only; the intent contents are not read.
        Log.d(tag, "flyme3 onMessage ");
    }

    @Override
    public void onMessage(Context context, String message, String platformExtra) {
        super.onMessage(context, message, platformExtra);
        Log.d(tag, "onMessage "+ message +" platformExtra " + platformExtra);
    }

    /**
     * 反注册时回调
     */
    @Deprecated
    @Override
    public void onUnRegister(Context context, boolean result) {
        super.onUnRegister(context, result);
        Log.d(tag, "onUnRegister "+ result);
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        // The switch status is passed to super and otherwise ignored.
        super.onPushStatus(context, pushSwitchStatus);
    }

    /**
     * 注册状态回调，将pushId上报给推送服务
     */
    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        super.onRegisterStatus(context, registerStatus);
        Log.d(tag, "onRegisterStatus "+ registerStatus +" "+context.getPackageName());
        Log.d(tag, "onReceiveServicePid ==> \u9b45\u65cf\u6ce8\u518c\u6210\u529f");

        SzyPushMessage message = new SzyPushMessage();
        message.setPlatform(SzyPushEnum.PUSH_PLATFORM_MEIZU.getKey());
        SzyPushRegsiterBean bean = new SzyPushRegsiterBean();
        bean.setAppkey(MeizuPushConfig.getInstance().getAppKey(context));
        // The push id from RegisterStatus becomes the device token, and no other field of the
        // status is read.
        bean.setDeviceToken(registerStatus.getPushId());
        message.setMessage(bean);

        // Code 1 with a SzyPushRegsiterBean, matching the Huawei and JPush registration paths.
        SzyPushService.start(context, 1,message);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        super.onUnRegisterStatus(context, unRegisterStatus);
        Log.d(tag, "onUnRegisterStatus "+ unRegisterStatus +" "+ context.getPackageName());
    }

    /**
     * 设置标签时回调
     */
    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        super.onSubTagsStatus(context, subTagsStatus);
        Log.d(tag, "onSubTagsStatus "+ subTagsStatus +" "+ context.getPackageName());
    }


    /**
     * 设置别名时回调
     */
    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        super.onSubAliasStatus(context, subAliasStatus);
        Log.d(tag, "onSubAliasStatus "+ subAliasStatus +" "+ context.getPackageName());
    }

    /**
     * 通知栏样式回调
     * @param pushNotificationBuilder 通知栏样式
     */
    @Override
    public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
        // The notification builder is left exactly as super leaves it.
        super.onUpdateNotificationBuilder(pushNotificationBuilder);
    }

    /**
     * 通知到达时回调
     * @param context
     * @param mzPushMessage 回调消息，getSelfDefineContentString为自定义内容，getContent为通知内容
     */
    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationArrived(context, mzPushMessage);
        Log.d(tag, "onNotificationArrived "
                + "title "+ mzPushMessage.getTitle() +
                "content " +mzPushMessage.getContent() +
                " selfDefineContentString " + mzPushMessage.getSelfDefineContentString() +
                " notifyId " +mzPushMessage.getNotifyId());

        // Arrival forwards the raw self-defined string, JSON or not, without the shape check that
        // a click applies.
        String selfDefineContentString = mzPushMessage.getSelfDefineContentString();

        SzyPushMessage message = new SzyPushMessage();
        message.setPlatform(SzyPushEnum.PUSH_PLATFORM_MEIZU.getKey());
        message.setCustommsg(selfDefineContentString);
        // The message body here is the MzPushMessage itself rather than a bean or a string.
        message.setMessage(mzPushMessage);

        // Code 2 appears only here among these receivers, for notification arrival.
        SzyPushService.start(context, 2,message);
    }

    /**
     * 点击通知时回调
     * @param context
     * @param mzPushMessage 回调消息，getSelfDefineContentString为自定义内容，getContent为通知内容
     */
    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationClicked(context, mzPushMessage);
        try {
            Log.d(tag, "onNotificationClicked "
                    + "title "+ mzPushMessage.getTitle() +
                    "content " +mzPushMessage.getContent() +
                    " selfDefineContentString " + mzPushMessage.getSelfDefineContentString() +
                    " notifyId " +mzPushMessage.getNotifyId());

            String selfDefineContentString = mzPushMessage.getSelfDefineContentString();
            // The constructor throws when the content is not a JSON object, and the catch below
            // then drops the click.
            JSONObject jsonObject = new JSONObject(selfDefineContentString);
            // Forwards only when the keys message, msgid and msgtext are all present and
            // pushChannel is absent; for example, {"message":1,"msgid":2,"msgtext":3} passes,
            // while the same object with a pushChannel key is ignored.
            if (jsonObject.has("message") && jsonObject.has("msgid") && jsonObject.has("msgtext")
                    && !jsonObject.has("pushChannel")) {

                SzyPushMessage message = new SzyPushMessage();
                message.setPlatform(SzyPushEnum.PUSH_PLATFORM_MEIZU.getKey());
                message.setCustommsg(selfDefineContentString);
                message.setMessage(mzPushMessage);

                // Code 3 is the custom-message code, also used by the Huawei transfer activity and
                // the JPush receiver.
                SzyPushService.start(context, 3,message);
            }

        } catch (Exception e) {
            // A failure only prints a stack trace; nothing is logged under the tag and nothing is
            // forwarded.
            e.printStackTrace();
        }
    }

    /**
     * 通知被删除后回调
     * @param context
     * @param mzPushMessage 回调消息，getSelfDefineContentString为自定义内容，getContent为通知内容
     */
    @Override
    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationDeleted(context, mzPushMessage);
        // A deleted notification is only logged.
        Log.d(tag, "onNotificationDeleted "
                + "title "+ mzPushMessage.getTitle() +
                "content " +mzPushMessage.getContent() +
                " selfDefineContentString " + mzPushMessage.getSelfDefineContentString() +
                " notifyId " +mzPushMessage.getNotifyId());
    }

    @Override
    public void onNotifyMessageArrived(Context context, String notifyMessage) {
        super.onNotifyMessageArrived(context, notifyMessage);
        // A notify message is only logged and never forwarded.
        Log.d(tag, "onNotifyMessageArrived "+ "messsage " + notifyMessage);
    }
}
