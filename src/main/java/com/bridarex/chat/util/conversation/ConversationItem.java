/*
 * Plain data holder for one row of a conversation list: summary text, sender display name,
 * conversation name, icon, time, unread count and flags. Most setters return the item itself so
 * calls can be chained, while setName and setIconUrl return nothing. ConversationManager fills
 * instances either from a group and its last IM message or from a stored conversation record.
 */
package com.bridarex.chat.util.conversation;

public class ConversationItem {

    private String summary;
    private String displayName;
    private String name;
    private String iconUrl;
    /**
     * Set in two ways: fromConversation multiplies the stored value by 1000, while buildGroupItem
     * copies the last message time unchanged.
     */
    private long timestamp;
    private int unreadCount;
    private boolean pinned = false;
    /**
     * Set true by buildGroupItem when the resolved display name is null or empty, so readers need
     * not test the string again.
     */
    private boolean displayNameEmpty = false;
    /**
     * True when notifications for this conversation are off, taken from the group mute state or
     * from the stored record.
     */
    private boolean closeNotify;
    
    public String getSummary() {
        return summary;
    }

    public ConversationItem setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public String getDisplayName() {
        return displayName;
    }

    public ConversationItem setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ConversationItem setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public ConversationItem setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        return this;
    }

    public boolean isPinned() {
        return pinned;
    }

    public ConversationItem setPinned(boolean pinned) {
        this.pinned = pinned;
        return this;
    }

    public boolean isDisplayNameEmpty() {
        return displayNameEmpty;
    }

    public ConversationItem setDisplayNameEmpty(boolean displayNameEmpty) {
        this.displayNameEmpty = displayNameEmpty;
        return this;
    }

    public boolean isCloseNotify() {
        return closeNotify;
    }

    public ConversationItem setCloseNotify(boolean closeNotify) {
        this.closeNotify = closeNotify;
        return this;
    }
}
