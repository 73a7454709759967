// Stand-in for the Umeng push SDK: handles messages that arrive; the stand-in hands on only what PushAgent is given.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
