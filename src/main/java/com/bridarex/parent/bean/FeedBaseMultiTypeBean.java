/*
 * Base type for feed list entries: the list identifies an entry through getDataId and getDataType,
 * which hand back contentId and contentType. The like and comment helpers edit the
 * FeedCommentsBean in place and create it and its lists on first use, so the screen can show a new
 * like or comment at once without reloading. hasAddLiked and onCancelClickLikeItem find the user's
 * likes by the uid read from UserManager, while onClickLikeItem adds whatever like the caller
 * passes. Each helper changes a list and its count together, so the count moves by one per item
 * added or removed.
 */
package com.bridarex.parent.bean;

import com.bridarex.parent.comment.bean.ArticleCommentItem;
import com.bridarex.parent.schoolyard.bean.CommentLike;
import com.bridarex.parent.schoolyard.bean.FeedCommentsBean;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fields that every feed entry has (a life record, a task submission ...): who published it, what it
 * holds, where it belongs and its likes and comments, plus the local upload and busy state.
 * The entry is known to the list by its contentId (dataId) and contentType (dataType).
 */
public abstract class FeedBaseMultiTypeBean extends BaseTypeBean implements Serializable {

    /**
     * Returned by getDataId, so it is the entry's identity as the base list type sees it.
     */
    private String contentId;
    private String contentType;
    private FeedContentBean content;
    private FeedCommentsBean feedCommentsBean;
    /**
     * originType and state are raw ints whose values are not defined in this class; both read 0
     * when unset.
     */
    private int originType;
    /** 1 own family only, 2 also the class. */
    private int visible;
    private int state;
    private boolean canCollect;
    /** Set once the item has been reported as seen (feed exposure), so it is reported once. */
    private boolean exposure;

    /**
     * Where the entry belongs: baby, student, class and school ids, each null until set.
     */
    private String babyId;
    private String studentId;
    private String classId;
    private String schoolId;

    /**
     * Publisher fields: user id, display name, job, relation and role, with the avatar held as a
     * ContentImagesBean.
     */
    private String userId;
    private String name;
    private String jobName;
    private String relation;
    private int roleType;
    private ContentImagesBean userPic;
    private String audioSignId;
    /**
     * 人脸识别当前添加的第几个孩子
     */
    private int faceRecogCurrentBabyNum;

    /** Local: 0/-1 waiting, 1 uploading, 2 failed, 4 added from an upload in progress. */
    private int uploadStatus;
    /** Local: the entry was made from the user's own upload and not from the server. */
    private boolean uploadContent;
    /** Local: a like request is running. */
    private boolean busyIng;

    /**
     * Maps the base type's data id to contentId, so it is null while contentId is unset.
     */
    @Override
    public String getDataId() {
        return contentId;
    }

    /**
     * Maps the base type's data type to contentType, with the same null rule as getDataId.
     */
    @Override
    public String getDataType() {
        return contentType;
    }

