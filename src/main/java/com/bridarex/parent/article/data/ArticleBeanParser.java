/*
 * Static helpers that turn fastjson objects from the server into beans. A typed content item
 * becomes a bean chosen by its contentType field, and comment pages in hot or newest order become
 * page beans. Each comment page method reads paging fields from the response's body object and
 * then parses each list item on its own. Items that fail to parse are dropped, and any other
 * exception is printed and swallowed, so callers always get a non-null page bean.
 */
package com.bridarex.parent.article.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.comment.bean.ArticleHotCommendBean;
import com.bridarex.parent.comment.bean.ArticleNewCommendBean;
import com.bridarex.parent.find.bean.FindArticleBean;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ArticleBeanParser {


    /**
     * Only contentType 1 is mapped, to FindArticleBean. A null object or any other contentType
     * value returns null, so callers must check for null.
     */
    public static BaseTypeBean parseBaseType(JSONObject dataObject) {
    	BaseTypeBean baseTypeBean = null;
        if (dataObject != null) {
            int howToParse = DataParserUtil.getInt(dataObject, "contentType") ;
            switch (howToParse) {
                case 1:
                    baseTypeBean = DataParserUtil.parseObject(dataObject, FindArticleBean.class);
                default:
                    break;
            }
        }
        return baseTypeBean;
    }

    public static ArticleHotCommendBean parseHotComments(JSONObject baseObject) {
        ArticleHotCommendBean articleHotCommendBean = new ArticleHotCommendBean();
        try {
            // If reading the body or its fields throws, the exception is caught below. setList is
            // then never reached and the bean keeps only the fields set so far.
            JSONObject body = DataParserUtil.getJSONObject(baseObject, "body");
            JSONArray items = body.getJSONArray("list");
            int totalPages = body.getIntValue("totalPages");
            int size = body.getIntValue("size");
            int number = body.getIntValue("number");
            articleHotCommendBean.setTotalPages(totalPages);
            articleHotCommendBean.setNumber(number);
            articleHotCommendBean.setSize(size);
            List<ArticleHotCommendBean.CommentItem> listItems = new ArrayList<>();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    ArticleHotCommendBean.CommentItem itemBean = parseHotComment(item);
                    // The cap is on the source index, not on how many items are added. For
                    // example, 15 valid items give 10. If the item at index 3 fails to parse, only
                    // 9 are kept, because indexes 0–9 are still the only ones allowed.
                    if (itemBean != null && i < 10) {
                        listItems.add(itemBean);
                    }
                }
            }
            articleHotCommendBean.setList(listItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return articleHotCommendBean;
    }

    /**
     * Returns null instead of throwing when an item cannot be mapped, and the caller skips that
     * null.
     */
    private static ArticleHotCommendBean.CommentItem parseHotComment(JSONObject item) {
    	ArticleHotCommendBean.CommentItem commendItem = null;
        try {
            commendItem = DataParserUtil.parseObject(item, ArticleHotCommendBean.CommentItem.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commendItem;
    }
    /**
     * Works like parseHotComments but also reads total, and keeps every item that parses with no
     * cap on count.
     */
    public static ArticleNewCommendBean parseNewComments(JSONObject baseObject) {
        ArticleNewCommendBean articleNewCommendBean = new ArticleNewCommendBean();
        try {
            JSONObject body = DataParserUtil.getJSONObject(baseObject, "body");
            JSONArray items = body.getJSONArray("list");
            int totalPages = body.getIntValue("totalPages");
            int size = body.getIntValue("size");
            int number = body.getIntValue("number");
            int total = body.getIntValue("total");
            articleNewCommendBean.setTotalPages(totalPages);
            articleNewCommendBean.setNumber(number);
            articleNewCommendBean.setSize(size);
            articleNewCommendBean.setTotal(total);
            List<ArticleNewCommendBean.CommentItem> listItems = new ArrayList<>();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    ArticleNewCommendBean.CommentItem itemBean = parseNewComment(item);
                    if (itemBean != null) {
                        listItems.add(itemBean);
                    }
                }
            }
            articleNewCommendBean.setList(listItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return articleNewCommendBean;
    }

    /**
     * Returns null on a mapping error, so one bad item does not drop the page.
     */
    private static ArticleNewCommendBean.CommentItem parseNewComment(JSONObject item) {
        ArticleNewCommendBean.CommentItem commendItem = null;
        try {
            commendItem = DataParserUtil.parseObject(item, ArticleNewCommendBean.CommentItem.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commendItem;
    }
}
