/*
 * Feeds a chat message list into a RecyclerView, reading every message and the item count from a
 * ChatContract.Model rather than from a list of its own. getItemViewType first checks withdraw,
 * system and tip flags, then the message type code and direction, and turns each message into a
 * ViewType constant. onCreateViewHolder maps that constant to a layout and a holder subclass.
 * onBindViewHolder decides whether a timestamp header is shown and hands the message to the
 * holder's show method. The Point and the MsgViewListener given to the constructor are shared by
 * every holder the adapter creates or binds.
 */
package com.bridarex.im.chat.ui.adapter;

import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.easemob.text.TimeFormatter;
import com.bridarex.R;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.share.IMShareMsg;
import com.bridarex.im.chat.contract.ChatContract;
import com.bridarex.im.chat.ui.adapter.viewholder.BaseViewHolder;
import com.bridarex.im.chat.ui.adapter.viewholder.DocumentViewHolder;
import com.bridarex.im.chat.ui.adapter.viewholder.FaceViewHolder;
import com.bridarex.im.chat.ui.adapter.viewholder.ImageViewHolder;
import com.bridarex.im.chat.ui.adapter.viewholder.LocationViewHolder;
import com.bridarex.im.chat.ui.adapter.viewholder.ShareViewHolder;
import com.bridarex.im.chat.ui.adapter.viewholder.SystemTipsViewHolder;
import com.bridarex.im.chat.ui.adapter.viewholder.TextViewHolder;
import com.bridarex.im.chat.ui.adapter.viewholder.VideoViewHolder;
import com.bridarex.im.chat.ui.adapter.viewholder.VoiceViewHolder;

import java.util.Date;

