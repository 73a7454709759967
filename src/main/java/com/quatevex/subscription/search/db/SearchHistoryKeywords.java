/*
 * Entity for one saved search word: a Long _id key, which stays null for a word built from text
 * alone, plus the text. Its constructors cover a new word, a loaded row with its id, and an empty
 * object.
 */
package com.quatevex.subscription.search.db;

import com.quatevex.common.utils.KeepClass;

public class SearchHistoryKeywords implements KeepClass {
    private Long _id;

    private String content;

    public SearchHistoryKeywords(String content) {
        this.content = content;
    }

    public SearchHistoryKeywords(Long _id, String content) {
        this._id = _id;
        this.content = content;
    }

    public SearchHistoryKeywords() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
