// Stand-in for the Qiyu (qiyukf) customer service SDK: told when the unread count changes.
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
