/*
 * Contract the presenter uses for one ding: delete, reply loading and reply sending report through
 * MainThreadCallback, while the other methods answer at once and track state for the result
 * Intent.
 */
package com.bridarex.ding.detail;

import android.content.Intent;

import com.bridarex.ding.DingBean;
import com.bridarex.pay.mtop.MainThreadCallback;

import java.util.ArrayList;

public interface IDingDetailModel {
    DingBean getDingBean();

    void requestDeleteDing(MainThreadCallback<String> callback);

    void loadReplyData(boolean reload, MainThreadCallback<ArrayList<DReply>> callback);

    boolean hasMoreReply();

    void addReply(String content, MainThreadCallback<DReply> callback);

    Intent getModifyDingIntent();

    /**
     * Returns true only on the call that newly marks the ding read.
     */
    boolean setRead(boolean readState);

    void modifyReply();
}
