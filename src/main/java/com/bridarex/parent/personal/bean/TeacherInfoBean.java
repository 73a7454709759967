/*
 * Describes one row of the profile form, with room for both single and multiple values, each with
 * a default and a shown form. It also carries the rules a field keeps (maximum length, required)
 * and a modified flag. getViewType serves the IMultiItemBean contract, so one list can mix title
 * rows, field rows and experience rows of this same type.
 */
package com.bridarex.parent.personal.bean;

import com.quatevex.common.utils.KeepClass;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;
import java.io.Serializable;
import java.util.List;

/**
 * One field of a school-defined profile form: its key, type ("text", "yearDate", "monthDate", image, dictionary...), value and shown text; an experience entry (view type 1010) carries its detail fields.
 */
public class TeacherInfoBean implements KeepClass, IMultiItemBean, Serializable {

    private String id;
    private String key;
    private String name;
    private String type;
    private String value;
    /**
     * value, defaultValue and showValue hold one value, while values, defaultValues and showValues
     * hold the list forms; nothing here keeps the two sets in step.
     */
    private String defaultValue;
    private List<String> values;
    private List<String> defaultValues;
    private String showValue;
    private List<String> showValues;
    private String dictDataKey;
    private String primaryIdKey;
    private String primaryIdValue;
    /**
     * A primitive int, so a field whose limit was never set reads 0; nothing here applies the
     * limit to value.
     */
    private int maxLength;
    private boolean required;
    /**
     * Starts false and changes only through setModified; nothing here sets it when value changes.
     */
    private boolean modified;
    /**
     * TopTitleBean.changeToTeacherInfoTitle sets this together with key and view type 1000,
     * leaving every other field null, 0 or false on that title row.
     */
    private String topTitleName;
    private int viewType;
    /**
     * Filled for an experience row and holds its detail fields as beans of this same type; null
     * until set.
     */
    private List<TeacherInfoBean> detailFields;
    private TeacherExperienceBean experienceDetail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public List<String> getDefaultValues() {
        return defaultValues;
    }

    public void setDefaultValues(List<String> defaultValues) {
        this.defaultValues = defaultValues;
    }

    public String getShowValue() {
        return showValue;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    public List<String> getShowValues() {
        return showValues;
    }

    public void setShowValues(List<String> showValues) {
        this.showValues = showValues;
    }

    public String getDictDataKey() {
        return dictDataKey;
    }

    public void setDictDataKey(String dictDataKey) {
        this.dictDataKey = dictDataKey;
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

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public String getTopTitleName() {
        return topTitleName;
    }

    public void setTopTitleName(String topTitleName) {
        this.topTitleName = topTitleName;
    }

    /**
     * Returned as the IMultiItemBean view type: 1000 for a section title, 1010 for an experience
     * entry, and 0 for a bean never given a type.
     */
    @Override
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public List<TeacherInfoBean> getDetailFields() {
        return detailFields;
    }

    public void setDetailFields(List<TeacherInfoBean> detailFields) {
        this.detailFields = detailFields;
    }

    public TeacherExperienceBean getExperienceDetail() {
        return experienceDetail;
    }

    public void setExperienceDetail(TeacherExperienceBean experienceDetail) {
        this.experienceDetail = experienceDetail;
    }
}
