/*
 * Sends HandlerMessages as local broadcasts; only the delayed variant uses the given Handler, to
 * post the send later on its thread, and the other two ignore it.
 */
package com.quatevex.core.message;

import android.os.Handler;

public class MessageUtil {

    public static void sendMessage(Handler messageHandler, String command) {
        sendMessage(messageHandler, new HandlerMessage(command, null));
    }
    public static void sendMessage(Handler messageHandler, HandlerMessage commandMessage) {
        LocalBroadcastFactory.sendLocalBrodcast(commandMessage);
    }
    public static void sendMessageDelay(Handler messageHandler, final HandlerMessage commandMessage, long delayMillis) {
         // A zero or negative delay sends at once on the caller's thread; a delay of 500 posts the
         // send to run after about 500 ms.
         if(delayMillis <= 0) {
             LocalBroadcastFactory.sendLocalBrodcast(commandMessage);
         }else{
             messageHandler.postDelayed(new Runnable() {
                 @Override
                 public void run() {
                     LocalBroadcastFactory.sendLocalBrodcast(commandMessage);
                 }
             }, delayMillis);
         }

    }

}
