package com.bridarex.modelex;

import java.io.Serializable;
import java.util.List;

/**
 * The replies of one comment, a page at a time; lastId is where the next page starts.
 */
public class CommentDetail implements Serializable {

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
