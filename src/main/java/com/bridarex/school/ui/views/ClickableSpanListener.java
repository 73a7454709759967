/*
 * Spans of this type paint themselves from their own fields in updateDrawState. SpanTouchListener,
 * set as a TextView's touch listener, finds the span under ACTION_DOWN and flips its pressed flag
 * until the touch ends, redrawing each time so the pressed background appears and disappears. The
 * listener never consumes events, so the click still reaches the span through the TextView's own
 * handling.
 */
package com.bridarex.school.ui.views;

import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A clickable span with no underline, drawn in its own colour when one is given (otherwise the
 * colour of the text under it is kept). Subclasses handle onClick.
 */
public abstract class ClickableSpanListener extends ClickableSpan {

    /**
     * Kept apart from textColor so that "no colour" is not mistaken for colour value 0.
     */
    private final boolean hasColor;
    private final int textColor;
    /**
     * ClickableSpan underlines by default; this keeps it off unless a subclass turns it on.
     */
    private boolean underline = false;
    private boolean pressed;
    /**
     * Stays 0 unless a subclass sets it, so pressing then paints no background.
     */
    private int pressedBackgroundColor;

    public ClickableSpanListener() {
        this.hasColor = false;
        this.textColor = 0;
    }

    public ClickableSpanListener(int textColor) {
        this.hasColor = true;
        this.textColor = textColor;
    }

    protected void setUnderline(boolean underline) {
        this.underline = underline;
    }

    protected void setPressedBackgroundColor(int color) {
        this.pressedBackgroundColor = color;
    }

    /**
     * Package-private, so only code in this package, such as SpanTouchListener, can change it.
     */
    void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (hasColor) {
            ds.setColor(textColor);
        }
        // bgColor 0 draws no background, which clears the highlight once the touch ends.
        ds.bgColor = pressed ? pressedBackgroundColor : 0;
        ds.setUnderlineText(underline);
    }

    /**
     * Marks the span under the finger pressed until the touch ends; the click itself is left to
     * the TextView's LinkMovementMethod.
     */
    public static class SpanTouchListener implements View.OnTouchListener {

        /**
         * Remembered from ACTION_DOWN so that UP or CANCEL clears the same span even if the finger
         * moved off it.
         */
        private ClickableSpanListener pressedSpan;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof Spanned)) {
                return false;
            }
            TextView textView = (TextView) v;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressedSpan = findSpan(textView, event);
                    if (pressedSpan != null) {
                        pressedSpan.setPressed(true);
                        // Redraws so updateDrawState runs again with the new pressed state.
                        textView.invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pressedSpan != null) {
                        pressedSpan.setPressed(false);
                        pressedSpan = null;
                        textView.invalidate();
                    }
                    break;
                default:
                    break;
            }
            // Not consuming the event lets the click still be delivered through the TextView's
            // normal touch handling.
            return false;
        }

        private static ClickableSpanListener findSpan(TextView textView, MotionEvent event) {
            Layout layout = textView.getLayout();
            if (layout == null) {
                return null;
            }
            // Converts view coordinates to layout coordinates: a touch at x=50 with total left
            // padding 10 and scrollX 0 gives x=40 in the layout.
            int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
            int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            // A zero-width range returns the spans covering that character offset; when several
            // overlap, the first one returned is used.
            ClickableSpanListener[] spans = ((Spanned) textView.getText()).getSpans(offset, offset, ClickableSpanListener.class);
            return spans.length > 0 ? spans[0] : null;
        }
    }
}
