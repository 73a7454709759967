/*
 * Mutable holder of three strings, each set by the constructor and each replaceable through its
 * setter, with no behaviour beyond storage.
 */
package com.bridarex.im.chat.value;

public class ChatIdentity {

    private String first;
    private String second;
    private String third;

    /**
     * Arguments are stored as given, null included, with no checks.
     */
    public ChatIdentity(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }
}
