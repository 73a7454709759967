/*
 * Models the parent's students as a list of StudentBean entries, each joining a baby uid to one
 * StudentInfo record, one SchoolInfo and a list of ClassBean entries. All the nested types are
 * static, Serializable and made only of plain getters and setters. Graduation is stored twice with
 * different types: a String on the student record and an int on each class, so a check on the
 * record compares strings while a check on a class compares ints.
 */
package com.bridarex.parent.usersystem.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in parent's babies as students: per baby its student record, school and classes.
 */
public class StudentInfoBean implements Serializable {

    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private List<StudentBean> studentList;

    public List<StudentBean> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<StudentBean> studentList) {
        this.studentList = studentList;
    }

    /**
     * One baby as a student of one school.
     */
    public static class StudentBean implements Serializable {

        private String babyUid;
        private StudentInfo studentInfo;
        private SchoolInfo schoolInfo;
        /**
         * Null until set. Entries with isGraduated other than 1 are the classes the student has
         * not graduated from.
         */
        private List<ClassBean> classList;

        public String getBabyUid() {
            return babyUid;
        }

        public void setBabyUid(String babyUid) {
            this.babyUid = babyUid;
        }

        public StudentInfo getStudentInfo() {
            return studentInfo;
        }

        public void setStudentInfo(StudentInfo studentInfo) {
            this.studentInfo = studentInfo;
        }

        public SchoolInfo getSchoolInfo() {
            return schoolInfo;
        }

        public void setSchoolInfo(SchoolInfo schoolInfo) {
            this.schoolInfo = schoolInfo;
        }

        public List<ClassBean> getClassList() {
            return classList;
        }

        public void setClassList(List<ClassBean> classList) {
            this.classList = classList;
        }
    }

    /**
     * The student record; isGraduated "1" means graduated.
     */
    public static class StudentInfo implements Serializable {

        private String studentId;
        /**
         * A String, so compare it as "1".equals(isGraduated), which does not throw when the value
         * is null.
         */
        private String isGraduated;
        /**
         * startTime and endTime are raw strings; this bean neither parses them nor checks their
         * order.
         */
        private String startTime;
        private String endTime;

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getIsGraduated() {
            return isGraduated;
        }

        public void setIsGraduated(String isGraduated) {
            this.isGraduated = isGraduated;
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
    }

    /**
     * The school of a student record.
     */
    public static class SchoolInfo implements Serializable {

        /**
         * Only the school id is carried here.
         */
        private String schoolId;

        public String getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }
    }

    /**
     * A class the student belongs or belonged to; isGraduated 1 means graduated from it.
     */
    public static class ClassBean implements Serializable {

        private String classId;
        /**
         * A separate id from StudentInfo.studentId; both are kept.
         */
        private String classStudentId;
        /**
         * A primitive int, so a value that was never set reads as 0, which counts as any value
         * other than 1, that is, not graduated.
         */
        private int isGraduated;
        private String startTime;
        private String endTime;

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getClassStudentId() {
            return classStudentId;
        }

        public void setClassStudentId(String classStudentId) {
            this.classStudentId = classStudentId;
        }

        public int getIsGraduated() {
            return isGraduated;
        }

        public void setIsGraduated(int isGraduated) {
            this.isGraduated = isGraduated;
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
    }
}
