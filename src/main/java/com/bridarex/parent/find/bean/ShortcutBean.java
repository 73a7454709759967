/*
 * Holds one shortcut entry as plain serializable fields, each with a getter and setter and no
 * logic linking them.
 */
package com.bridarex.parent.find.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class ShortcutBean implements Serializable {

    /**
     * Kept as an unparsed String; nothing here reads any structure inside it.
     */
    private String data;
    private String id;
    private String image;
    /**
     * A primitive int, so a missing sortBy reads as 0; the bean only stores it and sorts nothing.
     */
    private int sortBy;
    /**
     * A single String, not a list, unlike the tag lists of other beans.
     */
    private String tags;
    private String title;
    private String type;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSortBy() {
        return sortBy;
    }

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
