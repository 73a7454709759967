package com.quatevex.subscription.modelex;

import java.io.Serializable;
import java.util.List;

/**
 * The material of an image ad in an article (ad space 1008): its title and images.
 */
public class AdvertInfoContentImageBean implements Serializable {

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
