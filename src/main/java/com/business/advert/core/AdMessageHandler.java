/*
 * Wraps an Android Handler that records the what codes of queued messages so they can be cancelled
 * together, and delivers a message only while its Activity is alive. cancelPendingMessages removes
 * each recorded code. release empties and nulls both fields, after which the other methods do
 * nothing. Delivered messages reach handleMessage here, which only logs them.
 */
package com.business.advert.core;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.quatevex.common.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 广告消息处理
 */
public class AdMessageHandler implements HanlerMessage {
    SafeHandler messageHandler;
    //待处理消息的 what 值
    private  ArrayList<Integer> pendingMessageIds = new ArrayList<>();
    
    public AdMessageHandler(Activity activity) {
        // Handler's no-argument constructor binds to the calling thread's Looper, so this must be
        // created on a thread that has one.
        messageHandler = new SafeHandler(activity, this);
    }

    public void reset() {

    }
    /**
     * 移除未处理的消息
     */
    public void cancelPendingMessages() {
        // The list is not cleared afterwards, so a later call removes the same codes again.
        if (pendingMessageIds != null && messageHandler != null) {
            for (Integer id : pendingMessageIds) {
                messageHandler.removeMessages(id);
            }
        }
    }

    /**
     * 进行清理工作，释放所有
     */
    public void release() {
        if (pendingMessageIds != null) {
            pendingMessageIds.clear();
            pendingMessageIds = null;
        }
        if (messageHandler != null) {
            // Passing null removes every queued message and posted callback, not only the recorded
            // codes.
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtil.error("ADCount","handleMessage  "+msg.what);
    }

    private class SafeHandler extends Handler {
        private WeakReference<Activity> activityRef; // WeakReference持有Activity
        private HanlerMessage listener;


        public SafeHandler(Activity activity, HanlerMessage listener) {
            activityRef = new WeakReference<>(activity);
            this.listener = listener;
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // Read once into a local: after release() it is null and nothing is recorded, but the
            // message is still queued.
            ArrayList<Integer> ids = pendingMessageIds;
            // Messages that carry a Runnable are not recorded, and each what code is stored only
            // once however often it is sent.
            if (ids != null && msg.getCallback() == null && !ids.contains(msg.what)) {
                ids.add(msg.what);
            }
            return super.sendMessageAtTime(msg, uptimeMillis);
        }
        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets the Activity be collected; once it is gone, messages are
            // dropped.
            if(activityRef !=null){
                Activity activity = activityRef.get();
                if (activity != null) {
                    // 安全地处理消息
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                            ? !activity.isDestroyed() : !activity.isFinishing()) {
                        // Activity未销毁，可以安全地处理消息
                        if (listener != null) {
                            listener.handleMessage(msg);
                        }
                    }
                    // Activity已销毁，忽略消息
                }
            }

        }
    }
}
