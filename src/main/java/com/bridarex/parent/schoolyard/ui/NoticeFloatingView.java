/*
 * A frame layout that inflates a notice layout into itself and offers setters for its title and
 * description text. Callers can also attach an untyped extra object to it and read that object
 * back.
 */
package com.bridarex.parent.schoolyard.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridarex.R;

public class NoticeFloatingView extends FrameLayout {
    /**
     * Opaque payload held only for callers; nothing in this view reads it.
     */
    private Object extData;
    private TextView tvDes;
    private TextView tvTitle;

    public NoticeFloatingView(Context context) {
        this(context, null);
    }

    public NoticeFloatingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeFloatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout is attached to this view, so the returned root is this view and the lookups
        // search the inflated children.
        View rootView = inflate(context, R.layout.layout_notice_floating, this);
        this.tvTitle = (TextView) rootView.findViewById(R.id.tv_notice_title);
        this.tvDes = (TextView) rootView.findViewById(R.id.tv_notice_des);
    }

    public void setTitle(String title) {
        // This guard matters if the layout has no view with this id, because findViewById then
        // returns null and setText would throw.
        if (this.tvTitle != null) {
            this.tvTitle.setText(title);
        }
    }

    public void setDes(String des) {
        if (this.tvDes != null) {
            this.tvDes.setText(des);
        }
    }

    public Object getExtData() {
        return this.extData;
    }

    public void setExtData(Object extData) {
        this.extData = extData;
    }
}
