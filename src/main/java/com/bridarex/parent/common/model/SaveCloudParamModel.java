package com.bridarex.parent.common.model;

import java.io.Serializable;

/**
 * Parameters of a "save to cloud favourites" request (FavoriteModel.saveToFavorite): the picture or
 * video url, its size, the content it comes from and the url type (1 picture, 2 video).
 */
public class SaveCloudParamModel implements Serializable {

    private String width;
    private String height;
    private String url;
    private String from;
    private String contentid;
    private int urltype;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public int getUrltype() {
        return urltype;
    }

    public void setUrltype(int urltype) {
        this.urltype = urltype;
    }
}
