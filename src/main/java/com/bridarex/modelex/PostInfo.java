package com.bridarex.modelex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A post's detail as the post and encyclopedia detail screens show it: the author (uid, nick,
 * avatar, authInfo), formatTime, the view/comment/like counts (strings), whether the current user
 * liked it (isLike "1") or collected it (isCollected 1), its shareUrl, the content, the users who
 * liked it, the recommended items below it and the first page of comments.
 */
@com.alibaba.fastjson.annotation.JSONType(parseFeatures = com.alibaba.fastjson.parser.Feature.SupportNonPublicField) // getters only: fastjson fills the fields
public class PostInfo implements Serializable {

    private String objId;
    private String objType;
    private String uid;
    private String nick;
    private String avatar;
    private UserAuthInfo authInfo;
    private String formatTime;
    private String viewNum;
    private String commentNum;
    private String likeNum;
    private String isLike;
    private int isCollected;
    private String shareUrl;
    private PostContent content;
    private List<PostLike> likeList;
    private ArrayList<ParentingRecommendItem> recList;
    private CommentList commentList;

    public String getObjId() {
        return objId;
    }

    public String getObjType() {
        return objType;
    }

    public String getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public UserAuthInfo getAuthInfo() {
        return authInfo;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public String getViewNum() {
        return viewNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getIsLike() {
        return isLike;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public PostContent getContent() {
        return content;
    }

    public List<PostLike> getLikeList() {
        return likeList;
    }

    public ArrayList<ParentingRecommendItem> getRecList() {
        return recList;
    }

    public CommentList getCommentList() {
        return commentList;
    }
}
