/*
 * Holds the int codes used to tell parenting list rows and jump targets apart.
 */
package com.bridarex.parenting.adapter;

/**
 * The four TYPE_TO codes use 0 to 3 and share the values 2 and 3 with the encyclopedia codes, so a
 * value only has meaning together with the group it is checked against. The TYPE_PARENTINT codes
 * run from 2 to 15 and from -3 to -5, with no value used twice inside that group.
 */
public abstract class ItemType {

    /**
     * 跳到每周育儿
     */
    public static final int TYPE_TO_PARENTING_WEEKLY = 1;
    /**
     * 跳到免费问题列表
     */
    public static final int TYPE_TO_FREEQUESTION_LIST = 3;
    /**
     * 跳到专家问题
     */
    public static final int TYPE_TO_EXPERTQUESTION = 0;
    /**
     * 跳到热点问题列表
     */
    public static final int TYPE_TO_HOTQUESTION_LIST = 2;

    /**
     * 百科图文
     */
    public static final int TYPE_PARENTINT_ENCYCLOPEDIA_IMGTEXT = 2;
    /**
     * 百科图集
     */
    public static final int TYPE_PARENTINT_ENCYCLOPEDIA_IMGS = 3;
    /**
     * 百科视频
     */
    public static final int TYPE_PARENTINT_VIDEO = 4;
    /**
     * 编辑推荐
     */
    public static final int TYPE_PARENTINT_EDITORS_RECOMMEND = 5;
    /**
     * QA
     */
    public static final int TYPE_PARENTINT_QA = 6;
    /**
     * 专题（途窝布局横向）（包括课程和微课）
     */
    public static final int TYPE_PARENTINT_ADS = 7;
    /**
     * 旧课程
     */
    public static final int TYPE_PARENTINT_COURSE = 8;
    /**
     * 直播
     */
    public static final int TYPE_PARENTINT_LIVE = 9;
    /**
     * 全部提问
     */
    public static final int TYPE_PARENTINT_QUESTIONS = 10;
    /**
     * 推荐文章
     */
    public static final int TYPE_PARENTINT_ARTICLE_IMGTEXT = 11;
    /**
     * 推荐图集
     */
    public static final int TYPE_PARENTINT_ARTICLE_IMGS = 12;
    /**
     * 我的问答和天天提问
     */
    public static final int TYPE_PARENTINT_QUESIONT_2 = 13;
    /**
     * 我的问答
     */
    public static final int TYPE_PARENTINT_MINE_QA = 14;
    /**
     * 园美时刻/推文详情
     */
    public static final int TYPE_PARENTINT_ARTICLE_DETAIL = 15;


    /**
     * 育儿广场
     */
    public static final int TYPE_PARENTINT_RECOMMEND_GRID = -3;
    /**
     * 推荐 图文,图集,视频
     */
    public static final int TYPE_PARENTINT_RECOMMEND_NORMAL = -4;
    /**
     * 每周育儿列表
     */
    public static final int TYPE_PARENTINT_WEEKLY_NORMAL = -5;
}
