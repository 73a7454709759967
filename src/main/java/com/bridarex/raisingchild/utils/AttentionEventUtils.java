/*
 * Wraps a user id and status in a UserAttentionEvent and posts it through MessageUtil for any
 * subscribers.
 */
package com.bridarex.raisingchild.utils;

import com.bridarex.parent.media.bean.UserAttentionEvent;
import com.quatevex.common.message.MessageUtil;

public class AttentionEventUtils {

    public static void postAttentionEvent(String userId, String status) {
        UserAttentionEvent attentionEvent = new UserAttentionEvent(userId, status);
        MessageUtil.post(attentionEvent);
    }
}
