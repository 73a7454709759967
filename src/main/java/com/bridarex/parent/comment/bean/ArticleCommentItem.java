/*
 * Holds one comment as the comment lists deliver it: its own text, like and reply counts, the
 * author's ids, names and picture, two timestamps, and lists of replies and likers. All fields are
 * plain get/set pairs that a deserializer or the list code fills. The only logic is
 * copyFormParent, which overwrites this object's fields with those of another comment. That lets a
 * subclass instance that carries its own view type take over the data of a comment of a different
 * subclass.
 */
package com.bridarex.parent.comment.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.List;

/**
 * One comment on a piece of content (article, audio, video, task dynamic), as the comment lists
 * return it, with its first replies. Subclasses give the view type of the list they sit in.
 */
public class ArticleCommentItem extends BaseBean {

    /**
     * Every field starts at Java's default (null for strings and lists, 0 for numbers) until a
     * setter or copyFormParent fills it, so readers of a fresh item must expect null lists and
     * names.
     */
    private String id;
    private String contentId;
    private int contentType;
    private String content;
    private int likeCount;
    private int likeState;
    private String replyId;
    private int replyCount;
    private String userId;
    private String childId;
    private String wxName;
    private String userName;
    private String userPic;
    private long createTime;
    private long updateTime;
    private int flag;
    /**
     * Nothing here keeps replyList in line with replyCount, or likeList with likeCount; each pair
     * is set independently, so the sizes and the counts can differ.
     */
    private List<ReplyItemBean> replyList;
    private List<LikeItemBean> likeList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLikeState() {
        return likeState;
    }

    public void setLikeState(int likeState) {
        this.likeState = likeState;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getWxName() {
        return wxName;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public List<ReplyItemBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyItemBean> replyList) {
        this.replyList = replyList;
    }

    public List<LikeItemBean> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<LikeItemBean> likeList) {
        this.likeList = likeList;
    }

    /**
     * Copies every field of another comment into this one (a latest comment shown as a hot one).
     */
    public void copyFormParent(ArticleCommentItem item) {
        // A null source is ignored and leaves every field of this item as it was, rather than
        // clearing them.
        if (item == null) {
            return;
        }
        // Reads the other item's private fields directly, which Java allows because they are
        // declared in this class, whatever subclass either object is. Any field added to this
        // class must also be added to this list, or copies silently keep its old value.
        this.id = item.id;
        this.contentId = item.contentId;
        this.contentType = item.contentType;
        this.content = item.content;
        this.likeCount = item.likeCount;
        this.likeState = item.likeState;
        this.replyId = item.replyId;
        this.replyCount = item.replyCount;
        this.userId = item.userId;
        this.childId = item.childId;
        this.wxName = item.wxName;
        this.userName = item.userName;
        this.userPic = item.userPic;
        this.createTime = item.createTime;
        this.updateTime = item.updateTime;
        this.flag = item.flag;
        // Only the list references are assigned, so after the copy both items point at the same
        // replyList and likeList objects, and adding or removing an element through one item
        // changes what the other shows.
        this.replyList = item.replyList;
        this.likeList = item.likeList;
    }

    /**
     * A comment or reply under a task dynamic, the same record as a thread reply.
     */
    public static class CommentItem extends com.bridarex.parent.article.bean.CommentItem {
    }
}
