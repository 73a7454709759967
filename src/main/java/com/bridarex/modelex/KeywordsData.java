package com.bridarex.modelex;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The search keywords (the /search/edu answer without a word); the search screens also keep their
 * history in one and cache it.
 */
public class KeywordsData implements KeepClass, Serializable {

    private ArrayList<KeywordsInfo> keywords;

    public ArrayList<KeywordsInfo> getKeywords() {
        return keywords;
    }

    public void setKeywords(ArrayList<KeywordsInfo> keywords) {
        this.keywords = keywords;
    }
}
