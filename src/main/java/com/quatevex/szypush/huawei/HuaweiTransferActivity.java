/*
 * Activity with no UI that reads the custommsg query parameter from the URI that launched it. It
 * forwards that value as a Huawei custom message to SzyPushService and then finishes at once.
 */
package com.quatevex.szypush.huawei;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.quatevex.szypush.common.PushUtils;
import com.quatevex.szypush.common.SzyPushEnum;
import com.quatevex.szypush.common.SzyPushMessage;
import com.quatevex.szypush.common.SzyPushService;

public class HuaweiTransferActivity extends AppCompatActivity {

    private final String TAG = PushUtils.getTagPrefix() + HuaweiTransferActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String custommsg;
                try {
                    // 从启动uri的查询参数中读取自定义消息
                    custommsg = uri.getQueryParameter("custommsg");
                    Log.d(TAG, "custommsg:" + custommsg);

                    SzyPushMessage message = new SzyPushMessage();
                    message.setPlatform(SzyPushEnum.PUSH_PLATFORM_HUAWEI.getKey());
                    message.setCustommsg(custommsg);
                    // Code 3 is the custom-message code, also used by the JPush receiver for
                    // custom messages and by the Meizu receiver on notification clicks.
                    SzyPushService.start(this, 3,message);
                } catch (Exception e) {
                    Log.e(TAG,"onCreate ==> " + e.getMessage());
                }
            }
        }
        // finish runs on every path, including a null intent, null data or a caught exception.
        finish();
    }
}
