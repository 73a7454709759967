/*
 * Turns a list of likers into one spannable line and handles taps on it itself. setItemList
 * rebuilds the whole text on each call from the list and a StyleFactory, which supplies the size,
 * icon, colours and strings. Each name and the expand text carry a ZanClickSpan that holds their
 * item, or null. SpanTouchHandler, installed as the movement method, marks the span under the
 * finger as pressed and cancels the press when the finger leaves it. On release a pressed span
 * gets its click; a release over no span calls onZanString. Both paths read mClickListener when
 * the tap happens, so it can be set before or after the text.
 */
package com.bridarex.school.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * The like line of a life record: the like icon, then the likers' names (each one clickable, handed
 * to OnZanClickListener.onZanClick), then the expand text ("等N人") when the server counts more
 * likes than the list holds. A tap anywhere else on the line calls onZanString (the full like
 * list).
 */
public class ZanTextView extends TextView {

    /**
     * May be null; every tap then does nothing.
     */
    private OnZanClickListener mClickListener;

    public ZanTextView(Context context) {
        super(context);
    }

    public ZanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZanTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnZanClickListener(OnZanClickListener clickListener) {
        mClickListener = clickListener;
    }

    public <T> void setItemList(List<T> list, StyleFactory<T> factory) {
        // A null list or factory only clears the text; the text size and movement method stay as
        // they were.
        if (list == null || factory == null) {
            setText("");
            return;
        }
        // Set first because the icon below is sized from getTextSize, which is in pixels: 14 sp at
        // a density of 2 gives a 28 px square.
        setTextSize(factory.textSize());
        // A new handler on each call, so any press held by the old handler is dropped with the old
        // text.
        setMovementMethod(new SpanTouchHandler());
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (factory.iconRes() != 0) {
            Drawable icon = getResources().getDrawable(factory.iconRes());
            int size = (int) getTextSize();
            icon.setBounds(0, 0, size, size);
            // The first space carries the image span over offsets 0 to 1; the second separates the
            // icon from the first name.
            sb.append(" ");
            sb.setSpan(new VerticalCenterImageSpan(icon), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(" ");
        }
        int nameColor = factory.getNormalSpanColor();
        int pressedColor = factory.getNormalTextColor();
        for (int i = 0; i < list.size(); i++) {
            T t = list.get(i);
            // Separators go between names and carry no span; names A, B and C with "，" give
            // "A，B，C".
            if (i > 0) {
                sb.append(factory.getSplitString());
            }
            int start = sb.length();
            sb.append(factory.getString(t));
            // Each span holds its own list item, which onZanClick receives when that name is
            // tapped.
            sb.setSpan(new ZanClickSpan(t, nameColor, pressedColor), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Only when the server counts more likes than the list holds: 12 likes with 10 names adds
        // the expand text. Its span holds null, so a tap calls onZanString, and it keeps the
        // view's current text colour rather than the name colour.
        if (factory.pointCount() > list.size()) {
            sb.append(" ");
            int start = sb.length();
            sb.append(factory.getExpandText(list));
            sb.setSpan(new ZanClickSpan(null, getCurrentTextColor(), pressedColor), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The trailing space keeps a tap past the end of the text off the last span.
        sb.append(" ");
        setText(sb);
    }

    public static abstract class StyleFactory<T> {
        /** In sp. */
        public abstract int textSize();

        /** All likes the server counts; more than the list holds adds the expand text. */
        public abstract int pointCount();

        /** The icon before the names; 0 for none. */
        public abstract int iconRes();

        public abstract String getString(T t);

        public abstract String getSplitString();

        /** The colour of a name. */
        public abstract int getNormalSpanColor();

        /** The background of a name while pressed. */
        public abstract int getNormalTextColor();

        public abstract String getExpandText(List<T> items);

        public abstract String getCollaspeText(List<T> items);
    }

    public interface OnZanClickListener {
        void onZanClick(Object zan);

        void onZanString();
    }

    private class SpanTouchHandler extends LinkMovementMethod {
        /**
         * The span pressed by the current gesture, or null; it is set on down and cleared on up,
         * cancel or moving off.
         */
        private ZanClickSpan pressedSpan;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                pressedSpan = findSpan(widget, buffer, event);
                if (pressedSpan != null) {
                    pressedSpan.selected = true;
                    // Selecting the span's range changes the text's spans, so the span repaints
                    // with selected now true.
                    Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Moving onto other text or another span cancels the press; moving back does not
                // press again.
                if (pressedSpan != null && findSpan(widget, buffer, event) != pressedSpan) {
                    pressedSpan.selected = false;
                    pressedSpan = null;
                    Selection.removeSelection(buffer);
                }
            } else {
                // Up or cancel. Only for a pressed span does LinkMovementMethod run; on up it
                // calls onClick of the span under the finger.
                if (pressedSpan != null) {
                    pressedSpan.selected = false;
                    super.onTouchEvent(widget, buffer, event);
                } else if (action == MotionEvent.ACTION_UP && mClickListener != null) {
                    mClickListener.onZanString();
                }
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
            return true;
        }

        private ZanClickSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
            Layout layout = widget.getLayout();
            if (layout == null) {
                return null;
            }
            // Converts the touch point to layout coordinates: it subtracts the padding, including
            // any compound drawables, and adds the scroll.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // An empty range returns spans that contain or touch the offset; the first one found
            // is used.
            ZanClickSpan[] spans = buffer.getSpans(off, off, ZanClickSpan.class);
            return spans.length > 0 ? spans[0] : null;
        }
    }

    /** A liker's name (value set), or the expand text (value null: the full like list). */
    private class ZanClickSpan extends ClickableSpan {
        /**
         * The liker's item, or null for the expand text; onClick chooses the callback by this.
         */
        final Object value;
        final int textColor;
        final int pressedColor;
        /**
         * Written only by SpanTouchHandler and read by updateDrawState.
         */
        boolean selected;

        ZanClickSpan(Object value, int textColor, int pressedColor) {
            this.value = value;
            this.textColor = textColor;
            this.pressedColor = pressedColor;
        }

        @Override
        public void onClick(View widget) {
            if (mClickListener == null) {
                return;
            }
            if (value != null) {
                mClickListener.onZanClick(value);
            } else {
                mClickListener.onZanString();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(textColor);
            // A background of 0 is transparent, so an unpressed name has no background.
            ds.bgColor = selected ? pressedColor : 0;
            ds.setUnderlineText(false);
        }
    }
}
