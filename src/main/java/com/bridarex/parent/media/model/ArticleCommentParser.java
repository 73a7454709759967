/*
 * Turns a comment-list JSON response into paged beans for the hot and newest comment lists. Both
 * public parsers read the paging counters and the list array from the body object, convert each
 * array entry with a private per-item helper and keep only the entries that converted. The hot
 * variant also caps results by array position, while the newest variant also records the total
 * count.
 */
package com.bridarex.parent.media.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.comment.bean.ArticleHotCommendBean;
import com.bridarex.parent.comment.bean.ArticleNewCommendBean;
import com.quatevex.common.utils.DataParserUtil;

import java.util.ArrayList;
import java.util.List;

public class ArticleCommentParser {

    public static ArticleHotCommendBean parseHotComments(JSONObject attribute) {
        ArticleHotCommendBean contentBean = new ArticleHotCommendBean();
        // Any exception in this block is only logged. The bean is still returned with whatever
        // fields were set before the failure, and setList is not reached in that case.
        try {
            JSONObject jsonbody = DataParserUtil.getJSONObject(attribute, "body");
            JSONArray array = jsonbody.getJSONArray("list");
            // fastjson's getIntValue yields 0 for an absent key, so missing paging fields become
            // zero instead of failing.
            int totalPages = jsonbody.getIntValue("totalPages");
            int size = jsonbody.getIntValue("size");
            int number = jsonbody.getIntValue("number");
            contentBean.setTotalPages(totalPages);
            contentBean.setNumber(number);
            contentBean.setSize(size);

            List<ArticleHotCommendBean.CommentItem> list = new ArrayList();
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    ArticleHotCommendBean.CommentItem item = parseHotItem(array.getJSONObject(i));
                    // The cap tests the array index, not the list size. With 12 entries where
                    // index 2 fails to parse, indices 0, 1 and 3 to 9 are kept, giving 9 items,
                    // and indices 10 and 11 are dropped.
                    if (item != null && i < 10) {
                        list.add(item);
                    }

                }
            }
            contentBean.setList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentBean;
    }

    /**
     * Returns null instead of throwing when conversion fails, and the caller's null check then
     * skips that entry.
     */
    private static ArticleHotCommendBean.CommentItem parseHotItem(JSONObject object) {
        ArticleHotCommendBean.CommentItem bean = null;
        try {
            bean = DataParserUtil.parseObject(object, ArticleHotCommendBean.CommentItem.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }


    public static ArticleNewCommendBean parseNewComments(JSONObject attribute) {
        ArticleNewCommendBean contentBean = new ArticleNewCommendBean();
        try {
            JSONObject jsonbody = DataParserUtil.getJSONObject(attribute, "body");
            JSONArray array = jsonbody.getJSONArray("list");
            int totalPages = jsonbody.getIntValue("totalPages");
            int size = jsonbody.getIntValue("size");
            int number = jsonbody.getIntValue("number");
            int total = jsonbody.getIntValue("total");
            contentBean.setTotalPages(totalPages);
            contentBean.setNumber(number);
            contentBean.setSize(size);
            contentBean.setTotal(total);

            List<ArticleNewCommendBean.CommentItem> list = new ArrayList();
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    ArticleNewCommendBean.CommentItem item = parseNewItem(array.getJSONObject(i));
                    if (item != null) {
                        list.add(item);
                    }

                }
            }
            contentBean.setList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentBean;
    }

    private static ArticleNewCommendBean.CommentItem parseNewItem(JSONObject object) {
        ArticleNewCommendBean.CommentItem bean = null;
        try {
            bean = DataParserUtil.parseObject(object, ArticleNewCommendBean.CommentItem.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
