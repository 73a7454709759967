package com.quatevex.libszyadview.ad.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The material of a text/image ad: the JSON held in an ad's data string (materialType "4").
 */
public class AdContentBean implements Serializable {

    private String title;
    private List<String> images;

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

}
