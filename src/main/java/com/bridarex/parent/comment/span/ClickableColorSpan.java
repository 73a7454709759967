/*
 * Base for clickable text spans that draw in one colour with no underline and no shadow.
 * Subclasses supply the click action.
 */
package com.bridarex.parent.comment.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bridarex.R;
import com.quatevex.common.Core;

public abstract class ClickableColorSpan extends ClickableSpan implements View.OnClickListener {
    private int defaultColorRes = R.color.color_8290AF;
    private int color;

    public ClickableColorSpan() {
        super();
        // Without an argument, the colour is read from the default colour resource through Core's
        // resources.
        color = Core.getInstance().getResources().getColor(defaultColorRes);
    }

    public ClickableColorSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass sets the link colour and underline first, so the calls after it override
        // both.
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
