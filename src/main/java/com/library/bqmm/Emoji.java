package com.library.bqmm;

/**
 * One entry of the emoji table: its code point and the drawable drawn in its place.
 */
public class Emoji {

    private final int code;
    private final int res;

    public Emoji(int code, int res) {
        this.code = code;
        this.res = res;
    }

    public int getCode() {
        return code;
    }

    public int getRes() {
        return res;
    }
}
