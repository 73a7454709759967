/*
 * Turns vivo push callbacks into the shared push pipeline. A tapped notification has its skip
 * content wrapped in a SzyPushMessage tagged with the vivo platform key and handed to
 * SzyPushService with action code 3. A new registration id is only logged here.
 */
package com.quatevex.szypush.vivo;

import android.content.Context;
import android.util.Log;

import com.quatevex.common.utils.LogUtil;
import com.quatevex.szypush.common.PushUtils;
import com.quatevex.szypush.common.SzyPushEnum;
import com.quatevex.szypush.common.SzyPushMessage;
import com.quatevex.szypush.common.SzyPushService;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    private final String TAG = PushUtils.getTagPrefix() + PushMessageReceiverImpl.class.getSimpleName();

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        Log.d(TAG, "onNotificationMessageClicked content:" + msg.getSkipContent());

        SzyPushMessage szyPushMessage = new SzyPushMessage();
        szyPushMessage.setPlatform(SzyPushEnum.PUSH_PLATFORM_VIVO.getKey());
        szyPushMessage.setCustommsg(msg.getSkipContent());
        // 3: 通知点击的自定义消息
        SzyPushService.start(context, 3, szyPushMessage);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        // The id is not forwarded from here; the registration that reaches SzyPushService is sent
        // from VivoPushManager.enablePush once turnOnPush reports state 0.
        LogUtil.debug(TAG, "vivo register_success registerId=" + regId);

        LogUtil.debug(TAG, "onRegister ==> VIVO注册成功");
    }
}
