/*
 * Adds location messages to IM conversations. sendGeoMessage keeps the conversation's message
 * sender and opens AMapChatActivity flagged with customGeo, and postGeoMessage later sends the
 * chosen location through that sender once. Clicking a location message opens the same activity
 * with that message's coordinates.
 */
package com.bridarex.customserver.improvider;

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

public class GeoMessageProvider implements IGeoMessageProvider {

	/**
	 * Holds a pending send between sendGeoMessage and postGeoMessage on the same instance; null
	 * means nothing is pending.
	 */
	private YWMessageSender sender;

	public GeoMessageProvider() {
	}

	@Override
	public void sendGeoMessage(Context ctx, YWConversation conversation) {
		sender = conversation.getMessageSender();
		Intent mIntent = new Intent(ctx, AMapChatActivity.class);
		mIntent.putExtra("customGeo", true);
		ctx.startActivity(mIntent);
	}

	@Override
	public void onGeoMessageClick(Context ctx, YWMessage msg) {
		Intent mIntent = new Intent(ctx, AMapChatActivity.class);
		// The cast requires the clicked message to be a Message, which provides the latitude and
		// longitude.
		mIntent.putExtra("latitude", ((Message) msg).getLatitude());
		mIntent.putExtra("longitude", ((Message) msg).getLongitude());
		ctx.startActivity(mIntent);
	}

	public void postGeoMessage(final double latitude, final double longitude,
							   final String address) {
		if (sender != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					// Checked again on the main thread because an earlier posted send may have
					// cleared the sender first. Clearing it after sending makes any later post a
					// no-op.
					if (sender == null) {
						return;
					}
					sender.sendMessage(YWMessageChannel.createGeoMessage(
							latitude, longitude, address), 120, null);
					sender = null;
				}
			});

		}

	}
}
