// Stand-in for the Easemob (Hyphenate) chat SDK: a voice body.
package com.hyphenate.chat;

public class EMVoiceMessageBody extends EMFileMessageBody {
    private int length;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
