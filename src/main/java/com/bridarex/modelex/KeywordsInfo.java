package com.bridarex.modelex;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * One search keyword; type 1 marks the "clear history" row that the keyword lists add at the end.
 */
public class KeywordsInfo implements KeepClass, Serializable {

    private String keyword;
    private int type;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
