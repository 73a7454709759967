/*
 * Plain Serializable holder with two constructors and getters and setters, and no logic.
 */
package com.bridarex.parent.home.upload.bean;

import java.io.Serializable;

/**
 * One published picture: its cloud URL and size.
 */
public class PublishRecordImageBean implements Serializable {

    private String imageUrl;
    private int width;
    private int height;

    /**
     * Declared explicitly because adding the three-argument constructor removes Java's implicit
     * no-argument one; without it new PublishRecordImageBean() and reflection that needs a
     * no-argument constructor would fail.
     */
    public PublishRecordImageBean() {
    }

    public PublishRecordImageBean(String imageUrl, int width, int height) {
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
