/*
 * Holds a post's title, description, text and images as a plain serializable bean with getters and
 * setters.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;

/**
 * A post's content: title, description, text and images.
 */
public class PostContent implements Serializable {

    private String title;
    private String describe;
    private String text;
    /**
     * The images are wrapped in an Images object, not stored as a list; reach the URLs through
     * getImages().getItems(), and either step may be null.
     */
    private Images images;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Images getImages() {
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

}
