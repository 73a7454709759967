/*
 * Activity that reads the custommsg extra from its launch intent and wraps it in a SzyPushMessage
 * tagged with the OPPO platform key. It starts SzyPushService with the click event code and then
 * closes itself.
 */
package com.quatevex.szypush.oppo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.quatevex.szypush.common.PushUtils;
import com.quatevex.szypush.common.SzyPushEnum;
import com.quatevex.szypush.common.SzyPushMessage;
import com.quatevex.szypush.common.SzyPushService;

/**
 * OPPO推送接收类，将点击的消息转交给推送服务
 */

public class OppoTransferActivity extends AppCompatActivity {
    private final String TAG = PushUtils.getTagPrefix() + OppoTransferActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent != null){
            Bundle bundle = intent.getExtras();
            if(bundle != null){
                try {
                    // A missing custommsg key yields null, which is still forwarded as the message
                    // content.
                    String content = bundle.getString("custommsg");
                    Log.d(TAG,"custommsg:"+content);
                    SzyPushMessage sm = new SzyPushMessage();
                    sm.setPlatform(SzyPushEnum.PUSH_PLATFORM_OPPO.getKey());
                    sm.setCustommsg(content);
                    // 3: 消息点击
                    SzyPushService.start(OppoTransferActivity.this, 3,sm);
                }catch (Exception e){
                    Log.e(TAG,"onCreate ==> "+e.getMessage());
                }
            }
        }
        // finish() runs on every path, including a null intent, no extras or a caught exception,
        // so the activity is not kept open.
        finish();
    }
}
