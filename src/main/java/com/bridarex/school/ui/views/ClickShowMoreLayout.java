/*
 * Stacks a text view and a switch view. setText first lays the text out unlimited, then a posted
 * check reads the real line count. Only text longer than COLLAPSED_LINES shows the switch and gets
 * folded. Each tap on the switch flips expanded through setExpanded, which sets both the line
 * limit and the switch label.
 */
package com.bridarex.school.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;

/**
 * A text that shows its first lines only, with a "全文" (full text) switch below it when it is
 * longer; the switch then folds it again ("收起").
 */
public class ClickShowMoreLayout extends LinearLayout {

    /**
     * Lines shown while folded; it is also the threshold for showing the switch.
     */
    private static final int COLLAPSED_LINES = 6;

    private final TextView mTextView;
    private final TextView mClickToShow;
    private boolean expanded;

    public ClickShowMoreLayout(Context context) {
        this(context, null);
    }

    public ClickShowMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.parseColor("#333333"));
        mClickToShow = new TextView(context);
        mClickToShow.setTextColor(Color.parseColor("#576B95"));
        mClickToShow.setVisibility(GONE);
        mClickToShow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
            }
        });
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mClickToShow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getmTextView() {
        return mTextView;
    }

    public TextView getmClickToShow() {
        return mClickToShow;
    }

    /**
     * Shows the text folded; the switch appears once the laid-out text is longer than the folded
     * lines.
     */
    public void setText(CharSequence text) {
        expanded = false;
        // The limit is lifted before the text is set so getLineCount measures the whole text
        // rather than a previous 6-line cap.
        mTextView.setMaxLines(Integer.MAX_VALUE);
        mTextView.setText(text);
        mClickToShow.setVisibility(GONE);
        // The line count is only known after layout, so the check runs on a later pass of the
        // message queue.
        mTextView.post(new Runnable() {
            @Override
            public void run() {
                // Eight lines show the switch and fold the text to 6; five lines keep the switch
                // hidden and the text whole.
                if (mTextView.getLineCount() > COLLAPSED_LINES) {
                    mClickToShow.setVisibility(VISIBLE);
                    setExpanded(false);
                }
            }
        });
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        mTextView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        // The label names what the next tap does: fold while expanded, full text while folded.
        mClickToShow.setText(expanded ? R.string.show_more_fold : R.string.show_more_full);
    }
}
