/*
 * Abstract root of the feed item beans in this package. It stores the feed id, the content id and
 * type, a weight and a top-line flag, and it exposes the content id and type as the item's data id
 * and data type. Subclasses such as FindDataBean add the content, and each concrete item chooses
 * its own view type.
 */
package com.bridarex.parent.find.bean;

import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.io.Serializable;

/**
 * 发现基类
 */

public abstract class FindBaseBean extends BaseTypeBean implements IMultiItemBean,Serializable {
    /**
     * An int, while contentId below is a String.
     */
    private int feedId;
    private String contentId;    // 内容ID（专辑ID, 帖子ID, H5 ID等）
    private int contentType;
    private int weight;         // 0：普通，10：置顶

    {
        //默认显示top line
        showTopLine = true;
    }
    /**
     * The instance initializer above sets this to true before the constructor body runs. The
     * declaration has no initializer of its own, so the value stays true until setShowTopLine
     * changes it.
     */
    private boolean showTopLine;

    public int getFeedId() {
        return feedId;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public String getDataId() {
        // Returns contentId unchanged, so it is null until setContentId is called.
        return contentId;
    }

    @Override
    public String getDataType() {
         // Converts the int to text, so content type 13 gives "13"; the result is never null.
         return contentType+"";
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean isShowTopLine() {
        return showTopLine;
    }

    public void setShowTopLine(boolean showTopLine) {
        this.showTopLine = showTopLine;
    }

    @Override
    public String toString() {
        return "FindBaseBean{" +
                "feedId=" + feedId +
                ", contentId='" + contentId + '\'' +
                ", contentType=" + contentType +
                ", weight=" + weight +
                ", showTopLine=" + showTopLine +
                '}';
    }
}
