package com.bridarex.login.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The school and teacher labels: how the labels look (configureInfo) and which schools show one,
 * with the teachers that carry the teacher label there (schoolList). Kept by LabelCache.
 */
public class LabelListBean implements Serializable {
    private ConfigureInfo configureInfo;
    private List<SchoolList> schoolList;

    public ConfigureInfo getConfigureInfo() {
        return configureInfo;
    }

    public List<SchoolList> getSchoolList() {
        return schoolList;
    }

    public static class ConfigureInfo implements Serializable {
        private TeacherLabel teacherLabel;
        private SchoolLabel schoolLabel;

        public TeacherLabel getTeacherLabel() {
            return teacherLabel;
        }

        public SchoolLabel getSchoolLabel() {
            return schoolLabel;
        }
    }

    /**
     * A label's text and colours.
     */
    public static class Label implements Serializable {
        private String name;
        private String fontColor;
        private String backgroundColor;

        public String getName() {
            return name;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }
    }

    public static class TeacherLabel extends Label {
    }

    public static class SchoolLabel extends Label {
    }

    public static class SchoolList implements Serializable {
        private String schoolId;
        private boolean showSchoolLabel;
        private List<String> teacherIds;

        public String getSchoolId() {
            return schoolId;
        }

        public boolean isShowSchoolLabel() {
            return showSchoolLabel;
        }

        public List<String> getTeacherIds() {
            return teacherIds;
        }
    }
}
