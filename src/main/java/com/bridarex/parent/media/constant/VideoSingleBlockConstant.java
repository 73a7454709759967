/*
 * Holds constants for a single-video page: list positions 1 to 4, the last for the exception view,
 * that view's three states, and comment section titles.
 */
package com.bridarex.parent.media.constant;

public class VideoSingleBlockConstant {

    public interface POSITION{
        int TAGS = 1;
        int HOT_COMMENT = 2;
        int NEW_COMMENT = 3;

        int EXCEPTION_VIEW = 4;
    }

    public interface EXCEPTIONSTATE{
        int EMPTY = 1;
        int LOADING = 2;
        int ERROR = 3;
    }

    public interface  BLOCKITEMTITLE{
        String HOT_COMMENT = "热门评论";
        String NEW_COMMENT = "最新评论";
    }
}
