// Stand-in for the BQMM sticker SDK: what the app is told when the user sends from the input bar.
package com.ixdetec.bqmmsdk.sdk;

import com.ixdetec.bqmmsdk.bean.Emoji;

import java.util.List;

public interface IBqmmSendMessageListener {
    void onSendFace(Emoji emoji);

    /**
     * @param content text pieces (String) and stickers (Emoji) in order
     * @param isEmoji true when the content holds stickers, false for plain text
     */
    void onSendMixedMessage(List<Object> content, boolean isEmoji);
}
