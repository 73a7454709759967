package com.bridarex.modelex;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The content of a feed post as the community screens read it: title, describe, text (plain),
 * textHtml (rich text the detail page loads), oldText and placeholderImgs (the older rich-text form
 * and its image placeholders), images, topics, and for a video post its cover, subject and play
 * count. isDeleted "1" marks a post that was removed (its text is then the notice shown).
 */
public class PostContent implements Serializable {

    private String title;
    private String describe;
    private String text;
    private String textHtml;
    private String oldText;
    private Map<String, String> placeholderImgs;
    private Images images;
    private List<TopicInfo> topics;
    private String cover;
    private String subject;
    private String playnum;
    private String isDeleted;
    /** The answer's extra part, kept as parsed: no screen reads into it. */
    private Object extra;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextHtml() {
        return textHtml;
    }

    public void setTextHtml(String textHtml) {
        this.textHtml = textHtml;
    }

    public String getOldText() {
        return oldText;
    }

    public void setOldText(String oldText) {
        this.oldText = oldText;
    }

    public Map<String, String> getPlaceholderImgs() {
        return placeholderImgs;
    }

    public void setPlaceholderImgs(Map<String, String> placeholderImgs) {
        this.placeholderImgs = placeholderImgs;
    }

    public Images getImages() {
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public List<TopicInfo> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicInfo> topics) {
        this.topics = topics;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPlaynum() {
        return playnum;
    }

    public void setPlaynum(String playnum) {
        this.playnum = playnum;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Object getExtra() {
        return extra;
    }
}
