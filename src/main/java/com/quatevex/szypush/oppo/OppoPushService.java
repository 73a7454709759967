/*
 * Receives OPPO SDK service messages by overriding each processMessage overload. Command messages
 * go straight to the superclass. App and SPT data messages are passed up and then only their
 * content is logged, with nothing forwarded to SzyPushService.
 */
package com.quatevex.szypush.oppo;

import android.content.Context;
import android.util.Log;

import com.coloros.mcssdk.PushService;
import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;
import com.quatevex.szypush.common.PushUtils;

/**
 * OPPO推送服务注册接收类
 */
public class OppoPushService extends PushService {
    private final String TAG = PushUtils.getTagPrefix() + OppoPushService.class.getSimpleName();

    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
    }

    @Override
    public void processMessage(Context context, AppMessage message) {
        super.processMessage(context, message);
        String customContent = message.getContent();
        Log.d(TAG, "processMessage ==>Receive AppMessage:" + customContent);
    }

    @Override
    public void processMessage(Context context, SptDataMessage dataMessage) {
        // This overload gives the superclass the application context rather than the context it
        // received.
        super.processMessage(context.getApplicationContext(), dataMessage);
        String dataContent = dataMessage.getContent();
        Log.d(TAG, "processMessage ==>Receive SptDataMessage:" + dataContent);
    }
}
