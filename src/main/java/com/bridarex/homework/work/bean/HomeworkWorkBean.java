/*
 * Holds one page of the child's homework response: a flag for further pages, a message, and the
 * rows. The rows extend BaseWorkBean, so they can share one adapter list with the end-of-list
 * marker.
 */
package com.bridarex.homework.work.bean;

import com.bridarex.homework.work.adapter.WorkViewType;
import java.util.List;

/**
 * One page of the child's homework (/Homework/13705/v1.0).
 */
public class HomeworkWorkBean {

    /**
     * Tells whether another page can be requested. It is also false by default when never set.
     */
    private boolean isMore;
    private String message;
    private List<HomeworkWorkListBean> list;

    public boolean isIsMore() {
        return isMore;
    }

    public void setIsMore(boolean isMore) {
        this.isMore = isMore;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<HomeworkWorkListBean> getList() {
        return list;
    }

    public void setList(List<HomeworkWorkListBean> list) {
        this.list = list;
    }

    public static class HomeworkWorkListBean extends BaseWorkBean {

        private int homeworkId;
        /**
         * Kept apart from homeworkId; both are plain ints that read 0 until set.
         */
        private int homeworkStudentId;
        private String title;
        private String uri;
        /**
         * statusName is display text while readStatus is a number, and the view type depends on
         * neither.
         */
        private String statusName;
        private int readStatus;

        public int getHomeworkId() {
            return homeworkId;
        }

        public void setHomeworkId(int homeworkId) {
            this.homeworkId = homeworkId;
        }

        public int getHomeworkStudentId() {
            return homeworkStudentId;
        }

        public void setHomeworkStudentId(int homeworkStudentId) {
            this.homeworkStudentId = homeworkStudentId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }
        /** Server rows are homework rows (view type 3); sent and failed uploads come from the outbox. */
        @Override
        public int getViewType() {
            // Constant, so every server row lands in one holder whatever its status name or read
            // state.
            return WorkViewType.UNCOMMITED;
        }
    }
}
