/*
 * Collect everything sent for one homework-style task upload: task ids and counts, class and
 * teacher targets, media lists and a content block. Several getters ignore or override their
 * stored fields and read the signed-in session from the UserManager singleton each time they are
 * called. As a result, user id, baby id, student id, name and, when unset, school id and role type
 * reflect the session at read time, not when the bean was filled. The nested image, audio and
 * video beans describe one media item each. ContentBean holds text, tags, publish time and a
 * location with its own fallback chain. toString prints raw fields, so it can differ from what the
 * getters return.
 */
package com.bridarex.parent.childtask.bean;

import android.text.TextUtils;

import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.KeepClass;
import com.quatevex.ui.uibase.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields with a -1 start value (platform, roleType) act as "not set" markers that their getters
 * replace with a default.
 */
public class UploadHomeWorkTaskBean extends BaseBean {

    // 平台
    private int platform = -1;
    // 用户uid  userId
    private String userId;
    // 角色 roleType
    private int roleType = -1;
    // 学校 schoolId
    private String schoolId;
    // 學生  studentId
    private String babyId;
    /**
     * Only stored and returned; getStudentId does not read it and instead asks the current baby,
     * so the two can differ.
     */
    private String taskStudentId;
    // 姓名 name
    private String name;
    // 关系 relation
    private String relation;
    // 用户图片 userPic
    private ChildTaskListBean.TaskInfoListBean.ImageBean userPic;
    // 班级id classId
    private String classId;
    // 任务id taskId
    private String taskId;
    // 任务模版uid taskTemplateId
    private String taskTemplateId;
    // 任务名称 taskName
    private String taskName;
    // 任务类型 taskType
    private int taskType;
    // 动态序号 taskTotalDay
    private int taskTotalDay;
    // 任务总数 taskTotalCount
    private int taskTotalCount;
    // 本次提交的第几次动态 nowSubmitCount
    private int nowSubmitCount;
    // 任务动态截止时间 endTime
    private String endTime;
    // 专题上传图片 taskImage
    private String taskImage;
    // contentType 内容类型
    private int contentType;
    /**
     * Plain int with no default handling; reads 0 until set.
     */
    private int visible;

    // 图片地址 images
    private String images;
    // 任务动态uid taskDynamicId
    private String taskDynamicId;
    // 选中要展示的上传图片的zise imags
    private int taskCount;
    /**
     * imags holds per-item ImageBean objects and is separate from the String field images. The
     * getter returns the same list reference, so callers' edits show up here.
     */
    private ArrayList<ImageBean> imags;
    /**
     * Stored and returned by reference; null until set, and no copy is taken.
     */
    private List<String> toClassIds;
    private String teacherId;
    private String localTaskId;
    private int uploadFileType;
    /**
     * Upload-level flag, kept apart from each ImageBean's own fileOriginal; setting one does not
     * touch the other.
     */
    private boolean original;

    // 选中语音地址 audios
    private ArrayList<AudioBean> audios;
    // 视频地址 videos
    private ArrayList<VideoBean> videos;

    /**
     * Null until setContent is called; nothing here creates a ContentBean on demand.
     */
    private ContentBean content;

    public String getTaskStudentId() {
        return taskStudentId;
    }

