/*
 * Receives tip updates for three message-screen entries, one taking a chat conversation.
 */
package com.bridarex.main.msg;

import com.hyphenate.chat.EMConversation;

public interface MsgMessageView
{
    void tipZhangTongJiaYuan(int count);

    void tipGeiLaoShiLiuYan(EMConversation conversation);

    void tipJiaTingZu();
}
