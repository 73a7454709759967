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

    public HistoryKeywords(String paramString) {
        this.content = paramString;
    }

    public HistoryKeywords(Long paramLong, String paramString) {
        this._id = paramLong;
        this.content = paramString;
    }

    public HistoryKeywords() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long paramLong) {
        this._id = paramLong;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String paramString) {
        this.content = paramString;
    }
}
