/*
 * A mutable holder of three strings, set together by the constructor or one at a time by the
 * setters; it does not override equals or hashCode, so two triples with the same strings are not
 * equal.
 */
package com.bridarex.im.chat.bean;

public class StringTriple {

    private String first;

    private String second;

    private String third;

    /**
     * Stores the three arguments as given, nulls included, with no checks.
     */
    public StringTriple(String first, String second, String third){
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
