/*
 * Holds one response of the child's medicine-request list. An outer bean wraps the list, and there
 * is one row type per request. Each row's status value doubles as its adapter view type, so every
 * row renders in the holder for its state. All fields are plain strings or ints filled through
 * setters, with no checks or defaults beyond Java's own.
 */
package com.bridarex.health.takemedicine.bean;

import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;
import java.util.List;

/**
 * The medicine requests of a child (/health/dose/register/list/p/v1.0).
 */
public class TakeMedicineRegisterListBean {

    /**
     * Null until set. An absent list stays null rather than becoming empty, so a reader must check
     * for null before iterating.
     */
    private List<RegisterListBean> registerList;

    public List<RegisterListBean> getRegisterList() {
        return registerList;
    }

    public void setRegisterList(List<RegisterListBean> registerList) {
        this.registerList = registerList;
    }

    public static class RegisterListBean implements IMultiItemBean {

        private String id;
        private String title;
        private String description;
        private String requiredDoseTime;
        private String sex;
        private String studentPhotoUrl;
        /**
         * Read as is by getViewType, so the number set here directly chooses the row layout. A
         * value outside the known states is passed through with no mapping.
         */
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getRequiredDoseTime() {
            return requiredDoseTime;
        }

        public void setRequiredDoseTime(String requiredDoseTime) {
            this.requiredDoseTime = requiredDoseTime;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getStudentPhotoUrl() {
            return studentPhotoUrl;
        }

        public void setStudentPhotoUrl(String studentPhotoUrl) {
            this.studentPhotoUrl = studentPhotoUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
        /** The request state picks the holder: 1 waiting, 2 given, 3 cancelled (MedicineViewType). */
        @Override
        public int getViewType() {
            return status;
        }
    }
}
