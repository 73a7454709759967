/*
 * Holds one page of a baby's growth task list as the server answers it. The root bean only wraps
 * taskInfoList. Each TaskInfoListBean row carries the task's ids, texts, type codes, day and
 * submission counters and an image. Rows extend BaseBean and report a fixed view type, so a typed
 * list adapter can place them without inspecting their fields.
 */
package com.bridarex.parent.childtask.bean;

import com.quatevex.ui.uibase.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * One page of the baby's growth tasks (/growthtask/schooltask/getpagebybaby).
 */
public class ChildTaskListBean implements Serializable {

    /**
     * Stays null when the response has no list, so callers must check before iterating. An empty
     * page and a missing list are separate cases here.
     */
    private List<TaskInfoListBean> taskInfoList;

    public List<TaskInfoListBean> getTaskInfoList() {
        return taskInfoList;
    }

    public void setTaskInfoList(List<TaskInfoListBean> taskInfoList) {
        this.taskInfoList = taskInfoList;
    }

    /**
     * One task row of the task list.
     */
    public static class TaskInfoListBean extends BaseBean implements Serializable {

        /**
         * Ids are held as text, so compare them with equals rather than ==.
         */
        private String taskId;
        private String taskTemplateId;
        private String classId;
        private String schoolId;
        private String action; // set locally on the event posted after a submission ("upload_task_success")
        private String title;
        private String subtitle;
        private int contentType; // 28 to 31
        private int taskType; // 0 a one-off task, 1 a check-in task
        /**
         * taskStatus and isTodayComplete read as 0 when the response omits them, so a missing
         * field looks the same as an explicit 0.
         */
        private int taskStatus;
        private int isTodayComplete;
        private String startTime;
        /**
         * Because endTime is text, it must be parsed, for example with Long.parseLong, before
         * comparing it with the clock. Compared as strings, "999" sorts after "1000".
         */
        private String endTime; // milliseconds as text
        /**
         * totalDay, submitCount and noSubmitCount are plain counters from the response. Nothing
         * here keeps them consistent with each other.
         */
        private int totalDay;
        private int submitCount;
        private int noSubmitCount;
        /**
         * Null when the task has no image. ImageBean's width and height default to 0 if absent, so
         * check them before dividing by the height to get an aspect ratio.
         */
        private ImageBean image;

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

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

        public int getIsTodayComplete() {
            return isTodayComplete;
        }

        public void setIsTodayComplete(int isTodayComplete) {
            this.isTodayComplete = isTodayComplete;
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

        public int getTotalDay() {
            return totalDay;
        }

        public void setTotalDay(int totalDay) {
            this.totalDay = totalDay;
        }

        public int getSubmitCount() {
            return submitCount;
        }

        public void setSubmitCount(int submitCount) {
            this.submitCount = submitCount;
        }

        public int getNoSubmitCount() {
            return noSubmitCount;
        }

        public void setNoSubmitCount(int noSubmitCount) {
            this.noSubmitCount = noSubmitCount;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        /**
         * Every row returns the constant 1 whatever its fields hold, so all tasks share one layout
         * in a typed adapter. A new row kind needs its own distinct number.
         */
        @Override
        public int getViewType() {
            return 1;
        }

        public static class ImageBean implements Serializable {

            private String imageUrl;
            private int width;
            private int height;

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

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }
        }
    }
}
