/*
 * Binds a plain text chat message into a recycled row. The constructor sets fixed emoji sizes on
 * the message widget. show() runs the text through d_2.a, passes the resulting characters to the
 * widget and sets its movement method. It then attaches the long-click handler and, for direction
 * 1, shows the sending spinner or the failure icon according to the status.
 */
package com.bridarex.im.chat.adapter.viewholder;

import android.graphics.Point;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.easemob.a.a.c_2;
import com.easemob.a.a.d_2;
import com.ixdetec.bqmmsdk.widget.BQMMMessageText;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMTextMsg;
import com.bridarex.im.chat.adapter.MsgViewListener;
import com.quatevex.common.utils.DensityUtils;

public class TextViewHolder extends BaseViewHolder{
    private ImageView ivStatus;//消息发送失败标志
    private ProgressBar pbSending;//消息发送中动画
    private BQMMMessageText tvMessage;
    /**
     * Shared by all holders and computed once at class load: 20sp for small emoji and 100dp for
     * big ones.
     */
    private final static int SHOW_SIZE_EMOJI_SMALL = DensityUtils.spToPx(SBApplication.getInstance(), 20);// 普通表情显示大小
    private final static int SHOW_SIZE_EMOJI_BIG = DensityUtils.dpToPx(SBApplication.getInstance(), 100);// 大表情显示大小
    public TextViewHolder(View v, final Point maxWH) {
        super(v, maxWH);
        ivStatus = (ImageView) v.findViewById(R.id.ivStatus);
        pbSending = (ProgressBar) v.findViewById(R.id.pbSending);
        tvMessage = (BQMMMessageText) v.findViewById(R.id.tvMessage);
        tvMessage.setSmallEmojiShowSize(SHOW_SIZE_EMOJI_SMALL);// 设置小表情显示大小
        tvMessage.setEmojiSize(SHOW_SIZE_EMOJI_SMALL);// 设置小表情的size
        tvMessage.setBigEmojiShowSize(SHOW_SIZE_EMOJI_BIG);// 设置大表情显示大小
    }

    @Override
    public void show(final IMMsg msg, final String tag, final int position, final MsgViewListener listener) {
        try {
            // Any exception while binding is caught and printed, leaving the row partly bound
            // instead of failing the list.
            super.show(msg, tag, position, listener);
            IMTextMsg textMsg = (IMTextMsg) msg;
            Spannable span = d_2.a(itemView.getContext(), textMsg.getText(), true, false);
            // Only the characters of the Spannable are passed on, with an empty face type and no
            // face data.
            tvMessage.showMessage(textMsg.getMsgId(),span.toString(), "", null);
            tvMessage.setMovementMethod(c_2.a());

            // The handler is bound to this message on every show because the holder is reused
            // across rows.
            tvMessage.setOnLongClickListener(msgLongClick.bindMsg(msg));
            // Status 1 hides both views, 2 shows the failure icon, and any other value shows the
            // spinner. Other directions leave both views untouched.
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
}
