/*
 * Groups the row types of the unsubmitted-homework list. UnsubmitItem carries the fields of one
 * homework and extends BaseWorkBean, so it can sit in the same adapter data as other work rows,
 * shown as a SUCCESS row.
 */
package com.bridarex.homework.unsubmit.bean;

import com.bridarex.homework.unsubmit.adapter.UnsubmitViewType;
import com.bridarex.homework.work.bean.BaseWorkBean;

/**
 * Rows of the unsubmitted-homework list.
 */
public class UnsubmitItems {

    /**
     * A plain holder: every field is set only through its setter and stays null (or 0 for
     * homeworkId) until then.
     */
    public static class UnsubmitItem extends BaseWorkBean {

        private int homeworkId;
        private String title;
        private String content;
        private String className;
        private String teacherName;
        private String teacherRole;
        /**
         * Both times are kept as the strings received; nothing here parses or compares them.
         */
        private String createTime;
        private String endTime;
        /**
         * Kept as a string, with no check that it is a usable address.
         */
        private String detailUrl;

        public int getHomeworkId() {
            return homeworkId;
        }

        public void setHomeworkId(int homeworkId) {
            this.homeworkId = homeworkId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherRole() {
            return teacherRole;
        }

        public void setTeacherRole(String teacherRole) {
            this.teacherRole = teacherRole;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }
        @Override
        public int getViewType() {
            // The view type ignores every field, so even a row with empty content or no detail
            // address uses the SUCCESS holder.
            return UnsubmitViewType.SUCCESS;
        }
    }
}
