/*
 * Connects the chat input menu's MenuListener interface to ChatPresenter. Each method passes its
 * arguments on unchanged and returns the presenter's result, so the menu needs no reference to the
 * presenter.
 */
package com.bridarex.im.chat.listener;

import android.app.Activity;

import com.bridarex.im.chat.ChatPresenter;
import com.bridarex.im.chat.widget.MenuListener;

import java.util.List;

public class MenuListenerImpl implements MenuListener {

    private ChatPresenter chatPresenter;

    /**
     * The presenter is the only state held, and every call goes through it.
     */
    public MenuListenerImpl(ChatPresenter chatPresenter) {
        this.chatPresenter = chatPresenter;
    }

    @Override
    public Activity getActivity() {
        return chatPresenter.getActivity();
    }

    @Override
    public void sendTextMessage(String text) {
        chatPresenter.sendTextMessage(text);
    }

    @Override
    public void sendVoiceMessage(String path, int length) {
        chatPresenter.sendVoiceMessage(path, length);
    }

    @Override
    public void scrollBottom() {
        chatPresenter.scrollBottom();
    }

    @Override
    public void sendFaceMessage(String emotionId, List<Object> emojis, String pageId) {
        chatPresenter.sendFaceMessage(emotionId, emojis, pageId);
    }

    @Override
    public String getVoiceRecoredDir() {
        return chatPresenter.getVoiceRecoredDir();
    }
}
