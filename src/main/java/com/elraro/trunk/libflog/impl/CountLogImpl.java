/*
 * Tracks the app session and reports AppOpen and AppClose count events, plus page events, through
 * the log HTTP service. onAppResume sends AppOpen on the thread pool when the process has just
 * started or a close was recorded. onAppToBackground posts a delayed message to a main-thread
 * handler, and onAppClose sends AppClose only if 30 seconds have passed since mAppActiveTime. The
 * last action, open time and close time are also persisted with LogRemember, so a close missed
 * when the process died is resent on the next start.
 */
package com.elraro.trunk.libflog.impl;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.elraro.trunk.libflog.FLog;
import com.elraro.trunk.libflog.db.PageEvent;
import com.elraro.trunk.libflog.utils.LogDateUtil;
import com.elraro.trunk.libflog.utils.LogHandler;
import com.elraro.trunk.libflog.utils.LogRemember;

import java.util.HashMap;

public class CountLogImpl extends LogBaseImpl implements ICountLog {
    /**
     * Thirty seconds in milliseconds: the background time after which the app counts as closed.
     */
    private static final long MAX_PAUSE = 30 * 1000;
    private static final int MESSAGE_WHAT_CLOSE = 100;
    private static final String REMEMBER_KEY_ACTION = "app_action";
    private static final String REMEMBER_KEY_OPENTIME = "app_opentime";
    private static final String REMEMBER_KEY_CLOSETIME = "app_closetime";
    /**
     * Zero only until the first resume, which is how a fresh process is detected; later set on
     * every pause and whenever an open is handled.
     */
    private long mAppActiveTime = 0;
    /**
     * True once a close was sent or decided; the next resume then sends a new AppOpen.
     */
    private boolean mHasClosed = false;
    /**
     * Open time as yyyy-MM-dd HH:mm:ss; when empty, close paths skip submitting AppClose.
     */
    private String mAppOpenTime;

    private IErrorLog mErrorLog;

    private AppCloseHandler mAppCloseHandler;

    public CountLogImpl(FLog flog, IErrorLog errorLog) {
        super(flog);
        mErrorLog = errorLog;
        // Bound to the main looper, so onAppClose runs on the main thread.
        mAppCloseHandler = new AppCloseHandler(Looper.getMainLooper());
    }

    private final static String APP_ACTION_OPEN = "AppOpen";

    private final static String APP_ACTION_CLOSE = "AppClose";

    @Override
    public void onEvent(final String position, final String parameter) {

        // Taken on the caller's thread so queueing delay does not shift the event time.
        final long lTime = System.currentTimeMillis();
        flog.getThreadPoolManager().execute(new Runnable() {
            @Override
            public void run() {
                PageEvent pageEvent = PageEvent.getBaseinfoFromJson(LogRemember.getStringFromDisk("save_page_start_baseinfo", ""));

                flog.getLogHttpService().submitCountLog("event", position, lTime, flog.getSystemInfo(), pageEvent, parameter);
            }
        });

    }

