/*
 * Jackson target for one page of replies, read from the replylist field; its helpers treat a
 * missing list the same as an empty one, and the model uses them to page.
 */
package com.bridarex.ding.detail;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.quatevex.common.utils.KeepClass;

import java.util.ArrayList;

public class ParseDReplyBean implements KeepClass {
    @JsonProperty("replylist")
    ArrayList<DReply> mReplyData;

    public ArrayList<DReply> getReplyData() {
        return mReplyData;
    }

    public void setReplyData(ArrayList<DReply> replyData) {
        mReplyData = replyData;
    }

    public boolean isEmpty() {
        return mReplyData == null || mReplyData.isEmpty();
    }

    public boolean markDataSize(int limit) {
        return !isEmpty() && mReplyData.size() >= limit;
    }

    public long getLastReplyId() {
        // The last reply's id is the cursor for the next page; an empty page gives -1, the same
        // value a reload sends.
        return isEmpty() ? -1L : mReplyData.get(mReplyData.size() - 1).getReplyId();
    }
}
