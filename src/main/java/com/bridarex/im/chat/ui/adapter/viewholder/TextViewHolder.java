/*
 * Binds a plain text chat message into a BQMMMessageText view that renders emoji inline. The emoji
 * sizes are set once per holder from two static pixel values. show() runs the base bind, shows the
 * text, sets link handling and long-press, and then, for the user's own messages (direction 1),
 * maps the send status to the spinner and the status icon. All of show(), including the base call,
 * sits inside one try/catch that prints and swallows any failure.
 */
package com.bridarex.im.chat.ui.adapter.viewholder;

import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.easemob.text.ClickableLinkMovement;
import com.ixdetec.bqmmsdk.widget.BQMMMessageText;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMTextMsg;
import com.bridarex.im.chat.ui.adapter.MsgViewListener;
import com.quatevex.common.utils.DisplayUtils;

public class TextViewHolder extends BaseViewHolder {

    private final ImageView ivStatus;
    private final ProgressBar pbSending;
    private final BQMMMessageText tvMessage;
    /**
     * Both sizes are computed once when the class loads, from the application instance. Small
     * emoji are 20sp and big emoji 100dp, each converted to pixels.
     */
    private static final int SHOW_SIZE_EMOJI_SMALL = DisplayUtils.spToPx(SBApplication.getInstance(), 20);
    private static final int SHOW_SIZE_EMOJI_BIG = DisplayUtils.dpToPx(SBApplication.getInstance(), 100);


    public TextViewHolder(View itemView, Point maxItemWidth) {
        super(itemView, maxItemWidth);
        ivStatus = (ImageView) itemView.findViewById(R.id.ivStatus);
        pbSending = (ProgressBar) itemView.findViewById(R.id.pbSending);
        tvMessage = (BQMMMessageText) itemView.findViewById(R.id.tvMessage);
        // Small emoji use the same pixel size for both the show size and the emoji size; only big
        // emoji use the larger value.
        tvMessage.setSmallEmojiShowSize(SHOW_SIZE_EMOJI_SMALL);
        tvMessage.setEmojiSize(SHOW_SIZE_EMOJI_SMALL);
        tvMessage.setBigEmojiShowSize(SHOW_SIZE_EMOJI_BIG);
    }

    @Override
    public void show(final IMMsg msg, String data, int position, final MsgViewListener listener) {
        try {
            super.show(msg, data, position, listener);
            final IMTextMsg textMsg = (IMTextMsg) msg;
            // The emoji span built from the text was only read back as a string: the text itself.
            tvMessage.showMessage(textMsg.getMsgId(), textMsg.getText(), "", null);
            // The movement method is set on every bind, after the text, so clickable spans in the
            // shown message can receive touches.
            tvMessage.setMovementMethod(ClickableLinkMovement.getInstance());
            // setMessage(msg) records the message and returns the listener that is registered for
            // long-press.
            tvMessage.setOnLongClickListener(msgLongClick.setMessage(msg));
            if (msg.getMsgDirect() == 1) { // 只有自己发送的消息需要显示状态状态
                switch (msg.getMsgStatus()) {
                    case 1: {
                        pbSending.setVisibility(View.GONE);
                        ivStatus.setVisibility(View.GONE);
                    }
                    break;

                    // A message with status 2 shows the status icon only when isSensitiveWord() is
                    // false. A status-2 message flagged for a sensitive word shows neither the
                    // spinner nor the icon, and any status other than 1 or 2 shows only the
                    // spinner.
                    case 2: {
                        pbSending.setVisibility(View.GONE);
                        ivStatus.setVisibility(msg.isSensitiveWord() ? View.GONE : View.VISIBLE);
                    }

                    break;

                    default: {
                        pbSending.setVisibility(View.VISIBLE);
                        ivStatus.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
