/*
 * Holds the state of one ding detail screen and sends its requests through DingNetworkImpl.
 * Replies load in pages of PAGE_SIZE keyed by lastReplyId, the id of the last reply received, and
 * hasMore records whether the last page was full. addReply, setRead and modifyReply update flags
 * that getModifyDingIntent packs, with the bean, into a result Intent. The HTTP handlers change
 * these fields before they dispatch to the MainThreadCallback, so the callback sees updated state.
 */
package com.bridarex.ding.detail;

import android.content.Intent;

import com.bridarex.ding.DingBean;
import com.bridarex.ding.DingInterface;
import com.bridarex.http.DingNetworkImpl;
import com.bridarex.http.JsonConverter;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResponseWrapper;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.quatevex.common.net.http.HttpTask;
import com.quatevex.common.net.http.HttpTaskHandler;

import java.util.ArrayList;

public class DingDetailModel implements IDingDetailModel {

    /**
     * A page holding fewer replies than this marks the end of the list.
     */
    private static final int PAGE_SIZE = 25;
    private DingInterface.DingINetWork network;

    private DingBean dingBean;

    private boolean hasMore = true;
    /**
     * -1 means no cursor; it is also what a reload sends.
     */
    private long lastReplyId = -1L;

    /**
     * replyModified is set by modifyReply, readMarked at most once by setRead, and readRequested
     * only after the server confirms the read request.
     */
    private boolean replyModified = false;
    private boolean readMarked = false;
    private boolean readRequested = false;

    public DingDetailModel(DingBean bean) {
        this.network = new DingNetworkImpl();
        this.dingBean = bean;
    }

    @Override
    public DingBean getDingBean() {
        return this.dingBean;
    }

    @Override
    public void requestDeleteDing(final MainThreadCallback<String> callback) {
        // Success here depends only on the code "10000"; unlike the other requests, this handler
        // does not call handleResult.
        network.deleteDingNotice(this.dingBean.getSendid(), new HttpTaskHandler(new OkResponse()) {
            @Override
            public void onResponse(HttpTask task) {
                ResponseWrapper responseWrapper = new ResponseWrapper(task);
                OkResponse response = responseWrapper.getResponse();
                if ("10000".equals(response.mCode)) {
                    callback.dispatchSuccess(response.msg);
                } else {
                    callback.dispatchFail(responseWrapper.getResponse().msg);
                }
            }
        });
    }

    @Override
    public void loadReplyData(boolean reload, final MainThreadCallback<ArrayList<DReply>> callback) {
        // Example: the first load sends -1 and gets 25 replies whose last id is 900; hasMore
        // becomes true, the cursor becomes 900, and the next non-reload call sends 900. A reload
        // sends -1 but keeps hasMore until its response arrives.
        network.getDingReplyData(dingBean.getSendid(), reload ? -1L : lastReplyId, PAGE_SIZE, new HttpTaskHandler(new ObjResponse<>(OkResponse.class)) {

            @Override
            public void onResponse(HttpTask task) {
                ResponseWrapper wrapper = new ResponseWrapper(task);
                if (wrapper.handleResult()) {
                    OkResponse response = wrapper.getResponse();
                    ParseDReplyBean bean = JsonConverter.fromJson(response.mBody, ParseDReplyBean.class);
                    if (bean != null) {
                        // 25 items give true, 24 give false, and an empty or missing list gives
                        // false.
                        hasMore = bean.markDataSize(PAGE_SIZE);
                        // An empty page keeps the previous cursor, so a later request repeats it.
                        if (!bean.isEmpty()) {
                            lastReplyId = bean.getLastReplyId();
                        }
                        callback.dispatchSuccess(bean.getReplyData());
                    } else {
                        // A body that does not parse still counts as success with null data, and
                        // hasMore is left unchanged.
                        callback.dispatchSuccess(null);
                    }
                } else {
                    callback.dispatchFail(wrapper.getResponse().msg);
                }
            }
        });
    }

    @Override
    public boolean hasMoreReply() {
        return this.hasMore;
    }

    @Override
    public void addReply(String replyMsg, final MainThreadCallback<DReply> callback) {
        network.addDingReply(dingBean.getAudiomsgid(), replyMsg, new HttpTaskHandler(new OkResponse()) {
            @Override
            public void onResponse(HttpTask task) {
                ResponseWrapper wrapper = new ResponseWrapper(task);
                if (wrapper.handleResult()) {
                    OkResponse response = wrapper.getResponse();
                    DReply reply = JsonConverter.fromJson(response.mBody, DReply.class);
                    // When no page has set a cursor yet, the new reply's id becomes the cursor for
                    // the next load.
                    if (reply != null && lastReplyId == -1L) {
                        lastReplyId = reply.getReplyId();
                    }
                    callback.dispatchSuccess(reply);
                } else {
                    callback.dispatchFail(wrapper.getResponse().msg);
                }
            }
        });
    }

    @Override
    public Intent getModifyDingIntent() {
        // The presenter reads the bean back under the same key, arg1, when the screen opens.
        return new Intent().putExtra("arg1", dingBean)
                .putExtra("arg2", readMarked)
                .putExtra("arg3", replyModified);
    }

    @Override
    public boolean setRead(boolean readState) {
        boolean setRead = false;
        // No request is sent if the ding is already read, the server already confirmed the read,
        // or readState is false. readRequested changes only on success, so calls made before the
        // response or after a failure send again.
        if (dingBean.hasRead() || this.readRequested || !readState) {
            // DO NOT request if no receive or read already requested.
        } else {
            network.requestDingMsgHadRead(dingBean.getSendid(), new HttpTaskHandler(new OkResponse()) {
                @Override
                public void onResponse(HttpTask task) {
                    ResponseWrapper wrapper = new ResponseWrapper(task);
                    if ("10000".equals(wrapper.getResponse().mCode)) {
                        readRequested = true;
                    }
                }
            });
        }

        // This part does not depend on readState. For an unread bean, the first call sets
        // readMarked and returns true, and every later call returns false.
        if (!dingBean.hasRead() && !readMarked) {
            readMarked = setRead = true;
        }
        return setRead;
    }

    @Override
    public void modifyReply() {
        replyModified = true;
    }
}
