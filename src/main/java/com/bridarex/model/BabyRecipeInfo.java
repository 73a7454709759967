package com.bridarex.model;

import com.bridarex.school.adapter.PinnedSection;

/**
 * Recipe row shown as a pinned-section item: a day header (title, date) or one meal of that day
 * (title, content, picture urls; first marks the first meal of the day).
 */
public class BabyRecipeInfo extends PinnedSection {
    private String title;
    private String date;
    private String content;
    private String[] imgUrls;
    private boolean first;
    private int show;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String[] getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String[] imgUrls) {
        this.imgUrls = imgUrls;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
