/*
 * Serializable advert record holding an id, a title, content text, one image URL and a list of
 * image URLs.
 */
package com.bridarex.parent.article.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class NewArticleAdBean implements Serializable {

    /**
     * advertId is an Integer, so unlike an int field it is null when never set; unboxing it then
     * throws NullPointerException.
     */
    private Integer advertId;
    private String content;
    private String imageUrl;
    /**
     * The list is kept by reference and may be null. It sits beside the single imageUrl and is not
     * kept in step with it.
     */
    private List<String> imageUrlArray;
    private String title;

    public Integer getAdvertId() {
        return advertId;
    }

    public void setAdvertId(Integer advertId) {
        this.advertId = advertId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getImageUrlArray() {
        return imageUrlArray;
    }

    public void setImageUrlArray(List<String> imageUrlArray) {
        this.imageUrlArray = imageUrlArray;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
