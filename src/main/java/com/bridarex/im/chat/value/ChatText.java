/*
 * Mutable wrapper around one string value, stored as given, including null.
 */
package com.bridarex.im.chat.value;

public class ChatText {

    private String value;

    public ChatText(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
