/*
 * A serializable list item for an author's article that reports a fixed view type to the
 * multi-item adapter, so a plain instance is always drawn with the default cell. The other members
 * are fields with getters and setters, plus a nested tag entry type.
 */
package com.bridarex.raisingchild.bean;

import com.bridarex.raisingchild.adapter.viewtype.CellItemType;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

import java.io.Serializable;
import java.util.ArrayList;

/** An author's article in a list (/appOpenServer/author/articleList). */
public class ArticleListBean implements IMultiItemBean, Serializable {
    /**
     * The cell an article is drawn with; subclasses pick their own.
     */
    @Override
    public int getViewType() {
        // A constant, so the type never depends on fields such as images or tags.
        return CellItemType.TYPE_DEFAULT;
    }

    private String id;
    private String title;
    /**
     * Both lists start null on a new instance, so callers must check for null before iterating
     * images or tags.
     */
    private ArrayList<String> images;
    /**
     * The view and comment counts start at 0 and stay 0 when never set.
     */
    private int pv;
    private int comments;
    private ArrayList<TagsBean> tags;
    /**
     * Open mode and origin URL are stored as plain strings, with no checking or parsing in this
     * class.
     */
    private String openMode;
    private String originUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public ArrayList<TagsBean> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TagsBean> tags) {
        this.tags = tags;
    }

    public String getOpenMode() {
        return openMode;
    }

    public void setOpenMode(String openMode) {
        this.openMode = openMode;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    /**
     * One tag of an article. Its name, type and display are all kept as strings, and this class
     * gives them no meaning.
     */
    public static class TagsBean implements Serializable {
        private String name;
        private String type;
        private String display;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

    }

}
