/*
 * Holds one page of the image preview: the source image, the id of the content it came from,
 * whether it can be collected or deleted, and the feed item it was built from. PreviewImageUtil
 * fills every field except canDelete, and the pager adapter reads only srcImage when building a
 * page.
 */
package com.bridarex.parent.preview.bean;

import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.FeedBaseMultiTypeBean;
import com.quatevex.ui.uibase.bean.BaseBean;

public class PreviewImageBean extends BaseBean {
    private String contentId;
    private boolean canCollect;
    private boolean canDelete;
    /**
     * The image whose URL, sizes and thumbnail the pager adapter uses; the adapter's measuring
     * path writes measured width and height back into this object.
     */
    private ContentImagesBean srcImage;
    private FeedBaseMultiTypeBean baseMultiTypeBean;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public boolean isCanCollect() {
        return canCollect;
    }

    public void setCanCollect(boolean canCollect) {
        this.canCollect = canCollect;
    }

    public ContentImagesBean getSrcImage() {
        return srcImage;
    }

    public void setSrcImage(ContentImagesBean srcImage) {
        this.srcImage = srcImage;
    }

    public FeedBaseMultiTypeBean getBaseMultiTypeBean() {
        return baseMultiTypeBean;
    }

    public void setBaseMultiTypeBean(FeedBaseMultiTypeBean baseMultiTypeBean) {
        this.baseMultiTypeBean = baseMultiTypeBean;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }
}
