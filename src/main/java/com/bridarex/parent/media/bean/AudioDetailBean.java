/*
 * Carries one media item's detail together with, nested, a summary of the album it belongs to; all
 * accessors only store and return fields, so nothing is checked or derived.
 */
package com.bridarex.parent.media.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.List;

/**
 * Detail of one audio or video (/appOpenServer/course/getMediaDetail/v2.0): title, cover, body
 * text (doc, HTML), source origin, tags and the album it belongs to (null for a single item).
 */
public class AudioDetailBean extends BaseBean {

    private String title;
    private String largeImage;
    private String doc;
    private String origin;
    /**
     * tags uses the same TagsBean type as AlbumBriefBean, and stays null when the answer has none.
     */
    private List<TagsBean> tags;
    /**
     * getAlbum() returns null until set, so the album row has to be guarded before any Album
     * getter is called.
     */
    private Album album;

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

    public String getDoc() {
        return doc;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    /** The album row under the detail: cover, title, item total and play count. */
    public static class Album extends BaseBean {
        /**
         * Album's own title and largeImage are separate from the outer item's fields of the same
         * names, so the album row must read them through getAlbum().
         */
        private String albumId;
        private String title;
        private String largeImage;
        /**
         * mediaTotal and vv are longs and read 0 when unset, so a count of 0 cannot be told apart
         * from a missing one.
         */
        private long mediaTotal;
        private long vv;

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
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

        public long getMediaTotal() {
            return mediaTotal;
        }

        public void setMediaTotal(long mediaTotal) {
            this.mediaTotal = mediaTotal;
        }

        public long getVv() {
            return vv;
        }

        public void setVv(long vv) {
            this.vv = vv;
        }
    }
}
