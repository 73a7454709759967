/*
 * Shows a feed entry as one styled text made of a clickable tag, the body cut to a character
 * limit, and a clickable "more" label when the cut happened. The constructor reads colours, sizes,
 * the limit and the label from the ClickShowMoreLayout style attributes and installs the shared
 * ClickLinkMovement. On touch, ClickLinkMovement finds the ClickableSpan under the finger, fires
 * it on release and sets linkHit. The view's onTouchEvent clears linkHit first and then returns
 * it, so touches that miss every span go unconsumed to the parent. Tag and label clicks hand the
 * object given to setContent to the matching listener.
 */
package com.bridarex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.school.ui.views.ColorClickSpan;
import com.calvorix.view.FontTextView;
import com.calvorix.view.span.SpanItem;
import com.calvorix.view.span.Trestle;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容可点击链接
 */
public class FeedContentSpanTextView extends FontTextView {

    private boolean hasGetLineCount = false;
    private int showLine;
    private String clickText;
    private int clicktextSize;
    private int clickTextColor;
    private boolean hasMore;
    /**
     * When true, onTouchEvent reports a touch as consumed only if it hit a span, ignoring the
     * TextView result.
     */
    boolean dontConsumeNonUrlClicks = true;
    /**
     * Set to true by ClickLinkMovement during one touch event when a ClickableSpan lies under the
     * finger, and reset at the start of each onTouchEvent.
     */
    boolean linkHit;
    private OnClickMoreText mOnclickMoreText;
    private OnclickTagText mOnclickTag;
    /**
     * Character limit for the body text in setContent; defaults to 100.
     */
    private final int maxNum;
    private boolean isMoreShow;// 是否显示“全文”
    private int textColor;
    private final int tagTextColor;
    private int textSize;
    private int tagSize;

    public FeedContentSpanTextView(Context context) {
        this(context, null);
    }

    public FeedContentSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index into the ClickShowMoreLayout styleable, and the second
        // argument of each call is the value used when the attribute is absent.
        TypedArray ty = context.obtainStyledAttributes(attrs, R.styleable.ClickShowMoreLayout);
        textColor = ty.getColor(2, 0xff1a1a1a);
        tagTextColor = ty.getColor(4, 0xff1a1a1a);
        textSize = ty.getDimensionPixelSize(3, 15);
        tagSize = ty.getDimensionPixelSize(7, 15);
        showLine = ty.getInt(0, 8);
        maxNum = ty.getInt(8, 100);
        clickText = ty.getString(1);
        clicktextSize = ty.getDimensionPixelSize(7, 15);
        clickTextColor = ty.getColor(6, 0xff1a1a1a);

        // Falls back to the "全文" label when the attribute is missing or empty.
        if (TextUtils.isEmpty(clickText)) {
            clickText = "全文";
        }
        ty.recycle();
        initView(context);
    }

    private void initView(Context context) {
        //可以点击
        setMovementMethod(ClickLinkMovement.getInstance());
    }

    public void setOnclickTagTextListner(OnclickTagText listener) {
        mOnclickTag = listener;
    }

    public void setOnclickMoreText(OnClickMoreText listne) {
        mOnclickMoreText = listne;
    }

    /**
     * content must be non-null because its length is read. Example: with maxNum 100 and a
     * 150-character body, the first 100 characters plus "..." are shown (103 characters),
     * isMoreShow becomes true and a third, clickable item with clickText is appended. The same
     * data object is captured by both click spans and passed to the listeners.
     */
    public void setContent(final Object data, String tag, String content) {
        if (content.length() > maxNum) {
            content = content.substring(0, maxNum) + "...";
            isMoreShow = true;
        } else
            isMoreShow = false;
        List<SpanItem> spanItemList = new ArrayList<>();
        spanItemList.add(new SpanItem.SpanItemBuilder(tag).foregroundColor(tagTextColor).textSize(tagSize).clickableSpan(new ColorClickSpan(tagTextColor) {
            @Override
            public void onClick(View view) {
                if (mOnclickTag != null) {
                    mOnclickTag.onClickTagText(data);
                }
            }
        }).build());
        spanItemList.add(new SpanItem.SpanItemBuilder(content).textSize(textSize).foregroundColor(textColor).build());
        if (isMoreShow) {
            spanItemList.add(new SpanItem.SpanItemBuilder(clickText).textSize(clicktextSize).clickableSpan(new ColorClickSpan(tagTextColor) {
                @Override
                public void onClick(View view) {
                    if (mOnclickMoreText != null)
                        mOnclickMoreText.onClickMoreText(data);
                }
            }).foregroundColor(clickTextColor).build());
        }

        setText(Trestle.a(spanItemList));
    }


    public static class ClickLinkMovement extends LinkMovementMethod {

        /**
         * Created lazily on the first getInstance call and then shared by every view that calls
         * it.
         */
        static ClickLinkMovement instance;

        public static ClickLinkMovement getInstance() {
            if (instance == null)
                instance = new ClickLinkMovement();
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();

            // Only press and release are hit-tested; moves and other actions go straight to Touch
            // handling at the end.
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates to layout coordinates. For example, a touch at x=50
                // with 10 px of left padding and scrollX 0 becomes x=40 in the Layout, which then
                // yields the line and the character offset.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Spans touching the offset are collected, and only the first one returned is
                // used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    // A press only selects the span's text range, while a release fires its
                    // onClick.
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }
                    // Lets the owning view report this event as consumed.
                    if (widget instanceof FeedContentSpanTextView) {
                        ((FeedContentSpanTextView) widget).linkHit = true;
                    }
                    return true;
                } else {
                    // Off any span, the earlier selection is cleared and Touch still gets the
                    // event for scrolling, but false is returned so the event counts as unhandled.
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    return false;
                }
            }
            return Touch.onTouchEvent(widget, buffer, event);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Must be cleared before super runs, because the movement method only ever sets it to
        // true.
        linkHit = false;
        boolean res = super.onTouchEvent(event);

        // With the default true, a tap on plain text returns false so a parent such as a list row
        // can take the click.
        if (dontConsumeNonUrlClicks)
            return linkHit;
        return res;

    }

    public interface OnClickMoreText {
        void onClickMoreText(Object object);
    }

    public interface OnclickTagText {
        void onClickTagText(Object object);
    }

}
