/*
 * Carries a user id and an attention value as a BaseEvent, and always keeps the attention as a
 * string.
 */
package com.bridarex.parent.media.bean;

import com.quatevex.common.bean.BaseEvent;

public class UserAttentionEvent extends BaseEvent {


    String userId;

    String attention;

    public UserAttentionEvent(String userId, String attention) {
        this.userId = userId;
        this.attention = attention;
    }

    /**
     * Turns the int into its decimal text, so an attention of 1 is stored as "1".
     */
    public UserAttentionEvent(String userId, int attention) {
        this.userId = userId;
        this.attention = String.valueOf(attention);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }
}
