package com.quatevex.subscription.modelex;

import java.io.Serializable;
import java.util.List;

/**
 * A page of an article's comments (/comment/getPostComment); lastId asks for the next page.
 */
public class CommentList implements Serializable {

    private String lastId;
    private List<ReplayCommet> data;

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public List<ReplayCommet> getData() {
        return data;
    }

    public void setData(List<ReplayCommet> data) {
        this.data = data;
    }

}
