/*
 * Holds one growth task as the task info responses return it, flattened into a single bean. It
 * carries a few baby fields, the task's definition (type codes, texts, images, structured content
 * and a share link), its progress for the baby and the class, and the publisher's details. There
 * is no logic; each field is set by the response parser or a caller and read back unchanged. It
 * extends BaseTypeBean so it can sit in a typed list. It is Serializable, which for a whole object
 * also requires ContentImagesBean, TaskInfoHomeWorkContent and FeedContentBean.Link to be
 * serializable.
 */
package com.bridarex.parent.childtask.bean;

import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.FeedContentBean;
import com.bridarex.parent.home.bean.TaskInfoHomeWorkContent;
import com.quatevex.uicommon.bean.BaseTypeBean;
import java.io.Serializable;
import java.util.List;

/**
 * A growth task as the task info requests answer it: what the task asks, how far the baby and the class are, and who published it.
 */
public class TaskInfoBean extends BaseTypeBean implements Serializable {
    /**
     * These three fields are declared before the task fields but come from the same response.
     * babySex is text, so compare it with equals.
     */
    private String name;
    private String babySex;
    private ContentImagesBean babyPic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBabySex() {
        return babySex;
    }

    public void setBabySex(String babySex) {
        this.babySex = babySex;
    }

    public ContentImagesBean getBabyPic() {
        return babyPic;
    }

    public void setBabyPic(ContentImagesBean babyPic) {
        this.babyPic = babyPic;
    }


    /**
     * Ids are text; compare them with equals rather than ==.
     */
    private String taskId;
    private String taskTemplateId;
    private int taskType; // 0 a daily check-in task, else a one-off task
    private int contentType; // 28 text, 29 images, 30 video ...
    private String title;
    private String introduction;
    private String introductionUrl;
    /**
     * coverImage and image are separate ContentImagesBean fields, and either may be null on its
     * own.
     */
    private ContentImagesBean coverImage;
    private ContentImagesBean image;
    private TaskInfoHomeWorkContent content;
    private FeedContentBean.Link link; // the shared page of the task
    private String tags;
    /**
     * taskStatus and progressState are strings, so checks must compare text, as in
     * "0".equals(getTaskStatus()). Comparing with an int or using == on strings will not match
     * reliably.
     */
    private String taskStatus; // "0" running
    private String progressState; // "1" the baby finished it
    /**
     * These counters default to 0 when absent, so a task with no submissions looks the same as a
     * response missing these fields.
     */
    private int submitCount;
    private int totalCount;
    private int noSubmitCount;
    private int isTodayComplete; // 0 not yet today
    private int totalDay;
    private String startTime; // milliseconds as text
    private String endTime;
    private String finishTime;
    /**
     * joinCount and classPartakeCount are text rather than int, so they must be parsed before any
     * arithmetic. Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    private String joinCount;
    private String classPartakeCount;
    /**
     * Null or empty when no classmate has taken part. Each entry carries only a picture string and
     * a sex string.
     */
    private List<NewestSudentImageListBean> newestStudentImageList;
    private String publisherName;
    private String jobName;
    private int roleType; // 4 teacher, 5 head
    private String remarkContent;
    private String classId;
    private String schoolId;
    private String nickName;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskTemplateId() {
        return taskTemplateId;
    }

    public void setTaskTemplateId(String taskTemplateId) {
        this.taskTemplateId = taskTemplateId;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getIntroductionUrl() {
        return introductionUrl;
    }

    public void setIntroductionUrl(String introductionUrl) {
        this.introductionUrl = introductionUrl;
    }

    public ContentImagesBean getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(ContentImagesBean coverImage) {
        this.coverImage = coverImage;
    }

    public ContentImagesBean getImage() {
        return image;
    }

    public void setImage(ContentImagesBean image) {
        this.image = image;
    }

    public TaskInfoHomeWorkContent getContent() {
        return content;
    }

    public void setContent(TaskInfoHomeWorkContent content) {
        this.content = content;
    }

    public FeedContentBean.Link getLink() {
        return link;
    }

    public void setLink(FeedContentBean.Link link) {
        this.link = link;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getProgressState() {
        return progressState;
    }

    public void setProgressState(String progressState) {
        this.progressState = progressState;
    }

    public int getSubmitCount() {
        return submitCount;
    }

    public void setSubmitCount(int submitCount) {
        this.submitCount = submitCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getNoSubmitCount() {
        return noSubmitCount;
    }

    public void setNoSubmitCount(int noSubmitCount) {
        this.noSubmitCount = noSubmitCount;
    }

    public int getIsTodayComplete() {
        return isTodayComplete;
    }

    public void setIsTodayComplete(int isTodayComplete) {
        this.isTodayComplete = isTodayComplete;
    }

    public int getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Read this value through finishTime(); there is no getFinishTime().
     */
    public String finishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(String joinCount) {
        this.joinCount = joinCount;
    }

    public String getClassPartakeCount() {
        return classPartakeCount;
    }

    public void setClassPartakeCount(String classPartakeCount) {
        this.classPartakeCount = classPartakeCount;
    }

    public List<NewestSudentImageListBean> getNewestStudentImageList() {
        return newestStudentImageList;
    }

    public void setNewestStudentImageList(List<NewestSudentImageListBean> newestStudentImageList) {
        this.newestStudentImageList = newestStudentImageList;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getRemarkContent() {
        return remarkContent;
    }

    public void setRemarkContent(String remarkContent) {
        this.remarkContent = remarkContent;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /** One of the classmates who took part last. */
    public static class NewestSudentImageListBean implements Serializable {

        /**
         * babyPic here is a plain string, unlike the outer bean's ContentImagesBean babyPic, so
         * the two cannot be assigned to each other.
         */
        private String babyPic;
        private String sex;

        public String getBabyPic() {
            return babyPic;
        }

        public void setBabyPic(String babyPic) {
            this.babyPic = babyPic;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
