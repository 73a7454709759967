/*
 * Mutable message content whose two constructors fill either a target with a kind, or plain text
 * with kind 1.
 */
package com.bridarex.im.chat.value;

public class ChatPayload {
    private String text;
    private String target;
    private int kind;

    /**
     * text stays null here, and kind is stored unchecked.
     */
    public ChatPayload(String target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Text-only form: kind is fixed at 1 and target stays null.
     */
    public ChatPayload(String text) {
        this.text = text;
        this.kind = 1;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
