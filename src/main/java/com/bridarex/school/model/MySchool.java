/*
 * Holds a page of enrolled classes along with the page count, a selected filter index, the filter
 * options and a tips text. Two nested types fill the lists: School describes one enrolment record,
 * and StateSelect describes one filter option with a status code, a count text and a label. The
 * STATE_ constants give the filter codes 0 to 5, and getDefaultApplyList builds a new option list
 * from them.
 */
package com.bridarex.school.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的托管班
 */
public class MySchool implements Serializable {

    /**
     * These filter codes line up with the selindex values 0 to 5 described on that field.
     */
    public static final int STATE_ALL = 0;
    public static final int STATE_ENTER = 1;
    public static final int STATE_GRADUATE = 2;
    public static final int STATE_IN_REVIEW = 3;
    public static final int STATE_NO_PASS = 4;
    public static final int STATE_WAIT_REVIEW = 5;
    private int selindex;//申请选择状态[0=>全部 1=>已入学 2=>已毕业 3=>审核中 4=>审核不通过 5=>待确认加入]
    private List<StateSelect> applylist;//托管班状态选项
    private List<School> schoollist;//托管班
    private int pages;//页数
    private String applyschooltips;


    public List<StateSelect> getApplylist() {
        return applylist;
    }

    public List<School> getSchoollist() {
        return schoollist;
    }

    public void setApplylist(List<StateSelect> applylist) {
        this.applylist = applylist;
    }

    public void setSchoollist(List<School> schoollist) {
        this.schoollist = schoollist;
    }

    public int getSelindex() {
        return selindex;
    }

    public void setSelindex(int selindex) {
        this.selindex = selindex;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public String getApplyschooltips() {
        return applyschooltips;
    }

    public void setApplyschooltips(String applyschooltips) {
        this.applyschooltips = applyschooltips;
    }

    public static List<StateSelect> getDefaultApplyList() {
        List<StateSelect> state = new ArrayList<>();

        // Each option starts with the count text "0". STATE_ALL is left out, so the list holds
        // five entries in code order 1 to 5, and each call returns a new ArrayList that the caller
        // may change.
        state.add(new StateSelect(STATE_ENTER, "0", "已入学"));
        state.add(new StateSelect(STATE_GRADUATE, "0", "已毕业"));
        state.add(new StateSelect(STATE_IN_REVIEW, "0", "审核中"));
        state.add(new StateSelect(STATE_NO_PASS, "0", "审核不通过"));
        state.add(new StateSelect(STATE_WAIT_REVIEW, "0", "待确认加入"));

        return state;
    }

    /**
     * 托管班信息
     */
    public static class School implements Serializable {
        String classtext;//班级
        String babyname;//婴儿姓名
        String babyuid;
        /**
         * These review codes differ from the STATE_ filter codes, where 3 means in review and 4
         * means not passed, so the two sets of codes must not be compared directly.
         */
        int status;//审核状态 1：审核通过,0审核不通过 ,2待审核
        int verifyid;
        String schoolname;//托管班姓名
        String schoolid;
        String logo;
        String studentid;

        /**
         * Leaves every String field null and every int field 0.
         */
        public School() {

        }

        /**
         * Fills seven of the nine fields; logo and studentid stay null until their setters are
         * called.
         */
        public School(String classtext, String babyname, String babyuid, int status, int verifyid, String schoolname, String schoolid) {
            this.classtext = classtext;
            this.babyname = babyname;
            this.babyuid = babyuid;
            this.status = status;
            this.verifyid = verifyid;
            this.schoolname = schoolname;
            this.schoolid = schoolid;
        }

        public String getStudentid() {
            return studentid;
        }

        public void setStudentid(String studentid) {
            this.studentid = studentid;
        }

        public String getClasstext() {
            return classtext;
        }

        public void setClasstext(String classtext) {
            this.classtext = classtext;
        }

        public String getBabyname() {
            return babyname;
        }

        public void setBabyname(String babyname) {
            this.babyname = babyname;
        }

        public String getBabyuid() {
            return babyuid;
        }

        public void setBabyuid(String babyuid) {
            this.babyuid = babyuid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getVerifyid() {
            return verifyid;
        }

        public void setVerifyid(int verifyid) {
            this.verifyid = verifyid;
        }

        public String getSchoolname() {
            return schoolname;
        }

        public void setSchoolname(String schoolname) {
            this.schoolname = schoolname;
        }

        public String getSchoolid() {
            return schoolid;
        }

        public void setSchoolid(String schoolid) {
            this.schoolid = schoolid;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        @Override
        public String toString() {
            // Prints seven fields and leaves out logo and studentid, so two schools that differ
            // only in those print the same.
            return "School{" +
                    "classtext='" + classtext + '\'' +
                    ", babyname='" + babyname + '\'' +
                    ", babyuid='" + babyuid + '\'' +
                    ", status=" + status +
                    ", verifyid=" + verifyid +
                    ", schoolname='" + schoolname + '\'' +
                    ", schoolid='" + schoolid + '\'' +
                    '}';
        }
    }


    /**
     * 状态选项
     */
    public static class StateSelect implements Serializable {
        /**
         * Holds one of the STATE_ codes when the object is built by getDefaultApplyList.
         */
        int status;//选项
        /**
         * Count kept as text; getDefaultApplyList sets it to "0".
         */
        String num;//num
        String name;//名字

        /**
         * Stores the three arguments as given, with no check that status is a known STATE_ code.
         */
        public StateSelect(int status, String num, String name) {
            this.status = status;
            this.num = num;
            this.name = name;
        }

        /**
         * Leaves status at 0, which equals STATE_ALL, and both strings null.
         */
        public StateSelect() {

        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
