/*
 * Holds the hot search words from the server as a list of Suggestion, each carrying one words
 * string; no ordering or filtering is done here.
 */
package com.bridarex.parent.find.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.List;

/**
 * Hot search words (/appOpenServer/search/suggestion/v1.0).
 */
public class SearchHotBean extends BaseBean {

    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<Suggestion> suggestion;

    public List<Suggestion> getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(List<Suggestion> suggestion) {
        this.suggestion = suggestion;
    }

    public static class Suggestion extends BaseBean {
        private String words;

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }
    }
}
