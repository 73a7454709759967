/*
 * Shows the list of messages fetched by getActivityMsgList in a pull-to-refresh list.
 * initController first fills the list from MsgCache slot 3 and restores the page position, then
 * starts a refresh. A pull-down asks for page 1 and replaces the list. A pull-up asks for the next
 * page with the stored mSelIndex until a short page sets mFrushBottom. Server replies reach
 * onResponse: code 1112 is applied on the UI thread, and every reply is also passed to the host
 * DynamicActivity. An "activity.apply.success" broadcast sets a listed message's state to 1.
 * onTransfer marks a message read now, or remembers its id for the next page that contains it.
 */
package com.bridarex.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.ui.adapter.ActListAdapter;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class DynamicAct extends DynamicBaseFragment implements AdapterView.OnItemClickListener, IResponseHandle,PullToRefreshBase.OnRefreshListener2<ListView>{
    private ActListAdapter mAdapter;
    /**
     * Given to the adapter. After a change, either notifyDataSetChanged or setData is called so
     * the rows redraw.
     */
    private ArrayList<MsgInfo> listMsg=new ArrayList<MsgInfo>();
    /**
     * Integer.MIN_VALUE means no id is pending. Any other value is an id from onTransfer that was
     * not yet listed, waiting to be marked read when a loaded page contains it.
     */
    private int mTransferMsgId=Integer.MIN_VALUE;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        return inflater.inflate(R.layout.dynamic_list,container,false);
    }

    @Override
    protected void initController() {
        // Registered here and unregistered in onDestroy. The action string must match what the
        // sender broadcasts.
        IntentFilter filter=new IntentFilter("activity.apply.success");
        getActivity().registerReceiver(mReceiver,filter);
        mHttpRequestServer=new HttpRequestServer();
        mHttpRequestServer.setResponseHandle(this);
        mListView=(PullToRefreshListView)this.getView().findViewById(R.id.list);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        //读取缓存的消息及分页位置
        try {
            // A failing cache read is caught and leaves the list empty. The saved page position is
            // restored only when cached messages exist; otherwise mSelIndex stays -1 and
            // mCurPageIndex stays 1.
            listMsg.addAll(MsgCache.getMsgList(3));
            if (!listMsg.isEmpty()) {
                mSelIndex = MsgCache.getSelIndex(3);
                mCurPageIndex=MsgCache.getPageIndex(3);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        mAdapter=new ActListAdapter(getActivity(), R.layout.item_dynamic_act,listMsg);
        mListView.setAdapter(mAdapter);
        // Enters the refreshing state at once, with any cached rows already in the adapter.
        mListView.setRefreshing();
        EventTracker.onEvent("01_04_01_intoActivity");
    }

    private BroadcastReceiver mReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent){
            try {
                if ("activity.apply.success".equals(intent.getAction())) {
                    // Without the extra the id is -1, so only a message whose id is -1 would
                    // match.
                    int msgId = intent.getIntExtra("msgid", -1);
                    if (listMsg != null) {
                        for (MsgInfo msg : listMsg) {
                            if (msgId != msg.getMsgid())
                                continue;
                            // Only the first message with this id is updated. The change is also
                            // recorded in MsgCache before the rows redraw.
                            msg.setMsgstate(1);
                            MsgCache.setSignedUp(msgId);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    };

    @Override
    public void onDestroy() {
        try{
            if (mReceiver!=null){
                // unregisterReceiver throws when the receiver is not registered, for example if
                // initController never ran. The catch keeps that from stopping super.onDestroy.
                getActivity().unregisterReceiver(mReceiver);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            EventTracker.onEvent("01_04_02_intoActivityDetails");
            // Row positions are offset by one: position 1 maps to listMsg[0]. Position 0 gives
            // index -1, which throws, and the catch ignores the click.
            MsgInfo msg = listMsg.get(position - 1);
            String headUrl = "";
            if (!TextUtils.isEmpty(msg.getMsgpics())) {
                headUrl = msg.getMsgpics();
                // Keeps the first picture of a comma list, e.g. "a.jpg,b.jpg" gives "a.jpg". A
                // string that starts with a comma (index 0) is kept whole.
                if (msg.getMsgpics().indexOf(",") > 0) {
                    headUrl = msg.getMsgpics().substring(0, msg.getMsgpics().indexOf(","));
                }
            }
            // Appends msgId, userId and childId to the base detail URL. A missing "babyId" extra
            // is concatenated as the text "null".
            String urldetail = KBBApplication.getInstance().getRetBasicsInfo().getDetaillexerciseparent() + "msgId=" + msg.getMsgid() + "&userId=" + KBBApplication.getInstance().getMyselfInfo().getParentid()+"&childId="+getActivity().getIntent().getStringExtra("babyId");
            Log.d("home", "Url:" + urldetail);
            DynamicDetailActivity.showNewsDetail(getActivity(), msg.getMsgid(), urldetail, mFunctionName + this.getString(R.string.yrydt_detail), msg.getMsgstate(), msg.getSignuptype(), msg.getLinkman(), msg.getLinkphone(), headUrl, msg.getMsgtitle(), msg.getMsgtext(), 7);
            // Marks the message read only here on the device after opening its detail.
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
        // mPullDown tells onResponse to clear the list and reset paging before adding this first
        // page (selIndex -1, page 1).
        mPullDown=true;
        mHttpRequestServer.getActivityMsgList("", PAGE_SIZE, -1, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Once the last page came back short, no request is sent; mRunnable ends the refresh after
        // one second and shows a no-more toast.
        if (mFrushBottom){
            mListView.postDelayed(mRunnable, 1000);
        }else{
            mPullDown=false;
            // Requests the page after the last one loaded, passing the selIndex the server
            // returned with it.
            mHttpRequestServer.getActivityMsgList("", PAGE_SIZE, mSelIndex, mCurPageIndex + 1);
        }

    }

    @Override
    public void onResponse(final int what, final String retCode, final Object data) {
        try {
            // The host must be a DynamicActivity; any other host throws, and the outer catch drops
            // the reply. A null activity, as after detaching, also drops it.
            final DynamicActivity activity=(DynamicActivity)this.getActivity();
            if (activity!=null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only reply 1112 updates this list. Every other reply only reaches
                            // the activity below.
                            if (what == 1112){
                                mListView.onRefreshComplete();
                                if ("-30000".equals(retCode)) {
                                    RetMsgInfo retMsgInfo = (RetMsgInfo) data;
                                    if ("10000".equals(retMsgInfo.getReturncode())) {
                                        if (mPullDown){
                                            mInited=true;
                                            activity.hideFlagView(1);
                                            mHttpRequestServer.resetUnreadCount("",3);
                                            listMsg.clear();
                                            // Reset to 0 so the pre-increment when saving makes it
                                            // 1, the page just loaded.
                                            mCurPageIndex=0;
                                        }
                                        if (retMsgInfo.getMsginfolist() != null) {
                                            // The pending id is marked read in the incoming page
                                            // before the page is added. It is then cleared so
                                            // later pages are not searched for it.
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
                                            // With PAGE_SIZE 25, a page of 25 items keeps paging
                                            // on, while 10 items marks the bottom.
                                            mFrushBottom=retMsgInfo.getMsginfolist().size()<PAGE_SIZE;
                                            mSelIndex=retMsgInfo.getSelindex();
                                            mAdapter.setData(listMsg);
                                            // After a pull-down this goes 0 to 1, and after a
                                            // pull-up from page 1 it goes to 2, matching the page
                                            // requested.
                                            MsgCache.saveMsgList(3, retMsgInfo.getMsginfolist(), ++mCurPageIndex, mSelIndex);
                                        }
                                    }else{
                                        // A return code other than "10000" shows the server's
                                        // message, and the list is left unchanged.
                                        ToastUtil.show(DynamicAct.this.getActivity(), retMsgInfo.getMessage());
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                // If this already runs on the UI thread, runOnUiThread runs the block first.
                // Otherwise the activity may handle the reply before the list updates.
                activity.onResponse(what, retCode, data);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called with a message id from outside. A listed message is marked read at once; an unlisted
     * id is kept in mTransferMsgId for the next response.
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
                // Only one id is kept; a later unmatched call replaces it.
                mTransferMsgId=msgId;
            }
        }catch(Exception e){

        }

    }

}
