/*
 * Renders a list of comments as one spannable text with one paragraph per comment. The author
 * name, the optional reply label and recipient name, and the content each get a `CommentSpan`
 * holding the comment, which part it is, and its 1-based position. `setItemList` installs a
 * `CommentMovementMethod` that tracks the span under the finger and repaints it in pressed
 * colours. The same method feeds every event to a gesture detector, so a tap or long press reaches
 * the `OnCommentClickListener`. On each press it computes `mLastMotionY`, a screen Y moved to the
 * bottom edge of the touched comment, which is passed to the listener with the comment and the
 * part.
 */
package com.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.elraro.entity.Comment;

import java.util.List;

public class CommentTextView extends TextView {

    /**
     * Raw screen Y set on each `ACTION_DOWN` and read by whichever span dispatches a click or long
     * click afterwards.
     */
    private float mLastMotionY;

    private OnCommentClickListener mClickListener;

    public interface OnCommentClickListener {
        void onCommentItemClick(Comment comment, Comment.Index index, float y);

        boolean onCommentItemLongClick(Comment comment, Comment.Index index, float y);
    }

    public CommentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentTextView(Context context) {
        super(context);
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * A null list clears the text, while an empty list produces empty text. When comments are
     * non-null, `style` is dereferenced and must not be null. Each call installs a new movement
     * method.
     */
    public void setItemList(List<Comment> comments, CommentStyle style) {
        if (comments == null) {
            setText("");
            return;
        }
        setMovementMethod(new CommentMovementMethod(getContext()));

        SpannableStringBuilder sp = new SpannableStringBuilder();
        int pressdBackground = style.getPressedBackground();
        int nomalBackground = style.getNormalBackground();
        int nameColor = style.getNameColor();
        int pressdNameColor = style.getPressedNameColor();
        int contentColor = style.getTextColor();
        // Positions start at 1 and increase per comment, so `findLineOffset` can tell whether a
        // lower line still belongs to the pressed comment by comparing positions.
        int position = 1;
        for (Comment comment : comments) {
            int start = sp.length();
            sp.append(comment.getPlmember());
            int end = sp.length();
            CommentSpan span = new CommentSpan(comment, Comment.Index.FROM, position);
            span.normalBgColor = nomalBackground;
            span.pressedBgColor = pressdBackground;
            span.normalColor = nameColor;
            span.pressedColor = pressdNameColor;
            sp.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            String reciverName = comment.getMbmember();
            // The reply label and recipient are added only for replies with a non-empty recipient
            // name.
            if (comment.isReply() && !TextUtils.isEmpty(reciverName)) {
                start = sp.length();
                sp.append(" ");
                sp.append(getResources().getString(R.string.liferecord_list_reply));
                sp.append(" ");
                end = sp.length();
                // The label span uses the same colours for normal and pressed states, so pressing
                // it shows no highlight, but taps still dispatch with the `LABEL_REPLAY` part.
                span = new CommentSpan(comment, Comment.Index.LABEL_REPLAY, position);
                span.normalBgColor = nomalBackground;
                span.pressedBgColor = nomalBackground;
                span.normalColor = contentColor;
                span.pressedColor = contentColor;
                sp.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                start = sp.length();
                sp.append(reciverName);
                sp.append(" ");
                end = sp.length();
                span = new CommentSpan(comment, Comment.Index.TO, position);
                span.normalBgColor = nomalBackground;
                span.pressedBgColor = pressdBackground;
                span.normalColor = nameColor;
                span.pressedColor = pressdNameColor;
                sp.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            sp.append(": ");
            String content = comment.getTextContent();
            start = sp.length();
            sp.append(content);
            end = sp.length();
            span = new CommentSpan(comment, Comment.Index.CONTENT, position);
            span.normalBgColor = nomalBackground;
            span.pressedBgColor = pressdBackground;
            span.normalColor = contentColor;
            span.pressedColor = contentColor;
            sp.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.append("\n");
            position++;
        }
        // Drops the newline after the last comment so the text does not end with an empty line.
        if (sp.toString().endsWith("\n")) {
            sp.delete(sp.length() - 1, sp.length());
        }
        setText(sp);
    }

    /**
     * Only the text and name colours must be supplied. The pressed name colour defaults to the
     * name colour, the normal background is transparent, and the pressed background is a fixed
     * tint.
     */
    public static abstract class CommentStyle {
        public abstract int getTextColor();

        public abstract int getNameColor();

        public int getPressedNameColor() {
            return getNameColor();
        }

        public int getNormalBackground() {
            return Color.TRANSPARENT;
        }

        public int getPressedBackground() {
            return 0x22000000;
        }
    }

    private class CommentMovementMethod extends LinkMovementMethod {

        private CommentSpan pressedSpan;
        private GestureDetector gestureDetector;

        public CommentMovementMethod(Context context) {
            gestureDetector = new GestureDetector(context, gestureListener);
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // The detector sees each event before the branches below, so on `ACTION_UP`
            // `onSingleTapUp` fires while `pressedSpan` is still set, before the final branch
            // clears it.
            gestureDetector.onTouchEvent(event);
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                pressedSpan = findTouchedSpan(widget, buffer, event);
                // Runs on every press, even when no span is hit, so `mLastMotionY` always reflects
                // the latest touch down.
                adjustLastMotionY(widget, buffer, event);
                if (pressedSpan != null) {
                    pressedSpan.setPressed(true);
                    Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                CommentSpan touched = findTouchedSpan(widget, buffer, event);
                // 如果手指移动了单独处理
                if (pressedSpan != null && touched != pressedSpan) {
                    pressedSpan.setPressed(false);
                    pressedSpan = null;
                    Selection.removeSelection(buffer);
                }
            } else {
                if (pressedSpan != null) {
                    pressedSpan.setPressed(false);
                    // The base method invokes the span's `onClick`, which is empty here; listener
                    // callbacks come only from the gesture listener.
                    super.onTouchEvent(widget, buffer, event);
                }
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
            // Returning true consumes every touch event, including those outside any span.
            return true;
        }

        private void adjustLastMotionY(TextView widget, Spannable buffer, MotionEvent event) {
            int lineHeight = widget.getLineHeight();
            mLastMotionY = event.getRawY();
            // 参考TextView.getTotalPaddingTop()
            int top = (int) (event.getY() - widget.getTotalPaddingTop() + widget.getScrollY());
            // 获取当前按压点所在的行号，验证点击点的Y坐标是否太偏向于行号下边，如果是则把Y坐标设在该行的最下方
            int verticalLine = widget.getLayout().getLineForVertical(top);
            float yAdd = top - lineHeight * verticalLine;
            if (yAdd > 0) {
                mLastMotionY -= yAdd;
            }
            int offsetLine = findLineOffset(widget, buffer, event, verticalLine);
            // Adds the number of lines the comment occupies from the touched line down, landing on
            // the bottom edge of its last line: a two-line comment adds 80 px with 40 px lines.
            mLastMotionY += (lineHeight * offsetLine);
        }

        // 计算按下的评论从当前行起向下所占的行数
        private int findLineOffset(TextView widget, Spannable buffer, MotionEvent event, int verticalLine) {
            int offsetLine = verticalLine;
            try {
                int offsetX = (int) (event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX());
                Layout layout = widget.getLayout();
                while (++offsetLine <= widget.getLineCount() - 1) {
                    int offset = layout.getOffsetForHorizontal(offsetLine, offsetX);
                    CommentSpan[] commentSpans = buffer.getSpans(offset, offset, CommentSpan.class);
                    if (commentSpans == null || commentSpans.length < 1 || pressedSpan.getPosition() < commentSpans[0].getPosition()) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return offsetLine == verticalLine ? 1 : offsetLine - verticalLine;
        }

        /**
         * Converts view coordinates to layout coordinates by removing the padding and adding the
         * scroll, then maps them to a character offset and returns the first `CommentSpan`
         * covering it, or null.
         */
        private CommentSpan findTouchedSpan(TextView widget, Spannable buffer, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);
            CommentSpan[] commentSpans = buffer.getSpans(offset, offset, CommentSpan.class);
            if (commentSpans.length > 0) {
                return commentSpans[0];
            }
            return null;
        }

        /**
         * 手势监听器
         */
        private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(MotionEvent event) {
                // Fires while the finger is still down, so `pressedSpan` is still the span found
                // at `ACTION_DOWN` unless a move cancelled it.
                if (pressedSpan != null) {
                    pressedSpan.dispatchLongClick();
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                if (pressedSpan != null) {
                    pressedSpan.dispatchClick();
                }
                return true;
            }
        };
    }

    /**
     * `updateDrawState` reads the `pressed` flag whenever the span's text is drawn, so
     * `setPressed` changes the colours on the next redraw.
     */
    private class CommentSpan extends ClickableSpan {
        Comment comment;
        Comment.Index index;
        int position;
        boolean pressed;

        int pressedBgColor;
        int pressedColor;
        int normalColor;
        int normalBgColor;

        public CommentSpan(Comment comment, Comment.Index index, int position) {
            this.comment = comment;
            this.index = index;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        @Override
        public void onClick(View widget) {}

        public void dispatchClick() {
            if (mClickListener != null) {
                mClickListener.onCommentItemClick(comment, index, mLastMotionY);
            }
        }

        public boolean dispatchLongClick() {
            // Returns false when no listener is set; the result is not used by `onLongPress`.
            return mClickListener == null ? false : mClickListener.onCommentItemLongClick(comment, index, mLastMotionY);
        }

        public void setPressed(boolean pressed) {
            this.pressed = pressed;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(pressed ? pressedColor : normalColor);
            ds.bgColor = pressed ? pressedBgColor : normalBgColor;
            // Removes the underline that `ClickableSpan` draws by default.
            ds.setUnderlineText(false);
        }
    }
}
