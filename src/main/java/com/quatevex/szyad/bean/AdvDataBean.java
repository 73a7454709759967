package com.quatevex.szyad.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The material of a text/image ad (ads.content of the ad answer): title, name, text, icon
 * (a JSON list of URLs), images and their size; nativeType is the feed layout (1 text, 2 big
 * image, 3 three small images).
 */
public class AdvDataBean implements Serializable {

    private String title;
    private String adName;
    private String content;
    private String icon;
    private ArrayList<String> images;
    private int width;
    private int height;
    private int nativeType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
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

    public int getNativeType() {
        return nativeType;
    }

    public void setNativeType(int nativeType) {
        this.nativeType = nativeType;
    }
}
