/*
 * Inflates one label/value row, fills the label from a string resource and the value from plain
 * text, and exposes the row's view for a parent to add.
 */
package com.bridarex.dayoff_mvp.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;

public class DayOffDetailItemView {
    private TextView labelView;
    private TextView textView;
    private Context context;
    private View rootView;

    public DayOffDetailItemView(Context ctx, int labelRes, String content) {
        this.context = ctx;
        // Inflated without a parent, so the row gets layout parameters only when a container adds
        // it.
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.item_dayoff_detail, null);
        labelView = (TextView) rootView.findViewById(R.id.item_dayoff_detail_label);
        textView = (TextView) rootView.findViewById(R.id.item_dayoff_detail_text);
        labelView.setText(labelRes);
        textView.setText(content);
    }

    public View getView() {
        return rootView;
    }
}
