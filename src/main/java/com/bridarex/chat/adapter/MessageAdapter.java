/*
 * Drives the chat ListView for one group. It keeps the group's messages in mListData, indexes them
 * by message id in mMsgMap, and keeps image and video messages in mListMediaMsg for the media
 * preview screen. The constructor registers mIMMessageListener with ChatRecordManager and loads
 * the first page. Receive, send, progress, withdraw and clear callbacks find the affected message
 * in mMsgMap, change it, and ask for a redraw through a Handler that merges repeated refresh()
 * calls into one notifyDataSetChanged. getView picks one of twelve row types by message kind and
 * direction, binds a ViewHolder, and hands the row to a per-type method that draws content, status
 * and progress and wires the click, long-press and download actions.
 */
package com.bridarex.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.hyphenate.util.LatLng;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.ImageUtils;
import com.ixdetec.bqmmsdk.widget.BQMMMessageText;
import com.bridarex.R;
import com.bridarex.chat.activity.PreviewChatMediaActivity;
import com.bridarex.chat.chat.ChatActivity;
import com.bridarex.chat.util.ChatUtils;
import com.bridarex.chat.util.ChatRecordManager;
import com.bridarex.chat.util.ChatImageUtil;
import com.easemob.text.ClickableLinkMovement;
import com.easemob.text.TimeFormatter;
import com.bridarex.chat.util.PopupHelper;
import com.bridarex.chat.util.ChatRecordManager.IMMessageListener;
import com.bridarex.chat.util.listener.LoadMessageCallBack;
import com.bridarex.chat.util.model.message.IMBaseMessage;
import com.bridarex.chat.util.model.message.IMImageMessage;
import com.bridarex.chat.util.model.message.IMLocationMessage;
import com.bridarex.chat.util.model.message.IMTextMessage;
import com.bridarex.chat.util.model.message.IMVideoMessage;
import com.bridarex.chat.util.model.message.IMVoiceMessage;
import com.bridarex.chat.widget.ResendAlertDialog;
import com.bridarex.dialog.ConfirmDialog;
import com.bridarex.liferecord.MicroVideoPlayActivity;
import com.bridarex.map.AMapChatActivity;
import com.elraro.util.EasemobUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.DateUtil;
import com.elraro.util.DensityUtil;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.elraro.util.PhoneUtil;
import com.quatevex.chat.constant.MessageConstant.Direct;
import com.quatevex.chat.constant.MessageConstant.Status;
import com.quatevex.chat.constant.MessageConstant.Type;
import com.quatevex.chat.listener.IChatDownListener;
import com.quatevex.chat.widget.BubbleImageView;
import com.bumptech.glide.Glide;
import com.http.request.HttpRequestServer;
import com.bridarex.voice.ForegroundMonitor;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class MessageAdapter extends BaseAdapter {

    /**
     * Emoji display sizes for text rows, in pixels. The small size is converted from 15 sp and the
     * big size from 100 dp, once, at class load, using the application instance. Each text
     * ViewHolder passes both sizes to its emojiText view.
     */
    private static final int SHOW_SIZE_EMOJI_SMALL = DensityUtil.sp2px(KBBApplication.getInstance(), 15);
    private static final int SHOW_SIZE_EMOJI_BIG = DensityUtil.dip2px(KBBApplication.getInstance(), 100);
    /**
     * Stays null until the constructor's load callback assigns the list it receives. Until then
     * getCount() returns 0, and addData ignores new messages because it checks for null first.
     */
    private ArrayList<IMBaseMessage> mListData;// 消息对象数组
    /**
     * Values of Message.what understood by handler.handleMessage. Each refresh* method queues
     * REFRESH_LIST before its scroll or selection message, so the scroll acts on data that has
     * already been redrawn.
     */
    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
    private static final int HANDLER_MESSAGE_SEEK_TO = 2;
    private static final int HANDLER_MESSAGE_SEEK_TO_FOR_LOCATION = 3;
    private static final int HANDLER_MESSAGE_SCROLL_TO = 4;
    /**
     * Row view types, numbered 0 to 11. getItemViewType returns them and ViewHolder.viewType
     * records them. Any new type must stay below getViewTypeCount(), which returns 12.
     */
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    private static final int MESSAGE_TYPE_SENT_TXT = 1;
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
    private static final int MESSAGE_TYPE_SENT_LOCATION = 3;
    private static final int MESSAGE_TYPE_RECV_LOCATION = 4;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 5;
    private static final int MESSAGE_TYPE_SENT_VOICE = 6;
    private static final int MESSAGE_TYPE_RECV_VOICE = 7;
    private static final int MESSAGE_TYPE_SENT_VIDEO = 8;
    private static final int MESSAGE_TYPE_RECV_VIDEO = 9;
    private static final int MESSAGE_WIDTHDRAW = 10;
    private static final int MESSAGE_CMD = 11;

    private static final int MAX_MSG_SIZE = 10;
    /**
     * Set by getView to the position it is binding, so it holds the last position drawn, not the
     * position of any clicked row.
     */
    public int curPost = 0;
    /**
     * Message id to message index used by every listener callback. onSendSuccess moves an entry
     * from the local id to the id in the send result. A lookup by the old id then returns null.
     */
    public Map<String,IMBaseMessage> mMsgMap = new HashMap<String,IMBaseMessage>();

    /**
     * Image and video messages in chat order. addMessage appends and addMoreMessage prepends, so
     * indexOf on this list gives the index the preview screen receives. Withdrawn messages are
     * removed from it or never added.
     */
    private ArrayList<IMBaseMessage> mListMediaMsg = new ArrayList<IMBaseMessage>(); //所有视频和图片消息
    /**
     * Messages received while ChatActivity reports isPause(). handleReceiveAfterPause replays them
     * and then empties the list.
     */
    private ArrayList<IMBaseMessage> mListTempMsg = new ArrayList<IMBaseMessage>(); //暂停时缓存的消息
    private Context mContext;
    private Activity activity;
    /**
     * Listener of the most recent downloadVideo call. Each call replaces it, so removeListeners
     * only removes the latest one.
     */
    private IChatDownListener mListener; //视频下载回调接口
    /**
     * Listener of the most recent downloadImage call. It is replaced the same way as mListener.
     */
    private IChatDownListener mImageDownListener; // 下载图片回调接口
    private String mGroupId;
    private LayoutInflater inflater;
    /**
     * Row to highlight after HANDLER_MESSAGE_SEEK_TO_FOR_LOCATION. The value -99 means no row.
     * getView resets it to -99 after it draws the highlight once.
     */
    private int locationPos = -99;
    /**
     * Together with locationPos, decides whether getView paints the highlight. The scroll listener
     * installed for SEEK_TO_FOR_LOCATION clears it, and so does refreshCleanPos.
     */
    public boolean isLocationChangeColor = false;
    /**
     * Preferences read by getScoreTaskInfo to decide whether to ask the presenter for score-task
     * info.
     */
    private PreferenceHelper mSPUtil;

    /**
     * The context must be an Activity because of the cast below. Most UI paths also cast it to
     * ChatActivity, so the adapter only works inside that screen.
     */
    public MessageAdapter(Context context, String groupId) {
        mGroupId = groupId;
        mContext = context;
        inflater = LayoutInflater.from(context);
        activity =(Activity)context;
        // The listener is registered before the load is requested. Messages that arrive before the
        // load callback reach addData, which drops them while mListData is still null.
        ChatRecordManager.getInstance().addMessageListener(mIMMessageListener);
        mSPUtil = new PreferenceHelper(activity);
        // Requests the group's messages from ChatRecordManager, passing a null second argument and
        // a count of 10. The callback sets the list and then builds the map and the media list
        // from it.
        ChatRecordManager.getInstance().loadMessages(mGroupId, null, 10, new LoadMessageCallBack() {
            @Override
            public void onSuccess(ArrayList<IMBaseMessage> mMsgList) {
                // The adapter keeps the list object passed to onSuccess as mListData. If that list
                // is null the adapter shows no rows, and getItem returns null for every position.
                mListData = mMsgList;
                if (mListData != null && !mListData.isEmpty())
                    for (IMBaseMessage msg : mListData) {
                        // Adds each loaded message to mMsgMap and, for images and videos, to
                        // mListMediaMsg, in list order.
                        addMessage(msg);
                    }
                // Redraws the list and then selects the last row, so the newest message is shown
                // first.
                refreshSelectLast();
            }
        });
    }


    /**
     * Asks ChatActivity's presenter for score-task info unless two conditions both hold: a
     * per-user, per-baby counter read from preferences is 0, and the stored
     * "request_success_server_time" string equals the current time formatted with DateUtil format
     * 12. The counter key is Key_Userid + Key_Babyid + "chat_show_toast_count", and it defaults to
     * 1. With no stored counter, the request therefore always runs.
     */
    public void getScoreTaskInfo(String grouId){
        String ChatTrueDate = DateUtil.format(System.currentTimeMillis(), 12);
        String date = mSPUtil.getString("request_success_server_time");
        Log.d("1237","ChatTrueDate:"+ChatTrueDate);
        if(mSPUtil.getInt(mSPUtil.getString("Key_Userid")+mSPUtil.getString("Key_Babyid")+"chat_show_toast_count", 1) != 0 || !ChatTrueDate.equals(date)){
            ((ChatActivity)activity).mChatPresenter.getScoreTaskInfo(grouId);
        }
    }


    /**
     * Sends a joinGroup request only when the group id is non-empty and the error code is 1002.
     * Any exception is printed and not rethrown.
     */
    private void joinGroupIfNeed(final String groupId,int errorCode) {
        try {
            // onFail calls this before it checks that the group matches, so the join request uses
            // whatever group id the failure carried.
            if (!TextUtils.isEmpty(groupId) && 1002 == errorCode){
                final HttpRequestServer server = new HttpRequestServer();
                server.joinGroup(groupId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Receives ChatRecordManager events for all groups. Each handler filters by mGroupId, changes
     * the message found in mMsgMap, and calls refresh(). Every body catches Exception and prints
     * it, so an error while updating one message stays inside the adapter.
     */
    private IMMessageListener mIMMessageListener = new IMMessageListener() {
        @Override
        public void onMessageReceived(List<IMBaseMessage> messages) {

            try {
                // Closes any open message popup on the UI thread before new messages change the
                // row positions.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PopupHelper.dismiss();
                    }
                });
                // While the screen is paused, messages are only buffered. They are neither shown
                // nor marked read until handleReceiveAfterPause runs.
                if(((ChatActivity)activity).isPause()){
                    mListTempMsg.addAll(messages);
                }else {
                    handleReceiveMsg(messages);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onSendSuccess(String groupId, String toMsgId, String msgId) {
            try {
                // A send result matches only when the event's group is this adapter's group and
                // the stored message is addressed to that same group.
                if (mGroupId.equals(groupId)) {
                    IMBaseMessage msg = mMsgMap.get(msgId);
                    if (msg != null && groupId.equals(msg.getTo())) {
                        // Moves the message from its local id to the id in the send result. For
                        // example, the key "local-1" becomes toMsgId, and later progress or
                        // withdraw events that use toMsgId find the message again.
                        mMsgMap.remove(msgId);
                        mMsgMap.put(toMsgId, msg);
                        msg.setMsgId(toMsgId);
                        // The send time becomes the time the result arrived. The status change
                        // hides the spinner and the retry icon on the next bind.
                        msg.setStatus(Status.SUCCESS);
                        msg.setSendTime(System.currentTimeMillis());
                        // After each successful send, getScoreTaskInfo may ask the presenter for
                        // score-task info.
                        getScoreTaskInfo(groupId);
                        refresh();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Marks a voice message SUCCESS after its audio loads, which hides the row's loading
        // spinner on the next bind.
        @Override
        public void onLoadVoiceSuccess(String groupId, String msgId) {
            try {
                if (mGroupId.equals(groupId)) {
                    IMBaseMessage msg = mMsgMap.get(msgId);
                    if (msg != null && groupId.equals(msg.getTo())) {
                        msg.setStatus(Status.SUCCESS);
                        refresh();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        // Stores the progress on the message. refresh() drops duplicate redraw requests that are
        // already queued, so fast progress events cause few redraws.
        @Override
        public void onProgress(String groupId, String msgId, int progress) {
            try{
                if (mGroupId.equals(groupId)) {
                    IMBaseMessage msg = mMsgMap.get(msgId);
                    if (msg != null && groupId.equals(msg.getTo())) {
                        msg.setProgress(progress);
                        refresh();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onFail(String groupId, String msgId, int errorCode) {
            try{

                // Runs for every failure, for any group, before the group check that follows.
                joinGroupIfNeed(groupId,errorCode);
                if (mGroupId.equals(groupId)) {
                    IMBaseMessage msg = mMsgMap.get(msgId);
                    if (msg != null && groupId.equals(msg.getTo())) {
                        // FAIL makes the row show its retry icon on the next bind. Tapping that
                        // icon opens ResendAlertDialog.
                        msg.setStatus(Status.FAIL);
                        refresh();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(int i) {

        }

        @Override
        public void onWithdrawReceived(String groupId, String withdrawMsgId) {
            try{
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PopupHelper.dismiss();
                    }
                });
                if (mGroupId.equals(groupId)) {
                    IMBaseMessage msg = mMsgMap.get(withdrawMsgId);
                    if (msg != null) {
                        Type type = msg.getType();
                        // For a voice message, this stops whatever voice ForegroundMonitor reports
                        // as playing; it does not check that the playing voice is the withdrawn
                        // one.
                        if (type == Type.VOICE) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ForegroundMonitor.currentPlayListener != null && ForegroundMonitor.isPlaying) {
                                        ForegroundMonitor.currentPlayListener.stopPlayVoice();
                                    }
                                }
                            });
                        }
                        // Withdrawn media leaves mListMediaMsg, so the preview screen no longer
                        // pages to it.
                        if (type == Type.IMAGE || type == Type.VIDEO) {
                            mListMediaMsg.remove(msg);
                        }
                        // After this call getItemViewType returns MESSAGE_WIDTHDRAW, so getView
                        // rebuilds the row with the system layout.
                        msg.setToWithdraw();
                    }
                    // The redraw is requested even when the withdrawn id is not in mMsgMap.
                    refresh();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onWithdrawSendResult(String groupId, String withdrawMsgId,
                                         boolean isSend) {
            try{

                if (mGroupId.equals(groupId)) {
                    // A failed withdraw of the user's own message only shows a toast. The message
                    // stays unchanged.
                    if(!isSend)
                    {
                        ToastUtil.show(mContext,R.string.withdraw_fail);
                    }else {
                        IMBaseMessage msg = mMsgMap.get(withdrawMsgId);
                        msg.setToWithdraw();
                        refresh();
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Adds locally created outgoing messages addressed to this group. addData requests no
        // redraw itself, so the row appears on the next refresh.
        @Override
        public void onAddSendMessage(IMBaseMessage imBaseMessage) {
            try{
                if(imBaseMessage.getTo().equals(mGroupId)){
                    addData(imBaseMessage);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onClearMessage(String groupId) {
            try {
                if(groupId.equals(mGroupId)){
                    // The three collections are cleared together on the UI thread, so getView
                    // never sees the list and the map out of step.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mListData.clear();
                            mMsgMap.clear();
                            mListMediaMsg.clear();
                        }
                    });
                    refresh();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    /**
     * Adds each message addressed to this group, marks it read, and decides whether to jump to the
     * bottom. Messages for other groups are skipped and are not marked read.
     */
    private void handleReceiveMsg(List<IMBaseMessage> messages){
        for (int i = 0; i < messages.size(); i++) {
            IMBaseMessage msg = messages.get(i);
            String conversationId = msg.getTo();
            if (conversationId.equals(mGroupId)) {
                addData(msg);
                ChatRecordManager.getInstance().markMessageRead(mGroupId, msg.getMsgId());
                // Jumps to the bottom only when the last visible row is within 4 of the end. With
                // 50 rows and the last visible position 47, 47+4 > 50 and the list jumps. With the
                // last visible position 46, 50 is not greater than 50, so it only redraws. Off the
                // UI thread, addData's posted add may not have run yet when getCount() is read.
                boolean isRefreshScroll = ((ChatActivity)mContext).getListView().getLastVisiblePosition() + 4 > getCount();
                if (isRefreshScroll) {
                    refreshSelectLast();
                } else {
                    refresh();
                }
            }
        }
    }

    /**
     * Returns 0 while mListData is null, which is the case before the first load completes.
     */
    @Override
    public int getCount() {
        return mListData == null ? 0 : mListData.size();
    }

    /**
     * 刷新页面
     */
    public void refresh() {
        // Skips the request when a redraw is already queued. One queued REFRESH_LIST message
        // covers any number of calls made before it runs.
        if (handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
            return;
        }
        Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
        handler.sendMessage(msg);
    }

    /**
     * Always queues both messages without de-duplication. Selection comes after the redraw, so the
     * last index is valid for the updated list.
     */
    public void refreshSelectLast() {
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_SELECT_LAST));
    }

    /**
     * Redraws, then jumps without animation to the given position. removeData and addPageMessage
     * use it.
     */
    public void refreshSeekTo(int position) {
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
        Message message = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
        message.arg1 = position;
        handler.sendMessage(message);
    }

    /**
     * Redraws, then smooth-scrolls to the given position.
     */
    public void refreshScrollTo(int position) {
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
        Message message = handler.obtainMessage(HANDLER_MESSAGE_SCROLL_TO);
        message.arg1 = position;
        handler.sendMessage(message);
    }

    /**
     * Redraws, then smooth-scrolls to the position and highlights that row until the user starts a
     * touch scroll.
     */
    public void refreshSeekToForPosition(int position) {
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
        Message message = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO_FOR_LOCATION);
        message.arg1 = position;
        handler.sendMessage(message);
    }

    /**
     * Turns off the highlight without resetting locationPos.
     */
    public void refreshCleanPos(){
        this.isLocationChangeColor = false;
    }

    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that
     * constructs the adapter. refreshAdapter still posts notifyDataSetChanged through
     * runOnUiThread.
     */
    Handler handler = new Handler() {
        // Calls notifyDataSetChanged on the UI thread, as the list requires. It runs at once when
        // already on that thread.
        private void refreshAdapter() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MessageAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void handleMessage(Message message) {
            // Every case that touches the ListView first checks that the activity is a
            // ChatActivity and does nothing otherwise.
            switch (message.what) {
                case HANDLER_MESSAGE_REFRESH_LIST:
                    refreshAdapter();
                    break;
                // With 20 messages this selects index 19. An empty or null list leaves the
                // selection as it is.
                case HANDLER_MESSAGE_SELECT_LAST:
                    if(activity instanceof ChatActivity){
                        ListView listview = ((ChatActivity)activity).getListView();
                        if (mListData != null && mListData.size() > 0) {
                            listview.setSelection(mListData.size() - 1);
                        }
                    }
                    break;
                case HANDLER_MESSAGE_SEEK_TO:
                    int position = message.arg1;
                    if(activity instanceof ChatActivity)
                        ((ChatActivity)activity).getListView().setSelection(position);
                    break;
                // Records the target row and turns on the highlight. getView paints it when it
                // next binds that position.
                case HANDLER_MESSAGE_SEEK_TO_FOR_LOCATION:
                    int pos = message.arg1;
                    if(activity instanceof ChatActivity){
                        final ListView lv = ((ChatActivity)activity).getListView();
                        lv.smoothScrollToPosition(pos);
                        locationPos = pos;
                        isLocationChangeColor = true;
                        // Replaces any scroll listener the list had. On scroll state 1, which is
                        // SCROLL_STATE_TOUCH_SCROLL, it turns off the highlight, redraws, and
                        // removes itself.
                        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {
                                switch (scrollState) {
                                    case 1:
                                        MessageAdapter.this.isLocationChangeColor = false;
                                        MessageAdapter.this.notifyDataSetChanged();
                                        lv.setOnScrollListener(null);
                                        break;
                                }
                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                            }
                        });
                    }
                    break;
                case HANDLER_MESSAGE_SCROLL_TO:
                    if(activity instanceof ChatActivity)
                        ((ChatActivity)activity).getListView().smoothScrollToPosition(message.arg1);
                    break;
            }
        }
    };

    /**
     * Returns null while the list is null or when the position is at or past the end.
     */
    @Override
    public IMBaseMessage getItem(int position) {
        if (mListData!= null && position < mListData.size()) {
            return mListData.get(position);
        }

        return null;

    }

    /**
     * The id is the position itself, so it changes when older pages are prepended or rows are
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Must stay greater than the largest MESSAGE_* view type, which is 11.
     */
    @Override
    public int getViewTypeCount() {
        return 12;
    }

    /**
     * Checks command messages first, then withdrawn or system messages, then the type with the
     * direction. Returns -1 for a null item or an unhandled type. ListView treats -1 as
     * ITEM_VIEW_TYPE_IGNORE and does not recycle those views.
     */
    @Override
    public int getItemViewType(int position) {
        IMBaseMessage message = getItem(position);
        if (message == null) {
            return -1;// invalid
        }
        // A command message that is also withdrawn still gets MESSAGE_CMD, because this test comes
        // first.
        if(message.isCmdMessage()){
            return MESSAGE_CMD;// cmd
        }
        if (message.isWithdrawMessage() || message.isSystemMessage()) {
            return MESSAGE_WIDTHDRAW;// withdraw
        }
        Type type = message.getType();

        if (type == Type.TXT) {
            return message.direct() == Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
        }

        if (type == Type.IMAGE) {
            return message.direct() == Direct.RECEIVE ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;
        }

        if (type == Type.LOCATION) {
            return message.direct() == Direct.RECEIVE ? MESSAGE_TYPE_RECV_LOCATION : MESSAGE_TYPE_SENT_LOCATION;
        }

        if (type == Type.VOICE) {
            return message.direct() == Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;
        }

        if (type == Type.VIDEO) {
            return message.direct() == Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO : MESSAGE_TYPE_SENT_VIDEO;
        }

        return -1;// invalid
    }

    /**
     * Picks the row layout in the same order as getItemViewType: system or withdrawn rows first,
     * then empty rows for command messages, then the type-specific layouts. These inflations pass
     * the parent with attachToRoot false, so the layout's root LayoutParams are kept.
     */
    private View initConvertView(IMBaseMessage message, ViewGroup group) {
        View chatRow;
        if (!message.isWithdrawMessage() && !message.isSystemMessage()) {
            if(message.isCmdMessage()){
                chatRow = inflater.inflate(R.layout.row_empty, group, false);
            }else{
                chatRow = createViewByMessage(message);
            }
        } else {
            chatRow = inflater.inflate(R.layout.row_system, group, false);
        }
        return chatRow;
    }

    /**
     * Chooses the received or sent layout for each message type, and row_empty for any other type.
     * The inflations here pass a null parent, so LayoutInflater drops the root element's layout_*
     * attributes.
     */
    private View createViewByMessage(IMBaseMessage message) {
        View chatRow;
        Type type = message.getType();
        if(message.isWithdrawMessage()){
            chatRow = inflater.inflate(R.layout.row_system, null);
        }else if(message.isCmdMessage()){
            chatRow = inflater.inflate(R.layout.row_empty, null);
        }else{
            switch (type) {
                case LOCATION:
                    chatRow = message.direct() == Direct.RECEIVE ? inflater.inflate(R.layout.row_received_location, null) : inflater
                            .inflate(R.layout.row_sent_location, null);
                    break;
                case IMAGE:
                    chatRow = message.direct() == Direct.RECEIVE ? inflater.inflate(R.layout.row_received_picture, null) : inflater
                            .inflate(R.layout.row_sent_picture, null);

                    break;
                case VOICE:
                    chatRow = message.direct() == Direct.RECEIVE ? inflater.inflate(R.layout.row_received_voice, null) : inflater
                            .inflate(R.layout.row_sent_voice, null);
                    break;

                case VIDEO:
                    chatRow = message.direct() == Direct.RECEIVE ? inflater.inflate(R.layout.row_received_video, null) : inflater
                            .inflate(R.layout.row_sent_video, null);
                    break;

                case TXT:
                    chatRow = message.direct() == Direct.RECEIVE ? inflater.inflate(R.layout.row_received_message, null) : inflater
                            .inflate(R.layout.row_sent_message, null);
                    break;
                default:
                    chatRow = inflater.inflate(R.layout.row_empty, null);
                    break;
            }
        }
        return chatRow;
    }

    /**
     * Builds or reuses the row, then binds it in this order: background highlight, avatar or
     * resend action, sender name, content through the type handler, avatar click, and timestamp.
     * Command rows return right after the holder step, with nothing bound.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup group) {
        final IMBaseMessage message = getItem(position);
        ViewHolder holder;
        // curPost ends up holding the position of whichever row was bound last.
        curPost = position;
        String userid = "";
        int nViewType = getItemViewType(position);

        // ViewHolder looks up its views by the message's type, so a holder only fits rows of the
        // view type it was built for.
        if (convertView == null) {
            convertView = initConvertView(message, group);
            holder = new ViewHolder(convertView, message);
            holder.viewType = nViewType;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rebuilds the row when the recycled holder was made for a different view type, so the
        // type handlers never read views from the wrong layout.
        if (holder.viewType != nViewType) {
            convertView = initConvertView(message, group);
            holder = new ViewHolder(convertView, message);
            holder.viewType = nViewType;
            convertView.setTag(holder);
        }
        if(!message.isCmdMessage()){
            // The highlight is painted once and locationPos is reset to -99. If the same row is
            // bound again while the flag is still on, it gets the transparent background.
            if (locationPos == position && isLocationChangeColor) {
                convertView.setBackgroundColor(Color.parseColor("#dddddd"));
                locationPos = -99;
            } else {
                convertView.setBackgroundColor(Color.parseColor("#00000000"));
            }
            // System and withdrawn rows get neither an avatar nor a sender name. Their holder only
            // has contentText.
            if (message.isSystemMessage()||message.isWithdrawMessage()) {
                //至于系统消息和撤销消息，不处理头像和NickName
            } else {
                setUserAvatar(message, holder.avatar);
                // Sent rows get a resend action on the failure icon. Any exception raised while
                // setting it up, such as a null statusIcon, is printed and the bind continues.
                if (message.direct() == Direct.SEND) {
                    try {
                        final ViewHolder holderRef = holder;
                        holder.statusIcon.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                holderRef.statusIcon.setVisibility(View.GONE);
                                // Opens ResendAlertDialog with the group id, message id and row
                                // position, using request code 100. ChatActivity handles the
                                // result.
                                Intent i = new Intent(activity, ResendAlertDialog.class);
                                i.putExtra("groupId", mGroupId);
                                i.putExtra("msgId", message.getMsgId());
                                i.putExtra("position", position);
                                activity.startActivityForResult(i, 100);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Received rows show the sender's display name for this group.
                    userid = mListData.get(position).getFrom();
                    holder.userIdText.setText(EasemobUtil.getInstance().getUserName(userid,mGroupId));
                }
            }
            // Withdrawn rows read "你撤回了一条消息" ("you withdrew a message") for the user's own
            // message, or the sender's name followed by "撤回了一条消息" for others.
            if (message.isWithdrawMessage()) {
                if (message.direct() == Direct.SEND) {
                    holder.contentText.setText("你撤回了一条消息");
                } else {
                    holder.contentText.setText(EasemobUtil.getInstance().getUserName(message.getFrom(),mGroupId) + "撤回了一条消息");
                }
            } else {
                // System notices are shown as plain text in the tips view. Only IMTextMessage
                // system messages get text here.
                if ((message instanceof IMTextMessage)&&message.isSystemMessage()) {
                    // 处理系统通知消息
                    IMTextMessage newMsg = (IMTextMessage) message;
                    holder.contentText.setText(newMsg.getTextContent());
                } else {
                    switch (message.getType()) {
                        case LOCATION:
                            IMLocationMessage locationMessage = (IMLocationMessage) message;
                            handleLocationMessage(locationMessage, holder, position, convertView);
                            break;
                        case IMAGE:
                            IMImageMessage picMessage = (IMImageMessage) message;
                            handleNewImageMessage(picMessage, holder, position, convertView);
                            break;
                        case VOICE:
                            IMVoiceMessage voiceMessage = (IMVoiceMessage) message;
                            handleVoiceMessage(voiceMessage, holder, position, convertView);
                            break;
                        case VIDEO:
                            IMVideoMessage videoMessage = (IMVideoMessage) message;
                            handleVideoMessage(videoMessage, holder, position, convertView);
                            break;
                        case TXT:
                            IMTextMessage textMessage = (IMTextMessage) message;
                            handleTextMessage(textMessage, holder, position);
                            break;
                        default:
                            break;
                    }
                }
            }

            // A tap on any avatar asks ChatActivity's presenter to open the sender's details.
            if (holder.avatar != null) {
                holder.avatar.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ChatActivity) activity).mChatPresenter.toUserDetails(message.getFrom());
                    }
                });
            }

            // Looks up the timestamp view on every bind. Every non-command row layout must contain
            // R.id.timestamp, because setText below has no null check.
            final TextView timestamp = (TextView) convertView.findViewById(R.id.timestamp);

            // The first row always shows its time. Each later row hides it when
            // TimeFormatter.isWithinTolerance says its time is close to the previous row's time.
            if (position == 0) {
                timestamp.setText(TimeFormatter.formatMessageTime(new Date(message.getMsgTime())));
                timestamp.setVisibility(View.VISIBLE);
            } else {
                IMBaseMessage prevMessage = getItem(position - 1);
                // 如果两条消息发送时间相近则不显示时间戳，反之显示
                if (prevMessage != null && TimeFormatter.isWithinTolerance(message.getMsgTime(), prevMessage.getMsgTime())) {
                    timestamp.setVisibility(View.GONE);
                } else {
                    timestamp.setText(TimeFormatter.formatMessageTime(new Date(message.getMsgTime())));
                    timestamp.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    /**
     * Loads the avatar URL for the sender in this conversation, with default_avatar as the
     * placeholder. Does nothing for rows without an avatar view.
     */
    private void setUserAvatar(IMBaseMessage message, ImageView imageView) {
        if (imageView != null) {
            String avatarUrl = EasemobUtil.getInstance().getUserAvatar(message.getFrom(), message.getTo());
            Glide.with(mContext).load(avatarUrl).placeholder(R.drawable.default_avatar).into(imageView);
        }
    }

    /**
     * 文字消息
     */
    private void handleTextMessage(final IMTextMessage message, final ViewHolder holder, final int position) {
        // baseMsgStr comes from the message's face data, or stays empty when there is none. Only
        // the "facetype" and "emojitype" paths use it; the plain path uses getTextContent().
        String baseMsgStr = "";
        String faceType =  message.getFaceType();
        JSONArray msgJsonArr = message.getFaceData();
        if(msgJsonArr != null){
            baseMsgStr = ChatUtils.parseMsgData(msgJsonArr);
        }

        // "facetype" messages always render in emojiText.
        if("facetype".equals(faceType)){
            holder.contentText.setVisibility(View.GONE);
            holder.emojiText.setVisibility(View.VISIBLE);
            holder.emojiText.showMessage(message.getMsgId(),baseMsgStr,faceType,msgJsonArr);
        }else if("emojitype".equals(faceType)){
            holder.contentText.setVisibility(View.VISIBLE);
            holder.emojiText.setVisibility(View.GONE);

            // For "emojitype", any bracketed token chooses emojiText. For example, "hi [smile]"
            // yields ["smile"] and uses emojiText, while "hi" yields nothing and shows smiley
            // spans in contentText.
            List<String> emojiCodeList = findEmojiByMsgStr(baseMsgStr);
            if(emojiCodeList.size() > 0){
                holder.contentText.setVisibility(View.GONE);
                holder.emojiText.setVisibility(View.VISIBLE);
                holder.emojiText.showMessage(message.getMsgId(),baseMsgStr,faceType,msgJsonArr);
            }else {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.emojiText.setVisibility(View.GONE);
                holder.contentText.setText(com.easemob.chatuidemo.utils.SmileUtils.getSmiledText(mContext, baseMsgStr));
            }
        }else {
            // Any other face type shows the raw text content with smiley spans in contentText.
            holder.contentText.setVisibility(View.VISIBLE);
            holder.emojiText.setVisibility(View.GONE);
            Spannable span = com.easemob.chatuidemo.utils.SmileUtils.getSmiledText(mContext, message.getTextContent());
            // 设置内容
            holder.contentText.setText(span, BufferType.SPANNABLE);
        }
        // ClickableLinkMovement lets links inside the text be tapped.
        holder.contentText.setMovementMethod(ClickableLinkMovement.getInstance());
        // A long press on either text view opens the message popup. Returning true consumes the
        // press, so no click follows it.
        holder.contentText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopView(v, position, message, holder);
                return true;
            }
        });
        holder.emojiText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopView(v, position, message, holder);
                return true;
            }
        });

        // Only sent rows show send state. SUCCESS hides the spinner and the retry icon, FAIL shows
        // the retry icon, and any other status shows the spinner.
        if (message.direct() == Direct.SEND) {
            switch (message.status()) {
                case SUCCESS:
                    holder.sendingProgress.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.GONE);
                    break;
                case FAIL:
                    holder.sendingProgress.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    // sendMsgInBackground only switches the views to the sending state. Nothing is
                    // sent from here.
                    sendMsgInBackground(message, holder);
            }
        }
    }

    /**
     * 视频消息
     */
    private void handleVideoMessage(final IMVideoMessage message, final ViewHolder holder, final int position, View convertView) {
        // Long press opens the popup. Tap either plays the video or starts its download.
        holder.bubble.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopView(v, position, message, holder);
                return true;
            }
        });
        holder.bubble.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String filePath = message.getLocalPath();
                // A local file that exists opens MicroVideoPlayActivity with its path and remote
                // URL. Otherwise the video is downloaded.
                if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                    Intent intent = new Intent(activity, MicroVideoPlayActivity.class);
                    intent.putExtra("filepath", filePath);
                    intent.putExtra("remoteurl", ChatRecordManager.getInstance().getRemoteUrl(message));
                    intent.putExtra("fromChat", true);
                    activity.startActivity(intent);
                    KBBApplication.getInstance().setIsRecordStart(false);
                } else {
                    // 直接下载或弹出下载提示框
                    final boolean isWifi = PhoneUtil.isWifi(mContext);
                    // On Wi-Fi the download starts at once. On other networks a confirm dialog
                    // asks first, and only its right button starts the download.
                    if (isWifi) {
                        downloadVideo(message, holder, position);
                    } else {
                        ConfirmDialog dialog = new ConfirmDialog(mContext);
                        dialog.setTipsText(R.string.chat_download_video_tip);
                        dialog.setCancelText(R.string.cancel);
                        dialog.setOkText(R.string.continue_download_video);
                        dialog.setListener(new ConfirmDialog.Listener() {

                            @Override
                            public void onLeftBtnClick() {
                            }

                            @Override
                            public void onRightBtnClick() {
                                downloadVideo(message, holder, position);
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });

        // Thumbnail source, in order: a local thumbnail file that exists, then a non-empty
        // thumbnail URL, then the video's local path. The bubble is resized before Glide loads
        // into it.
        if (PhoneUtil.isFileExists(message.getThumbPath())) {
            resizeBubbleImage(convertView, message.getWidth(), message.getHeight(), message.getThumbPath(), holder, message);
            Glide.with(activity).load(message.getThumbPath()).placeholder(R.color.gray).dontAnimate().centerCrop().into(holder.bubble);

        } else if (!TextUtils.isEmpty(message.getThumbUrl())) {
            resizeBubbleImage(convertView, message.getWidth(), message.getHeight(), message.getThumbUrl(), holder, message);
            Glide.with(activity).load(message.getThumbUrl()).placeholder(R.color.gray).dontAnimate().centerCrop().into(holder.bubble);
        } else {
            resizeBubbleImage(convertView, message.getWidth(), message.getHeight(), message.getLocalPath(), holder, message);
            Glide.with(activity).load(message.getLocalPath()).placeholder(R.color.gray).dontAnimate().centerCrop().into(holder.bubble);
        }
        // 设置视频状态图标
        if (holder.statusButton != null) {
            // The status button always shows the download icon, whatever the message state.
            holder.statusButton.setImageResource(R.drawable.video_download_btn_nor);
        }

        // For received videos, the download bar is visible only while INPROGRESS. Every other
        // status hides it and resets progress to 0, so the next download starts its display at 0.
        if (message.direct() == Direct.RECEIVE) {
            final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.download_videoprogressbar);
            if (progressBar != null) {
                View layout = convertView.findViewById(R.id.video_download_pblayout);
                switch (message.status()) {
                    case SUCCESS:
                        layout.setVisibility(View.GONE);
                        message.setProgress(0);
                        break;
                    case INPROGRESS:
                        layout.setVisibility(View.VISIBLE);
                        progressBar.setProgress(message.getProgress());
                        break;
                    default:
                        layout.setVisibility(View.GONE);
                        message.setProgress(0);
                        break;
                }
            }
        }

        // The touch listener fires on the first touch event. It cancels the download, marks the
        // message FAIL, hides the bar and redraws, so later progress callbacks see FAIL and stop.
        if (holder.cancelDownloadButton != null) {
            holder.cancelDownloadButton.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ChatRecordManager.getInstance().cancelDownload(message.getMsgId());
                    message.setStatus(Status.FAIL);
                    message.setProgress(0);
                    holder.downloadLayout.setVisibility(View.GONE);
                    MessageAdapter.this.notifyDataSetChanged();
                    return true;
                }
            });
        }

        // Cancelling an upload marks the message FAIL and shows the retry icon directly. It does
        // not redraw the list.
        if (holder.uploadButton != null) {
            holder.uploadButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatRecordManager.getInstance().cancelUpload(message.getTo(), message.getMsgId());
                    holder.uploadLayout.setVisibility(View.GONE);
                    message.setStatus(Status.FAIL);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                }
            });
        }
        // 设置视频时长
        if (message.getDuration() >= 0) {
            // A duration of 0 is shown as formatDuration(1), and a negative duration shows no
            // text.
            String time = TimeFormatter.formatDuration(message.getDuration() > 0 ? message.getDuration() : 1);
            holder.lengthText.setText(time);
        } else {
            holder.lengthText.setText("");
        }
        // 设置视频大小
        if (message.direct() == Direct.RECEIVE) {
            // A received video hides its size once the file is on disk. Before that it shows
            // getLength() when positive; for example, any positive length is passed to kbToMb with
            // false.
            String videoPath = message.getLocalPath();
            if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists()) {
                holder.sizeText.setVisibility(View.INVISIBLE);
            } else {
                if (message.getLength() > 0) {
                    holder.sizeText.setVisibility(View.VISIBLE);
                    String size = ChatUtils.kbToMb(message.getLength(), false);
                    holder.sizeText.setText(size);
                } else {
                    holder.sizeText.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // A sent video shows the byte length of its local file, passed to kbToMb with true. It
            // shows nothing when the file is missing.
            if (!TextUtils.isEmpty(message.getLocalPath()) && new File(message.getLocalPath()).exists()) {
                holder.sizeText.setVisibility(View.VISIBLE);
                String size = ChatUtils.kbToMb(new File(message.getLocalPath()).length(), true);
                holder.sizeText.setText(size);
            } else {
                holder.sizeText.setVisibility(View.INVISIBLE);
            }
        }

        // For sent videos, SUCCESS hides the retry icon, the upload bar and the size. FAIL shows
        // the retry icon and hides the bar.
        if (message.direct() != Direct.RECEIVE) {
            switch (message.status()) {
                case SUCCESS:
                    holder.statusIcon.setVisibility(View.GONE);
                    holder.uploadLayout.setVisibility(View.GONE);
                    holder.sizeText.setVisibility(View.INVISIBLE);
                    break;
                case FAIL:
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.uploadLayout.setVisibility(View.GONE);
                    break;
                case INPROGRESS:
                    holder.statusIcon.setVisibility(View.GONE);
                    // The upload bar is updated only below 100. At exactly 100 the bar keeps
                    // whatever visibility the row already had.
                    if (message.getProgress() != 100) {
                        holder.uploadLayout.setVisibility(View.VISIBLE);
                        holder.sizeText.setVisibility(View.VISIBLE);
                        holder.uploadProgress.setProgress(message.getProgress());
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 语音消息
     */
    private void handleVoiceMessage(final IMVoiceMessage message, final ViewHolder holder, final int position, View convertView) {

        // The length label reads, for example, 12" for a 12-second clip. It is hidden when the
        // length is 0 or less.
        if (message.getLength() > 0 && holder.contentText != null) {
            holder.contentText.setText(message.getLength() + "\"");
            holder.contentText.setVisibility(View.VISIBLE);
        } else if (holder.contentText != null) {
            holder.contentText.setVisibility(View.INVISIBLE);
        }
        int audioTime = message.getLength();
        final View voiceLayout = convertView.findViewById(R.id.root_voice);
        final LayoutParams layoutParam = voiceLayout.getLayoutParams();
        LayoutParams headAvatarParams = holder.avatar.getLayoutParams();
        // The usable width is the screen width minus the avatar's width minus 10 dp. The avatar's
        // LayoutParams width must be a fixed pixel size, since WRAP_CONTENT and MATCH_PARENT are
        // negative constants.
        int maxWidth = DensityUtils.getScreenWidth(mContext) - headAvatarParams.width - DensityUtils.dip2px(mContext, 10);
        // The bubble width ranges from a quarter to three quarters of the usable width.
        int maxCanWidth = (int) (maxWidth * 1.0 / 4 * 3);
        int minCanWidth = (int) (maxWidth * 1.0 / 4);
        // Clips of 1 second or less get the minimum width, and clips of 60 seconds or more get the
        // maximum.
        if (audioTime <= 1) {
            layoutParam.width = minCanWidth;
            voiceLayout.setLayoutParams(layoutParam);
        } else if (audioTime >= 60) {
            layoutParam.width = maxCanWidth;
            voiceLayout.setLayoutParams(layoutParam);
        } else {
            // Linear in between. With a usable width of 1000 px, min 250 and max 750, a 30-second
            // clip gets 250 + 500 × 0.5 = 750 / 1.5 = 500 px.
            int audioLayoutWidth = (int) ((maxCanWidth - minCanWidth) * (audioTime * 1.0 / 60)) + minCanWidth;
            layoutParam.width = audioLayoutWidth <= maxCanWidth ? audioLayoutWidth : maxCanWidth;
            voiceLayout.setLayoutParams(layoutParam);
        }
        // A new ForegroundMonitor handles taps on each bind. It receives the icon and unread
        // views, this adapter, the activity and the group id.
        voiceLayout.setOnClickListener(new ForegroundMonitor(message, holder.bubble, holder.unreadIcon, this, activity, mGroupId));
        voiceLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopView(v, position, message, holder);
                return true;
            }
        });
        // 展示音频图标
        // 如果是播放的消息图标展示为动画
        if (((ChatActivity) activity).playMsgId != null && ((ChatActivity) activity).playMsgId.equals(message.getMsgId()) && ForegroundMonitor.isPlaying) {
            if (message.direct() == Direct.RECEIVE) {
                holder.bubble.setImageResource(R.drawable.voice_from_icon);
            } else {
                holder.bubble.setImageResource(R.drawable.voice_to_icon);
            }
            // The icon animates only for the message whose id matches ChatActivity.playMsgId while
            // ForegroundMonitor.isPlaying is true. voice_from_icon and voice_to_icon must be
            // AnimationDrawables for this cast.
            AnimationDrawable voiceAnimation = (AnimationDrawable) holder.bubble.getDrawable();
            voiceAnimation.start();
        } else {
            if (message.direct() == Direct.RECEIVE) {
                holder.bubble.setImageResource(R.drawable.chatfrom_voice_playing);
            } else {
                holder.bubble.setImageResource(R.drawable.chatto_voice_playing);
            }
        }

        // Received voice rows show an unread dot until the message is listened to, and a spinner
        // while the audio is INPROGRESS.
        if (message.direct() == Direct.RECEIVE) {
            if (message.isListened()) {
                // 隐藏语音未读标志
                holder.unreadIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.unreadIcon.setVisibility(View.VISIBLE);
            }
            if (message.status() == Status.INPROGRESS) {
                holder.sendingProgress.setVisibility(View.VISIBLE);
            } else {
                holder.sendingProgress.setVisibility(View.INVISIBLE);
            }
            // Returns early, so the send-state switch below applies only to sent voice rows.
            return;
        }

        // SUCCESS and FAIL set the views directly. Any other status shows the sending state.
        switch (message.status()) {
            case SUCCESS:
                holder.sendingProgress.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.GONE);
                break;
            case FAIL:
                holder.sendingProgress.setVisibility(View.GONE);
                holder.statusIcon.setVisibility(View.VISIBLE);
                break;
            default:
                sendMsgInBackground(message, holder);
        }
    }


    /**
     * 位置消息
     */
    private void handleLocationMessage(final IMLocationMessage message, final ViewHolder holder, final int position, View convertView) {
        // The address text is set through a fresh lookup; the holder's contentText points at the
        // same tv_location view.
        TextView locationView = ((TextView) convertView.findViewById(R.id.tv_location));
        locationView.setText(message.getAddress());
        final double latitude = message.getLatitude();
        final double longitude = message.getLongitude();
        double zoomLevel = message.getZoomLevel();

        LatLng latLng = new LatLng(latitude, longitude);

        // A tap opens the map with the coordinates, address and zoom captured at bind time.
        holder.bubble.setOnClickListener(new LocationClickListener(latLng, message.getAddress(), message.getZoomLevel()));
        holder.bubble.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showPopView(v, position, message, holder);
                return true;
            }
        });
        // The bubble shows a static map image from ChatImageUtil.buildMapUrl, or the location_msg
        // drawable when loading fails.
        Glide.with(activity).load(ChatImageUtil.buildMapUrl(latitude, longitude, zoomLevel)).centerCrop().error(R.drawable.location_msg).into(holder.bubble);
        // Sent location rows handle INPROGRESS explicitly. Only other statuses reach
        // sendMsgInBackground, which sets the same views.
        if (message.direct() != Direct.RECEIVE) {
            switch (message.status()) {
                case FAIL:
                    holder.sendingProgress.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    holder.sendingProgress.setVisibility(View.GONE);
                    holder.statusIcon.setVisibility(View.GONE);
                    break;
                case INPROGRESS:
                    holder.sendingProgress.setVisibility(View.VISIBLE);
                    holder.statusIcon.setVisibility(View.GONE);
                    break;
                default:
                    sendMsgInBackground(message, holder);
                    break;
            }
        }
    }

    /**
     * Holds the location values for one row so that a tap can open AMapChatActivity with them.
     */
    class LocationClickListener implements OnClickListener {
        LatLng latLng;
        String address;
        double  zoomLevel;

        public LocationClickListener(LatLng latLng, String address, double  zoomLevel) {
            this.latLng = latLng;
            this.address = address;
            this.zoomLevel = zoomLevel;
        }
        /**
         * Sends the latitude, longitude, zoom, address and a clickMode extra to the map screen.
         */
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, AMapChatActivity.class);
            intent.putExtra("latitude", latLng.latitude);
            intent.putExtra("longitude", latLng.longitude);
            intent.putExtra("zoom", zoomLevel);
            intent.putExtra("clickMode", "clickMode");
            intent.putExtra("address", address);
            activity.startActivity(intent);
        }
    }

    /**
     * 发送消息
     */
    public void sendMsgInBackground(final IMBaseMessage message, final ViewHolder holder) {
        holder.statusIcon.setVisibility(View.GONE);
        holder.sendingProgress.setVisibility(View.VISIBLE);
    }

    /**
     * 显示下载状态
     */
    private void showDownloadImageProgress(final IMImageMessage message, final ViewHolder holder) {
        Log.d("downPic","111");
        holder.uploadLayout.setVisibility(View.VISIBLE);
        Log.d("downPic","222");
    }

    /**
     * 发送图片消息
     */
    private void sendPictureMessage(final IMImageMessage message, final ViewHolder holder) {
        try {
            final String to = message.getTo();
            holder.statusIcon.setVisibility(View.GONE);
            long startTime = System.currentTimeMillis();
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Returns the text inside each pair of square brackets that contains no other bracket. For
     * example, "a[smile]b[[x]]" gives ["smile", "x"], and "[]" gives nothing because at least one
     * character is required.
     */
    private List<String> findEmojiByMsgStr(String msgStr) {
        List<String> emojiCodeList = new ArrayList<String>();
        Pattern p = Pattern.compile("\\[([^\\[\\]]+)\\]", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(msgStr);
        while (m.find()) {
            emojiCodeList.add(m.group(1));
        }
        return emojiCodeList;
    }

    /**
     * 处理图片消息
     */
    private void handleNewImageMessage(final IMImageMessage message, final ViewHolder holder, final int position, View convertView) {

        // Long press opens the popup. Tap opens the media preview.
        holder.bubble.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showPopView(v, position, message, holder);
                return true;
            }
        });
        holder.bubble.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole media list goes to the application object, and the preview receives
                // this message's index in it. The index is -1 when the message is not in the list.
                KBBApplication.getInstance().pushMediaMessage(mListMediaMsg);
                Intent i = new Intent(mContext, PreviewChatMediaActivity.class);
                i.putExtra("position", mListMediaMsg.indexOf(message));
                i.putExtra("groupId", mGroupId);
                // The first loaded message's id goes to the preview. The list is not empty while
                // this row exists.
                i.putExtra("firstMsgId",mListData.get(0).getMsgId());
                activity.startActivityForResult(i, 110);
            }
        });
        // Touching the cancel button hides the image download bar and cancels that message's
        // download.
        if (holder.imageCancelButton != null) {
            holder.imageCancelButton.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    holder.imageDownloadLayout.setVisibility(View.GONE);
                    ChatRecordManager.getInstance().cancelDownload(message.getMsgId());
                    return true;
                }
            });
        }
        if (holder.uploadButton != null) {
            holder.uploadButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatRecordManager.getInstance().cancelUpload(message.getTo(), message.getMsgId());
                    holder.uploadLayout.setVisibility(View.GONE);
                    message.setStatus(Status.FAIL);
                    holder.statusIcon.setVisibility(View.VISIBLE);
                }
            });
        }

        String filePath = null;

        // A non-empty local path is loaded without checking that the file exists. Otherwise the
        // thumbnail path is used, or the thumbnail URL when the path is empty. Glide shows the
        // gray default for both the placeholder and an error.
        filePath = message.getLocalPath();
        if (!TextUtils.isEmpty(filePath)) {
            resizeBubbleImage(convertView, message.getWidth(), message.getHeight(), filePath, holder, message);
            Glide.with(activity).load(filePath).placeholder(R.drawable.icon_pic_default_gray).dontAnimate().error(R.drawable.icon_pic_default_gray).into(holder.bubble);
        } else {
            String remoteFilePathSmall = TextUtils.isEmpty(message.getThumbPath()) ? message.getThumbUrl() : message.getThumbPath();
            resizeBubbleImage(convertView, message.getWidth(), message.getHeight(), remoteFilePathSmall, holder, message);
            Glide.with(activity).load(remoteFilePathSmall).placeholder(R.drawable.icon_pic_default_gray).dontAnimate().error(R.drawable.icon_pic_default_gray).into(holder.bubble);
        }

        // Only sent images show upload state. Each view is null-checked except statusIcon in the
        // INPROGRESS case.
        if (message.direct() != Direct.RECEIVE) {
            switch (message.status()) {
                case SUCCESS:
                    // 隐藏状态按钮
                    if (holder.statusIcon != null) {
                        holder.statusIcon.setVisibility(View.GONE);
                    }
                    // 隐藏进度条
                    if (holder.uploadLayout != null) {
                        holder.uploadLayout.setVisibility(View.GONE);
                    }
                    break;
                case FAIL:
                    // 隐藏进度条
                    if (holder.uploadLayout != null) {
                        holder.uploadLayout.setVisibility(View.GONE);
                    }
                    // 显示发送失败按钮
                    if (holder.statusIcon != null) {
                        holder.statusIcon.setVisibility(View.VISIBLE);
                    }
                    break;
                // The upload bar updates only while progress is not 100.
                case INPROGRESS:
                    // 隐藏状态按钮区域
                    holder.statusIcon.setVisibility(View.GONE);
                    // 显示进度条
                    if (message.getProgress() != 100 && holder.uploadLayout != null && holder.uploadProgress != null) {
                        holder.uploadLayout.setVisibility(View.VISIBLE);
                        holder.uploadProgress.setProgress(message.getProgress());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 图片宽高调整
     */
    private void resizeBubbleImage(View convertView,final int width, final int height, final String filePath, final ViewHolder holder, final IMBaseMessage message) {
        // Pixel sizes converted from dp. Images start from a minimum box of 90×80 dp; videos use
        // fixed 140×100 dp (wide) or 100×140 dp (narrow) boxes.
        double wd1 = DensityUtil.dip2px(mContext, 130);
        double wd2 = DensityUtil.dip2px(mContext, 140);
        double defWd = DensityUtil.dip2px(mContext, 90);
        double defHeight = DensityUtil.dip2px(mContext, 80);
        Type type = message.getType();
        //视频的背景框大小
        double videoWideWidth = DensityUtil.dip2px(mContext, 140);
        double videoWideHeight = DensityUtil.dip2px(mContext, 100);
        double videoNarrowWidth = DensityUtil.dip2px(mContext, 100);
        double videoNarrowHeight = DensityUtil.dip2px(mContext, 140);
        // Uses the message's own size only when both sides are positive. Otherwise the size starts
        // at 0×0.
        int widthZ = 0;
        int heightZ = 0;
        if (width > 0 && height > 0) {
            widthZ = width;
            heightZ = height;
        }
        //图片
        if (type == Type.IMAGE) {
            // For images without a usable stored size, the size is read from filePath. With an
            // empty path it stays 0×0 and the minimum box is used.
            if (width * height <= 0 && !TextUtils.isEmpty(filePath)) {
                int[] values = ImageUtils.getImageSize(filePath);
                widthZ = values[0];
                heightZ = values[1];
            }

            // Each side becomes size × s when that is larger than the minimum. For example, with s
            // = 0.5, a 400×200 image gives 200×100 at density 1, which beats the 90×80 minimum on
            // both sides.
            double s = ChatImageUtil.calculateScale(wd1, wd2, widthZ, heightZ);
            if (widthZ * s > defWd) {
                defWd = widthZ * s;
            }
            if (heightZ * s > defHeight) {
                defHeight = heightZ * s;
            }
            ((BubbleImageView) holder.bubble).setSize(defWd, defHeight);
            if (holder.uploadLayout != null) {
                LayoutParams uploadParams = holder.uploadLayout.getLayoutParams();
                // The upload bar is 5 dp narrower than the image box.
                uploadParams.width = (int) defWd - DensityUtil.dip2px(mContext, 5);
                holder.uploadLayout.setLayoutParams(uploadParams);
            }
        } else if (type == Type.VIDEO) {
            // Videos pick the wide box only when the width is strictly greater than the height.
            // Square videos and unknown 0×0 sizes get the narrow box.
            View bubbleLayout = convertView.findViewById(R.id.group_bubble);
            LayoutParams layoutParams = bubbleLayout.getLayoutParams();
            LayoutParams uploadParams = holder.uploadLayout.getLayoutParams();
            View video_download_pblayout= null;
            LayoutParams pblayoutParams =null;
            // Only received video rows have a download bar. Its width follows the box minus 5 dp,
            // like the upload bar.
            if (message.direct() == Direct.RECEIVE) {
                video_download_pblayout = convertView.findViewById(R.id.video_download_pblayout);
                pblayoutParams= video_download_pblayout.getLayoutParams();
            }
            if (widthZ > heightZ) {
                layoutParams.width = (int) videoWideWidth;
                bubbleLayout.setLayoutParams(layoutParams);
                uploadParams.width = (int) videoWideWidth - DensityUtil.dip2px(mContext, 5);
                holder.uploadLayout.setLayoutParams(uploadParams);
                ((BubbleImageView) holder.bubble).setSize(videoWideWidth, videoWideHeight);
                if (message.direct() == Direct.RECEIVE) {
                    pblayoutParams.width = (int) videoWideWidth-DensityUtil.dip2px(mContext, 5);
                    video_download_pblayout.setLayoutParams(pblayoutParams);
                }
            } else {
                layoutParams.width = (int) videoNarrowWidth;
                bubbleLayout.setLayoutParams(layoutParams);
                ((BubbleImageView) holder.bubble).setSize(videoNarrowWidth, videoNarrowHeight);
                uploadParams.width = (int) videoNarrowWidth - DensityUtil.dip2px(mContext, 5);
                holder.uploadLayout.setLayoutParams(uploadParams);
                if (message.direct() == Direct.RECEIVE) {
                    pblayoutParams.width = (int) videoNarrowWidth-DensityUtil.dip2px(mContext, 5);
                    video_download_pblayout.setLayoutParams(pblayoutParams);
                }
            }
        }

    }

    /**
     * Places the message popup near the pressed view, in raw pixels. The y offset is always 100
     * up. The x offset is 100 left for sent non-location messages, 50 right for received
     * non-location messages, and 100 right for any location message.
     */
    private void showPopView(View view, int position, IMBaseMessage message, ViewHolder holder) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusHeight = rect.top;

        // getLocationOnScreen fills this with the view's screen x and y.
        int[] l = {-1, -1};
        view.getLocationOnScreen(l);
        float firstX = l[0];
        float firstY = l[1];

        try {
            // Keeps the popup below the top bar: y is clamped to the status-bar height plus the
            // bottom edge of layout_stats_topbar. If that bar is missing, the exception is
            // swallowed and y is left unclamped.
            int y = (int) activity.findViewById(R.id.layout_stats_topbar).getY() + activity.findViewById(R.id.layout_stats_topbar).getHeight();
            int height_limit = statusHeight + y;
            firstY = firstY < height_limit ? height_limit : firstY;
        } catch (Exception e) {

        }
        if (message.direct() == Direct.SEND) {
            if (message.getType() == Type.LOCATION) {
                PopupHelper.show(mContext, message, position, firstX + 100, firstY - 100, holder);
            } else {
                PopupHelper.show(mContext, message, position, firstX - 100, firstY - 100, holder);
            }
        } else {
            if(message.getType() == Type.LOCATION){
                PopupHelper.show(mContext, message, position, firstX + 100, firstY - 100, holder);
            }else{
                PopupHelper.show(mContext, message, position, firstX + 50, firstY - 100, holder);
            }
        }
    }

    /**
     * Stops the message and download events of this list; the chat screen's presenter calls it
     * when the screen closes.
     */
    public void removeListeners(){
        // Earlier video or image download listeners that were replaced by later calls are not
        // removed here. They stay registered unless they already removed themselves.
        ChatRecordManager.getInstance().removeMessageListener(mIMMessageListener);
        ChatRecordManager.getInstance().removeDownListener(mListener);
        ChatRecordManager.getInstance().removeDownListener(mImageDownListener);
    }

    /**
     * Returns the live map, so changes made by callers affect the lookups in every callback.
     */
    public Map<String,IMBaseMessage> getMsgMap(){
        return mMsgMap;
    }

    /**
     * Returns the live list that backs the rows, or null before the first load.
     */
    public ArrayList<IMBaseMessage> getMsgList(){
        return mListData;
    }

    public String getGroupId(){
        return mGroupId;
    }

    /**
     * Works only on video rows, whose holder has downloadLayout. It tags the bar and progress
     * views with the message id, marks the message INPROGRESS at 0, scrolls the row into view, and
     * redraws before it registers a listener and starts the download.
     */
    public void downloadVideo(final IMVideoMessage message, final ViewHolder holder, final int position){
        if (holder.downloadLayout != null) {
            holder.downloadLayout.setTag(message.getMsgId());
            holder.downloadLayout.setVisibility(View.VISIBLE);
            holder.downloadProgress.setTag(message.getMsgId());
            message.setProgress(0);
            message.setStatus(Status.INPROGRESS);
            ((ChatActivity) mContext).getListView().smoothScrollToPosition(position);
            MessageAdapter.this.notifyDataSetChanged();
            // Handles download events for the whole group. The first argument, msgId, is compared
            // with mGroupId, and the second, toId, is used as the message key. It removes itself
            // only when its own message succeeds, fails, or is found already FAIL.
            mListener = new IChatDownListener() {
                private void unregister() {
                    ChatRecordManager.getInstance().removeDownListener(this);
                }

                @Override
                public void onSuccess(final String msgId, final String toId, final String localPath) {
                    // On success it stores the local path, marks SUCCESS, and hides this holder's
                    // bar and size before redrawing.
                    if (mGroupId.equals(msgId)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                IMBaseMessage msg = mMsgMap.get(toId);
                                if (msg != null && msg instanceof IMVideoMessage && msgId.equals(msg.getTo()) && msg.getMsgId().equals(toId)) {
                                    ((IMVideoMessage) msg).setLocalPath(localPath);
                                    ((IMVideoMessage) msg).setStatus(Status.SUCCESS);
                                    holder.downloadLayout.setVisibility(View.GONE);
                                    holder.sizeText.setVisibility(View.INVISIBLE);
                                    if (toId.equals(message.getMsgId())) {
                                        unregister();
                                    }
                                    MessageAdapter.this.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onProgress(final String msgId, final String toId, final int progress) {
                    if (mGroupId.equals(msgId)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                IMBaseMessage msg = mMsgMap.get(toId);
                                if (msg != null && msgId.equals(msg.getTo()) && msg.getMsgId().equals(toId)) {
                                    // A message already marked FAIL, for example after the cancel
                                    // button, ignores further progress. For its own message the
                                    // listener also unregisters.
                                    if (msg.status() == Status.FAIL) {
                                        // 下载失败后不再更新进度
                                        if (toId.equals(message.getMsgId())) {
                                            unregister();
                                        }
                                    } else {
                                        msg.setStatus(Status.INPROGRESS);
                                        msg.setProgress(progress);
                                        // Updates only the visible row's progress bar instead of
                                        // redrawing the whole list. indexOf returns -1 for a
                                        // message not in the list, which is never inside the
                                        // visible range.
                                        updateItemProgress(progress, mListData.indexOf(msg), toId);
                                    }
                                }
                            }

                            public void updateItemProgress(int progress, int position, String msgId) {
                                int firstVisibleItemPosition = ((ChatActivity) mContext).getListView().getFirstVisiblePosition();
                                int lastVisibleItemPosition = ((ChatActivity) mContext).getListView().getLastVisiblePosition();
                                if (position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
                                    // Converts the adapter position to a child index. For position
                                    // 12 with first visible 8, this is child 4.
                                    View view = ((ChatActivity) mContext).getListView().getChildAt(position - firstVisibleItemPosition);
                                    if (view.getTag() instanceof ViewHolder) {
                                        ViewHolder viewHolder = (ViewHolder) view.getTag();
                                        if (viewHolder != null && viewHolder.downloadProgress != null) {
                                            viewHolder.downloadProgress.setProgress(progress);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFail(final String groupId, final String msgId, final int code) {
                    if (mGroupId.equals(groupId)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                IMBaseMessage msgObj = mMsgMap.get(msgId);
                                if (msgObj != null && msgObj instanceof IMVideoMessage && groupId.equals(msgObj.getTo()) && msgObj.getMsgId().equals(msgId)) {
                                    // Chooses the toast by failure code: 404 gives down_overdue,
                                    // 2002 gives internet_error, and any other code gives
                                    // down_fail. The message is then marked FAIL at 0 progress.
                                    if (code == 404) {
                                        ToastUtil.show(mContext, activity.getResources().getString(R.string.down_overdue));
                                    } else if (code == 2002) {
                                        ToastUtil.show(mContext, activity.getResources().getString(R.string.internet_error));
                                    } else {
                                        ToastUtil.show(mContext, activity.getResources().getString(R.string.down_fail));
                                    }
                                    ((IMVideoMessage) msgObj).setStatus(Status.FAIL);
                                    ((IMVideoMessage) msgObj).setProgress(0);
                                    holder.downloadLayout.setVisibility(View.GONE);
                                    if (msgId.equals(message.getMsgId())) {
                                        unregister();
                                    }
                                    MessageAdapter.this.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            };
            ChatRecordManager.getInstance().addDownListener(mListener);
            ChatRecordManager.getInstance().download(message);
        }
    }

    public void downloadImage(final IMBaseMessage message, final ViewHolder holder){
        // Callbacks are filtered only by group, so progress for any download in the group updates
        // this holder. The listener is stored in mImageDownListener, replacing the previous one.
        mImageDownListener = new IChatDownListener() {
            @Override
            public void onSuccess(final String msgId, final String toId, final String localPath) {
                if (mGroupId.equals(msgId)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show("下载成功");
                            if(message.getType() == Type.IMAGE){
                                holder.imageDownloadLayout.setVisibility(View.GONE);
                            }else{
                                holder.downloadLayout.setVisibility(View.GONE);
                            }
                            // On success it shows "下载成功" ("download succeeded"), hides the bar for
                            // the message's type, and unregisters. It does not redraw.
                            ChatRecordManager.getInstance().removeDownListener(mImageDownListener);
                        }
                    });
                }
            }

            @Override
            public void onProgress(final String msgId, final String toId, final int progress) {
                if (mGroupId.equals(msgId)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(message.getType() == Type.IMAGE){
                                holder.imageDownloadLayout.setVisibility(View.VISIBLE);
                                holder.imageDownloadProgress.setProgress(progress);
                            }else{
                                holder.downloadLayout.setVisibility(View.VISIBLE);
                                holder.downloadProgress.setProgress(progress);
                            }

                            // Each progress event shows the right bar for the message type and
                            // redraws the whole list.
                            MessageAdapter.this.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onFail(final String groupId, final String msgId, final int code) {
                if (mGroupId.equals(groupId)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure it shows "下载失败，请稍后继续...." ("download failed, please try
                            // again later") and hides the bar. The listener stays registered.
                            ToastUtil.show("下载失败，请稍后继续....");
                            if(message.getType() == Type.IMAGE){
                                holder.imageDownloadLayout.setVisibility(View.GONE);
                            }else{
                                holder.downloadLayout.setVisibility(View.GONE);
                            }
                            MessageAdapter.this.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        ChatRecordManager.getInstance().addDownListener(mImageDownListener);
        ChatRecordManager.getInstance().download(message);
    }

    /**
     * 删除数据
     */
    public void removeData(final IMBaseMessage message, final int position) {
        // Null messages are ignored. The removal runs on the UI thread and then jumps to the
        // removed position, where the next message now sits.
        if (message != null) {
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removes the message from all three collections, so later callbacks for
                        // its id find nothing.
                        mListData.remove(message);
                        mMsgMap.remove(message.getMsgId());
                        mListMediaMsg.remove(message);
                        refreshSeekTo(position);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * 移除视频图片记录
     */
    public void removeMediaRecord(IMBaseMessage message){
        // Removes the message only from the media list. The row and the map entry stay.
        if(message != null){
            try{
                mListMediaMsg.remove(message);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * 添加数据后刷新数据
     */
    public void addData(final IMBaseMessage message) {
        // The add runs on the UI thread and is skipped while mListData is null. It requests no
        // redraw, so callers must call refresh or refreshSelectLast.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mListData != null && message != null){
                    mListData.add(message);
                    addMessage(message);
                }
            }
        });
    }

    /**
     * 添加data缓存map
     */
    private void addMessage(IMBaseMessage message){
        // A message with an id already in the map replaces that entry. Images and videos that are
        // not withdrawn are appended to the media list.
        if(message != null){
            mMsgMap.put(message.getMsgId(), message);
            if ( (message.getType() == Type.IMAGE || message.getType() == Type.VIDEO) && !message.isWithdrawMessage())
                mListMediaMsg.add(message);
        }
    }

    /**
     * 添加更多聊天历史记录map缓存
     */
    private void addMoreMessage(IMBaseMessage message){
        // Same as addMessage, except that media is inserted at the front for history pages.
        if(message != null){
            mMsgMap.put(message.getMsgId(), message);
            if ( (message.getType() == Type.IMAGE || message.getType() == Type.VIDEO) && !message.isWithdrawMessage())
                mListMediaMsg.add(0,message);
        }
    }

    /**
     * 分页更多消息添加
     */
    public void addPageMessage(final ArrayList<IMBaseMessage> messages){
        // Prepends an older page of messages and then keeps the view on the boundary row.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListData.addAll(0,messages);
                    // Walks the page backwards, so each front insert leaves the media list in chat
                    // order. For example, page [a, b, c] with media [d] gives [c, d], then [b, c,
                    // d], then [a, b, c, d].
                    for(int i = messages.size()-1; i >= 0; i--){
                        IMBaseMessage msg = messages.get(i);
                        addMoreMessage(msg);
                    }
                    // Selects the last message of the new page, the row just above the previously
                    // first message.
                    refreshSeekTo(messages.size() - 1);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Shows the messages buffered while paused through the normal receive path, then empties the
     * buffer and redraws.
     */
    public void handleReceiveAfterPause(){
        try {
            handleReceiveMsg(mListTempMsg);
            mListTempMsg.clear();
            refresh();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * View references for one row. Only the fields used by that row's type are set and the rest
     * stay null, so each handler reads only the fields its type fills in.
     */
    public static class ViewHolder {
        ImageView bubble;//气泡
        TextView contentText;
        TextView userIdText;//名字
        ImageView avatar;//头像
        ImageView statusIcon;//发送失败
        ProgressBar sendingProgress;
        ImageButton imageCancelButton;//下载取消按钮
        ProgressBar imageDownloadProgress;//下载进度条
        View imageDownloadLayout;//下载进度条布局
        View uploadLayout;//上传进度布局
        ProgressBar uploadProgress;//上传进度条
        ImageButton uploadButton;//重新上传按钮
        ImageView unreadIcon;//语音未读标记
        TextView sizeText;//大小
        TextView lengthText;//长度
        ImageView statusButton;//状态按钮
        LinearLayout statusContainer;
        ProgressBar downloadProgress;//视频下载进度条
        ImageButton cancelDownloadButton;//取消下载按钮
        BQMMMessageText emojiText;
        View downloadLayout;//下载进度条布局
        /**
         * The getItemViewType value this holder was built for. getView compares it to decide
         * whether to rebuild the row.
         */
        int viewType;//视图类型

        /**
         * Chooses the view ids by the message's kind. Command rows look up nothing, and system or
         * withdrawn rows look up only the tips text.
         */
        public ViewHolder(View convertView, IMBaseMessage message) {
            if(message.isCmdMessage()){
                return;
            }
            if (message.isWithdrawMessage() || message.isSystemMessage()) {
                contentText = (TextView) convertView.findViewById(R.id.tips);
                return;
            }

            // Image rows have upload and image-download views but no sendingProgress or
            // contentText.
            if (message.getType() == Type.IMAGE) {
                bubble = (BubbleImageView) convertView.findViewById(R.id.iv_sendPicture);
                uploadLayout = convertView.findViewById(R.id.llUpload);
                uploadProgress = (ProgressBar) convertView.findViewById(R.id.pbUpload);
                uploadButton = (ImageButton) convertView.findViewById(R.id.iBtnUpload);
                avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                statusIcon = (ImageView) convertView.findViewById(R.id.msg_status);
                userIdText = (TextView) convertView.findViewById(R.id.tv_userid);
                imageDownloadProgress = (ProgressBar) convertView.findViewById(R.id.image_download_videoprogressbar);
                imageCancelButton = (ImageButton) convertView.findViewById(R.id.image_cancel_download_btn);
                imageDownloadLayout = convertView.findViewById(R.id.image_download_pblayout);
            } else if (message.getType() == Type.TXT) {
                sendingProgress = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                statusIcon = (ImageView) convertView.findViewById(R.id.msg_status);
                avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                contentText = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                bubble = (ImageView) convertView.findViewById(R.id.iv_sendPicture);
                userIdText = (TextView) convertView.findViewById(R.id.tv_userid);
                // Text rows may lack the emoji view. The emoji sizes are set only when it is
                // present.
                emojiText = (BQMMMessageText)convertView.findViewById(R.id.bqMessageText);
                if(emojiText != null){
                    emojiText.setSmallEmojiShowSize(SHOW_SIZE_EMOJI_SMALL);
                    emojiText.setBigEmojiShowSize(SHOW_SIZE_EMOJI_BIG);
                }
            }else if (message.getType() == Type.VOICE) {
                bubble = (ImageView) convertView.findViewById(R.id.iv_voice);
                avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                contentText = (TextView) convertView.findViewById(R.id.tv_length);
                sendingProgress = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                statusIcon = (ImageView) convertView.findViewById(R.id.msg_status);
                userIdText = (TextView) convertView.findViewById(R.id.tv_userid);
                unreadIcon = (ImageView) convertView.findViewById(R.id.iv_unread_voice);
            } else if (message.getType() == Type.LOCATION) {
                bubble = (BubbleImageView) convertView.findViewById(R.id.iv_sendPicture);
                avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                contentText = (TextView) convertView.findViewById(R.id.tv_location);
                sendingProgress = (ProgressBar) convertView.findViewById(R.id.pb_sending);
                statusIcon = (ImageView) convertView.findViewById(R.id.msg_status);
                userIdText = (TextView) convertView.findViewById(R.id.tv_userid);
            }else if (message.getType() == Type.VIDEO) {
                bubble = (ImageView) convertView.findViewById(R.id.chatting_content_iv);
                uploadLayout = convertView.findViewById(R.id.llUpload);
                uploadProgress = (ProgressBar) convertView.findViewById(R.id.pbUpload);
                uploadButton = (ImageButton) convertView.findViewById(R.id.iBtnUpload);
                avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                statusIcon = (ImageView) convertView.findViewById(R.id.msg_status);
                sizeText = (TextView) convertView.findViewById(R.id.chatting_size_iv);
                lengthText = (TextView) convertView.findViewById(R.id.chatting_length_iv);
                statusButton = (ImageView) convertView.findViewById(R.id.chatting_status_btn);
                statusContainer = (LinearLayout) convertView.findViewById(R.id.container_status_btn);
                userIdText = (TextView) convertView.findViewById(R.id.tv_userid);
                downloadProgress = (ProgressBar) convertView.findViewById(R.id.download_videoprogressbar);
                cancelDownloadButton = (ImageButton) convertView.findViewById(R.id.video_cancel_download_btn);
                downloadLayout = convertView.findViewById(R.id.video_download_pblayout);
                userIdText = (TextView) convertView.findViewById(R.id.tv_userid);
            }

        }

    }
}
