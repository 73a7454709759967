/*
 * Binds a face (sticker or emoji) chat message into a recycled row view. The constructor finds two
 * message text widgets and gives both the same small and large emoji display sizes. show() uses
 * the message's face type to decide which widget is visible and what it renders, then attaches the
 * shared long-click handler. For direction 1 messages it also sets the sending spinner and failure
 * icon from the status. findEmojiByMsgStr serves the emoji branch by pulling bracketed codes out
 * of the text.
 */
package com.bridarex.im.chat.adapter.viewholder;

import android.graphics.Point;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.easemob.a.a.d_2;
import com.ixdetec.bqmmsdk.widget.BQMMMessageText;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.FileSizeFormatter;
import com.bridarex.im.bean.IMFaceMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.adapter.MsgViewListener;
import com.quatevex.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * 表情消息
 */
public class FaceViewHolder extends BaseViewHolder {
    private ImageView ivStatus;//消息发送失败标志
    private ProgressBar pbSending;//消息发送中动画
    private BQMMMessageText tvMessage;
    /**
     * Both sizes are computed once, when the class loads, from the application context, so every
     * holder shares the same pixel values: 20sp for small emoji and 100dp for big ones.
     */
    private final static int SHOW_SIZE_EMOJI_SMALL = DensityUtils.spToPx(SBApplication.getInstance(), 20);// 普通表情显示大小
    private final static int SHOW_SIZE_EMOJI_BIG = DensityUtils.dpToPx(SBApplication.getInstance(), 100);// 大表情显示大小
    /**
     * This second message widget serves only the "facetype" branch, while tvMessage serves the
     * "emojitype" branch; the constructor gives both identical emoji sizing.
     */
    private BQMMMessageText bqMessageText;

    public FaceViewHolder(View v, final Point maxWH) {
        super(v, maxWH);
        ivStatus = (ImageView) v.findViewById(R.id.ivStatus);
        pbSending = (ProgressBar) v.findViewById(R.id.pbSending);
        tvMessage = (BQMMMessageText) v.findViewById(R.id.tvMessage);
        tvMessage.setSmallEmojiShowSize(SHOW_SIZE_EMOJI_SMALL);// 设置小表情显示大小
        tvMessage.setEmojiSize(SHOW_SIZE_EMOJI_SMALL);// 设置小表情的size
        tvMessage.setBigEmojiShowSize(SHOW_SIZE_EMOJI_BIG);// 设置大表情显示大小

        bqMessageText = (BQMMMessageText) itemView.findViewById(R.id.bqMessageText);
        bqMessageText.setSmallEmojiShowSize(SHOW_SIZE_EMOJI_SMALL);// 设置小表情显示大小
        bqMessageText.setEmojiSize(SHOW_SIZE_EMOJI_SMALL);// 设置小表情的size
        bqMessageText.setBigEmojiShowSize(SHOW_SIZE_EMOJI_BIG);// 设置大表情显示大小
    }

    @Override
    public void show(final IMMsg msg, final String tag, final int position, final MsgViewListener listener) {
        try {
            // The base class binds the shared parts first. Any exception from here down is caught
            // at the end, so a bad message leaves the row partly bound rather than failing the
            // list.
            super.show(msg, tag, position, listener);
            final IMFaceMsg faceMsg = (IMFaceMsg) msg;
            String message = "";
            String faceType = faceMsg.getFaceType();
            JSONArray dataArray = faceMsg.getFaceData();
            // With no face data the text stays empty, and that empty string is still passed to the
            // widget and to the bracket scan.
            if (dataArray != null)
                message = FileSizeFormatter.toMessageText(dataArray);
            // Each branch shows exactly one widget. A face type other than these two touches
            // neither widget, so both keep the visibility left by whatever message this recycled
            // holder showed before.
            if ("facetype".equals(faceType)) {
                tvMessage.setVisibility(View.GONE);
                bqMessageText.setVisibility(View.VISIBLE);
                bqMessageText.showMessage(faceMsg.getMsgId(),message, faceType, dataArray);// 显示表情消息
            } else if ("emojitype".equals(faceType)) {
                tvMessage.setVisibility(View.VISIBLE);
                bqMessageText.setVisibility(View.GONE);
                // Only whether any [code] token was found matters here, not which ones.
                List result = findEmojiByMsgStr(message);
                // If the return list is empty, the message contains no bracketed emoji code.
                if (result.size() <= 0) {
                    // Show as system emoji
                    Spannable span = d_2.a(itemView.getContext(), message,
                            true, false);
                    // toString() passes on only the characters of the returned Spannable, with an
                    // empty face type and no data.
                    tvMessage.showMessage(faceMsg.getMsgId(),span.toString(), "", null);
                } else {
                    // Show as BQMM emoji
                    tvMessage.showMessage(faceMsg.getMsgId(),message, faceType, dataArray);// 显示表情消息
                }
            }

            // The handler is rebound on every show because the holder is reused for other
            // messages. Both widgets share it, whichever one is visible.
            msgLongClick.bindMsg(msg);
            tvMessage.setOnLongClickListener(msgLongClick);
            bqMessageText.setOnLongClickListener(msgLongClick);

            // Only direction 1 updates the status views; other directions leave them as they are.
            // Status 1 hides both, 2 shows the failure icon, and any other value shows the
            // spinner.
            if (msg.getMsgDirect() == 1) {
                switch (msg.getMsgStatus()) {
                    case 1:
                        pbSending.setVisibility(View.GONE);
                        ivStatus.setVisibility(View.GONE);
                        break;
                    case 2:
                        pbSending.setVisibility(View.GONE);
                        ivStatus.setVisibility(View.VISIBLE);
                        break;
                    default:
                        pbSending.setVisibility(View.VISIBLE);
                        ivStatus.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects, in order, the inner text of every [..] group that has no bracket inside it. For
     * example "a[smile]b[[x]]" yields ["smile", "x"], while "[]" yields nothing because at least
     * one character is required.
     */
    private List<String> findEmojiByMsgStr(String msgText) {
        List<String> emojiFind = new ArrayList<String>();
        Pattern p = Pattern.compile("\\[([^\\[\\]]+)\\]", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(msgText);
        while (m.find()) {
            emojiFind.add(m.group(1));
        }
        return emojiFind;
    }

}