public class ChatAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * The model is queried on every call, so a bind or type lookup reflects the model at that
     * moment; changes there still need a notify call before the list redraws.
     */
    private ChatContract.Model mChatAdapterData;
    private MsgViewListener mMsgViewListener;
    /**
     * Passed unchanged into every holder constructor, where BaseViewHolder keeps it to place the
     * long-press message menu.
     */
    private Point point;

    public ChatAdapter(ChatContract.Model mChatAdapterData, MsgViewListener mMsgViewListener,Point point) {
        this.mChatAdapterData = mChatAdapterData;
        this.mMsgViewListener = mMsgViewListener;
        this.point = point;
    }

    /**
     * Delegates to the model; onBindViewHolder also asks for position + 1, so the model is queried
     * one row past the current one.
     */
    private IMMsg getItem(int position) {
        return mChatAdapterData.getItem(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {

            case ViewType.TEXT_RECEIVE:
                viewHolder = new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_receive, parent, false),point);
                break;
            case ViewType.TEXT_SEND:
                viewHolder = new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_send, parent, false),point);
                break;
            case ViewType.FACE_RECEIVE:
                // Face messages reuse the text bubble layouts and differ only by holder class.
                viewHolder = new FaceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_receive, parent, false),point);
                break;
            case ViewType.FACE_SEND:
                viewHolder = new FaceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_send, parent, false),point);
                break;
            case ViewType.IMAGE_RECEIVE:
                viewHolder = new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_receive, parent, false),point);
                break;
            case ViewType.IMAGE_SEND:
                viewHolder = new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_send, parent, false),point);
                break;
            case ViewType.VIDEO_RECEIVE:
                viewHolder = new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_receive, parent, false),point);
                break;
            case ViewType.VIDEO_SEND:
                viewHolder = new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_send, parent, false),point);
                break;
            case ViewType.LOCATION_RECEIVE:
                viewHolder = new LocationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_receive, parent, false),point);
                break;
            case ViewType.LOCATION_SEND:
                viewHolder = new LocationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_send, parent, false),point);
                break;
            case ViewType.VOICE_RECEIVE:
                viewHolder = new VoiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_receive, parent, false),point);
                break;
            case ViewType.VOICE_SEND:
                viewHolder = new VoiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_send, parent, false),point);
                break;
            // The three notice types share one layout and holder; keeping them as separate types
            // only keeps their holders in separate recycling pools.
            case ViewType.WITH_DRAW_MESSAGE:
            case ViewType.SYSTEM_MESSAGE:
            case ViewType.SYSTEM_CMD_WITHDRAW:
                viewHolder = new SystemTipsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_with_draw, parent, false),point);
                break;
            case ViewType.DOCUMENT_RECEIVE:
                viewHolder = new DocumentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document_receive, parent, false),point);
                break;
            case ViewType.DOCUMENT_SEND:
                viewHolder = new DocumentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document_send, parent, false),point);
                break;
            case ViewType.SHARE_RECEIVE:
                viewHolder = new ShareViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_receive, parent, false),point);
                break;
            case ViewType.SHARE_SEND:
                viewHolder = new ShareViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_send, parent, false),point);
                break;
            case ViewType.SHARE_NOTICE_ACTIVITY_RECEIVE:
                viewHolder = new ShareViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_notice_activity_receive, parent, false),point);
                break;
            case ViewType.SHARE_NOTICE_ACTIVITY_SEND:
                viewHolder = new ShareViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_notice_activity_send, parent, false),point);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        try {
            IMMsg item = getItem(position);
            IMMsg last = getItem(position + 1);
            boolean within = false;
            //有last才需要比较
            if (last != null) {
                within = TimeFormatter.isWithinTolerance(item.getMsgTime(), last.getMsgTime());
            }
            // A null timeText is what makes BaseViewHolder.show hide tvTime; otherwise the item's
            // millisecond time is formatted into the header label.
            String timeText = within ? null : TimeFormatter.formatMessageTime(new Date(item.getMsgTime()));
            holder.show(getItem(position), timeText, position, mMsgViewListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mChatAdapterData.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        IMMsg iMessage = getItem(position);
        if (iMessage.isWithdrawMessage()) {
            return ViewType.WITH_DRAW_MESSAGE;
        }
        if (iMessage.isSystemMessage()) {
            return ViewType.SYSTEM_MESSAGE;
        }

        if(iMessage.isCmdWithdraw()){
            return ViewType.SYSTEM_CMD_WITHDRAW;
        }
        // Group-operation and local tips are folded into SYSTEM_MESSAGE rather than getting types
        // of their own.
        if (iMessage.isGroupOperationTips()) {
            return ViewType.SYSTEM_MESSAGE;
        }
        if (iMessage.isLocalTips()) {
            return ViewType.SYSTEM_MESSAGE;
        }

        // 消息方向 2 为接收
        switch (iMessage.getMsgType()) {
            case 3:
                return iMessage.getMsgDirect() == 2 ? ViewType.TEXT_RECEIVE : ViewType.TEXT_SEND;
            case 4:
                return iMessage.getMsgDirect() == 2 ? ViewType.FACE_RECEIVE : ViewType.FACE_SEND;
            case 1:
                return iMessage.getMsgDirect() == 2 ? ViewType.IMAGE_RECEIVE : ViewType.IMAGE_SEND;
            case 2:
                return iMessage.getMsgDirect() == 2 ? ViewType.VIDEO_RECEIVE : ViewType.VIDEO_SEND;
            case 7:
                return iMessage.getMsgDirect() == 2 ? ViewType.VOICE_RECEIVE : ViewType.VOICE_SEND;
            case 5:
                return iMessage.getMsgDirect() == 2 ? ViewType.LOCATION_RECEIVE : ViewType.LOCATION_SEND;
            case 18:
                // A type-18 message must be an IMShareMsg, since the cast is needed to read its
                // business id.
                return checkShareBusinessId((IMShareMsg) iMessage);
            case 9:
                return iMessage.getMsgDirect() == 2 ? ViewType.DOCUMENT_RECEIVE : ViewType.DOCUMENT_SEND;
            default:
                // Unrecognised type codes fall back to the notice layout instead of failing.
                return ViewType.SYSTEM_MESSAGE;
        }
    }

    /**
     * Lets code that holds only the adapter reach the listener's video-download check; nothing
     * else happens here.
     */
    public void checkNetworkDownloadVideo(IMMsg videoMessage) {
        mMsgViewListener.checkNetworkDownloadVideo(videoMessage);
    }

    /**
     * Business id 6 selects the notice-activity share layouts; any other id selects the plain
     * share layouts. For example, id 6 with direction 2 gives SHARE_NOTICE_ACTIVITY_RECEIVE (20),
     * and id 3 with direction 1 gives SHARE_SEND (19).
     */
    private int checkShareBusinessId(IMShareMsg iMessage) {
        int viewType = 0;
        if (6 == iMessage.getBusinessId()) {
            viewType = iMessage.getMsgDirect() == 2 ? ViewType.SHARE_NOTICE_ACTIVITY_RECEIVE : ViewType.SHARE_NOTICE_ACTIVITY_SEND;
        } else {
            viewType = iMessage.getMsgDirect() == 2 ? ViewType.SHARE_RECEIVE : ViewType.SHARE_SEND;
        }
        return viewType;
    }
}
