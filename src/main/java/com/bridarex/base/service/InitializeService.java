/*
 * Runs SDK initialization off the main thread. start() sends an intent to this IntentService, and
 * its worker thread calls onHandleIntent, which runs the first-order SDK setup and then the
 * second-order one. The other callbacks only log the service's lifecycle.
 */
package com.bridarex.base.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.bridarex.base.init.SdkInitializer;
import com.quatevex.common.utils.LogUtil;

/**
 * 综合类业务初始化
 */
public class InitializeService extends IntentService {

    /**
     * start the service
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        // Each call queues another intent, so the initializer pair runs once more for every start.
        context.startService(intent);
    }

    /**
     * 构造函数
     */
    public InitializeService(){
        super("InitializeService");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // IntentService queues the intent for its worker in onStart, so without this super call
        // onHandleIntent would never run.
        super.onStart(intent, startId);
        LogUtil.debugConsole("InitSDK", "InitializeService onStart()");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtil.debugConsole("InitSDK", "InitializeService onHandleIntent()  " + Thread.currentThread().getName());
        // Second-order setup starts only after first-order setup returns, and both run on the same
        // worker thread.
        SdkInitializer.initFirstOrder();
        SdkInitializer.initSecondOrder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debugConsole("InitSDK", "InitializeService onDestroy()");
    }
}
