/*
 * Operations the chat screen asks its presenter to carry out. ChatActivity uses the setup calls
 * from initView, the result forwarding from onActivityResult and the listener removal from
 * onDestroy. The other calls cover map setup, copying, deleting, saving, withdrawing and
 * forwarding messages.
 */
package com.bridarex.chat.chat;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.amap.api.maps2d.MapView;
import com.bridarex.chat.adapter.MessageAdapter;
import com.bridarex.chat.util.model.message.IMBaseMessage;
import com.bridarex.chat.widget.ChatInputMenu;
import com.bridarex.chat.widget.ChatMessageList;
import com.bridarex.im.chat.voicerecord.VoiceRecorderView;

public interface IChatPresenter {

    void initMap(MapView mapView);

    @TargetApi(11)
    void copyTextMessage(String information);

    void registProximitySensor();

    void removeProximitySensorUtil();


    void getScoreTaskInfo(String babyId);

    void deleteMessage(String msgId, int group);

    void saveMessage(int groupId, MessageAdapter.ViewHolder holder);

    void sendWithdrawMsg(String msgId, int position);

    void turnSendMessage(IMBaseMessage message,Context context, MessageAdapter.ViewHolder holder);

    void removeEventListener();

    void toUserDetails(String userId);

    /**
     * ChatActivity passes the intent's "groupId" here once its views are set up.
     */
    void markAllMessagesAsRead(String groupId);

    /**
     * Used by ChatActivity as the number in the title format.
     */
    int getListSize();

    void initMemberData();

    void initMessageList(ChatMessageList messageList);

    void setRefreshLayoutListener(SwipeRefreshLayout swipeRefreshLayout,ListView lv,ChatMessageList messageList);

    void initBQMMSDK(ChatInputMenu inputMenu, VoiceRecorderView voiceRecorderView);

    /**
     * ChatActivity calls this before the base class handles the result.
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void registerExtendMenuItem(ChatInputMenu inputMenu);

    void mapScreenShot(double latitude, double longitude, String address, float zoom);
}
