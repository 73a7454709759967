/*
 * Clickable text span that reports its fixed index to an ISpanClick when tapped. It is drawn in
 * one fixed resource color with no underline and no shadow.
 */
package com.bridarex.parent.schoolyard.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bridarex.R;
import com.bridarex.base.SBApplication;

public class PositionClickSpan extends ClickableSpan implements View.OnClickListener {
    private final ISpanClick clickListener;
    private int position;

    public PositionClickSpan(ISpanClick clickListener,int position) {
        super();
        this.clickListener = clickListener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position was fixed when the span was built, so it is the index of the entry in the
        // list as it stood then.
        clickListener.onClick(position);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Replaces the link color the superclass applied with a fixed color, then removes the
        // underline and shadow.
        ds.setColor(SBApplication.getInstance().getApplicationContext().getResources().getColor(R.color.color_8290AF));
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
