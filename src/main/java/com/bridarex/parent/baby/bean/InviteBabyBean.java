/*
 * Holds the response of the invite lookup, which BabyInviteModel parses into this class. The
 * response carries either page data (PageInfoBean, with its list of BabyListBean children) or
 * window data (WindowInfoBean), plus a popType string. The popType string is meant to be matched
 * against TYPE_POP or TYPE_PAGE. The outer class and both nested classes implement Serializable,
 * so the bean can be put into serialized form as a whole as long as its list field holds a
 * serializable list. Every field is set and read only through plain getters and setters, and
 * nothing here checks or normalizes values.
 */
package com.bridarex.parent.baby.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class InviteBabyBean extends BaseBean implements Serializable {

    private PageInfoBean pageInfo;
    private WindowInfoBean windowInfo;
    /**
     * Meant to hold TYPE_POP or TYPE_PAGE; the setter accepts any string, and the field stays null
     * if the response omits it.
     */
    private String popType;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public WindowInfoBean getWindowInfo() {
        return windowInfo;
    }

    public void setWindowInfo(WindowInfoBean windowInfo) {
        this.windowInfo = windowInfo;
    }

    public String getPopType() {
        return popType;
    }

    public void setPopType(String popType) {
        this.popType = popType;
    }

    /**
     * The type codes are strings, not ints, so compare them with equals against popType rather
     * than with ==.
     */
    public static final String TYPE_POP = "1";
    public static final String TYPE_PAGE = "2";

    /**
     * Data for the page-style result: the student and school being joined, display text, and the
     * candidate children the parent can pick from.
     */
    public static class PageInfoBean implements Serializable{

        private String studentId;
        private String content;
        private String schoolName;
        private String studentName;
        private String salutation;
        /**
         * Stays null if the response has no list. The getter returns this same list object, so
         * changes to it, such as toggling a child's checked flag, are seen by every holder of this
         * bean.
         */
        private List<BabyListBean> babyList;

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getSalutation() {
            return salutation;
        }

        public void setSalutation(String salutation) {
            this.salutation = salutation;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<BabyListBean> getBabyList() {
            return babyList;
        }

        public void setBabyList(List<BabyListBean> babyList) {
            this.babyList = babyList;
        }

        /**
         * One selectable child entry in babyList: identity, display data, level label and colour,
         * and a local selection flag.
         */
        public static class BabyListBean implements Serializable{

            private String levelColor;
            private String levelName;
            private String babyUid;
            private String trueName;
            /**
             * Both counts are primitive ints, so they read as 0 rather than null when the response
             * leaves them out.
             */
            private int growthNum;
            private int parentNum;
            private String headUrl;
            /**
             * Defaults to false. Its accessors are isChecked and setChecked, so under JavaBean
             * naming the property is called checked.
             */
            private boolean isChecked;

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public String getLevelColor() {
                return levelColor;
            }

            public void setLevelColor(String levelColor) {
                this.levelColor = levelColor;
            }

            public String getLevelName() {
                return levelName;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public String getBabyUid() {
                return babyUid;
            }

            public void setBabyUid(String babyUid) {
                this.babyUid = babyUid;
            }


            public int getGrowthNum() {
                return growthNum;
            }

            public void setGrowthNum(int growthNum) {
                this.growthNum = growthNum;
            }

            public int getParentNum() {
                return parentNum;
            }

            public void setParentNum(int parentNum) {
                this.parentNum = parentNum;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }


            public String getTrueName() {
                return trueName;
            }

            public void setTrueName(String trueName) {
                this.trueName = trueName;
            }

            /**
             * Lists all eight fields for logging. trueName is printed after headUrl, not in
             * declaration order.
             */
            @Override
            public String toString() {
                return "BabyListBean{" +
                        "levelColor='" + levelColor + '\'' +
                        ", levelName='" + levelName + '\'' +
                        ", babyUid='" + babyUid + '\'' +
                        ", growthNum=" + growthNum +
                        ", parentNum=" + parentNum +
                        ", headUrl='" + headUrl + '\'' +
                        ", trueName='" + trueName + '\'' +
                        ", isChecked=" + isChecked +
                        '}';
            }
        }
    }

    /**
     * Data for the pop-up style result. windowType is meant to match one of the JOIN_SCHOOL
     * constants below, and verifyId identifies the pending request.
     */
    public static class WindowInfoBean implements Serializable{

        private String content;
        private String babyUid;

        private String gradeClassName;
        private String trueName;
        private String windowType;
        /**
         * A primitive long, so it is 0 when absent. The model's confirm call takes a verifyId of
         * the same type, and its default variant sends 0.
         */
        private long verifyId;
        private String schoolName;
        private String defaultBabyUid;
        private String studentId;
        public static final String JOIN_SCHOOL_CONFIRM="1";//需要二次确认的
        public static final String JOIN_SCHOOL_IN_REVIRE ="2";//已在申请中的
        public static final String JOIN_SCHOOL_DIFFENT_CHILD ="3";//所学校不同孩子二次确认

        public String getGradeClassName() {
            return gradeClassName;
        }

        public void setGradeClassName(String gradeClassName) {
            this.gradeClassName = gradeClassName;
        }

        public String getTrueName() {
            return trueName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public String getBabyUid() {
            return babyUid;
        }

        public void setBabyUid(String babyUid) {
            this.babyUid = babyUid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getWindowType() {
            return windowType;
        }

        public void setWindowType(String windowType) {
            this.windowType = windowType;
        }

        public long getVerifyId() {
            return verifyId;
        }

        public void setVerifyId(long verifyId) {
            this.verifyId = verifyId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getDefaultBabyUid() {
            return defaultBabyUid;
        }

        public void setDefaultBabyUid(String defaultBabyUid) {
            this.defaultBabyUid = defaultBabyUid;
        }
    }
}
