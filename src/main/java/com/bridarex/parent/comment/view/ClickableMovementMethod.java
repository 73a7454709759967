/*
 * Touch handler for a TextView that highlights the clickable span under a press, fires that span
 * on release, and tells row click handlers whether the press hit a span. On press it maps the
 * touch to a text offset, selects the first span there and covers it with a background span. It
 * sets clickable to false when a span is hit, and to true when no span is hit. On release it runs
 * the span's onClick and removes the highlight and the selection. Unless long touch was set, it
 * also clears the view background. Every event then goes to Touch so the text can still scroll.
 */
package com.bridarex.parent.comment.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bridarex.R;
import com.quatevex.common.Core;
import com.quatevex.common.utils.LogUtil;

public class ClickableMovementMethod extends BaseMovementMethod {
    private static final String TAG = "CircleMovementMethod";
    private static final int transparentColorRes = R.color.transparent;
    private static final int defaultClickableColorRes = R.color.default_clickable_color;
    /**
     * This is false while a press sits on a clickable span. CommentListView reads it to skip row
     * taps and long taps that belong to a span.
     */
    private boolean clickable = true;
    /**
     * Each press resets this to false. Only setLongTouch(true) after the press keeps the view
     * background when the press is released or cancelled.
     */
    private boolean longTouch = false;

    private int clickableColor;
    private int backgroundColor;
    private BackgroundColorSpan backgroundSpan;
    /**
     * Spans found at the most recent press. They are kept until the release, which fires the first
     * one.
     */
    private ClickableSpan[] link;

    /**
     * The pressed background defaults to the transparent colour and the span highlight to the
     * default clickable colour.
     */
    public ClickableMovementMethod() {
        super();
        backgroundColor = Core.getInstance().getResources().getColor(transparentColorRes);
        clickableColor = Core.getInstance().getResources().getColor(defaultClickableColorRes);
    }

    public ClickableMovementMethod(int clickableColor) {
        super();
        this.clickableColor = clickableColor;
        backgroundColor = Core.getInstance().getResources().getColor(transparentColorRes);
    }

    /**
     * Both colours are used as given, and no resources are read.
     */
    public ClickableMovementMethod(int clickableColor, int backgroundColor) {
        super();
        this.backgroundColor = backgroundColor;
        this.clickableColor = clickableColor;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setLongTouch(boolean isLongTouch) {
        longTouch = isLongTouch;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        LogUtil.debug("sxl", "onTouchEvent() isLongTouch = " + longTouch + ",action = " + action);
        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Maps the touch point into layout coordinates by subtracting padding and adding
            // scroll. For example, a touch at y 50 with top padding 10 and scroll 30 maps to
            // layout y 70.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            //根据off获取到可点击的Span
            link = buffer.getSpans(off, off, ClickableSpan.class);

            // Only the first span at the offset is used, and the selection and highlight cover its
            // whole range.
            if (link != null && link.length > 0) {
                setClickable(false);
                Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                backgroundSpan = new BackgroundColorSpan(clickableColor);
                buffer.setSpan(backgroundSpan, buffer.getSpanStart(link[0]), buffer
                        .getSpanEnd(link[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                // No span was hit, so row taps are allowed and the view shows the pressed
                // background colour.
                setClickable(true);
                widget.setBackgroundColor(backgroundColor);
            }
            longTouch = false;
        } else if (action == MotionEvent.ACTION_UP) {
            // The spans come from the press, not from the release point, so the release fires the
            // span that was pressed.
            if (link != null && link.length > 0) {
                link[0].onClick(widget);
                if (backgroundSpan != null) {
                    buffer.removeSpan(backgroundSpan);
                }
            }
            Selection.removeSelection(buffer);
            // As on cancel, setLongTouch(true) keeps the long-press highlight.
            if (!longTouch) {
                widget.setBackgroundResource(R.color.transparent);
            }
        } else if (action != MotionEvent.ACTION_MOVE) {
            // Any other action, such as a cancel, drops the span highlight and clears the
            // background. When long touch is set it only logs.
            if (longTouch) {
                LogUtil.debug(TAG, "onTouchEvent :" + longTouch);
            } else {
                if (backgroundSpan != null) {
                    buffer.removeSpan(backgroundSpan);
                }
                widget.setBackgroundResource(R.color.transparent);
            }
        }
        // Every event, including the ones handled above, goes to Touch, and its result is
        // returned.
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
