/*
 * Draws a link-like span in a fixed text colour with no underline, and lets a touch listener light
 * up its background while the finger is down. On ACTION_DOWN, SpanTouchListener finds the span
 * under the finger from the text layout, marks it pressed and redraws; ACTION_UP or ACTION_CANCEL
 * clears it. The listener always returns false, so the TextView's own touch handling, such as a
 * LinkMovementMethod calling onClick, still runs.
 */
package com.quatevex.subscription.parentschool.ui.views;

import android.graphics.Color;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A clickable span drawn in its own colour, with the highlight colour behind it while pressed.
 */
public abstract class TouchableSpan extends ClickableSpan {

    private final int normalTextColor;
    private final int pressedBackgroundColor;
    /**
     * Read by updateDrawState on the next draw; setting it alone does not redraw, which is why the
     * listener invalidates the TextView after each change.
     */
    private boolean pressed;

    public TouchableSpan(int normalTextColor, int pressedBackgroundColor) {
        this.normalTextColor = normalTextColor;
        this.pressedBackgroundColor = pressedBackgroundColor;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(normalTextColor);
        // Transparent when not pressed, so the highlight is cleared on the first draw after
        // release.
        ds.bgColor = pressed ? pressedBackgroundColor : Color.TRANSPARENT;
        // Turns off the underline that ClickableSpan draws by default.
        ds.setUnderlineText(false);
    }

    /**
     * Marks the span under the finger pressed until the touch ends; the click itself is left to
     * the TextView's LinkMovementMethod.
     */
    public static class SpanTouchListener implements View.OnTouchListener {

        /**
         * The span pressed in the current gesture, kept so UP or CANCEL releases that same span
         * even if the finger has moved off it.
         */
        private TouchableSpan pressedSpan;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only Spanned text can hold a TouchableSpan; for any other view or text the event
            // passes through untouched.
            if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof Spanned)) {
                return false;
            }
            TextView textView = (TextView) v;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressedSpan = findSpan(textView, event);
                    if (pressedSpan != null) {
                        pressedSpan.setPressed(true);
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
            // Never consumes the event.
            return false;
        }

        private static TouchableSpan findSpan(TextView textView, MotionEvent event) {
            Layout layout = textView.getLayout();
            // The layout is null before the first layout pass, and then no span is found.
            if (layout == null) {
                return null;
            }
            // Turns the touch point into layout coordinates: a touch at x=50 with 10 px of left
            // padding and no scroll lands at layout x=40.
            int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
            int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
            int line = layout.getLineForVertical(y);
            // getOffsetForHorizontal returns the nearest offset, so a touch past the end of a line
            // matches that line's last character.
            int offset = layout.getOffsetForHorizontal(line, x);
            TouchableSpan[] spans = ((Spanned) textView.getText()).getSpans(offset, offset, TouchableSpan.class);
            // If several spans cover the offset, the first in the returned array is pressed.
            return spans.length > 0 ? spans[0] : null;
        }
    }
}
