/*
 * Supplies the host Activity and a voice directory to the chat input menu, and takes back sent
 * voice, text and face messages plus a scroll-to-bottom request.
 */
package com.bridarex.im.chat.widget;

import android.app.Activity;

import java.util.List;

/**
 * Description: 对应Menu的监听事件
 */
public interface MenuListener {
    Activity getActivity();

    String getVoiceRecoredDir();

    void sendVoiceMessage(String mediaPath, int duration);
    void sendTextMessage(String text);

    void sendFaceMessage(String faceGroup, List<Object> faceUrlList, String uuid);

    void scrollBottom();
}
