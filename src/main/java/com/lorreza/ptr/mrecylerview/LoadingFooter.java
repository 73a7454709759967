/*
 * A horizontal row of a small spinner and a grey label that shows one of four states; setState
 * decides what is visible and which text the label gets. The Normal state hides the whole row and
 * clears its click listener, and the constructor starts there, so a new footer takes no space
 * until another state is set.
 */
package com.lorreza.ptr.mrecylerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The row under a paged list: a spinner while the next page loads, a line when there is no more,
 * and a tap-to-retry line after a network error. Normal shows nothing.
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        /** Nothing is loading. */
        Normal,
        /** The last page is shown. */
        TheEnd,
        /** The next page is loading. */
        Loading,
        /** The last load failed; a tap retries. */
        NetWorkError
    }

    private final ProgressBar progress;
    private final TextView label;
    private State state = State.Normal;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12dp converted to pixels for the current screen; the label's left gap is half of it.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        label = new TextView(context);
        label.setTextColor(Color.GRAY);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        label.setPadding(padding / 2, 0, 0, 0);
        addView(progress);
        addView(label);
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        // Every state but Normal makes the row visible, and only Loading shows the spinner.
        // NetWorkError sets only the text; a tap does something only if a click listener has been
        // set from outside.
        switch (state) {
            case Loading:
                setVisibility(VISIBLE);
                progress.setVisibility(VISIBLE);
                label.setText("正在加载...");
                break;
            case TheEnd:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                label.setText("没有更多了");
                break;
            case NetWorkError:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                label.setText("网络不给力，点击重试");
                break;
            case Normal:
            default:
                setVisibility(GONE);
                progress.setVisibility(GONE);
                label.setText(null);
                setOnClickListener(null);
                break;
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Passing null to View.setOnClickListener leaves the clickable flag as it was, which is
        // true after any earlier listener, so it is turned off here to keep a hidden or idle row
        // from taking taps.
        super.setOnClickListener(listener);
        if (listener == null) {
            setClickable(false);
        }
    }
}
