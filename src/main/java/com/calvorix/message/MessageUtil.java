/*
 * Sends HandlerMessage objects as local broadcasts through LocalBroadcastFactory, either at once
 * or after a delay.
 */
package com.calvorix.message;

import android.os.Handler;

public class MessageUtil {

    public static void sendMessage(Handler messageHandler, String command) {
        sendMessage(messageHandler, new HandlerMessage(command, null));
    }

    /**
     * 发送消息通知业务层后台操作的执行状态
     */
    public static void sendMessage(final Handler messageHandler,
                                   final HandlerMessage commandMessage) {
        //local broadcast
        LocalBroadcastFactory.sendLocalBrodcast(commandMessage);
    }

    /**
     * 延时发送消息通知
     */
    public static void sendMessageDelay(Handler messageHandler, final HandlerMessage commandMessage, long delayMillis) {
        // A zero or negative delay sends at once on the calling thread, so messageHandler may be
        // null in that case.
        if (delayMillis <= 0) {
            LocalBroadcastFactory.sendLocalBrodcast(commandMessage);
        } else {
            // Otherwise the send runs on messageHandler's thread after delayMillis; for example,
            // 500 waits half a second.
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LocalBroadcastFactory.sendLocalBrodcast(commandMessage);
                }
            }, delayMillis);
        }
    }
}
