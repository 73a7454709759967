// Stand-in for the Alibaba OpenIM (Baichuan) SDK: builds messages.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.lib.model.message.Message;

public class YWMessageChannel {
    public static final int SUB_TYPE_TEXT = 0;
    public static final int SUB_TYPE_GEO = 8;
    public static final int SUB_TYPE_GOODS_FOCUS = 55;

    public static YWMessage createTextMessage(String text) {
        return new Message(SUB_TYPE_TEXT, new YWMessageBody(text));
    }

    public static YWMessage createGeoMessage(double latitude, double longitude, String address) {
        return new Message(SUB_TYPE_GEO, new YWGeoMessageBody(latitude, longitude, address));
    }

    public static YWMessage createGoodsFocusMessage(String itemId) {
        return new Message(SUB_TYPE_GOODS_FOCUS, new YWMessageBody(itemId));
    }
}
