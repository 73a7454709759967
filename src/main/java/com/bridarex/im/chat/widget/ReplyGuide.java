/*
 * Gives the guide library the quick-reply tip. getView builds a tip line and a next button in
 * code, and the anchor, fit and offset getters tell the library where to place it relative to its
 * target. Tapping next calls whatever OnNextListener is set at that moment.
 */
package com.bridarex.im.chat.widget;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.calvorix.view.guiderelate.Component;

/**
 * 聊天页快捷回复引导: the tip shown once over the chat input (ChatActivity.showChatGuide); its
 * button hands on to OnNextListener, which closes the guide.
 */
public class ReplyGuide implements Component {

    public interface OnNextListener {
        void onNext();
    }

    private OnNextListener onNextListener;

    public void setOnNextListener(OnNextListener onNextListener) {
        this.onNextListener = onNextListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // The inflater is used only for its Context; no layout resource is inflated.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView tip = new TextView(inflater.getContext());
        tip.setText(R.string.chat_reply_guide_tip);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        root.addView(tip);
        TextView next = new TextView(inflater.getContext());
        next.setText(R.string.chat_reply_guide_next);
        next.setTextColor(Color.WHITE);
        // 12 dp of padding on every side enlarges the tap area of the next label.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, inflater.getContext().getResources().getDisplayMetrics());
        next.setPadding(padding, padding, padding, padding);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set after getView; with none set,
                // the tap does nothing.
                if (onNextListener != null) {
                    onNextListener.onNext();
                }
            }
        });
        root.addView(next);
        return root;
    }

    /**
     * 依附在输入框的上方 (2 = top of the anchor view)
     */
    @Override
    public int getAnchor() {
        return 2;
    }

    /**
     * 居中对齐 (48 = centre)
     */
    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // Only the vertical offset is non-zero: the guide is shifted by -10 on that axis while x
        // stays 0.
        return -10;
    }
}
