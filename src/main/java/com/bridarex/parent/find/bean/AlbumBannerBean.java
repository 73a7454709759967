package com.bridarex.parent.find.bean;

import com.quatevex.uicommon.bean.BaseTypeBean;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class AlbumBannerBean extends BaseTypeBean {

    private String data;
    private String id;
    private String image;
    private String title;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
