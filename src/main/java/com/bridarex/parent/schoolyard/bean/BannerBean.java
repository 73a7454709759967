package com.bridarex.parent.schoolyard.bean;

import com.quatevex.uicommon.bean.BaseTypeBean;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class BannerBean extends BaseTypeBean {

    private String data;
    private String id;
    private String image;
    private String title;

    public String getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
