package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * 老师档案: a teacher's profile as the teacher page shows it; the phone is shown only when isshowphone is 1.
 */
public class TeacherInfo implements KeepClass, Serializable {
    private String username;
    private String sex;
    private String pictureurl;
    private String teachertype;
    private String phone;
    private int isshowphone;
    private String graduate;
    private String honour;
    private String presence;
    private String profile;
    private UserLevel userlevelinfo;

    public String getUsername() {
        return username;
    }

    public String getSex() {
        return sex;
    }

    public String getPictureurl() {
        return pictureurl;
    }

    public String getTeachertype() {
        return teachertype;
    }

    public String getPhone() {
        return phone;
    }

    public int getIsshowphone() {
        return isshowphone;
    }

    public String getGraduate() {
        return graduate;
    }

    public String getHonour() {
        return honour;
    }

    public String getPresence() {
        return presence;
    }

    public String getProfile() {
        return profile;
    }

    public UserLevel getUserlevelinfo() {
        return userlevelinfo;
    }
}
