/*
 * Connects the chat SDK's location feature to a map activity. Asking to send a location stores the
 * conversation's message sender and opens the map screen with the customGeo flag. The
 * three-argument sendGeoMessage later posts the chosen point through that stored sender on the
 * main thread, then clears it, so each request sends at most one message. Clicking a location
 * message opens the same activity with that message's latitude and longitude.
 */
package com.bridarex.customserver.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWMessageSender;
import com.alibaba.mobileim.lib.model.message.Message;
import com.easemob.map.AMapChatActivity;
import com.elraro.zthome.libopenim.provider.IGeoMessageProvider;

public class CustomGeoMessageProvider implements IGeoMessageProvider {

    /**
     * Pending sender for the one outstanding location request; null means no request is waiting.
     */
    private YWMessageSender ywMessageSender;
    @Override
    public void sendGeoMessage(Context context, YWConversation conversation) {
        ywMessageSender = conversation.getMessageSender();
        Intent intent = new Intent(context, AMapChatActivity.class);
        intent.putExtra("customGeo", true);
        context.startActivity(intent);
    }

    @Override
    public void onGeoMessageClick(Context context, YWMessage ywMessage) {
        Intent intent = new Intent(context, AMapChatActivity.class);
        // The cast requires the SDK to deliver a Message instance here; any other YWMessage type
        // throws ClassCastException.
        intent.putExtra("latitude", ((Message)ywMessage).getLatitude());
        intent.putExtra("longitude", ((Message)ywMessage).getLongitude());

        context.startActivity(intent);
    }

    public void sendGeoMessage(final double latitude, final double longitude, final String addr) {
        // Calls made with no pending request do nothing.
        if(ywMessageSender != null)
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the main thread because an earlier posted send may already
                    // have cleared the sender.
                    if(ywMessageSender == null)
                        return;
                    ywMessageSender.sendMessage(YWMessageChannel.createGeoMessage(latitude,longitude,addr),120,null);
                    ywMessageSender = null;
                }
            });
    }

}
