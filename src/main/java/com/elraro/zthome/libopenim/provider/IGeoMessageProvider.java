/*
 * Contract for sending a location message into a conversation and handling taps on received
 * location messages.
 */
package com.elraro.zthome.libopenim.provider;

import android.content.Context;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public interface IGeoMessageProvider {

    void sendGeoMessage(Context context, YWConversation conversation);

    void onGeoMessageClick(Context context, YWMessage message);
}
