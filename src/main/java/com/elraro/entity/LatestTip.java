/*
 * Serializable pair of strings holding a tip's text and its time; the time is kept as given, with
 * no parsing or formatting.
 */
package com.elraro.entity;

import java.io.Serializable;

/**
 * The latest tip shown above the life record list.
 */
public class LatestTip implements Serializable {

    private String content;
    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