    public void setTaskStudentId(String taskStudentId) {
        this.taskStudentId = taskStudentId;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public int getUploadFileType() {
        return uploadFileType;
    }

    public void setUploadFileType(int uploadFileType) {
        this.uploadFileType = uploadFileType;
    }

    public String getLocalTaskId() {
        return localTaskId;
    }

    public void setLocalTaskId(String localTaskId) {
        this.localTaskId = localTaskId;
    }

    public List<String> getToClassIds() {
        return toClassIds;
    }

    public void setToClassIds(List<String> toClassIds) {
        this.toClassIds = toClassIds;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public ArrayList<ImageBean> getImags() {
        return imags;
    }

    public void setImags(ArrayList<ImageBean> imags) {
        this.imags = imags;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public String getTaskDynamicId() {
        return taskDynamicId;
    }

    public void setTaskDynamicId(String taskDynamicId) {
        this.taskDynamicId = taskDynamicId;
    }

    /**
     * Replaces the -1 marker with 1. Unset gives 1, setPlatform(3) gives 3, and setPlatform(-1)
     * also gives 1.
     */
    public int getPlatform() {
        return -1 == platform ? 1 : platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * Ignores the userId field entirely and reads the signed-in user on every call. It returns ""
     * when UserManager has no user info.
     */
    public String getUserId() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();

        return null == userInfo ? "" : userInfo.getUserid();
    }

    /**
     * With roleType still at -1, returns the current parent level from UserManager, read at call
     * time. Any other stored value, including 0, is returned as is.
     */
    public int getRoleType() {
        return -1 == roleType ? UserManager.getInstance().getCurrentParentLevel() : roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    /**
     * An explicitly set non-empty schoolId wins; TextUtils.isEmpty treats both null and "" as
     * unset. Otherwise it falls back to the session school's id, or "" when there is no school
     * info.
     */
    public String getSchoolId() {
        if (!TextUtils.isEmpty(schoolId)) {
            return schoolId;
        }

        SchoolInfo schoolInfo = UserManager.getInstance().getSchoolInfo();

        return null == schoolInfo ? "" : schoolInfo.getSchoolid();
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * Always reads the current baby from UserManager rather than any stored value, and returns ""
     * when no baby is selected.
     */
    public String getBabyId() {
        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();

        return null == babyInfo ? "" : babyInfo.getBabyuid();
    }

    /**
     * Has no backing field. It reads the current baby's student id at call time, or "" with no
     * baby, and never consults taskStudentId.
     */
    public String getStudentId() {
        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();

        return null == babyInfo ? "" : babyInfo.getStudentid();
    }

    /**
     * Has no setter. It returns the current baby's nickname-or-true-name from UserManager, or ""
     * with no baby, so the name field is never read here.
     */
    public String getName() {
        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();

        return null == babyInfo ? "" : babyInfo.getNickNameOrTrueName();
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }



    /**
     * Builds a fresh ImageBean on each call, sized from the arguments, and does not touch the
     * userPic field. For example, getUserPic(100, 80) gives a bean 100 wide and 80 high.
     */
    public ChildTaskListBean.TaskInfoListBean.ImageBean getUserPic(int width, int height) {
        ChildTaskListBean.TaskInfoListBean.ImageBean bean=new ChildTaskListBean.TaskInfoListBean.ImageBean();
        bean.setWidth(width);
        bean.setHeight(height);

        // Without user info the returned bean keeps its given size, but its image URL is left
        // unset.
        UserInfo userInfo=UserManager.getInstance().getUserInfo();
        if (null!=userInfo){
            bean.setImageUrl(userInfo.getPictureurl());
        }

        return bean;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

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

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getTaskTotalDay() {
        return taskTotalDay;
    }

    public void setTaskTotalDay(int taskTotalDay) {
        this.taskTotalDay = taskTotalDay;
    }

    public int getTaskTotalCount() {
        return taskTotalCount;
    }

    public void setTaskTotalCount(int taskTotalCount) {
        this.taskTotalCount = taskTotalCount;
    }

    public int getNowSubmitCount() {
        return nowSubmitCount;
    }

    public void setNowSubmitCount(int nowSubmitCount) {
        this.nowSubmitCount = nowSubmitCount;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTaskImage() {
        return taskImage;
    }

    public void setTaskImage(String taskImage) {
        this.taskImage = taskImage;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public ArrayList<AudioBean> getAudios() {
        return audios;
    }

    public void setAudios(ArrayList<AudioBean> audios) {
        this.audios = audios;
    }

    public ArrayList<VideoBean> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<VideoBean> videos) {
        this.videos = videos;
    }




    /**
     * Prints raw fields, not getter results. Unset platform and roleType show -1, and userId,
     * babyId and name show their stored values even though the getters read the session instead.
     */
    @Override
    public String toString() {
        return "UploadHomeWorkTaskBean{" +
                "platform=" + platform +
                ", userId='" + userId + '\'' +
                ", roleType=" + roleType +
                ", schoolId='" + schoolId + '\'' +
                ", babyId='" + babyId + '\'' +
                ", taskStudentId='" + taskStudentId + '\'' +
                ", name='" + name + '\'' +
                ", relation='" + relation + '\'' +
                ", userPic=" + userPic +
                ", classId='" + classId + '\'' +
                ", taskId='" + taskId + '\'' +
                ", taskTemplateId='" + taskTemplateId + '\'' +
                ", taskName='" + taskName + '\'' +
                ", taskType=" + taskType +
                ", taskTotalDay=" + taskTotalDay +
                ", taskTotalCount=" + taskTotalCount +
                ", nowSubmitCount=" + nowSubmitCount +
                ", endTime='" + endTime + '\'' +
                ", taskImage='" + taskImage + '\'' +
                ", contentType=" + contentType +
                ", visible=" + visible +
                ", images='" + images + '\'' +
                ", taskDynamicId='" + taskDynamicId + '\'' +
                ", taskCount=" + taskCount +
                ", imags=" + imags +
                ", audios=" + audios +
                ", videos=" + videos +
                ", content=" + content +
                ", teacherId='" + teacherId + '\'' +
                ", toClassIds=" + toClassIds +
                ", localTaskId='" + localTaskId + '\'' +
                ", uploadFileType=" + uploadFileType +
                ", original=" + original +
                '}';
    }

    /**
     * One uploaded image item. Being Serializable, it and its field types must stay serializable
     * for any Java serialization of these beans to work.
     */
    public static class ImageBean implements KeepClass, Serializable {
        private String imageUrl;
        private int width;
        private int height;

        private int fileType;//文件类型
        private boolean fileOriginal;//是否原图
        /**
         * Start and end times are plain floats, stored and returned without any range check.
         */
        private float fileStartTime;
        private float fileEndTime;

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public boolean isFileOriginal() {
            return fileOriginal;
        }

        public void setFileOriginal(boolean fileOriginal) {
            this.fileOriginal = fileOriginal;
        }

        public float getFileStartTime() {
            return fileStartTime;
        }

        public void setFileStartTime(float fileStartTime) {
            this.fileStartTime = fileStartTime;
        }

        public float getFileEndTime() {
            return fileEndTime;
        }

        public void setFileEndTime(float fileEndTime) {
            this.fileEndTime = fileEndTime;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * Leaves out fileType, fileOriginal and the start and end times, so logs built from this
         * string do not show them.
         */
        @Override
        public String toString() {
            return "ImageBean{" +
                    "height=" + height +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", width=" + width +
                    '}';
        }
    }

    /**
     * One audio item. It repeats the file type, original flag and time range fields of ImageBean,
     * with its own copies rather than a shared base.
     */
    public static class AudioBean implements KeepClass, Serializable {
        private int fileType;
        private boolean fileOriginal;
        private float fileStartTime;
        private float fileEndTime;

        private String audioUrl;
        /**
         * duration is a long here, while the start and end times above are floats; the two are not
         * converted into each other anywhere in this class.
         */
        private long duration;
        private int type;

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public boolean isFileOriginal() {
            return fileOriginal;
        }

        public void setFileOriginal(boolean fileOriginal) {
            this.fileOriginal = fileOriginal;
        }

        public float getFileStartTime() {
            return fileStartTime;
        }

        public void setFileStartTime(float fileStartTime) {
            this.fileStartTime = fileStartTime;
        }

        public float getFileEndTime() {
            return fileEndTime;
        }

        public void setFileEndTime(float fileEndTime) {
            this.fileEndTime = fileEndTime;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Prints only audioUrl, duration and type; the file fields are omitted.
         */
        @Override
        public String toString() {
            return "AudioBean{" +
                    "audioUrl='" + audioUrl + '\'' +
                    ", duration=" + duration +
                    ", type=" + type +
                    '}';
        }
    }

    /**
     * One video item with its own size, duration and URL, plus the same four file fields as the
     * other media beans.
     */
    public static class VideoBean implements KeepClass, Serializable {
        private int fileType;
        private boolean fileOriginal;
        private float fileStartTime;
        private float fileEndTime;

        private long duration;

        private int height;

        private String videoUrl;

        private int width;

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public boolean isFileOriginal() {
            return fileOriginal;
        }

        public void setFileOriginal(boolean fileOriginal) {
            this.fileOriginal = fileOriginal;
        }

        public float getFileStartTime() {
            return fileStartTime;
        }

        public void setFileStartTime(float fileStartTime) {
            this.fileStartTime = fileStartTime;
        }

        public float getFileEndTime() {
            return fileEndTime;
        }

        public void setFileEndTime(float fileEndTime) {
            this.fileEndTime = fileEndTime;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * Prints duration, height, videoUrl and width only; the file fields are left out.
         */
        @Override
        public String toString() {
            return "VideoBean{" +
                    "duration=" + duration +
                    ", height=" + height +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", width=" + width +
                    '}';
        }
    }

    /**
     * Text, tags, publish time and location for the upload. Only getLocation computes a value;
     * every other accessor stores and returns as is.
     */
    public static class ContentBean implements KeepClass, Serializable {
        // 地理位置信息code location
        private String location;
        // 发布时间 publishTime
        private String publishTime;
        // 文案 text
        private String text;
        // 标签
        private List<String> tags;

        /**
         * An explicitly set non-empty location is returned unchanged and no session lookup
         * happens.
         */
        public String getLocation() {
            if (!TextUtils.isEmpty(location)) {
                return location;
            }

            // Without school info this returns "" straight away, even when the device has a
            // nonzero location code.
            SchoolInfo schoolInfo = UserManager.getInstance().getSchoolInfo();
            if (null == schoolInfo) {
                return "";
            }

            // the device location code takes precedence over the school's city code
            if (0 != DeviceUtil.getLocationAdcode()) {
                // Reads the device code a second time and turns it into decimal text; a code of 42
                // would be returned as "42".
                return DeviceUtil.getLocationAdcode() + "";
            }

            // Reached only when school info exists and the device code is 0. It returns the
            // school's city code, which may itself be null.
            return schoolInfo.getZipcitycode();
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        /**
         * Shows the raw location field, not getLocation, so an unset location prints as null here
         * even when the getter would fall back to a code.
         */
        @Override
        public String toString() {
            return "ContentBean{" +
                    "location='" + location + '\'' +
                    ", publishTime=" + publishTime +
                    ", text='" + text + '\'' +
                    ", tags=" + tags +
                    '}';
        }
    }
}
