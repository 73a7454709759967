/*
 * Fetches pages of notices on one background thread and hands each answer to the main thread,
 * where onAnswer fills or extends the list adapter and tells the view which state to show.
 * loadSystemNotices always asks for page 1 with selindex -1, while loadMore sends the selindex and
 * page number kept from the last successful answer. read flattens the answer's JSON before mapping
 * it, and onDestroy detaches the view so that answers arriving later are dropped.
 */
package com.bridarex.notice;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bridarex.R;
import com.elraro.entity.SystemNotice;
import com.elraro.entity.ret.RetSystemNotices;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.http.request.ApiRequest;
import com.ui.adapter.SystemNoticeAdapter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The notice list's pages (old protocol, /loadSystemNotices): number/selindex/pageindex as the
 * old paged lists send them; the answer's body is read into RetSystemNotices through its Jackson
 * names (affichelist, pages, selindex). A tapped row opens its notice in SystemNoticeDetailActivity.
 */
public class SystemNoticePresenter implements ISystemNoticePresenter {
    private static final String PATH = "/loadSystemNotices";
    private static final String REQ_CODE = "99801";
    private static final int PAGE_SIZE = 20;
    /**
     * Fields in the answer that RetSystemNotices lacks are skipped instead of failing the parse.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ISystemNoticeView mView;
    private SystemNoticeAdapter mAdapter;
    /**
     * mSelIndex and mPageIndex change only on a successful answer; before the first one they hold
     * -1 and 1.
     */
    private int mSelIndex = -1;
    private int mPageIndex = 1;

    public SystemNoticePresenter(ISystemNoticeView view) {
        mView = view;
    }

    @Override
    public void loadSystemNotices(final boolean isRefresh) {
        if (!isRefresh) {
            mView.showLoading(false, false, true);
        }
        request(-1, 1, false, isRefresh);
    }

    @Override
    public void loadMore() {
        // For example, if page 2 came back with selindex 40, this sends selindex 40 and pageindex
        // 3. A failed try leaves the fields alone, so the next call asks for page 3 again.
        request(mSelIndex, mPageIndex + 1, true, false);
    }

    @Override
    public void onDestroy() {
        mView = null;
        // shutdownNow drops requests still in the queue. A request already running may still post
        // its answer, which onAnswer ignores because mView is null.
        mExecutor.shutdownNow();
    }

    @Override
    public void clickNoticeView(View noticeView) {
        // The row's tag must hold a SystemNotice; any other type throws ClassCastException.
        SystemNotice notice = (SystemNotice) noticeView.getTag();
        SystemNoticeDetailActivity.start(noticeView.getContext(),
                noticeView.getContext().getString(R.string.title_system_notice_detail), notice, false);
    }

    private void request(final int selIndex, final int pageIndex, final boolean isLoadingMore,
                         final boolean isRefresh) {
        final JSONObject body = new JSONObject();
        // A failed put only prints its trace, and the request goes out with whatever fields were
        // set.
        try {
            body.put("number", PAGE_SIZE);
            body.put("selindex", selIndex);
            body.put("pageindex", pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                RetSystemNotices ret = null;
                try {
                    // Any failure in sending or parsing leaves ret null, which onAnswer shows as
                    // an error with code -1.
                    ret = read(ApiRequest.send(PATH, REQ_CODE, body.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final RetSystemNotices answer = ret;
                // onAnswer touches the view and the adapter, so it has to run on the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onAnswer(answer, pageIndex, isLoadingMore, isRefresh);
                    }
                });
            }
        });
    }

    /** The answer {returncode, message, body:{...}} with the body's fields and the codes at one level. */
    private static RetSystemNotices read(String answer) throws Exception {
        JsonNode root = MAPPER.readTree(answer);
        // A missing or non-object body gives an empty node, so only the two codes get mapped. For
        // example, {returncode:"10000",message:"ok",body:{pages:3,selindex:40}} becomes
        // {pages:3,selindex:40,returncode:"10000",message:"ok"}.
        ObjectNode flat = root.get("body") != null && root.get("body").isObject()
                ? (ObjectNode) root.get("body").deepCopy() : MAPPER.createObjectNode();
        // These codes overwrite any keys of the same name inside body. An absent returncode maps
        // to text that is not "10000", so onAnswer treats it as a failure.
        flat.put("returncode", root.path("returncode").asText());
        flat.put("message", root.path("message").asText());
        return MAPPER.treeToValue(flat, RetSystemNotices.class);
    }

    private void onAnswer(RetSystemNotices ret, int pageIndex, boolean isLoadingMore, boolean isRefresh) {
        if (mView == null) {
            return;
        }
        // Only returncode "10000" counts as success.
        if (ret == null || !"10000".equals(ret.getReturncode())) {
            int code = -1;
            try {
                // With ret null this throws NullPointerException and code stays -1; a non-numeric
                // code also leaves -1.
                code = Integer.parseInt(ret.getReturncode());
            } catch (Exception e) {
                // no code in the answer
            }
            mView.showError(code, ret == null ? null : ret.getMessage());
            return;
        }
        // A null list reads as empty, so the empty check below still works.
        ArrayList<SystemNotice> notices = ret.getSystemNotices() != null
                ? ret.getSystemNotices() : new ArrayList<SystemNotice>();
        mSelIndex = ret.getSelIndex();
        mPageIndex = pageIndex;
        if (isLoadingMore) {
            mAdapter.addSystemNotices(notices);
            mAdapter.notifyDataSetChanged();
        } else {
            // A first page (again) goes back on the list: an error with nothing shown took the adapter off.
            if (mAdapter == null) {
                mAdapter = new SystemNoticeAdapter(mView.getContext(), notices);
                mAdapter.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickNoticeView(v);
                    }
                });
            } else {
                mAdapter.setSystemNotices(notices);
            }
            mView.setAdapter(mAdapter);
        }
        // Ends the loading state; the flags tell the view whether this was a refresh or a
        // load-more.
        mView.showLoading(isRefresh, isLoadingMore, false);
        // An empty first page shows the empty state. Otherwise, reaching the total page count (for
        // example page 3 of 3) shows no-more. An empty load-more page below the total shows
        // neither.
        if (!isLoadingMore && notices.isEmpty()) {
            mView.showEmpty();
        } else if (pageIndex >= ret.getTotalPage()) {
            mView.showNoMore();
        }
    }
}
