/*
 * IconSpan variant that loads its resource drawable once, in the constructor, and centers it on
 * the text around the baseline instead of resting it on the line bottom. Its getSize and draw use
 * only that field and never consult IconGetter. A span built from a URL therefore has no drawable,
 * reserves the fallback icon width and draws nothing.
 */
package com.bridarex.video.tab.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;

import com.quatevex.common.Core;

public class ResourceIconSpan extends IconSpan {
    private Drawable drawable;
    private int padding = 0;

    public ResourceIconSpan(@DrawableRes int resId) {
        super(resId);
        // Reads from Core.getInstance() resources; a null result leaves the span at the fallback
        // width.
        drawable = ResourcesCompat.getDrawable(Core.getInstance().getResources(), getResId(), null);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    public ResourceIconSpan(String url) {
        super(url);
    }

    /**
     * Extra pixels reserved after the icon; the span's width changes only the next time the text
     * measures it.
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence charSequence, @IntRange(from = 0) int start, @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
        try {
            if (drawable != null) {
                Rect rect = drawable.getBounds();
                if (fontMetricsInt != null) {
                    fontMetricsInt.ascent = -rect.bottom;
                    fontMetricsInt.descent = 0;
                    fontMetricsInt.top = fontMetricsInt.ascent;
                    fontMetricsInt.bottom = 0;
                }
                // Padding adds space after the icon only. The drawing still starts at x.
                return rect.right + padding;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return IconGetter.getInstance().getIconSize();
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence charSequence, @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        try {
            if (drawable != null) {
                // Example: baseline y 40, ascent -30 and descent 8 give a midpoint of 29, so a
                // 20px icon spans 19 to 39.
                Paint.FontMetricsInt fm = paint.getFontMetricsInt();
                // center the icon vertically on the text line around the baseline
                int transY = ((y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2);

                canvas.save();
                canvas.translate(x, transY);
                drawable.draw(canvas);
                canvas.restore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