    @Override
    public void onAppResume() {
        // Decided on the caller's thread before mAppActiveTime is set, so only the first resume of
        // the process sees true.
        final boolean processStart = mAppActiveTime == 0;
        if (processStart) {
            mAppActiveTime = System.currentTimeMillis();
        }
        flog.getThreadPoolManager().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    /**
                     * 重要说明：需要要注意的是 mAppOpenTime、mAppActiveTime、mHasClosed三个变量，
                     * 在处理事件时要修改该三个变量，目的在检测app生命周期时做相应判断，避免误判断或者重复尝试移除对应事件
                     */

                    /**
                     * 满足任一条件时重新发送打开事件：
                     * 一、mHasClosed = true 已经关闭app
                     * 二、mAppActiveTime == 0 表示进程刚启动
                     * 进程刚启动且"AppOpen".equals(LogRemember.getString(REMEMBER_KEY_ACTION, ""))时，表示上次未发送关闭事件，需要补发
                     */
                    if (processStart || mHasClosed) {
                        // A stored AppOpen at process start means the previous run ended without
                        // AppClose, so it is resent with the saved open and close times.
                        if (processStart && APP_ACTION_OPEN.equals(LogRemember.getString(REMEMBER_KEY_ACTION, ""))) {
                            // 上次app被杀死时没有等到30秒的关闭判断，要立即补发上次的关闭事件
                            mAppActiveTime = System.currentTimeMillis();
                            onResendAppCloseEvent();
                        } else {
                            mAppActiveTime = System.currentTimeMillis();
                        }

                        flog.getLogHttpService().getLogControlBean(flog.getSystemInfo().getDeviceId());

                        Log.d("LogHttpService", "app open!");

                        flog.getLogHttpService().submitCountLog(APP_ACTION_OPEN, "", flog.getSystemInfo());
                        mAppOpenTime = LogDateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                        mHasClosed = false;

                        // Persisting the open time, a blank close time and the AppOpen action lets
                        // the next start detect and resend a missed close.
                        LogRemember.putString(REMEMBER_KEY_OPENTIME, mAppOpenTime);
                        LogRemember.putString(REMEMBER_KEY_CLOSETIME, "");
                        LogRemember.putString(REMEMBER_KEY_ACTION, APP_ACTION_OPEN);

                        if (FLog.isInited()) {
                            if (flog.getLogHttpService() != null) {
                                flog.getLogHttpService().startCheckOnlineLog();
                            }
                        }
                    }

                    // Cancels any pending close message, so returning within 30 seconds of going
                    // to the background keeps the session open.
                    if (mAppCloseHandler != null) {
                        mAppCloseHandler.removeCallbacksAndMessages(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onAppPause() {
        // Marks the last activity; onAppClose measures its 30 seconds from here.
        mAppActiveTime = System.currentTimeMillis();
    }

    @Override
    public void onAppToBackground() {
        Log.d("flog", "app goto background!");
        // This saved close time is what onResendAppCloseEvent reports if the process dies before
        // the delayed close runs.
        LogRemember.putString(REMEMBER_KEY_CLOSETIME, LogDateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        if (mAppCloseHandler != null) {
            Message message = mAppCloseHandler.obtainMessage();
            message.what = MESSAGE_WHAT_CLOSE;
            mAppCloseHandler.sendMessageDelayed(message, MAX_PAUSE);
        }
    }

    @Override
    public void onAppProcessKill() {
        // Skipped when a close was already handled, so a kill after a background close sends
        // nothing more.
        if (!mHasClosed) {
            if (!TextUtils.isEmpty(mAppOpenTime)) {
                HashMap<String, String> extra = new HashMap<>();
                extra.put("appOpenTime", mAppOpenTime);
                flog.getLogHttpService().submitCountLog(APP_ACTION_CLOSE, "", extra, flog.getSystemInfo(), false);
            }
            // Recording AppClose keeps the next start from resending this close.
            LogRemember.putStringSync(REMEMBER_KEY_ACTION, APP_ACTION_CLOSE);
            mAppOpenTime = "";
            mHasClosed = true;

            Log.d("LogHttpService", "app dead!");
        }
    }

    /**
     * 在进入后台30秒后执行
     */
    private synchronized void onAppClose() {

        if (!mHasClosed) {
            try {
                // Example: pause at time T, background right after, message fires near T+30000;
                // the difference reaches MAX_PAUSE and AppClose is sent.
                if (System.currentTimeMillis() - mAppActiveTime >= MAX_PAUSE) {
                    if (!TextUtils.isEmpty(mAppOpenTime)) {
                        HashMap<String, String> extra = new HashMap<>();
                        extra.put("appOpenTime", mAppOpenTime);
                        flog.getLogHttpService().submitCountLog(APP_ACTION_CLOSE, "", extra, flog.getSystemInfo(), true);
                    }
                    mAppOpenTime = "";
                    LogRemember.putString(REMEMBER_KEY_ACTION, APP_ACTION_CLOSE);

                    Log.d("LogHttpService", "app on background as close!");
                }

                if (mAppCloseHandler != null) {
                    mAppCloseHandler.removeCallbacksAndMessages(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set even when the time check failed, so the next resume reports a fresh AppOpen.
            mHasClosed = true;
        }
    }

    private void onResendAppCloseEvent() {
        Log.d("LogHttpService", "onResendAppCloseEvent!");

        String appOpenTime = LogRemember.getString(REMEMBER_KEY_OPENTIME, "");

        if (!TextUtils.isEmpty(appOpenTime)) {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("appOpenTime", appOpenTime);

            String appCloseTime = LogRemember.getString(REMEMBER_KEY_CLOSETIME, "");
            // Falls back to the current time when no close time was saved.
            if (TextUtils.isEmpty(appCloseTime)) {
                appCloseTime = LogDateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
            }
            extra.put("time", appCloseTime);
            // The first ten characters of yyyy-MM-dd HH:mm:ss are the date part.
            extra.put("ds", TextUtils.isEmpty(appCloseTime) || appCloseTime.length() <= 10 ? "" : appCloseTime.substring(0, 10));
            flog.getLogHttpService().submitCountLog(APP_ACTION_CLOSE, "", extra, flog.getSystemInfo(), false);
        }
    }

    private class AppCloseHandler extends LogHandler {

        public AppCloseHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only MESSAGE_WHAT_CLOSE is handled; other messages are ignored.
            switch (msg.what) {
                case MESSAGE_WHAT_CLOSE:
                    onAppClose();
                    break;
            }
        }
    }

}
