/*
 * Describes one collected item with its id, content type, title, image addresses and tags, adding
 * these fields to BaseBean with no logic. The nested TagsBean gives each tag its name and a
 * display code that decides where the tag appears.
 */
package com.bridarex.parent.personal.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One collected article (/appOpenServer/interaction/collectionList).
 */
public class MycollectListBean extends BaseBean {

    private String contentId;
    /**
     * A primitive int, so an unset type reads as 0.
     */
    private int contentType;
    private String title;
    private List<String> images;
    /**
     * Declared as ArrayList, not List, so setTags accepts only an ArrayList, and getTags hands
     * back the same list, not a copy.
     */
    private ArrayList<TagsBean> tags;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public ArrayList<TagsBean> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TagsBean> tags) {
        this.tags = tags;
    }

    public static class TagsBean implements Serializable {

        private String tagName;
        /**
         * Compare with "list-general".equals(display), so a tag without a display value is skipped
         * rather than throwing.
         */
        private String display; // "list-general" is shown on the row

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }
    }
}
