/*
 * Holds the intent extra keys that pass web page settings between screens, plus a small mutable
 * holder for a page's url, title and closeable flag.
 */
package com.bridarex.web;

/**
 * The url and title keys are the extra names that WebTitleActivity.startWebViewAct writes and
 * initLayout reads back.
 */
public class WebPageParams{
    /**
     * url地址
     */
    public static final String KEY_URL = "url";
    /**
     * 页面标题
     */
    public static final String KEY_TITLE = "title";
    /**
     * 是否关闭
     */
    public static final String KEY_CLOSEABLE = "closeable";
    /**
     * 是否新启页面
     */
    public static final String KEY_NEWOPEN = "newopen";
    /**
     * 实时排名
     */
    public static final String KEY_RANK = "rank";
    /**
     * url地址
     */
    String url;
    /**
     * 标题
     */
    String title;
    /**
     * 是否关闭
     */
    String closeable;

    public WebPageParams(String url, String title, String closeable) {
        this.url = url;
        this.title = title;
        this.closeable = closeable;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * closeable is kept as text rather than a boolean, so callers compare strings, and it stays
     * null if the constructor was given null.
     */
    public String getCloseable() {
        return closeable;
    }

    public void setCloseable(String closeable) {
        this.closeable = closeable;
    }
}
