/*
 * Declares the integer event codes that travel from SzyPushService to PushEventDispatcher. It also
 * declares the four callbacks that match them.
 */
package com.quatevex.szypush.common;

import android.content.Context;

public interface  SzyPushEvent {

   int REGISTER_SUCCESS = 1; //注册成功
   int NOTIFICATION_ARRIVED = 2; //消息到达
   /**
    * One code covers both cases; the dispatcher separates them using the message's pushtype.
    */
   int NOTIFICATION_CLICK_OR_TRANSMISSION = 3; //消息点击或透传


   void onRegisterSuccess(SzyPushMessage szyPushMessage);
   void dealwithNotificationArrivedAction(Context context, SzyPushMessage szyPushMessage);
   void dealwithNotificationClickAction(Context context, SzyPushMessage szyPushMessage);
   void dealwithTransmissionAction(Context context, SzyPushMessage szyPushMessage);

}
