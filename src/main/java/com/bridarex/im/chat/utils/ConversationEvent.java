/*
 * Process-wide Observable that broadcasts conversation events as EventBundle objects. Each
 * listener method marks the observable changed and notifies observers with a bundle from the
 * matching EventBundle factory. setChanged must come first, since notifyObservers does nothing
 * without it. Observers get the bundle as the update argument and check its type.
 */
package com.bridarex.im.chat.utils;

import android.os.Bundle;

import java.util.Observable;
import java.util.Set;

/**
 * 会话页面需要处理的事件行为
 */
public class ConversationEvent extends Observable implements OnEventListener {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ConversationEvent self;

    public static ConversationEvent getInstance() {
        if (self == null) {
            synchronized (ConversationEvent.class) {
                if (self == null) {
                    self = new ConversationEvent();
                }
            }
        }
        return self;
    }

    public void onReceiveMsg(Set<String> sdkGroupIds,int sdkType){
        // A null or empty set sends nothing, unlike the single-id overload, which always notifies.
        if (sdkGroupIds != null && !sdkGroupIds.isEmpty()) {
            setChanged();
            notifyObservers(EventBundle.createReceiveMsgBundle(sdkGroupIds,sdkType));
        }
    }
    @Override
    public void onReceiveMsg(String sdkGroupId,int sdkType) {
        setChanged();
        notifyObservers(EventBundle.createReceiveMsgBundle(sdkGroupId,sdkType));
    }

    @Override
    public void onSendMsg(String sdkGroupId,int sdkType) {
        setChanged();
        notifyObservers(EventBundle.createSendMsgBundle(sdkGroupId,sdkType));
    }

    @Override
    public void onChangeNotify(String sdkGroupId, boolean notify) {
        setChanged();
        notifyObservers(EventBundle.createChangeNotifyEvent(sdkGroupId,notify));
    }

    @Override
    public void onClearMsg() {
        setChanged();
        // Clearing names no conversation, so the bundle carries an empty group id.
        notifyObservers(EventBundle.createClearMsgEvent(""));
    }

    @Override
    public void onDeleteConversation(String sdkGroupId) {
        setChanged();
        notifyObservers(EventBundle.createDeleteConversationEvent(sdkGroupId));
    }

    @Override
    public void onMarkAllAsRead() {
        setChanged();
        notifyObservers(EventBundle.createMarkAllAsReadEvent());
    }

    @Override
    public void updateConversation(String sdkGroupId, int sdkType, Bundle conversation) {
        setChanged();
        notifyObservers(EventBundle.createUpdateConversationEvent(sdkGroupId, sdkType, conversation));
    }
}
