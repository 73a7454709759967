/*
 * Shows a paged, pull-to-refresh message list, first filled from MsgCache entries read with
 * argument 2, then refreshed from the server. initLayout builds the list from the cache. If a
 * transfer is pending, it opens one message's detail page and then starts the refresh. Pull-down
 * reloads from page 1; pull-up asks for the next page, sending back selIndex and mCurPageIndex.
 * onResponse, on the UI thread, appends each page, updates the paging state and saves it to
 * MsgCache. A message opened through a transfer before its page has loaded is kept in
 * mTransferMsgId and marked read when a later page contains it.
 */
package com.bridarex;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.bridarex.school.ui.activity.DynamicDetailActivity;
import com.elraro.cache.MsgCache;
import com.elraro.entity.MsgInfo;
import com.elraro.entity.ret.RetMsgInfo;
import com.calvorix.events.EventTracker;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtil;
import com.ui.adapter.MyMsgListAdapter;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;

public class NewsActivity extends BaseActivity implements
        OnClickListener, OnItemClickListener, OnRefreshListener2<ListView> {
    /**
     * Used as the request size and as the end-of-list test: a page shorter than this sets
     * bFrushBottom.
     */
    private static final int PAGE_SIZE = 25;
    private HttpRequestServer mHttpRequestServer;
    private PullToRefreshListView mListView;
    private ArrayList<MsgInfo> mListDatas = new ArrayList<>();
    private MyMsgListAdapter mAdapter;
    /**
     * bFrushBottom makes pull-up skip the request and only show a "no more" toast. bPullDown tells
     * onResponse to clear the list and reset paging before adding the page.
     */
    boolean bFrushBottom = false;
    boolean bPullDown = false;
    /**
     * Copied from each successful response (or the cache) and sent back with the next pull-up
     * request.
     */
    int selIndex = -1;
    /**
     * Count of pages loaded. A pull-down response resets it to 0 and then pre-increments it while
     * saving, so after a refresh it is 1 and the next pull-up asks for page 2.
     */
    protected int mCurPageIndex = 1;
    /**
     * Integer.MIN_VALUE means no transfer message is waiting to be marked read.
     */
    private int mTransferMsgId = Integer.MIN_VALUE;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_news);
        mHttpRequestServer = new HttpRequestServer();
        mHttpRequestServer.setResponseHandle(this);
        initController();
        // checkTransfer runs after initController so that onTransfer can search the cached list;
        // the list is then shown as refreshing.
        checkTransfer();
        mListView.setRefreshing();
        EventTracker.track("01_17_01_intoSchoolNews");
    }

    private void initController() {
        try {
            TextView textView = (TextView) findViewById(R.id.topbarTv);
            textView.setText(getIntent().getStringExtra("title"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        mListView = (PullToRefreshListView) findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setMode(Mode.BOTH);
        try {
            // Cached messages fill the list before any response. selIndex and the page index are
            // restored only when the cache is non-empty; otherwise they stay at -1 and 1.
            mListDatas.addAll(MsgCache.getMsgList(2));
          if (mListDatas.isEmpty() == false) {
                selIndex = MsgCache.getSelIndex(2);
                mCurPageIndex = MsgCache.getPageIndex(2);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        mAdapter = new MyMsgListAdapter(this,
                R.layout.fragment_nursery_item, mListDatas, "");
        mListView.setAdapter(mAdapter);
    }
    private void checkTransfer(){
        try {
            // When a news transfer is pending, it is cleared first. Its detail page opens with
            // msgId, userId and childId appended straight onto the base detail value, with no
            // separator before msgId. The message is then marked read through onTransfer.
            if (TransferActivity.transferNews()) {
                KBBApplication.getInstance().clearTransfer();
                String Url = KBBApplication.getInstance().getRetBasicsInfo().getDetaillnewparent();
                Url += "msgId=" + TransferActivity.getMsgId() + "&userId=" + KBBApplication.getInstance().getMyselfInfo().getParentid() + "&childId=" + getIntent().getStringExtra("babyId");
                Log.d("home","Url:"+ Url);
                DynamicDetailActivity.showNewsDetail(NewsActivity.this, TransferActivity.getMsgId(), Url,
                        getIntent().getStringExtra("title") + getString(R.string.yrydt_detail),"","","",4);
                onTransfer(TransferActivity.getMsgId());
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {

    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    public void onBackPressed() {
        KBBApplication.getInstance().setIsRecordStart(false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                KBBApplication.getInstance().setIsRecordStart(false);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(final int requestid, final String key, final Object object) {
        // All handling is posted to the UI thread, so super.onResponse below may run before this
        // runnable does.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (1111 == requestid) {
                        // Ends the refresh animation first, so it stops even when the key or
                        // return code signals failure.
                        mListView.onRefreshComplete();
                        if ("-30000".equals(key)) {
                            final RetMsgInfo retMsgInfo = (RetMsgInfo) object;
                            if ("10000".equals(retMsgInfo.getReturncode())) {
                                // A pull-down reply clears the cached entries and the in-memory
                                // list and resets the page count, so the fresh page replaces
                                // rather than extends the list.
                                if (bPullDown) {
                                    mHttpRequestServer.clearCache("",2);
                                    mListDatas.clear();
                                    mCurPageIndex = 0;
                                }

                                if(retMsgInfo.getMsginfolist()!=null) {
                                    // Marks the waiting transfer message read if this page
                                    // contains it, then resets the sentinel so later pages are not
                                    // searched; the scan stops at the first matching id.
                                    if(mTransferMsgId != Integer.MIN_VALUE){
                                        //寻找该消息
                                        Iterator<MsgInfo> iterator = retMsgInfo.getMsginfolist().iterator();
                                        while (iterator.hasNext()){
                                            MsgInfo msgInfo = iterator.next();
                                            if(mTransferMsgId == msgInfo.getMsgid()){
                                                Log.i("home","onResponse 跳转设置已读 原来："+msgInfo.hasRead());
                                                if(!msgInfo.hasRead())
                                                    msgInfo.setHasread(1);
                                                mTransferMsgId = Integer.MIN_VALUE;
                                                break;
                                            }
                                        }
                                    }
                                    mListDatas.addAll(retMsgInfo.getMsginfolist());
                                    // For example, 25 items mean more may follow; 10 items mean
                                    // the end was reached, and later pull-ups only toast.
                                    if (retMsgInfo.getMsginfolist().size() == PAGE_SIZE) {
                                        bFrushBottom = false;
                                    } else {
                                        bFrushBottom = true;
                                    }
                                    selIndex = retMsgInfo.getSelindex();
                                    mAdapter.setData(mListDatas);
                                    // Only this page's items are passed to the cache, together
                                    // with the page count after incrementing and the new selIndex.
                                    MsgCache.saveMsgList(2, retMsgInfo.getMsginfolist(), ++mCurPageIndex,selIndex);
                                }
                            } else {
                                // On a failing return code, the server's message is toasted and
                                // the list and paging state stay unchanged.
                                ToastUtil.show(NewsActivity.this, retMsgInfo.getMessage());
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        super.onResponse(requestid, key, object);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        bPullDown = true;
        // Pull-down always asks for page 1 and passes -1 where pull-up passes selIndex.
        mHttpRequestServer.requestMsgList("", PAGE_SIZE, -1,1,2);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Once the bottom is reached, no request is made; after 1000 ms mRunnable ends the refresh
        // and toasts that there are no more messages.
        if (bFrushBottom) {
            mListView.postDelayed(mRunnable, 1000L);
        } else {
            bPullDown = false;
            // bPullDown is cleared so the reply is appended, asking for the page after the last
            // one loaded.
            mHttpRequestServer.requestMsgList("", PAGE_SIZE, selIndex,
                    mCurPageIndex + 1,2);
        }
    }

    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                mListView.onRefreshComplete();
                ToastUtil.show(NewsActivity.this, R.string.messagedetail_nomoremsg);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            EventTracker.track("01_17_02_intoSchoolNewsDetails");
            // The data item is read at position - 1, one below the clicked row's position.
            MsgInfo info = mListDatas.get(position - 1);
            String imgUrl = "";
            // Uses the first picture of a comma-separated list; for example "a.jpg,b.jpg" gives
            // "a.jpg". A comma at index 0 fails the > 0 test, so the whole string is kept.
            if(!TextUtils.isEmpty(info.getMsgpics())) {
                imgUrl = info.getMsgpics();
                if (info.getMsgpics().indexOf(",") > 0) {
                    imgUrl = info.getMsgpics().substring(0, info.getMsgpics().indexOf(","));
                }
            }
            String Url = KBBApplication.getInstance().getRetBasicsInfo().getDetaillnewparent();
            Url += "msgId=" + info.getMsgid() + "&userId=" + KBBApplication.getInstance().getMyselfInfo().getParentid() + "&childId=" + getIntent().getStringExtra("babyId");
            Log.d("home","Url:"+ Url);
            DynamicDetailActivity.showNewsDetail(NewsActivity.this, info.getMsgid(), Url,
                    getIntent().getStringExtra("title") + getString(R.string.yrydt_detail),imgUrl,info.getMsgtitle(),info.getMsgtext(),4);
            // Marks the message read locally and redraws the list; nothing here sends the read
            // state to the server.
            if(!info.hasRead()){
                info.setHasread(1);
                mAdapter.notifyDataSetChanged();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Searches the list already loaded and, if the message is found, marks it read and returns;
     * otherwise it stores the id for onResponse. Any exception is swallowed without logging.
     */
    public void onTransfer(int MsgId){

        try {
            if (!mListDatas.isEmpty()) {
                //寻找该消息
                Iterator<MsgInfo> iterator = mListDatas.iterator();
                while (iterator.hasNext()) {
                    MsgInfo msgInfo = iterator.next();
                    if (MsgId == msgInfo.getMsgid()) {
                        Log.i("home", "onTransfer 跳转设置已读 原来：" + msgInfo.hasRead());
                        if (!msgInfo.hasRead()) {
                            msgInfo.setHasread(1);
                            mAdapter.notifyDataSetChanged();
                        }
                        return;
                    }
                }
            }
            // not in the list yet: mark it once the next page arrives
            mTransferMsgId = MsgId;
        }catch (Exception ex){

        }
    }
}
