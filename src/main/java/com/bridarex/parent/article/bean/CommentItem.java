/*
 * Serializable row model for a comment list, storing plain strings plus a long createTime. Its
 * getters and setters neither check nor convert values. getViewType is its only behaviour, and it
 * answers 0 here.
 */
package com.bridarex.parent.article.bean;

import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

import java.io.Serializable;

/**
 * A reply in a comment thread: who wrote it (from) and whom it answers (to), with the quoted
 * content. ReplyItemBean (view type 10011) and the task-dynamic comments extend it.
 */
public class CommentItem implements IMultiItemBean, Serializable {

    /**
     * id, replyId and fromCommentId are separate string ids; nothing here ties them together or
     * checks them.
     */
    private String id;
    private String content;
    /**
     * createTime is a long with no unit fixed here; the setter stores any value, and the field
     * reads 0 when never set.
     */
    private long createTime;
    private String replyId;
    /**
     * The from fields describe the writer: user id, two names, picture, child and student ids, and
     * user type. All are strings and may be null.
     */
    private String fromUserId;
    private String fromWxName;
    private String fromUserName;
    private String fromUserPic;
    private String fromChildId;
    private String fromStudentId;
    /**
     * User types are strings here, while NewArticleCommentOptionBean holds toUserType as an int,
     * so values moving between the two need converting.
     */
    private String fromUserType;
    /**
     * The to fields mirror the from fields, one for one, for the person being answered.
     */
    private String toUserId;
    private String toWxName;
    private String toUserName;
    private String toUserPic;
    private String toChildId;
    private String toStudentId;
    private String toUserType;
    private String toContent;
    /**
     * status and isTop are strings, so any check on them must compare text; both are null when
     * never set.
     */
    private String status;
    private String isTop;
    private String fromCommentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromWxName() {
        return fromWxName;
    }

    public void setFromWxName(String fromWxName) {
        this.fromWxName = fromWxName;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserPic() {
        return fromUserPic;
    }

    public void setFromUserPic(String fromUserPic) {
        this.fromUserPic = fromUserPic;
    }

    public String getFromChildId() {
        return fromChildId;
    }

    public void setFromChildId(String fromChildId) {
        this.fromChildId = fromChildId;
    }

    public String getFromStudentId() {
        return fromStudentId;
    }

    public void setFromStudentId(String fromStudentId) {
        this.fromStudentId = fromStudentId;
    }

    public String getFromUserType() {
        return fromUserType;
    }

    public void setFromUserType(String fromUserType) {
        this.fromUserType = fromUserType;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToWxName() {
        return toWxName;
    }

    public void setToWxName(String toWxName) {
        this.toWxName = toWxName;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getToUserPic() {
        return toUserPic;
    }

    public void setToUserPic(String toUserPic) {
        this.toUserPic = toUserPic;
    }

    public String getToChildId() {
        return toChildId;
    }

    public void setToChildId(String toChildId) {
        this.toChildId = toChildId;
    }

    public String getToStudentId() {
        return toStudentId;
    }

    public void setToStudentId(String toStudentId) {
        this.toStudentId = toStudentId;
    }

    public String getToUserType() {
        return toUserType;
    }

    public void setToUserType(String toUserType) {
        this.toUserType = toUserType;
    }

    public String getToContent() {
        return toContent;
    }

    public void setToContent(String toContent) {
        this.toContent = toContent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getFromCommentId() {
        return fromCommentId;
    }

    public void setFromCommentId(String fromCommentId) {
        this.fromCommentId = fromCommentId;
    }

    /**
     * Answers 0 for a plain item; a subclass that needs another view type overrides this.
     */
    @Override
    public int getViewType() {
        return 0;
    }
}
