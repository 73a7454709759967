/*
 * Receives OPPO push SDK results as the callback passed to register. Only a successful onRegister
 * sends anything onward: it packs the registration ID and the manifest app key into a
 * SzyPushRegsiterBean tagged with the OPPO platform key. It then starts SzyPushService with event
 * code 1, using the application-wide Context from Core, because this callback receives none. Every
 * other callback only writes its response code to the log, plus its results on success.
 */
package com.quatevex.szypush.oppo;

import android.util.Log;

import com.coloros.mcssdk.callback.PushAdapter;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.quatevex.common.Core;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.szypush.common.PushUtils;
import com.quatevex.szypush.common.SzyPushEnum;
import com.quatevex.szypush.common.SzyPushMessage;
import com.quatevex.szypush.common.SzyPushRegsiterBean;
import com.quatevex.szypush.common.SzyPushService;

import java.util.Arrays;
import java.util.List;

/**
 * OPPO推送平台操作回调
 */

public class OppoPushCallback extends PushAdapter {
    private final String TAG = PushUtils.getTagPrefix() + OppoPushCallback.class.getSimpleName();
    @Override
    public void onRegister(int responseCode, String registerID) {
        // On success registerID holds the token; on failure the same parameter is only written to
        // the log as the message text.
        String log = "";
        if (responseCode == 0) {
            log = registerID;
            LogUtil.debug(TAG, "oppo register_success registerId=" + log);
            LogUtil.debug(TAG, "onRegister ==> OPPO注册成功");

            SzyPushMessage sm = new SzyPushMessage();
            sm.setPlatform(SzyPushEnum.PUSH_PLATFORM_OPPO.getKey());

            SzyPushRegsiterBean data = new SzyPushRegsiterBean();
            // Core.getInstance() is passed where a Context is expected, both to read the meta-data
            // and to start the service.
            data.setAppkey(OppoPushManager.getInstance().getAppKey(Core.getInstance()));
            data.setDeviceToken(log);
            sm.setMessage(data);
            // 1: 注册结果
            SzyPushService.start(Core.getInstance(), 1, sm);

        } else {
            Log.d(TAG, "注册失败 ===>code:" + responseCode + ",msg:" + registerID);
        }
    }

    @Override
    public void onUnRegister(int responseCode) {
        // Unregistration only logs; no event reaches SzyPushService.
        if (responseCode == 0) {
            Log.d(TAG,"注销成功 ===>code:" + responseCode);
        } else {
            Log.d(TAG,"注销失败 ===>code:" + responseCode);
        }
    }

    @Override
    public void onGetAliases(int responseCode, List<SubscribeResult> subscribeResults) {
        if (responseCode == 0) {
            // Response code 0 means success for every alias and tag callback below. The result
            // list is printed through Arrays.toString, which relies on each SubscribeResult's
            // toString.
            Log.d(TAG,"获取别名成功 ===>code:" + responseCode+",msg:"+ Arrays.toString(subscribeResults.toArray()));
        } else {
            Log.d(TAG,"获取别名失败 ===>code:" + responseCode);
        }
    }

    @Override
    public void onSetAliases(int responseCode, List<SubscribeResult> subscribeResults) {
        if (responseCode == 0) {
            Log.d(TAG,"设置别名成功 ===>code:" + responseCode+",msg:"+ Arrays.toString(subscribeResults.toArray()));
        } else {
            Log.d(TAG,"设置别名失败 ===>code:" + responseCode);
        }
    }

    @Override
    public void onUnsetAliases(int responseCode, List<SubscribeResult> subscribeResults) {
        if (responseCode == 0) {
            Log.d(TAG,"取消别名成功 ===>code:" + responseCode+",msg:"+ Arrays.toString(subscribeResults.toArray()));
        } else {
            Log.d(TAG,"取消别名失败 ===>code:" + responseCode);
        }
    }

    @Override
    public void onSetTags(int responseCode, List<SubscribeResult> subscribeResults) {
        if (responseCode == 0) {
            Log.d(TAG,"设置标签成功 ===>code:" + responseCode+",msg:"+ Arrays.toString(subscribeResults.toArray()));
        } else {
            Log.d(TAG,"设置标签失败 ===>code:" + responseCode);
        }
    }

    @Override
    public void onUnsetTags(int responseCode, List<SubscribeResult> subscribeResults) {
        if (responseCode == 0) {
            Log.d(TAG,"取消标签成功 ===>code:" + responseCode+",msg:"+ Arrays.toString(subscribeResults.toArray()));
        } else {
            Log.d(TAG,"取消标签失败 ===>code:" + responseCode);
        }
    }

    @Override
    public void onGetTags(int responseCode, List<SubscribeResult> subscribeResults) {
        if (responseCode == 0) {
            Log.d(TAG,"获取标签成功 ===>code:" + responseCode+",msg:"+ Arrays.toString(subscribeResults.toArray()));
        } else {
            Log.d(TAG,"获取标签失败 ===>code:" + responseCode);
        }
    }

    @Override
    public void onGetPushStatus(final int code, int status) {
        // Both the request code and the reported status must be 0 to count as normal; for example,
        // code 0 with status 1 is logged as an error.
        if (code == 0 && status == 0) {
            Log.d(TAG,"Push状态正常 ===>code:" + code+",status:"+ status);
        } else {
            Log.d(TAG,"Push状态错误 ===>code:" + code+",status:"+ status);
        }
    }

    @Override
    public void onGetNotificationStatus(final int code, int status) {
        if (code == 0 && status == 0) {
            Log.d(TAG,"通知状态正常 ===>code:" + code+",status:"+ status);
        } else {
            Log.d(TAG,"通知状态错误 ===>code:" + code+",status:"+ status);
        }
    }

    @Override
    public void onSetPushTime(int code, String message) {
        // There is no success check here: code and message are logged as received, with the
        // message under the status label.
        Log.d(TAG,"SetPushTime ===>code:" + code+",status:"+ message);
    }
}
