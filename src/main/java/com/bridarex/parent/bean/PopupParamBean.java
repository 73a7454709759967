/*
 * Serializable parameters for a popup, carrying a student id, the student id under verification
 * and the verification record id.
 */
package com.bridarex.parent.bean;

import java.io.Serializable;

public class PopupParamBean implements Serializable {
    /**
     * Both id strings default to "", not null, so a bean built with fewer arguments still returns
     * strings.
     */
    String verifyStudentId = "";//审核的宝宝id
    String studentId = "";//宝宝id
    long verifyId;//审核记录id

    public PopupParamBean() {
    }

    /**
     * Leaves verifyStudentId as "" and verifyId as 0.
     */
    public PopupParamBean(String studentId) {
        this.studentId = studentId;
    }

    /**
     * Argument order is studentId first, then verifyStudentId; swapping them compiles silently
     * because both are Strings.
     */
    public PopupParamBean(String studentId, String verifyStudentId, long verifyId){
        this.studentId = studentId;
        this.verifyStudentId = verifyStudentId;
        this.verifyId = verifyId;
    }

    public String getVerifyStudentId() {
        return verifyStudentId;
    }

    public void setVerifyStudentId(String verifyStudentId) {
        this.verifyStudentId = verifyStudentId;
    }

    public long getVerifyId() {
        return verifyId;
    }

    public void setVerifyId(long verifyId) {
        this.verifyId = verifyId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
