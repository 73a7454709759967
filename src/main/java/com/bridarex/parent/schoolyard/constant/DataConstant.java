/*
 * Collects the string keys under which schoolyard data such as space, ads, feeds, feed counts and
 * comment info are stored or looked up; fields of the interface are implicitly public static
 * final.
 */
package com.bridarex.parent.schoolyard.constant;

/**
 * 数据常量
 */
public class DataConstant {

    public interface SchoolDataKey{
        public static final String SPACE = "space";
        public static final String ADS = "ads";
        public static final String FEED_COMMENTS = "feedComments";
        public static final String FEEDS = "feeds";
        public static final String FEED_COUNT = "feedCount";
        public static final String AD= "ad";
        public static final String CONTENT_TYPE= "contentType";
        public static final String CONTENT_COMMENT_INFO = "commentInfo";
        public static final String CONTENT_ID = "contentId";
        public static final String ORIGIN_TYPE = "originType";

    }
}
