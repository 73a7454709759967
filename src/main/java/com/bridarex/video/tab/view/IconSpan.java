/*
 * Text span that draws an icon obtained from IconGetter, identified by a drawable resource id or a
 * URL. It holds only a weak reference to the drawable and asks IconGetter again whenever that
 * reference is empty. Until a fetch completes it therefore draws nothing and reserves the fallback
 * icon width.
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
import android.text.style.ReplacementSpan;

import java.lang.ref.WeakReference;

public class IconSpan extends ReplacementSpan {
    /**
     * -1 marks a span built from a URL; IconGetter uses the URL whenever it is non-empty.
     */
    private int resId = -1;
    private String url = null;
    private WeakReference<Drawable> drawableRef = null;

    public IconSpan(@DrawableRes int resId) {
        super();
        this.resId = resId;
    }

    public IconSpan(String url) {
        super();
        this.url = url;
    }

    public int getResId() {
        return resId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Clears a collected reference before asking IconGetter, whose answer is null while the icon
     * is loading.
     */
    public Drawable getDrawable() {
        Drawable drawable = null;
        if (drawableRef != null) {
            drawable = drawableRef.get();
            if (drawable != null) {
                return drawable;
            } else {
                drawableRef = null;
            }
        }
        drawableRef = IconGetter.getInstance().loadIcon(this);
        if (drawableRef == null) {
            drawable = null;
        } else {
            drawable = drawableRef.get();
        }
        return drawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence charSequence, @IntRange(from = 0) int start, @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
        try {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                Rect rect = drawable.getBounds();
                // The icon sits entirely above the baseline: ascent and top become minus the icon
                // height, descent and bottom become 0. Example: bounds 0,0,28,28 give ascent -28
                // and a width of 28.
                if (fontMetricsInt != null) {
                    fontMetricsInt.ascent = -rect.bottom;
                    fontMetricsInt.descent = 0;
                    fontMetricsInt.top = fontMetricsInt.ascent;
                    fontMetricsInt.bottom = 0;
                }
                return rect.right;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also returned when no drawable is available yet, in which case the font metrics are left
        // untouched.
        return IconGetter.getInstance().getIconSize();
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence charSequence, @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        try {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                canvas.save();
                // bottom is the bottom of the line, and the icon's bottom edge is aligned to it.
                int transY = bottom - drawable.getBounds().bottom;
                canvas.translate(x, transY);
                drawable.draw(canvas);
                canvas.restore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
