/*
 * Holds an attendance block as plain fields filled by setters or deserialization. The nested
 * BabyInfo describes each baby and reuses ContentImagesBean for the picture, and no method does
 * more than read or write one field.
 */
package com.bridarex.parent.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The attendance block of a daily or weekly attendance feed item: its subtitle (the time line) and
 * the babies it covers, each with id, name, sex and picture.
 */
public class AttendanceBean implements Serializable {
    private String subTitle;
    /**
     * Stays null until set, so readers must check it before iterating.
     */
    private List<BabyInfo> babyInfoList;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public List<BabyInfo> getBabyInfoList() {
        return babyInfoList;
    }

    public void setBabyInfoList(List<BabyInfo> babyInfoList) {
        this.babyInfoList = babyInfoList;
    }

    /**
     * Serializable like the outer class, so a whole AttendanceBean with its babies can be
     * serialized in one piece.
     */
    public static class BabyInfo implements Serializable {
        private String babyId;
        private String babyName;
        /**
         * Kept as the raw string given; no value is checked here.
         */
        private String sex;
        private ContentImagesBean babyPic;

        public String getBabyId() {
            return babyId;
        }

        public void setBabyId(String babyId) {
            this.babyId = babyId;
        }

        public String getBabyName() {
            return babyName;
        }

        public void setBabyName(String babyName) {
            this.babyName = babyName;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public ContentImagesBean getBabyPic() {
            return babyPic;
        }

        public void setBabyPic(ContentImagesBean babyPic) {
            this.babyPic = babyPic;
        }
    }
}
