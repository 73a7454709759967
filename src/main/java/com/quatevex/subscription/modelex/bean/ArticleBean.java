/*
 * A serializable data holder for one article. It carries the article and topic ids, the title, the
 * HTML body and description, the author's id, nickname, avatar and identity info, display counts
 * and per-viewer flags, plus images and a type. Each field has a plain getter and setter with no
 * validation, conversion or defaults beyond Java's own. Most counts and flags are Strings, so
 * callers parse them, while isCollected is an int.
 */
package com.quatevex.subscription.modelex.bean;

import com.quatevex.subscription.modelex.Images;
import com.quatevex.subscription.modelex.UserAuthInfo;

import java.io.Serializable;

/**
 * Serializing an instance works only if UserAuthInfo and Images are also Serializable, or if those
 * two fields are null when it is written.
 */
public class ArticleBean implements Serializable {
    private String postId;//文章ID
    private String title;//文章标题
    private String uid;//用户id
    private String nick;//用户昵称
    private UserAuthInfo authInfo;//特殊身份
    private String avatar;//用户头像
    /**
     * topicId is paired with topicTitle, but nothing here keeps the two consistent.
     */
    private String topicId;
    private String topicTitle;//话题标题

    private String textHtml;//文章内容
    private String formatTime;//格式化时间
    private String shareUrl; //分享链接
    /**
     * The counts are held as text, for example "12", so any arithmetic on them needs a parse by
     * the caller.
     */
    private String viewNum;//浏览数
    private String commentNum;//评论数
    private String isAuthor;//是否是作者，1是
    /**
     * isLike is a String flag like isFollow, but its value meanings are not fixed by this class.
     */
    private String isLike;
    /**
     * As an int, isCollected defaults to 0 on a new instance, while the String flags default to
     * null.
     */
    private int isCollected;
    private String isFollow;//是否关注,1已关注
    private String canPremium;//是否赞赏,1可赞赏
    private String canDelete;//是否删除,1可删除
    private String describe;//文章描述
    private String fansNum; //粉丝数
    private Images images;
    private String objType;//类型

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public UserAuthInfo getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(UserAuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTextHtml() {
        return textHtml;
    }

    public void setTextHtml(String textHtml) {
        this.textHtml = textHtml;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(String isAuthor) {
        this.isAuthor = isAuthor;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    /**
     * Returns the raw int with no mapping to a boolean.
     */
    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getCanPremium() {
        return canPremium;
    }

    public void setCanPremium(String canPremium) {
        this.canPremium = canPremium;
    }

    public String getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(String canDelete) {
        this.canDelete = canDelete;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public Images getImages() {
        return images;
    }

    /**
     * Stores the reference as given, so the getter hands back the same Images object and changes
     * made through it are shared.
     */
    public void setImages(Images images) {
        this.images = images;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    /**
     * fansNum is text like the other counts and is returned exactly as stored.
     */
    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }
}
