/*
 * Binds a share-type chat message to a card row. The constructor fixes the content card at 60% of
 * the default display width and finds the title, description, cover and progress views once;
 * show() fills them for each message. show() runs the base show() first, then routes long-press to
 * the shared msgLongClick handler and taps to the listener, skipping taps that
 * AppUtils.isDoubleClick() flags. For messages whose direction is not 2, the status code decides
 * whether the status icon or the sending spinner is visible.
 */
package com.bridarex.im.chat.ui.adapter.viewholder;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.share.IMShareMsg;
import com.bridarex.im.chat.ui.adapter.MsgViewListener;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class ShareViewHolder extends BaseViewHolder {

    private final ProgressBar pbSending;
    private View rlContent;
    private TextView tvShareTitle;
    private TextView tvShareContent;
    private ImageView ivShareCover;

    public ShareViewHolder(View itemView, Point maxItemWidth) {
        super(itemView, maxItemWidth);
        rlContent = itemView.findViewById(R.id.rlContent);
        WindowManager wm = (WindowManager) itemView.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams lp = rlContent.getLayoutParams();
        // The width is the display width in pixels times 0.6, truncated, so a 1080-pixel-wide
        // display gives a 648-pixel card. It is set only here, so every later bind of this holder
        // keeps that width.
        lp.width = (int) (width * 0.6);
        rlContent.setLayoutParams(lp);
        tvShareTitle = (TextView) itemView.findViewById(R.id.tvShareTitle);
        tvShareContent = (TextView) itemView.findViewById(R.id.tvShareContent);
        ivShareCover = (ImageView) itemView.findViewById(R.id.ivShareCover);
        pbSending = (ProgressBar) itemView.findViewById(R.id.pbSending);
    }

    @Override
    public void show(final IMMsg msg, String data, int position, final MsgViewListener listener) {
        super.show(msg, data, position, listener);

        // The cast assumes only share messages reach this holder; any other IMMsg type throws
        // ClassCastException here, outside any try/catch.
        final IMShareMsg shareMsg = (IMShareMsg) msg;
        msgLongClick.setMessage(msg);
        rlContent.setOnLongClickListener(msgLongClick);
        rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The click is forwarded only when isDoubleClick() returns false, and any
                    // exception from the listener is printed and swallowed.
                    if (!AppUtils.isDoubleClick()) {
                        listener.onMsgClick(ShareViewHolder.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        tvShareTitle.setText(shareMsg.getTitle());
        tvShareContent.setText(shareMsg.getDesc());
        String cover = shareMsg.getCover();
        // R.drawable.icon_share_msg_default_cover is passed to the loader as the default image for
        // the cover.
        ImageLoader.displayImage(new ValueHolder(itemView.getContext()), ivShareCover, cover, R.drawable.icon_share_msg_default_cover);

        // Messages with direction 2 skip this block, so their status views keep the visibility
        // they had before this call. Status 1 hides both views, status 2 shows only the status
        // icon, and any other code shows only the spinner.
        if (shareMsg.getMsgDirect() != 2) {
            switch (shareMsg.getMsgStatus()) {

                case 1: {
                    ivStatus.setVisibility(View.GONE);
                    pbSending.setVisibility(View.GONE);
                }
                break;

                case 2: {
                    pbSending.setVisibility(View.GONE);
                    ivStatus.setVisibility(View.VISIBLE);
                }
                break;

                default: {
                    ivStatus.setVisibility(View.GONE);
                    pbSending.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
