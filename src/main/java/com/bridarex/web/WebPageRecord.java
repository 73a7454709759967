package com.bridarex.web;

/**
 * One page opened in a web screen: its title, its url and the url of the page it was opened from
 * (the referer; "" for the first page). Back navigation follows the referers.
 */
public class WebPageRecord {

    private String title;
    private final String url;
    private final String referer;

    public WebPageRecord(String title, String url, String referer) {
        this.title = title;
        this.url = url;
        this.referer = referer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getReferer() {
        return referer;
    }
}
