package com.quatevex.subscription.modelex;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the replies to one comment (/comment/getCommentIdDetail); lastId asks for the next page.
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
