/*
 * Holds one guide entry for display: its sort index, key, caption, selected images with their
 * count, button text and a show/hide status. show() is the only logic, and it reads only the
 * status field.
 */
package com.bridarex.model.growupguide;

import com.common.imagepicker.bean.ImageItemWithGps;

import java.io.Serializable;
import java.util.List;

/**
 * 成长引导item
 * */
public class GrowupRecommandItem implements Serializable {

    /**
     * show() tests only against STATUS_SHOW, so STATUS_CLOSE matters only to callers that set it.
     */
    public static final int STATUS_CLOSE = 1;
    public static final int STATUS_SHOW = 0;

    // 对应排序后的的第几项
    private int index;
    /** 与模型担当的KEY对应 */
    private String key;
    /**
     * key对应的文字说明
     * */
    private String name;
    private List<ImageItemWithGps> imageItems;
    /**
     * Set separately from imageItems; nothing here keeps it equal to the list size.
     */
    private int imageCount;
    private String btnDesc;
    // 0-显示;1-不显示;
    private int status = STATUS_SHOW;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ImageItemWithGps> getImageItems() {
        return imageItems;
    }

    public void setImageItems(List<ImageItemWithGps> imageItems) {
        this.imageItems = imageItems;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getBtnDesc() {
        return btnDesc;
    }

    public void setBtnDesc(String btnDesc) {
        this.btnDesc = btnDesc;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * True only when status equals STATUS_SHOW, so any other value, such as 1 or an unexpected 2,
     * hides the entry.
     */
    public boolean show(){
        return status == STATUS_SHOW;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        // The index is not printed.
        return "GrowupRecommandItem{" +
                "key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", imageItems=" + imageItems +
                ", imageCount=" + imageCount +
                ", btnDesc='" + btnDesc + '\'' +
                ", status=" + status +
                '}';
    }
}
