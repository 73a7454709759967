package com.bridarex.parent.event;

import com.quatevex.common.bean.BaseEvent;
import java.io.Serializable;

/**
 * Posted when a like or a comment of a feed entry changes, so every list that shows the entry follows: isLike 1 added, 2 removed;
 * isComment 1 added, 2 deleted; from tells the screen that posted it (0 web page, 1 schoolyard, 2 home), which ignores its own event.
 */
public class LikeCommentEvent extends BaseEvent implements Serializable {

    private int isLike;
    private int isComment;
    private int from;
    private String contentType;
    private String contentId;

    public LikeCommentEvent(int isLike, int isComment, int from, String contentType, String contentId) {
        this.isLike = isLike;
        this.isComment = isComment;
        this.from = from;
        this.contentType = contentType;
        this.contentId = contentId;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getIsComment() {
        return isComment;
    }

    public int getFrom() {
        return from;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentId() {
        return contentId;
    }
}
