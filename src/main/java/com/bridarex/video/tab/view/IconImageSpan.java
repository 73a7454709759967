/*
 * Replaces a run of text with an icon taken from either a drawable resource or a source URL. The
 * drawable is fetched through the IconGetter singleton and held only through a weak reference, so
 * it is fetched again whenever that reference has been cleared. getSize reports the drawable's
 * bounds as the span's width and its height above the baseline, and draw paints the icon
 * bottom-aligned to the line.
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

public class IconImageSpan extends ReplacementSpan {

    //只有resourceId或sourceUrl其中一个起作用，sourceUrl不为空时，resourceId不起作用
    private int resourceId = -1;
    private String sourceUrl = null;
    /**
     * Weak so the span does not keep the drawable alive; getDrawable treats a cleared reference as
     * absent.
     */
    private WeakReference<Drawable> mDrawableRef = null;

    public IconImageSpan(@DrawableRes int resourceId) {
        this.resourceId = resourceId;
    }

    public IconImageSpan(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    /**
     * Returns the cached drawable while it is still reachable, otherwise asks IconGetter again,
     * preferring sourceUrl whenever it is non-null; may return null if no reference or an empty
     * one comes back.
     */
    public Drawable getDrawable() {
        if (mDrawableRef != null) {
            Drawable drawable = mDrawableRef.get();
            if (drawable != null) {
                return drawable;
            } else {
                mDrawableRef = null;
            }
        }
        mDrawableRef = IconGetter.getInstance().loadIcon(sourceUrl != null ? new IconSpan(sourceUrl) : new IconSpan(resourceId));
        return mDrawableRef != null ? mDrawableRef.get() : null;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fm) {
        try {
            Drawable d = getDrawable();
            if (d != null) {
                Rect rect = d.getBounds();
                if (fm != null) {
                    // The icon height becomes the ascent with zero descent, so the icon sits on
                    // the baseline: bounds (0,0,40,40) give ascent -40 and width 40.
                    fm.ascent = -rect.bottom;
                    fm.descent = 0;

                    fm.top = fm.ascent;
                    fm.bottom = 0;
                }
                return rect.right;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Used when no drawable is available or measuring throws.
        return IconGetter.getInstance().getIconSize();
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        try {
            Drawable d = getDrawable();
            if (d != null) {
                canvas.save();
                // Aligns the drawable's bottom edge with the line bottom: line bottom 100 and
                // bounds bottom 40 draw the icon from y 60.
                int transY = bottom - d.getBounds().bottom;
                canvas.translate(x, transY);
                d.draw(canvas);
                canvas.restore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
