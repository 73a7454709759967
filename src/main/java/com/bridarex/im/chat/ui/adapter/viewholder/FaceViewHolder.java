/*
 * Binds a sticker or emoji message to a chat row using two BQMMMessageText views, and shows only
 * the one that matches the message's face type. The face data array is turned into display text.
 * For the emoji type that text is scanned for bracketed tokens, which decides whether the type and
 * data are passed on. For outgoing messages (direction 1) the send status switches between a
 * progress bar and a status icon.
 */
package com.bridarex.im.chat.ui.adapter.viewholder;

import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixdetec.bqmmsdk.widget.BQMMMessageText;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.chat.util.ChatUtils;
import com.bridarex.im.bean.IMFaceMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.ui.adapter.MsgViewListener;
import com.quatevex.common.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class FaceViewHolder extends BaseViewHolder {


    /**
     * Both sizes are computed once, when the class loads, through the application instance, so
     * that instance must exist by then. Small emoji are sized in sp and big ones in dp.
     */
    private static final int SHOW_SIZE_EMOJI_SMALL = DisplayUtils.spToPx(SBApplication.getInstance(), 20);
    private static final int SHOW_SIZE_EMOJI_BIG = DisplayUtils.dpToPx(SBApplication.getInstance(), 100);

    private ImageView ivStatus;
    private ProgressBar pbSending;

    private BQMMMessageText tvMessage;
    private BQMMMessageText bqMessageText;

    public FaceViewHolder(View inflate, Point screenSize) {
        super(inflate, screenSize);
        ivStatus = (ImageView) inflate.findViewById(R.id.ivStatus);
        pbSending = (ProgressBar) inflate.findViewById(R.id.pbSending);

        // Both text views get the same size settings, so either one can be shown for a given
        // message.
        tvMessage = (BQMMMessageText) inflate.findViewById(R.id.tvMessage);
        tvMessage.setSmallEmojiShowSize(SHOW_SIZE_EMOJI_SMALL);
        tvMessage.setEmojiSize(SHOW_SIZE_EMOJI_SMALL);
        tvMessage.setBigEmojiShowSize(SHOW_SIZE_EMOJI_BIG);


        bqMessageText = (BQMMMessageText) inflate.findViewById(R.id.bqMessageText);
        bqMessageText.setSmallEmojiShowSize(SHOW_SIZE_EMOJI_SMALL);
        bqMessageText.setEmojiSize(SHOW_SIZE_EMOJI_SMALL);
        bqMessageText.setBigEmojiShowSize(SHOW_SIZE_EMOJI_BIG);
    }

    @Override
    public void show(IMMsg msg, String currentSendId, int position, MsgViewListener listener) {
        try {
            // The whole bind runs inside a try. A failed cast or parse prints the stack trace and
            // skips the remaining updates, including the long-click handlers and the status views.
            super.show(msg, currentSendId, position, listener);
            IMFaceMsg faceMsg = (IMFaceMsg) msg;
            String faceText = "";
            String faceType = faceMsg.getFaceType();
            JSONArray data = faceMsg.getFaceData();
            // With no face data the text stays empty.
            if (null != data) {
                faceText = ChatUtils.parseMsgData(data);
            }

            // A face type other than these two leaves the visibility and content of both views as
            // they were.
            if ("facetype".equals(faceType)) {
                tvMessage.setVisibility(View.GONE);
                bqMessageText.setVisibility(View.VISIBLE);
                bqMessageText.showMessage(faceMsg.getMsgId(), faceText, faceType, data);
            } else if ("emojitype".equals(faceType)) {
                tvMessage.setVisibility(View.VISIBLE);
                bqMessageText.setVisibility(View.GONE);
                // If the text holds at least one bracketed token, it is shown with its face type
                // and data. Otherwise it is shown as plain text with an empty type and null data.
                if (findEmojiByMsgStr(faceText).size() > 0) {
                    tvMessage.showMessage(faceMsg.getMsgId(), faceText, faceType, data);
                } else {
                    tvMessage.showMessage(faceMsg.getMsgId(), faceText, "", null);
                }
            }

            // The handler goes on both views because either one may be the visible one.
            msgLongClick.setMessage(msg);
            tvMessage.setOnLongClickListener(msgLongClick);
            bqMessageText.setOnLongClickListener(msgLongClick);

            // Only outgoing rows update the status views; other directions keep their previous
            // state. Status 1 hides both views, status 2 shows the status icon, and any other
            // value shows the progress bar.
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
                        break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Collects the text inside each bracket pair that holds at least one character and no nested
     * bracket. "hi[smile]x[ok]" gives smile and ok, "[]" gives nothing, and "[a[b]" gives only b.
     */
    private List<String> findEmojiByMsgStr(String originMsg) {

        List<String> matcherList = new ArrayList<>();
        Pattern pt = Pattern.compile("\\[([^\\[\\]]+)\\]", Pattern.CASE_INSENSITIVE);
        Matcher mc = pt.matcher(originMsg);
        while (mc.find()) {
            matcherList.add(mc.group(1));
        }

        return matcherList;
    }
}
