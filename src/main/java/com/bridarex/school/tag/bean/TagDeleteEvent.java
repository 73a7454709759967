package com.bridarex.school.tag.bean;

/**
 * Posted on the EventBus when the user deletes one of their album tags: the tag's text.
 */
public class TagDeleteEvent {

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
