/*
 * Holds an article's author as the server sends it: a follow flag, an icon URL, an id, an image, a
 * name, and source and type codes. All seven fields have plain getters and setters, with no checks
 * or derived values.
 */
package com.bridarex.parent.find.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class ArticleAuthorBean implements Serializable {

    /**
     * Kept as an int, whereas AuthorBean keeps isFollow as a String, so code that moves follow
     * state between the two classes must convert it.
     */
    private int follow;
    private String iconUrl;
    private String id;
    private String image;
    private String name;
    /**
     * source and type are unvalidated ints that default to 0 when the server leaves them out.
     */
    private int source;
    private int type;

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getSource() {
        return source;
    }

    public int getType() {
        return type;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setType(int type) {
        this.type = type;
    }
}
