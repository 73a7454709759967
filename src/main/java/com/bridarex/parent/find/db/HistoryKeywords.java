/*
 * Holds one saved search keyword: _id is the database key and content is the text. The
 * content-only constructor leaves _id null for insertion to assign. Only content has @Expose, so
 * Gson set to honour that annotation serializes just the text.
 */
package com.bridarex.parent.find.db;

import com.google.gson.annotations.Expose;
import com.quatevex.common.utils.KeepClass;

/**
 * 历史搜索关键词
 */
public class HistoryKeywords implements KeepClass{
    private Long _id;
    @Expose
    private String content;

    public HistoryKeywords(String content) {
        this.content = content;
    }

    public HistoryKeywords(Long _id, String content) {
        this._id = _id;
        this.content = content;
    }

    public HistoryKeywords() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
