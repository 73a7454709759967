package com.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;

/**
 * A text that folds to its first lines with a "full text" switch under it. The switch shows only
 * when the text is longer than the folded lines; tapping it unfolds or folds the text again and tells
 * the listener the new state.
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

    /** Told after the user folded (true) or unfolded (false) the text. */
    public interface onCollapseListener {
        void onCollapseChanged(boolean isCollapsed);
    }

    private static final int COLLAPSED_LINES = 5;

    private final TextView descView;
    private final TextView switchView;
    private boolean expanded;
    private onCollapseListener listener;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        descView = new TextView(context);
        addView(descView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        switchView = new TextView(context);
        switchView.setTextColor(0xFF4A90E2);
        switchView.setVisibility(GONE);
        switchView.setOnClickListener(this);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Whether the text is shown whole (true) or folded, as it was left before. */
    public void setTextExpand(boolean expanded) {
        this.expanded = expanded;
        applyState();
    }

    public void setDesc(CharSequence text, TextView.BufferType type) {
        descView.setText(text, type);
        applyState();
    }

    public void setOnCollapseListener(onCollapseListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        super.setOnLongClickListener(l);
        descView.setOnLongClickListener(l);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        applyState();
        if (listener != null) {
            listener.onCollapseChanged(!expanded);
        }
    }

    private void applyState() {
        descView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        switchView.setText(expanded ? R.string.collapsible_fold : R.string.collapsible_full_text);
        descView.post(new Runnable() {
            @Override
            public void run() {
                boolean longer = descView.getLineCount() > COLLAPSED_LINES;
                switchView.setVisibility(longer ? VISIBLE : GONE);
            }
        });
    }
}
