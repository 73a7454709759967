/*
 * Carries one conversation event from ConversationEvent to its observers. It holds a type code
 * plus whichever of group id, group id set, notify flag, IM type and Bundle that event needs.
 * Static factories pick the constructor for each type, and fields an event does not use keep their
 * defaults of null, false or 0. Observers test the type with the is...Event methods or
 * getEventType.
 */
package com.bridarex.im.chat.utils;

import android.os.Bundle;

import java.util.Set;

/**
 * 会话模块触发事件的基础数据类型
 */
public class EventBundle {
    /**
     * Codes 1 to 7 identify the event kind; each factory sets exactly one of them.
     */
    public final static int RECEIVE_MSG = 0x01;
    public final static int SEND_MSG = 0x02;
    public final static int CHANGE_NOTIFY = 0x03;
    public final static int CLEAR_MSG = 0x04;
    public final static int DELETE_CONVERSATION = 0x05;
    public final static int MARK_ALL_AS_READ = 0x06;
    public final static int UPDATE_CONVERSATION = 0x07;

    private int eventType;
    private String groupId;
    /**
     * Set only by the set-based constructors, for receive events that cover several groups;
     * groupId stays null in that case.
     */
    private Set<String> groupIds;
    private boolean notify;
    /**
     * IM provider type of the group; 0 when the event was built without one.
     */
    private int imType;
    private Bundle bundle;

    public boolean isReceiveMsgEvent() {
        return getEventType() == RECEIVE_MSG;
    }

    public boolean isSendMsgEvent() {
        return getEventType() == SEND_MSG;
    }

    public boolean isChangeNotifyEvent() {
        return getEventType() == CHANGE_NOTIFY;
    }

    public boolean isClearMsgEvent() {
        return getEventType() == CLEAR_MSG;
    }

    public boolean isDeleteConversationEvent() {
        return getEventType() == DELETE_CONVERSATION;
    }

    public boolean isMarkAllAsReadEvent() {
        return getEventType() == MARK_ALL_AS_READ;
    }

    public static EventBundle createReceiveMsgBundle(String sdkGroupId,int sdkType) {
        return new EventBundle(RECEIVE_MSG,sdkGroupId,sdkType);
    }

    public static EventBundle createReceiveMsgBundle(Set<String> sdkGroupIds,int sdkType) {
        return new EventBundle(RECEIVE_MSG,sdkGroupIds,sdkType);
    }

    public static EventBundle createSendMsgBundle(String sdkGroupId,int sdkType) {
        return new EventBundle(SEND_MSG,sdkGroupId,sdkType);
    }

    /**
     * setNotify returns this, so the flag is set on the same instance that is returned.
     */
    public static EventBundle createChangeNotifyEvent(String sdkGrupId, boolean notify) {
        return new EventBundle(CHANGE_NOTIFY, sdkGrupId).setNotify(notify);
    }

    public static EventBundle createClearMsgEvent(String sdkGroupId) {
        return new EventBundle(CLEAR_MSG, sdkGroupId);
    }

    public static EventBundle createDeleteConversationEvent(String sdkGroupId) {
        return new EventBundle(DELETE_CONVERSATION, sdkGroupId);
    }

    public static EventBundle createMarkAllAsReadEvent() {
        return new EventBundle(MARK_ALL_AS_READ);
    }

    public static EventBundle createUpdateConversationEvent(String sdkGroupId, int sdkType, Bundle conversation) {
        // Built with group id and type, then given the conversation Bundle, which setBundle stores
        // by reference.
        final EventBundle eventBundle = new EventBundle(UPDATE_CONVERSATION, sdkGroupId, sdkType);
        eventBundle.setBundle(conversation);
        return eventBundle;
    }

    /**
     * Delegates with an empty group id, so events built this way, such as mark-all-as-read, have
     * an empty rather than null group id.
     */
    public EventBundle(int eventType) {
        this(eventType, "");
    }

    public EventBundle(int eventType, String sdkGroupId) {
        this.eventType = eventType;
        this.groupId = sdkGroupId;
    }

    public EventBundle(int eventType, String sdkGroupId,int sdkType) {
        this.eventType = eventType;
        this.groupId = sdkGroupId;
        this.imType = sdkType;
    }

    /**
     * Leaves groupId null and imType 0.
     */
    public EventBundle(int eventType, Set<String> sdkGroupIds) {
        this.eventType = eventType;
        this.groupIds = sdkGroupIds;
    }

    public EventBundle(int eventType,Set<String> fids,int sdkType){
        this.eventType = eventType;
        this.groupIds = fids;
        this.imType = sdkType;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Set<String> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(Set<String> groupIds) {
        this.groupIds = groupIds;
    }

    public boolean isNotify() {
        return notify;
    }

    public EventBundle setNotify(boolean notify) {
        this.notify = notify;
        return this;
    }

    public int getImType() {
        return imType;
    }

    public void setImType(int imType) {
        this.imType = imType;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
