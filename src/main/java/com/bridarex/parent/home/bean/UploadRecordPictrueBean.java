package com.bridarex.parent.home.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class UploadRecordPictrueBean extends BaseBean {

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
