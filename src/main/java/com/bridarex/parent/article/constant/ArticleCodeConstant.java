/*
 * Two integer codes, 20000 and 20001, kept as constants for article handling.
 */
package com.bridarex.parent.article.constant;

public class ArticleCodeConstant {

    public final static int ARTICLE_CODE_FIRST = 20000;
    public final static int ARTICLE_CODE_SECOND = 20001;

}
