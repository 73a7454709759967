/*
 * A Serializable holder that pairs a banner item of any type with its image URL, an optional local
 * image path, and an int ready flag that SliderBannerController sets to 1 when a load result
 * arrives.
 */
package com.calvorix.view.banner;

import java.io.Serializable;

/**
 * 轮播图实体
 */
public class BannerModel<T> implements Serializable {
    //banner item的绑定实例
    private T item;

    public int getImageReady() {
        return imageReady;
    }

    public BannerModel(T item, String url) {
        this.item = item;
        this.imageUrl = url;
    }

    /**
     * Stays 0 until set. Serializing the model succeeds only if item's runtime type is itself
     * serializable.
     */
    private int imageReady;

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    private String imageUrl;

    public void setImageReady(int imageReady) {
        this.imageReady = imageReady;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    private String imagePath;
}
