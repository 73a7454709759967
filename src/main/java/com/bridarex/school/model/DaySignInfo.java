/*
 * Carries one sign-day record as strings only, with one field per value that any kind of record
 * can hold; fields never set stay null. Nothing is parsed or checked here: codes such as signtype,
 * type and iscancel, and all times, stay text, and each field is reached only through its plain
 * getter and setter.
 */
package com.bridarex.school.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * One record of a baby's sign-in day (the "list" of DaySignBean): a sign-in or sign-out, a
 * pick-up to confirm, a leave or a teacher's note, with who, when and the photos.
 * "signtype" tells the kind of record (signins, signbus, pickups, leaves, point: SigninfoListAdapter fills a row only
 * for these) and "type" the direction ("0" in, "3" outside the attendance hours, else out).
 */
public class DaySignInfo implements KeepClass, Serializable {

    /**
     * The day the record belongs to, as text; no format is enforced here, so readers must parse it
     * themselves.
     */
    private String date;
    /**
     * Stored as given: a value such as "1" is not rejected here, and since only "0" and "3" are
     * singled out, it reads as out.
     */
    private String type;
    private String signtype;
    /**
     * Cancellation marker kept as text rather than boolean, so whatever the data sends is stored
     * unchanged and left for readers to interpret.
     */
    private String iscancel;
    private String name;
    private String content;
    private String img;
    /**
     * createtime and createTime are two fields that differ only in the case of one letter; each
     * accessor pair reaches only its own field, so a reader must use the one the data actually
     * fills.
     */
    private String createtime;
    private String createTime;
    private String updatetime;
    /**
     * The record's creator, kept apart from the teacher and parent fields below.
     */
    private String createusername;
    private String createuserpic;
    /**
     * Four independent teacher strings; teacherpic and teacherimg are separate fields with no link
     * between them here.
     */
    private String teachername;
    private String teacherpic;
    private String teacherimg;
    private String teacherjobname;
    private String parentpic;
    private String parentrelation;
    /**
     * Data of a pick-up to confirm; on records of other kinds these stay null unless something
     * sets them.
     */
    private String pickupid;
    private String pickupmsg;
    private String pickuptime;
    /**
     * Kept as text like every other field, so turning it into a number is left to the reader.
     */
    private String leavetimes;
    /** The teacher's phone that a pickup entry dials (as the pickup info's phone). */
    private String phone;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSigntype() {
        return signtype;
    }

    public void setSigntype(String signtype) {
        this.signtype = signtype;
    }

    public String getIscancel() {
        return iscancel;
    }

    public void setIscancel(String iscancel) {
        this.iscancel = iscancel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getCreateusername() {
        return createusername;
    }

    public void setCreateusername(String createusername) {
        this.createusername = createusername;
    }

    public String getCreateuserpic() {
        return createuserpic;
    }

    public void setCreateuserpic(String createuserpic) {
        this.createuserpic = createuserpic;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public String getTeacherpic() {
        return teacherpic;
    }

    public void setTeacherpic(String teacherpic) {
        this.teacherpic = teacherpic;
    }

    public String getTeacherimg() {
        return teacherimg;
    }

    public void setTeacherimg(String teacherimg) {
        this.teacherimg = teacherimg;
    }

    public String getTeacherjobname() {
        return teacherjobname;
    }

    public void setTeacherjobname(String teacherjobname) {
        this.teacherjobname = teacherjobname;
    }

    public String getParentpic() {
        return parentpic;
    }

    public void setParentpic(String parentpic) {
        this.parentpic = parentpic;
    }

    public String getParentrelation() {
        return parentrelation;
    }

    public void setParentrelation(String parentrelation) {
        this.parentrelation = parentrelation;
    }

    public String getPickupid() {
        return pickupid;
    }

    public void setPickupid(String pickupid) {
        this.pickupid = pickupid;
    }

    public String getPickupmsg() {
        return pickupmsg;
    }

    public void setPickupmsg(String pickupmsg) {
        this.pickupmsg = pickupmsg;
    }

    public String getPickuptime() {
        return pickuptime;
    }

    public void setPickuptime(String pickuptime) {
        this.pickuptime = pickuptime;
    }

    public String getLeavetimes() {
        return leavetimes;
    }

    public void setLeavetimes(String leavetimes) {
        this.leavetimes = leavetimes;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Setters store the value as given, with no trimming or check, so passing null clears the
     * field.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }
}
