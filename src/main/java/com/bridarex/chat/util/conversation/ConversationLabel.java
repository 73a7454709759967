/*
 * Mutable pair of a title and an optional subtitle. The one-argument constructor leaves the
 * subtitle null, so readers of getSubtitle must handle null until setSubtitle is called.
 */
package com.bridarex.chat.util.conversation;

public class ConversationLabel {
    private String title;
    private String subtitle;

    public ConversationLabel(String title) {
        this.title = title;
    }

    public ConversationLabel(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
