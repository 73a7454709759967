package com.bridarex.parent.personal.bean;

import com.quatevex.common.utils.KeepClass;
import java.io.Serializable;
import java.util.List;

/**
 * One section of the school-defined profile form (/school/self/getMultiFieldFormatStyle): its key and title, and its fields as single lines ("singleLineList") or as repeatable experience entries.
 */
public class TopTitleBean implements KeepClass, Serializable {

    private String key;
    private String title;
    private String formatType; // "singleLineList" or a list of entries
    private List<TeacherInfoBean> singleListStyle;
    private List<TeacherExperienceBean> multiListStyle;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFormatType() {
        return formatType;
    }

    public void setFormatType(String formatType) {
        this.formatType = formatType;
    }

    public List<TeacherInfoBean> getSingleListStyle() {
        return singleListStyle;
    }

    public void setSingleListStyle(List<TeacherInfoBean> singleListStyle) {
        this.singleListStyle = singleListStyle;
    }

    public List<TeacherExperienceBean> getMultiListStyle() {
        return multiListStyle;
    }

    public void setMultiListStyle(List<TeacherExperienceBean> multiListStyle) {
        this.multiListStyle = multiListStyle;
    }

    /**
     * The title row of the section as the form list shows it (view type 1000).
     */
    public TeacherInfoBean changeToTeacherInfoTitle() {
        TeacherInfoBean teacherInfoBean = new TeacherInfoBean();
        teacherInfoBean.setKey(key);
        teacherInfoBean.setTopTitleName(title);
        teacherInfoBean.setViewType(1000);
        return teacherInfoBean;
    }
}
