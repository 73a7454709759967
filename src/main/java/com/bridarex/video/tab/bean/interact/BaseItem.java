/*
 * Turns a JSON array of message pieces into a list of items that can each append themselves to a
 * SpannableStringBuilder. The static parse reads each element's "type" and picks text, image,
 * clickable expired-notice or highlighted-text items, using the current user and student ids for
 * some types. Each subclass's setSpan takes the builder and the current end index, appends its
 * characters, attaches spans over them and returns the new end index, which the caller passes to
 * the next item.
 */
package com.bridarex.video.tab.bean.interact;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.bridarex.video.utils.UserInfoUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseItem {
    /**
     * Implementations append to the end of the builder, so start must equal the builder's current
     * length. Each returns start plus the number of characters appended: for example, a TextItem
     * "Hi" given start 0 returns 2.
     */
    public abstract int setSpan(SpannableStringBuilder spannableStringBuilder, int start);

    /**
     * Returns null when the array is null or empty, and also when any step throws, for example
     * when an element is not a JSON object. A non-empty array can still yield an empty list if
     * every element is skipped.
     */
    public static ArrayList<BaseItem> parse(String userid, String studentid, String highlight, JSONArray jsonArray) {
        try {
            ArrayList<BaseItem> content = null;
            if (jsonArray != null && jsonArray.length() > 0) {
                content = new ArrayList<BaseItem>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonItem = jsonArray.getJSONObject(j);
                    // A missing "type" gives 0, which falls into the default branch and adds
                    // nothing.
                    int type = jsonItem.optInt("type");
                    switch (type) {
                        case 1: {
                            String sText = jsonItem.optString("content");
                            String tColor = jsonItem.optString("remark");
                            TextItem textItem = new TextItem(sText, tColor);
                            content.add(textItem);
                            break;
                        }
                        case 2:
                            String iconUrl = jsonItem.optString("remark");
                            // A non-empty "remark" is used as an image URL. Otherwise "content" is
                            // looked up as a bundled icon mark, and an unknown mark gives resource
                            // id 0.
                            if (TextUtils.isEmpty(iconUrl)) {
                                String resourceMark = jsonItem.optString("content");
                                ImageItem imageItem = new ImageItem(ImageItem.getIconResourceId(resourceMark));
                                content.add(imageItem);
                            } else {
                                ImageItem imageItem = new ImageItem(iconUrl);
                                content.add(imageItem);
                            }
                            break;
                        case 3:
                            // The expired item is added only when the message's userid differs
                            // from the current user and its studentid matches the current student.
                            // In every other case this element adds nothing.
                            if (!UserInfoUtils.getUserId().equals(userid) && UserInfoUtils.getStudentId().equals(studentid)) {
                                String lack = jsonItem.optString("content");
                                String lackColor = jsonItem.optString("remark");
                                ExpiredItem expiredItem = new ExpiredItem(userid, lack, lackColor);
                                content.add(expiredItem);
                            }
                            break;
                        case 4: {
                            String color = jsonItem.optString("content");
                            // The "content" value is shown as text. Its colour is the page-wide
                            // highlight when one is given and the student matches. Otherwise the
                            // element's own "remark" colour is used.
                            if (!TextUtils.isEmpty(highlight) && UserInfoUtils.getStudentId().equals(studentid)) {
                                TextItem textItem = new TextItem(color, highlight);
                                content.add(textItem);
                            } else {
                                String imgColor = jsonItem.optString("remark");
                                TextItem textItem = new TextItem(color, imgColor);
                                content.add(textItem);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
            return content;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
