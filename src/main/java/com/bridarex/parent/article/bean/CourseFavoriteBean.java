/*
 * Favourite-course row extending BaseBean, holding an album id and type, an image, last-update
 * text and a title, all with plain accessors.
 */
package com.bridarex.parent.article.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class CourseFavoriteBean extends BaseBean {

    private String albumId;
    /**
     * albumType is an int stored without checks, and it does not change the view type.
     */
    private int albumType;
    private String image;
    /**
     * lastUpdate is kept as text and is not parsed as a time.
     */
    private String lastUpdate;
    private String title;

    public String getAlbumId() {
        return albumId;
    }

    public int getAlbumType() {
        return albumType;
    }

    public String getImage() {
        return image;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Every instance reports view type 1, whatever its albumType.
     */
    @Override
    public int getViewType() {
        return 1;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
