/*
 * Receives Huawei push callbacks through the HmsPushReceiver base class, calling super first in
 * each override. Only a new token is forwarded: it is wrapped with the Huawei app id from
 * HuaweiPushConfig into a registration bean and handed to SzyPushService. Pass-through messages
 * and connection state changes are only logged.
 */
package com.quatevex.szypush.huawei;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.HmsPushReceiver;
import com.quatevex.szypush.common.PushUtils;
import com.quatevex.szypush.common.SzyPushEnum;
import com.quatevex.szypush.common.SzyPushMessage;
import com.quatevex.szypush.common.SzyPushRegsiterBean;
import com.quatevex.szypush.common.SzyPushService;

public class HuaweiPushMsgRevicer extends HmsPushReceiver{

    private final String tag = PushUtils.getTagPrefix() + HuaweiPushMsgRevicer.class.getSimpleName();

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        // belongId is read only for the log line, and extras must be non-null here or getString
        // throws.
        String belongId = extras.getString("belongId");
        Log.i(tag, "onToken===> belongId:" + belongId +" ,token:" + token);
        Log.d(tag,"onToken ==> \u534e\u4e3a\u6ce8\u518c\u6210\u529f");

        SzyPushMessage message = new SzyPushMessage();
        message.setPlatform(SzyPushEnum.PUSH_PLATFORM_HUAWEI.getKey());
        SzyPushRegsiterBean bean = new SzyPushRegsiterBean();
        bean.setAppkey(HuaweiPushConfig.getInstance().getAppKey(context));
        bean.setDeviceToken(token);
        message.setMessage(bean);
        // Code 1 is the code that every registration path in these receivers passes, each time
        // with a SzyPushRegsiterBean as the message.
        SzyPushService.start(context, 1, message);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        super.onPushMsg(context, msg, bundle);
        try {
            // The payload bytes are decoded as UTF-8 and only logged; nothing is forwarded to
            // SzyPushService.
            String content = new String(msg, "UTF-8");
            Log.i(tag, "收到PUSH透传消息,消息内容为:" + content);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(tag, "onPushMsg ==>" + e.getMessage());
        }
        // Returns false on every path, whether decoding succeeded or not.
        return false;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        super.onPushState(context, pushState);
        Log.i(tag, "Push连接状态为::" + pushState);
    }
}
