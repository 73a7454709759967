/*
 * Holds an applicant's review details as strings: school, class and grade names and ids, the
 * student's name, sex and picture, and the audit opinion and status. Two getters reformat on the
 * way out: getSex maps the stored code to a Chinese label and getAuditopinion adds a label prefix.
 * The other getters return fields as stored.
 */
package com.bridarex.school.model;

import com.quatevex.common.utils.KeepClass;

/**
 * 申请用户详情model
 */

public class ReviewDetailInfo implements KeepClass{
    /**
     * Fields are package-private, so code in this package can read the raw values, bypassing the
     * formatting getters.
     */
    String address;
    String logo;
    String schoolname;
    String classname;
    String classid;
    String gradename;
    String gradeid;
    String sex;
    String studentpic;
    String studentname;
    String auditopinion;
    String auditstatus;


    /**
     * 传入 true 时填充示例数据
     */
    public ReviewDetailInfo(boolean  bool) {
        // With false every field stays null, the same as the no-argument constructor.
        if (bool) {
            this.address = "示例省示例市示例路1号";
            this.logo="";
            this.schoolname="示例学校";
            this.classname="大三班";
            this.classid="";
            this.gradename="大班";
            this.gradeid="";
            this.sex="female";
            this.studentpic="";
            this.studentname="陈晨";
            this.auditopinion="审核意见: 不是我校学生";
            this.auditstatus="0";
        }
    }

    public ReviewDetailInfo() {

    }
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getGradename() {
        return gradename;
    }

    public void setGradename(String gradename) {
        this.gradename = gradename;
    }

    public String getGradeid() {
        return gradeid;
    }

    public void setGradeid(String gradeid) {
        this.gradeid = gradeid;
    }

    public String getSex() {
        // Only the exact string "male" gives 男; anything else, null included, gives 女.
        return "male".equals(sex) ? "男" : "女";
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStudentpic() {
        return studentpic;
    }

    public void setStudentpic(String studentpic) {
        this.studentpic = studentpic;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getAuditopinion() {
        // A null opinion still gets the prefix, followed by the text null.
        return "审核意见：" + auditopinion;
    }

    public void setAuditopinion(String auditopinion) {
        this.auditopinion = auditopinion;
    }

    public String getAuditstatus() {
        return auditstatus;
    }

    public void setAuditstatus(String auditstatus) {
        this.auditstatus = auditstatus;
    }
}