    /**
     * Whether the current user is one of the likes.
     */
    public boolean hasAddLiked() {
        // A missing comments holder or like list means nobody has liked, so the answer is false
        // without asking UserManager for the uid.
        if (feedCommentsBean == null || feedCommentsBean.getLikeList() == null) {
            return false;
        }
        // The uid is read fresh on each call, so a change of user is picked up at once.
        String uid = UserManager.getInstance().getUserInfo().getUserid();
        for (CommentLike like : feedCommentsBean.getLikeList()) {
            // A null uid matches nothing, and null entries are skipped; for example likes [A,
            // null, B] with uid B give true at the third entry.
            if (like != null && uid != null && uid.equals(like.getUserId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the user's like and counts it.
     */
    public void onClickLikeItem(CommentLike like) {
        // Creates the comments holder and like list on the first like, so an entry that came
        // without comment data can still take one.
        if (feedCommentsBean == null) {
            feedCommentsBean = new FeedCommentsBean();
        }
        if (feedCommentsBean.getLikeList() == null) {
            feedCommentsBean.setLikeList(new ArrayList<CommentLike>());
        }
        // The like is appended as given, with no duplicate check; hasAddLiked only sees it if its
        // user id equals the current uid.
        feedCommentsBean.getLikeList().add(like);
        // The count goes up by one with the append, e.g. likeCount 3 becomes 4.
        feedCommentsBean.setLikeCount(feedCommentsBean.getLikeCount() + 1);
    }

    /**
     * Takes the current user's like away and uncounts it (never below 0).
     */
    public void onCancelClickLikeItem() {
        // With no like list there is nothing to remove, so the count is left as it is.
        if (feedCommentsBean == null || feedCommentsBean.getLikeList() == null) {
            return;
        }
        String uid = UserManager.getInstance().getUserInfo().getUserid();
        // An Iterator is used so matching likes can be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<CommentLike> it = feedCommentsBean.getLikeList().iterator();
        while (it.hasNext()) {
            CommentLike like = it.next();
            // Every like with the current uid is removed, not just the first, and each removal
            // lowers the count once.
            if (like != null && uid != null && uid.equals(like.getUserId())) {
                it.remove();
                // Math.max keeps the count from going negative when the list holds more of the
                // user's likes than likeCount; e.g. count 1 with two matching likes ends at 0, not
                // -1.
                feedCommentsBean.setLikeCount(Math.max(0, feedCommentsBean.getLikeCount() - 1));
            }
        }
    }

    /**
     * Adds the comment the user just sent and counts it.
     */
    public void onClickCommentItem(ArticleCommentItem.CommentItem item) {
        // A null comment is dropped before any holder is created or the count is changed.
        if (item == null) {
            return;
        }
        if (feedCommentsBean == null) {
            feedCommentsBean = new FeedCommentsBean();
        }
        // Reuses the existing list when there is one; a new list is stored back before the add so
        // the added item is kept.
        List<ArticleCommentItem.CommentItem> comments = feedCommentsBean.getComments();
        if (comments == null) {
            comments = new ArrayList<>();
            feedCommentsBean.setComments(comments);
        }
        // Appends at the end, and commentCount goes up by one, e.g. from 0 to 1 on a fresh entry.
        comments.add(item);
        feedCommentsBean.setCommentCount(feedCommentsBean.getCommentCount() + 1);
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public FeedContentBean getContent() {
        return content;
    }

    public void setContent(FeedContentBean content) {
        this.content = content;
    }

    public FeedCommentsBean getFeedCommentsBean() {
        return feedCommentsBean;
    }

    public void setFeedCommentsBean(FeedCommentsBean feedCommentsBean) {
        this.feedCommentsBean = feedCommentsBean;
    }

    public int getOriginType() {
        return originType;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isCanCollect() {
        return canCollect;
    }

    public void setCanCollect(boolean canCollect) {
        this.canCollect = canCollect;
    }

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public ContentImagesBean getUserPic() {
        return userPic;
    }

    public void setUserPic(ContentImagesBean userPic) {
        this.userPic = userPic;
    }

    public String getAudioSignId() {
        return audioSignId;
    }

    public void setAudioSignId(String audioSignId) {
        this.audioSignId = audioSignId;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public boolean isUploadContent() {
        return uploadContent;
    }

    public void setUploadContent(boolean uploadContent) {
        this.uploadContent = uploadContent;
    }

    public boolean isBusyIng() {
        return busyIng;
    }

    public void setBusyIng(boolean busyIng) {
        this.busyIng = busyIng;
    }

    public int getFaceRecogCurrentBabyNum() {
        return faceRecogCurrentBabyNum;
    }

    public void setFaceRecogCurrentBabyNum(int faceRecogCurrentBabyNum) {
        this.faceRecogCurrentBabyNum = faceRecogCurrentBabyNum;
    }

    public boolean isExposure() {
        return exposure;
    }

    public void setExposure(boolean exposure) {
        this.exposure = exposure;
    }
}
