/*
 * Serializable data holder for one banner entry: an id, a title, an image string, a Link target
 * and an exposure flag. Each is read and written through a plain getter and setter with no checks,
 * so any object field stays null until set.
 */
package com.bridarex.raisingchild.model;

import com.quatevex.common.bean.Link;
import java.io.Serializable;

public class BannerInfo implements Serializable {
    private String id;
    private String title;
    private String image;
    private Link link;
    /**
     * Starts false, and only setExposure changes it.
     */
    private boolean exposure;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public boolean isExposure() {
        return exposure;
    }

    public void setExposure(boolean exposure) {
        this.exposure = exposure;
    }

}
