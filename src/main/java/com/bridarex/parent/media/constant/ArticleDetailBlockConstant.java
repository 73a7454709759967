/*
 * Groups constants for an article detail list: item position codes, block action strings, block
 * view styles and section title strings, all held as implicitly public static final interface
 * fields.
 */
package com.bridarex.parent.media.constant;

public interface ArticleDetailBlockConstant {

    interface ItemPos {
        int ARTICLE_DETAIL = 0;
        int ARTICLE_RECOMMEND = 1;
        int ARTICLE_HOTCOMMENT = 2;
        int ARTICLE_NEWCOMMENT = 3;
        int ARTICLE_NOCOMMENT = 4;
    }

    interface BlockAction {
        String nothing = "nothing";
        String jump = "jump";
    }

    interface BlockViewStyle {
        int justText = 0;
        int textAndRightImg = 1;
    }

    interface BLOCKITEMTITLE {
        String recommendTitle = "相关推荐";
        String hotComment = "热门评论";
        String newComment = "最新评论";
    }
}
