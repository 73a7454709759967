package com.bridarex.modelex;

import com.bridarex.model.Task.TaskInfo;
import com.quatevex.subscription.modelex.Reply;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a post or article with its replies (childData, childTotal as text). toComment is
 * the comment it answers and reply the user it answers; isDelete 1 when the user may delete it.
 * As FeedInfo, it carries the integral task reward of posting it (TaskInfo).
 */
public class ReplayCommet extends TaskInfo implements Serializable {

    private String objId;
    private String objType;
    private String uid;
    private String nickname;
    private String photourl;
    private String content;
    private String createTime;
    private String childTotal;
    private List<ReplayCommet> childData;
    private String toComment;
    private Reply reply;
    private int isDelete;
    private UserAuthInfo authInfo;

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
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

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public UserAuthInfo getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(UserAuthInfo authInfo) {
        this.authInfo = authInfo;
    }
}
