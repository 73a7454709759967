// Stand-in for the BQMM sticker SDK: a message bubble text. Stickers are shown by their text ("[smile]"),
// since the stand-in has no sticker images.
package com.ixdetec.bqmmsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.json.JSONArray;

public class BQMMMessageText extends TextView {
    private int smallEmojiShowSize;
    private int bigEmojiShowSize;
    private int emojiSize;

    public BQMMMessageText(Context context) {
        super(context);
    }

    public BQMMMessageText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmallEmojiShowSize(int size) {
        this.smallEmojiShowSize = size;
    }

    public void setBigEmojiShowSize(int size) {
        this.bigEmojiShowSize = size;
    }

    public void setEmojiSize(int size) {
        this.emojiSize = size;
    }

    /**
     * @param msgId   message id
     * @param text    the message as text
     * @param msgType "facetype" / "emojitype" for sticker messages, "" for text
     * @param data    sticker codes ([[code or text, "1" or "0"], ...]) or null
     */
    public void showMessage(String msgId, String text, String msgType, JSONArray data) {
        setText(text == null ? "" : text);
    }
}
