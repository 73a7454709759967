package com.bridarex.parent.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The ad urls that the user blocked, as they are kept in the cache.
 */
public class AdInterceptBean implements Serializable {

    private ArrayList<String> urls;

    public ArrayList<String> getUrls() {
        return urls;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }
}
