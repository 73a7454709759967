/*
 * Carries one class-group event to observers as an int type plus the single payload that type
 * uses. A group id goes with close-by-check, an SDK group id with close-by-system, and a set of
 * ids with a plain close. The static factories pair each type with its payload, and the setters
 * return `this` so they chain.
 */
package com.bridarex.chat.util.classgroup.event;

import java.util.Set;

public class EventBundle {

    public static final int GET_CLASS_GROUP = 1;

    public static final int CLOSE_CLASS_GROUP = 2;

    public static final int CLOSE_BY_CHECK = 3;

    public static final int CLOSE_BY_SYSTEM = 5;

    private int eventType;
    /**
     * Fields the chosen factory does not set stay null, so an observer should read only the field
     * matching `getEventType()`.
     */
    private String groupId;
    private String sdkGroupId;
    private Set<String> closeGroup;

    public static EventBundle createCloseByCheckEvent(String groupId) {
        return new EventBundle(CLOSE_BY_CHECK).setGroupId(groupId);
    }

    /**
     * The argument is named `groupId` but is stored as the SDK group id, so observers must read it
     * through `getSdkGroupId()`.
     */
    public static EventBundle createCloseBySystemEvent(String groupId) {
        return new EventBundle(CLOSE_BY_SYSTEM).setSdkGroupId(groupId);
    }

    /**
     * The set is stored by reference as given, so later changes to it by the caller are visible to
     * observers.
     */
    public static EventBundle createCloseEvent(Set<String> closeGroup) {
        return new EventBundle(CLOSE_CLASS_GROUP).setCloseGroup(closeGroup);
    }

    public EventBundle(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public EventBundle setEventType(int eventType) {
        this.eventType = eventType;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public EventBundle setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public String getSdkGroupId() {
        return sdkGroupId;
    }

    public EventBundle setSdkGroupId(String sdkGroupId){
        this.sdkGroupId = sdkGroupId;
        return this;
    }

    public Set<String> getCloseGroup() {
        return closeGroup;
    }

    public EventBundle setCloseGroup(Set<String> closeGroup) {
        this.closeGroup = closeGroup;
        return this;
    }
}
