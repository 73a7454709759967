package com.bridarex.parent.home.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class UploadRecordPictrueBean implements Serializable {

    private String pictruePath;

    public UploadRecordPictrueBean() {
    }

    public UploadRecordPictrueBean(String pictruePath) {
        this.pictruePath = pictruePath;
    }

    public String getPictruePath() {
        return pictruePath;
    }
}
