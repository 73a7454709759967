package com.quatevex.libszyadview.ad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The material of a text/image ad: the JSON held in an ad's data string (materialType "4"): title,
 * text, images and the image size (the same material as szyad's AdvDataBean; the rows read the
 * size as text).
 */
public class AdContentBean implements Serializable {

    private String title;
    private String content;
    private List<String> images;
    private String width;
    private String height;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
