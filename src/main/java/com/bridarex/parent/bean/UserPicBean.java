package com.bridarex.parent.bean;

import java.io.Serializable;

/**
 * The user's picture as a request sends it ("userPic": its image url).
 */
public class UserPicBean implements Serializable {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
