/*
 * Mutable wrapper around one int index, stored unchecked, so negative values pass.
 */
package com.bridarex.im.chat.value;

public class ChatPosition {

    private int index;

    public ChatPosition(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
