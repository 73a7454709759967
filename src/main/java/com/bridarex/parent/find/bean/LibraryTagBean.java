/*
 * Holds the answer for one knowledge tag and turns parts of it into list rows. The outer bean
 * keeps the tag, its related tags and a page of contents. LibraryTagDetailBean carries the same
 * tag and related tags as a header row with a fixed type, and each DataBean picks its own row type
 * from its images. TagBean is the one tag shape used in all three places, so a change to it
 * touches the header, the related tags and the tags on each content row.
 */
package com.bridarex.parent.find.bean;

import android.text.TextUtils;

import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.List;

/**
 * Content under one knowledge tag (/appOpenServer/tag/getContentList/v1.0): the tag itself, its
 * related tags and one page of contents.
 */
public class LibraryTagBean extends BaseBean {

    /**
     * The tag whose contents are listed; null when the answer has none, and nothing here fills in
     * a default.
     */
    private TagBean tag;
    /**
     * Related tags in the same TagBean shape as tag; the getter hands back the stored list itself,
     * so changes made to it show in this bean.
     */
    private List<TagBean> tagList;
    /**
     * One page of content rows; no page number is kept here, only the rows.
     */
    private List<DataBean> data;

    public TagBean getTag() {
        return tag;
    }

    public void setTag(TagBean tag) {
        this.tag = tag;
    }

    public List<TagBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagBean> tagList) {
        this.tagList = tagList;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Nested tags and rows print through their own toString, so each TagBean shows as tagName,
        // display and fakeId, and each DataBean as contentType, contentId and title.
        return "LibraryTagBean{tag=" + tag + ", tagList=" + tagList + ", data=" + data + '}';
    }

    /** A tag: name, description (doc), where it is shown (display, e.g. "wiki-3", "list-age") and the id to open it. */
    public static class TagBean extends BaseBean {
        private String name;
        /**
         * Kept apart from name, which toString does not print.
         */
        private String tagName;
        private String doc;
        private String display;
        private String fakeId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getDoc() {
            return doc;
        }

        public void setDoc(String doc) {
            this.doc = doc;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getFakeId() {
            return fakeId;
        }

        public void setFakeId(String fakeId) {
            this.fakeId = fakeId;
        }

        @Override
        public String toString() {
            return "TagBean{" + tagName + ", " + display + ", " + fakeId + '}';
        }
    }

    /** The header row of the list: the tag and its related "wiki-3" tags (view type 106). */
    public static class LibraryTagDetailBean extends BaseBean {
        /**
         * Stores whatever tag and list it is given, without copying, so a list shared with the
         * outer bean changes in both.
         */
        private TagBean tag;
        private List<TagBean> tagList;

        public TagBean getTag() {
            return tag;
        }

        public void setTag(TagBean tag) {
            this.tag = tag;
        }

        public List<TagBean> getTagList() {
            return tagList;
        }

        public void setTagList(List<TagBean> tagList) {
            this.tagList = tagList;
        }

        @Override
        public int getViewType() {
            // Always 106, whatever tag or tagList hold, so an empty header still takes the header
            // layout.
            return 106;
        }
    }

    /**
     * One content row: article (1), audio (2), video (3) or album (13, 14). Counts come as text.
     * With three or more images it shows as a three-image row (103), with one image or a cover
     * as a small-picture row (101), else as pure text (105).
     */
    public static class DataBean extends BaseBean {
        /**
         * An int that defaults to 0 when the answer lacks it; 0 is none of the listed kinds.
         */
        private int contentType;
        private String contentId;
        private String albumId;
        private String albumTitle;
        private String title;
        /**
         * A non-empty largeImage alone is enough for row type 101, even with no images.
         */
        private String largeImage;
        private List<String> images;
        private List<TagBean> tags;
        /**
         * pv, comments and mediaCount stay text, so any numeric use needs parsing and a guard for
         * null or non-numeric values.
         */
        private String pv;
        private String comments;
        private String mediaCount;
        private long duration;
        private String guide;
        private String origin;
        private int channel;
        /**
         * Not part of the row type choice; a plain flag that defaults to false.
         */
        private boolean showTopLine;

        @Override
        public int getViewType() {
            // Checked first, so three or more images win over largeImage: three images and a cover
            // still give 103.
            if (images != null && images.size() >= 3) {
                return 103;
            }
            // Reached with zero to two images: two images give 101, and so does a null or empty
            // images list when largeImage is set; TextUtils.isEmpty counts both null and "" as
            // empty.
            if ((images != null && !images.isEmpty()) || !TextUtils.isEmpty(largeImage)) {
                return 101;
            }
            // No images and a null or empty largeImage: text-only row 105.
            return 105;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public String getAlbumTitle() {
            return albumTitle;
        }

        public void setAlbumTitle(String albumTitle) {
            this.albumTitle = albumTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLargeImage() {
            return largeImage;
        }

        public void setLargeImage(String largeImage) {
            this.largeImage = largeImage;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public List<TagBean> getTags() {
            return tags;
        }

        public void setTags(List<TagBean> tags) {
            this.tags = tags;
        }

        public String getPv() {
            return pv;
        }

        public void setPv(String pv) {
            this.pv = pv;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getMediaCount() {
            return mediaCount;
        }

        public void setMediaCount(String mediaCount) {
            this.mediaCount = mediaCount;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public String getGuide() {
            return guide;
        }

        public void setGuide(String guide) {
            this.guide = guide;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public boolean isShowTopLine() {
            return showTopLine;
        }

        public void setShowTopLine(boolean showTopLine) {
            this.showTopLine = showTopLine;
        }

        @Override
        public String toString() {
            // Prints only contentType, contentId and title; the other fields are left out of logs.
            return "DataBean{" + contentType + ", " + contentId + ", " + title + '}';
        }
    }
}
