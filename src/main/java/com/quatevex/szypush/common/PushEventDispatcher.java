/*
 * Carries a push event code and message off the calling thread and routes them to SzyPushHelper's
 * callbacks. dispatch drops bad input and starts a DispatchTask, whose background work calls
 * handleEvent. handleEvent picks the callback by event code. For the click-or-transmission code it
 * parses the message's custom JSON and reads "pushtype" to choose between the transmission and
 * notification-click handlers. One shared instance serves every caller.
 */
package com.quatevex.szypush.common;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.quatevex.common.utils.LogUtil;
import com.quatevex.szypush.SzyPushHelper;

import org.json.JSONObject;

public class PushEventDispatcher {
    private final String tag = PushUtils.getTagPrefix() + PushEventDispatcher.class.getSimpleName();

    private static PushEventDispatcher instance;

    private PushEventDispatcher() {

    }

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two racing
     * threads from each creating one.
     */
    public static PushEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (PushEventDispatcher.class) {
                if (instance == null) {
                    instance = new PushEventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * -1 is the value SzyPushService reads when its intent has no event extra, so such intents
     * stop here. A NoClassDefFoundError while creating or starting the task is logged, not thrown.
     */
    public void dispatch(Context context, int event, SzyPushMessage szyPushMessage) {
        if (event == -1 || szyPushMessage == null) {
            Log.e(tag, "showPushNotification ==> event == -1 or szyPushMessage == null");
            return;
        }
        try {
            DispatchTask dispatchTask = new DispatchTask(context, event, szyPushMessage);
            dispatchTask.execute();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Log.e(tag, "showPushNotification ==> " + e.getMessage());
        }
    }


    /**
     * Event codes other than the three constants match no branch and do nothing. Any exception,
     * including a JSON parse failure, is logged and swallowed.
     */
    private void handleEvent(Context context, int event, SzyPushMessage message) {
        try {
            Log.d(tag, "handleMessage ==> event:" + event + "  szyPushMessage:" + message.toString());
            if (SzyPushEvent.REGISTER_SUCCESS == event) {  //推送SDK注册成功回调
                LogUtil.debug("push", "通知 注册成功 SzyNotificationUtils handleMessage: ");
                SzyPushHelper.getInstance().onRegisterSuccess(message);
            } else if (SzyPushEvent.NOTIFICATION_ARRIVED == event) {//通知在通知栏展示回调
                LogUtil.debug("push", "通知 到达 SzyNotificationUtils handleMessage: ");
                SzyPushHelper.getInstance().dealwithNotificationArrivedAction(context, message);
            } else if (SzyPushEvent.NOTIFICATION_CLICK_OR_TRANSMISSION == event) {//通知在通知栏点击回调 透传点击
                String customMsg = message.getCustommsg();
                // A custom message that is not JSON object text makes this constructor throw,
                // which the catch below logs.
                JSONObject jsonObject = new JSONObject(customMsg);
                // A missing pushtype defaults to "1", so it counts as transmission.
                // {"pushtype":"2"} reaches the click handler, while a value such as "3" matches
                // neither branch and no callback runs.
                String pushType = jsonObject.optString("pushtype", SzyPushEnum.PUSH_TYPE_TRANSMISSION.getKey());
                if (SzyPushEnum.PUSH_TYPE_TRANSMISSION.getKey().equals(pushType)) {//透传
                    LogUtil.debug("push", "透传 展示 SzyNotificationUtils handleMessage: ");
                    SzyPushHelper.getInstance().dealwithTransmissionAction(context, message);
                } else if (SzyPushEnum.PUSH_TYPE_NOTIFICATION.getKey().equals(pushType)) {//通知
                    LogUtil.debug("push", "通知 点击 SzyNotificationUtils handleMessage: ");
                    SzyPushHelper.getInstance().dealwithNotificationClickAction(context, message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(tag, "handleMessage ==> " + e.getMessage());
        }
    }


    /**
     * doInBackground runs on a worker thread, so every SzyPushHelper callback is called off the
     * main thread.
     */
    private class DispatchTask extends AsyncTask<Void, Void, Void> {

        private Context context;
        private int event;
        private SzyPushMessage message;

        public DispatchTask(Context context, int event, SzyPushMessage message) {
            this.context = context;
            this.event = event;
            this.message = message;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Exceptions that escape handleEvent are logged at debug level only.
            try {
                LogUtil.debug("push", "透传 展示 SzyNotificationUtils doInBackground: ");
                PushEventDispatcher.this.handleEvent(context, event, message);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.debug(tag, "doInBackground ==> " + e.getMessage());
            }
            return null;
        }
    }
}
