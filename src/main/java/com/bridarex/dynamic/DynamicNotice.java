/*
 * Shows the list of messages fetched by getMsgList in a pull-to-refresh list, backed by MsgCache
 * slot 1. initController loads cached messages and the saved page position, then starts a refresh.
 * A pull-down reloads from page 1, and a pull-up fetches the next page until a page shorter than
 * PAGE_SIZE arrives. Reply 1111 is applied to the list on the UI thread, and every reply is also
 * forwarded to the host DynamicActivity. onTransfer marks a message read, or remembers its id when
 * it is not loaded yet.
 */
package com.bridarex.dynamic;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.http.request.HttpRequestServer;
import com.http.request.IResponseHandle;
import com.bridarex.DynamicActivity;
import com.bridarex.school.ui.activity.DynamicDetailActivity;
import com.bridarex.R;
import com.elraro.cache.MsgCache;
import com.calvorix.events.EventTracker;
import com.elraro.entity.MsgInfo;
import com.elraro.entity.ret.RetMsgInfo;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtil;
import com.ui.adapter.MyMsgListAdapter;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class DynamicNotice extends DynamicBaseFragment implements AdapterView.OnItemClickListener, IResponseHandle,PullToRefreshBase.OnRefreshListener2<ListView>{
    private MyMsgListAdapter mAdapter;
    /**
     * Handed to MyMsgListAdapter. Changes are followed by notifyDataSetChanged or setData.
     */
    private ArrayList<MsgInfo> listMsg=new ArrayList<MsgInfo>();
    /**
     * Integer.MIN_VALUE stands for no pending id. Otherwise it is an id passed to onTransfer that
     * the list did not yet hold.
     */
    private int mTransferMsgId=Integer.MIN_VALUE;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        return inflater.inflate(R.layout.dynamic_list,container,false);
    }

    @Override
    protected void initController() {
        mHttpRequestServer=new HttpRequestServer();
        mHttpRequestServer.setResponseHandle(this);
        mListView=(PullToRefreshListView)this.getView().findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        //读取缓存的消息及分页位置
        try {
            // A cache failure is caught and leaves defaults. mSelIndex and mCurPageIndex are
            // restored only when cached messages were found.
            listMsg.addAll(MsgCache.getMsgList(1));
            if (!listMsg.isEmpty()) {
                mSelIndex = MsgCache.getSelIndex(1);
                mCurPageIndex=MsgCache.getPageIndex(1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        mAdapter=new MyMsgListAdapter(getActivity(), R.layout.item_dynamic_act,listMsg,"");
        mListView.setAdapter(mAdapter);
        mListView.setRefreshing();
        EventTracker.onEvent("01_03_02_intoNotification");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            EventTracker.onEvent("01_03_03_intoNotificationDetails");
            // The list position is one ahead of the index: position 3 opens listMsg[2]. Position 0
            // throws, and the catch swallows it.
            MsgInfo msg = listMsg.get(position - 1);
            String headUrl = "";
            if (!TextUtils.isEmpty(msg.getMsgpics())) {
                headUrl = msg.getMsgpics();
                // Takes the text before the first comma, e.g. "x.png,y.png" gives "x.png". A comma
                // at index 0 leaves the whole string.
                if (msg.getMsgpics().indexOf(",") > 0) {
                    headUrl = msg.getMsgpics().substring(0, msg.getMsgpics().indexOf(","));
                }
            }
            // If the host intent lacks "babyId", the concatenation writes "null" for childId.
            String urldetail = KBBApplication.getInstance().getRetBasicsInfo().getDetaillnotfyparent() + "msgId=" + msg.getMsgid() + "&userId=" + KBBApplication.getInstance().getMyselfInfo().getParentid()+"&childId="+getActivity().getIntent().getStringExtra("babyId");
            Log.d("home", "Url:" + urldetail);
            DynamicDetailActivity.showNewsDetail(getActivity(), msg.getMsgid(), urldetail, mFunctionName + this.getString(R.string.yrydt_detail), headUrl, msg.getMsgtitle(), msg.getMsgtext(), 3);
            // The read flag changes only in the local list; the adapter is told to redraw.
            if (!msg.hasRead()){
                msg.setHasread(1);
                mAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Sets mPullDown so the reply replaces the list, requesting selIndex -1 and page 1.
        mPullDown=true;
        mHttpRequestServer.getMsgList("", PAGE_SIZE, -1, 1, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // When the previous page was short, the request is skipped and mRunnable ends the pull
        // after one second.
        if (mFrushBottom){
            mListView.postDelayed(mRunnable, 1000);
        }else{
            mPullDown=false;
            // Asks for page mCurPageIndex + 1, e.g. page 3 after two pages, with the last
            // selIndex.
            mHttpRequestServer.getMsgList("", PAGE_SIZE, mSelIndex, mCurPageIndex + 1, 1);
        }

    }

    @Override
    public void onResponse(final int what, final String retCode, final Object data) {
        try {
            // A host that is not a DynamicActivity throws here and the reply is ignored. A
            // detached fragment, with a null activity, ignores it too.
            final DynamicActivity activity=(DynamicActivity)this.getActivity();
            if (activity!=null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This fragment handles only reply 1111. Other replies are just
                            // forwarded below.
                            if (what == 1111){
                                mListView.onRefreshComplete();
                                if ("-30000".equals(retCode)) {
                                    RetMsgInfo retMsgInfo = (RetMsgInfo) data;
                                    if ("10000".equals(retMsgInfo.getReturncode())) {
                                        if (mPullDown){
                                            mInited=true;
                                            activity.hideFlagView(0);
                                            mHttpRequestServer.resetUnreadCount("",1);
                                            listMsg.clear();
                                            // Zeroed so the ++ at the save step yields 1 for the
                                            // first page.
                                            mCurPageIndex=0;
                                        }
                                        if (retMsgInfo.getMsginfolist() != null) {
                                            // If onTransfer left an id, the matching message in
                                            // the new page is marked read before it joins the
                                            // list. The pending id is then cleared.
                                            if (mTransferMsgId!=Integer.MIN_VALUE) {
                                                for (MsgInfo msg : retMsgInfo.getMsginfolist()) {
                                                    if (mTransferMsgId != msg.getMsgid())
                                                        continue;
                                                    if (!msg.hasRead()) {
                                                        msg.setHasread(1);
                                                    }
                                                    mTransferMsgId = Integer.MIN_VALUE;
                                                    break;
                                                }
                                            }
                                            listMsg.addAll(retMsgInfo.getMsginfolist());
                                            // A page of fewer than 25 items marks the end, so
                                            // later pull-ups send no request.
                                            mFrushBottom=retMsgInfo.getMsginfolist().size()<PAGE_SIZE;
                                            mSelIndex=retMsgInfo.getSelindex();
                                            mAdapter.setData(listMsg);
                                            // Saves this page with its page number and selIndex
                                            // under slot 1, so the next initController can resume
                                            // from it.
                                            MsgCache.saveMsgList(1, retMsgInfo.getMsginfolist(), ++mCurPageIndex, mSelIndex);
                                        }
                                    }else{
                                        // A return code other than "10000" only shows the server
                                        // message.
                                        ToastUtil.show(DynamicNotice.this.getActivity(), retMsgInfo.getMessage());
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

                // Forwarded right after posting the update. The activity can see the reply before
                // the list changes unless this is already the UI thread.
                activity.onResponse(what, retCode, data);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Marks the first message with this id as read. If none is listed yet, the id is kept and
     * applied by the next page that contains it.
     */
    public void onTransfer(int msgId){
        try{
            boolean exist = false;
            if (!listMsg.isEmpty()) {
                for (MsgInfo msg : listMsg) {
                    if (msgId != msg.getMsgid())
                        continue;
                    exist = true;
                    if (!msg.hasRead()) {
                        msg.setHasread(1);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
            if (!exist){
                // Overwrites any earlier pending id, so only the latest unmatched one is kept.
                mTransferMsgId=msgId;
            }
        }catch(Exception e){

        }

    }

}
