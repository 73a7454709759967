/*
 * Holds two label lists, system defaults and user-defined ones, and builds them from a JSON object
 * whose "defaultTag" and "userTags" arrays hold label names. fromJson turns each array element
 * into a BaseLabel carrying only its name, and LabelPresenter reads the two lists back through the
 * getters when binding tags.
 */
package com.bridarex.label;

import com.bridarex.label.bean.BaseLabel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 标签数据 Model
 */
public class LabelData<T extends BaseLabel> {
    /**
     * 用户自定义标签
     */
    private List<T> userLabels;
    /**
     * 系统默认标签
     */
    private List<T> defaultLabels;

    public List<T> getUserLabels() {
        return userLabels;
    }

    public void setUserLabels(List<T> userLabels) {
        this.userLabels = userLabels;
    }

    public List<T> getDefaultLabels() {
        return defaultLabels;
    }

    public void setDefaultLabels(List<T> defaultLabels) {
        this.defaultLabels = defaultLabels;
    }

    /**
     * Returns a raw LabelData whose lists hold plain BaseLabel objects, whatever T the caller
     * uses.
     */
    public static LabelData fromJson(JSONObject object) {
        LabelData data = null;
        try {
            data = new LabelData();

            // optJSONArray gives null when a key is absent or not an array; that case leaves the
            // matching list empty rather than null.
            JSONArray defaultTag = object.optJSONArray("defaultTag");
            JSONArray userTags = object.optJSONArray("userTags");

            List<BaseLabel> defaultLabels = new ArrayList<>();
            List<BaseLabel> userLabels = new ArrayList<>();

            if (defaultTag != null) {
                int length = defaultTag.length();
                for (int i = 0; i < length; i++) {
                    // optString turns the element at i into text, so non-string entries still
                    // produce a label.
                    String s = defaultTag.optString(i);
                    BaseLabel label = new BaseLabel();
                    label.setLabelName(s);
                    defaultLabels.add(label);
                }
            }
            data.setDefaultLabels(defaultLabels);

            if (userTags != null) {
                int length = userTags.length();
                for (int i = 0; i < length; i++) {
                    String s = userTags.optString(i);

                    BaseLabel label = new BaseLabel();
                    label.setLabelName(s);
                    userLabels.add(label);
                }
            }
            data.setUserLabels(userLabels);

        } catch (Exception e) {
            // Any exception, including one from a null object, is printed and makes the result
            // null, so callers must check for null before use.
            e.printStackTrace();
            data = null;
        }
        return data;
    }
}
