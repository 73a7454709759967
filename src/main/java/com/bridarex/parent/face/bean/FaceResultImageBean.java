package com.bridarex.parent.face.bean;

import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.face.ui.adapter.FaceDetectResultAdapter;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

/**
 * One photo that holds the baby's face, as the face result list shows it: the image (url and size, from ContentImagesBean), the entry it belongs to, and whether the user keeps it checked.
 */
public class FaceResultImageBean extends ContentImagesBean implements IMultiItemBean {

    private String contentId;
    private boolean checked;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getViewType() {
        return FaceDetectResultAdapter.VIEW_TYPE_IMAGE;
    }
}
