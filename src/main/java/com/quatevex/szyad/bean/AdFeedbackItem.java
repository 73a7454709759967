package com.quatevex.szyad.bean;

import java.io.Serializable;

/**
 * One image of an ad that the user asked to filter out (AdFeedbackBean.adImageList).
 */
public class AdFeedbackItem implements Serializable {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
