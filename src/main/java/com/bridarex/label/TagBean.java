/*
 * Holds two label lists, the user's own tags and the default tags, built from server JSON by
 * parse. parse turns each string in the userTags and defaultTag arrays into a BaseLabel carrying
 * only its name. Because parse is raw-typed, callers read those lists as whatever T they expect.
 */
package com.bridarex.label;

import com.bridarex.label.bean.BaseLabel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TagBean<T extends BaseLabel> {
    private List<T> userTags;
    private List<T> defaultTag;

    public List<T> getUserTags() {
        return userTags;
    }

    public void setUserTags(List<T> userTags) {
        this.userTags = userTags;
    }

    public List<T> getDefaultTag() {
        return defaultTag;
    }

    public void setDefaultTag(List<T> defaultTag) {
        this.defaultTag = defaultTag;
    }

    /**
     * An absent array yields an empty list rather than null, so both getters can be iterated
     * without checks. Null is returned only when something throws, such as a null JSON object.
     */
    public static TagBean parse(JSONObject mJsonObject){
        try {
            TagBean data = new TagBean();
            JSONArray defaultJsonArray = mJsonObject.optJSONArray("defaultTag");
            JSONArray selfJsonArray = mJsonObject.optJSONArray("userTags");
            List<BaseLabel> defaultBean =new ArrayList<>();
            List<BaseLabel> selfBean =new ArrayList<>();
            BaseLabel tag;
            if(defaultJsonArray != null){
                for (int i = 0; i < defaultJsonArray.length(); i++) {
                    // optString turns non-string entries into text, and labels keep the array's
                    // order.
                    String tagName = defaultJsonArray.optString(i);
                    tag = new BaseLabel();
                    tag.setLabelName(tagName);
                    defaultBean.add(tag);
                }
            }
            data.setDefaultTag(defaultBean);

            if(selfJsonArray != null){
                for (int i = 0; i < selfJsonArray.length(); i++) {
                    String tagName = selfJsonArray.optString(i);
                    tag = new BaseLabel();
                    tag.setLabelName(tagName);
                    selfBean.add(tag);
                }
            }
            data.setUserTags(selfBean);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
