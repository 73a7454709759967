/*
 * Holds one experience record: a primary id key and value, a key, its text content and a list of
 * TeacherInfoBean detail fields. It reports view type 0 as a multi-item bean.
 * changeToTeacherInfoTitle turns it into a TeacherInfoBean title row that carries its content, its
 * details and a reference back to this record.
 */
package com.bridarex.parent.personal.bean;

import com.quatevex.common.utils.KeepClass;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * @类名：TeacherExperienceBean
 */

public class TeacherExperienceBean implements KeepClass, IMultiItemBean, Serializable {

    private String primaryIdKey;
    private String primaryIdValue;
    private String key;
    private String content;
    private List<TeacherInfoBean> detailFields;

    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getPrimaryIdKey() {
        return primaryIdKey;
    }
    public void setPrimaryIdKey(String primaryIdKey) {
        this.primaryIdKey = primaryIdKey;
    }
    public String getPrimaryIdValue() {
        return primaryIdValue;
    }
    public void setPrimaryIdValue(String primaryIdValue) {
        this.primaryIdValue = primaryIdValue;
    }
    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public List<TeacherInfoBean> getDetailFields() {
        return detailFields;
    }
    public void setDetailFields(List<TeacherInfoBean> detailFields) {
        this.detailFields = detailFields;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * Stores key on this bean, then builds a title TeacherInfoBean with view type 1010, the given
     * title name, and modified set to true. Each detail field is stamped in place with this key
     * and this bean's primary id key and value. The same list objects are then handed to the
     * title. If detailFields is null, the loop throws, and the catch returns a title that has its
     * value, view type, title name and modified flag but no details or back reference.
     */
    public TeacherInfoBean changeToTeacherInfoTitle(String key , String topTitleName) {
        this.key = key;
        TeacherInfoBean teacherInfoBean = new TeacherInfoBean();
        try {
            teacherInfoBean.setShowValue(this.content);
            teacherInfoBean.setViewType(1010);
            teacherInfoBean.setTopTitleName(topTitleName);
            teacherInfoBean.setModified(true);
            for(int i =0; i < detailFields.size(); i++) {
                detailFields.get(i).setKey(key);
                detailFields.get(i).setPrimaryIdKey(this.primaryIdKey);
                detailFields.get(i).setPrimaryIdValue(this.primaryIdValue);
            }
            teacherInfoBean.setDetailFields(detailFields);
            teacherInfoBean.setExperienceDetail(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return teacherInfoBean;
    }

}
