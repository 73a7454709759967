/*
 * Holds one comment as a serializable bean: who wrote it, what it says, its like state and its
 * nested replies. All counts and flags are strings, so callers must parse them. Replies use this
 * same class, so a thread is a tree of these objects.
 */
package com.quatevex.subscription.modelex;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on an article (/comment/getPostComment, /comment/add): author, text, likes (isLike "1"), and its replies (childTotal, childData); toComment is the comment it answers, reply its author.
 */
public class ReplayCommet implements Serializable {

    /**
     * The comment's own id.
     */
    private String objId;
    private String uid;
    private String nickname;
    private String photourl;
    private String content;
    private String createTime;
    /**
     * A string, not a number; parse it before changing the count shown.
     */
    private String likeNum;
    private String isLike;
    /**
     * A string count kept apart from childData, so it can be read without the reply list.
     */
    private String childTotal;
    /**
     * Replies are this same type, so each may carry its own reply list and reply author.
     */
    private List<ReplayCommet> childData;
    private String toComment;
    /**
     * Null unless this comment answers another comment.
     */
    private Reply reply;
    private String itemType;

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getChildTotal() {
        return childTotal;
    }

    public void setChildTotal(String childTotal) {
        this.childTotal = childTotal;
    }

    public List<ReplayCommet> getChildData() {
        return childData;
    }

    public void setChildData(List<ReplayCommet> childData) {
        this.childData = childData;
    }

    public String getToComment() {
        return toComment;
    }

    public void setToComment(String toComment) {
        this.toComment = toComment;
    }

    public Reply getReply() {
        return reply;
    }

    public void setReply(Reply reply) {
        this.reply = reply;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

}
