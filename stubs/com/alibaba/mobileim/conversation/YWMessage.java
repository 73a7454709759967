// Stand-in for the Alibaba OpenIM (Baichuan) SDK: a message (sub type 0 text, 8 location, 55 goods focus).
package com.alibaba.mobileim.conversation;

public interface YWMessage {
    int getSubType();

    YWMessageBody getMessageBody();

    void setLocallyHideMessage(boolean hide);

    boolean isLocallyHideMessage();
}
