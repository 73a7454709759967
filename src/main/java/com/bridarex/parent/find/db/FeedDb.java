package com.bridarex.parent.find.db;

import com.quatevex.common.utils.KeepClass;

/**
 * One cached row of the find feed (greenDAO entity of FeedDbDao): the item's key
 * (dataType_dataId), its channel type, the page it came with and the item as JSON.
 */
public class FeedDb implements KeepClass {
    private String key;
    private String type;
    private int page;
    private String content;

    public FeedDb() {
    }

    public FeedDb(String key, String type, int page, String content) {
        this.key = key;
        this.type = type;
        this.page = page;
        this.content = content;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
