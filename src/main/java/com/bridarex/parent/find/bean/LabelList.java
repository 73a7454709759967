package com.bridarex.parent.find.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class LabelList implements Serializable {

    private List<AlbumBean> data;

    public List<AlbumBean> getData() {
        return data;
    }

    public void setData(List<AlbumBean> data) {
        this.data = data;
    }
}
