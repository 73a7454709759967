/*
 * Tests whether a hot-comment item carries the given id; an empty or null target, or a null item,
 * never matches.
 */
package com.bridarex.parent.article;

import android.text.TextUtils;

import com.bridarex.parent.comment.bean.ArticleHotCommendBean;

public class ArticleCommentMatcher {

    public static boolean matchesCommentId(String target, ArticleHotCommendBean.CommentItem item) {
        return !TextUtils.isEmpty(target) && item != null && target.equals(item.getId());
    }
}
