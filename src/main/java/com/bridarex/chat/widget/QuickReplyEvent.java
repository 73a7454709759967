package com.bridarex.chat.widget;

/**
 * Posted when a sent text holds a quick-reply keyword: the shortcut type (5 = leave request) and
 * the keyword found.
 */
public class QuickReplyEvent {
    private final int type;
    private final String keyword;

    public QuickReplyEvent(int type, String keyword) {
        this.type = type;
        this.keyword = keyword;
    }

    public int getType() {
        return type;
    }

    public String getKeyword() {
        return keyword;
    }
}
