// Stand-in for the Alibaba OpenIM (Baichuan) SDK: kinds of conversation.
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P(1), Tribe(2), SHOP(3), Custom(4);

    private final int value;

    YWConversationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
