package com.bridarex.modelex;

import com.quatevex.common.bean.Link;

import java.io.Serializable;

/**
 * One banner of the parenting pages (recommend, encyclopedia, Q&A lists): its id, image and link.
 */
public class ParentingBanners implements Serializable {

    private String id;
    private String image;
    private Link link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }
}
