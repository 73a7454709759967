/*
 * Concrete content bean shared by the article, album, H5 and author-card feed items, adding
 * authorship, text, images, tags, counters, publish time and H5 link settings to FindBaseBean.
 * Subclasses read largeImage, images, title and url to pick a view type. This class only stores
 * and returns values, and its toString prints them all.
 */
package com.bridarex.parent.find.bean;

import java.util.ArrayList;

public class FindDataBean extends FindBaseBean {

    private ArticleAuthorBean author;
    private String title;
    private String subject;
    /**
     * Null until setImages is called. FindArticleBean treats a null list the same as an empty one.
     */
    private ArrayList<ArticleImageBean> images;
    /**
     * FindAlbumBean and FindArticleBean test this with TextUtils.isEmpty, so null and an empty
     * string both count as no large image.
     */
    private String largeImage;
    /**
     * Stored as text rather than a number, and printed without quotes in toString.
     */
    private String duration;
    private ArrayList<FindTagBean> tags;
    private long comments;
    private long likes;
    /**
     * Nothing here ties likeState to likes, so changing one does not update the other.
     */
    private int likeState;//	0：未点赞 1：已点赞
    private long forwards;
    private long pv;
    private long publishTm;
    /**
     * A String, so compare it with equals against "1", "2" or "3", not with ==.
     */
    private String openMode;// h5打开方式  1.默认方式打开 2.在内部新窗口打开 3.调用外部应用浏览器打开
    private String originUrl;// 打开的原始url地址
    /**
     * FindH5Bean reads this, and it reports no view type when the url is null or empty.
     */
    private String url;//h5地址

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

    public ArticleAuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(ArticleAuthorBean author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public ArrayList<ArticleImageBean> getImages() {
        return images;
    }

    public void setImages(ArrayList<ArticleImageBean> images) {
        this.images = images;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public ArrayList<FindTagBean> getTags() {
        return tags;
    }

    public void setTags(ArrayList<FindTagBean> tags) {
        this.tags = tags;
    }

    public long getComments() {
        return comments;
    }

    public void setComments(long comments) {
        this.comments = comments;
    }

    public long getLikes() {
        return likes;
    }

    public void setLikes(long likes) {
        this.likes = likes;
    }

    public int getLikeState() {
        return likeState;
    }

    public void setLikeState(int likeState) {
        this.likeState = likeState;
    }

    public long getForwards() {
        return forwards;
    }

    public void setForwards(long forwards) {
        this.forwards = forwards;
    }

    public long getPv() {
        return pv;
    }

    public void setPv(long pv) {
        this.pv = pv;
    }

    public long getPublishTm() {
        return publishTm;
    }

    public void setPublishTm(long publishTm) {
        this.publishTm = publishTm;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "FindDataBean{" +
                "author=" + author +
                ", title='" + title + '\'' +
                ", subject='" + subject + '\'' +
                ", images=" + images +
                ", largeImage='" + largeImage + '\'' +
                ", duration=" + duration +
                ", tags=" + tags +
                ", comments=" + comments +
                ", likes=" + likes +
                ", likeState=" + likeState +
                ", forwards=" + forwards +
                ", pv=" + pv +
                ", publishTm=" + publishTm +
                ", openMode='" + openMode + '\'' +
                ", originUrl='" + originUrl + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
