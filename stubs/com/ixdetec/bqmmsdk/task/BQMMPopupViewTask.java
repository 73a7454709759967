// Stand-in for the BQMM sticker SDK: a request to show sticker suggestions for the typed text.
package com.ixdetec.bqmmsdk.task;

import android.view.View;

public class BQMMPopupViewTask {
    private String emojiEmoText;
    private View anchor;

    public static BQMMPopupViewTask create() {
        return new BQMMPopupViewTask();
    }

    public void setEmojiEmoText(String emojiEmoText) {
        this.emojiEmoText = emojiEmoText;
    }

    public String getEmojiEmoText() {
        return emojiEmoText;
    }

    public void setPopupViewAnchor(View anchor) {
        this.anchor = anchor;
    }

    public View getPopupViewAnchor() {
        return anchor;
    }
}
