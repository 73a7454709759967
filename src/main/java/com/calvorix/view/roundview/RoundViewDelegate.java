package com.calvorix.view.roundview;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Draws a round view's background: a fill colour, a corner radius and a stroke, each with its
 * own pressed value (0 means the same as the normal state).
 */
public class RoundViewDelegate {

    private final View view;
    private final GradientDrawable normal = new GradientDrawable();
    private final GradientDrawable pressed = new GradientDrawable();
    private int backgroundColor;
    private int backgroundPressColor;
    private int cornerRadius;
    private boolean radiusHalfHeight;
    /** Per-corner radii in px (top-left, top-right, bottom-right, bottom-left); any set one wins over cornerRadius. */
    private final int[] cornerRadii = new int[4];
    private int strokeWidth;
    private int strokeColor;
    private int strokePressColor;
    private int textPressColor;
    private boolean used;

    public RoundViewDelegate(View view) {
        this.view = view;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    public void setPressedBackgroundColor(int backgroundPressColor) {
        this.backgroundPressColor = backgroundPressColor;
        setBgSelector();
    }

    /**
     * Corner radius in dp.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = dp2px(cornerRadius);
        setBgSelector();
    }

    /** Top-left corner radius in px. */
    public void setTopLeftRadius(int px) {
        setCorner(0, px);
    }

    /** Top-right corner radius in px. */
    public void setTopRightRadius(int px) {
        setCorner(1, px);
    }

    /** Bottom-right corner radius in px. */
    public void setBottomRightRadius(int px) {
        setCorner(2, px);
    }

    /** Bottom-left corner radius in px. */
    public void setBottomLeftRadius(int px) {
        setCorner(3, px);
    }

    private void setCorner(int index, int px) {
        cornerRadii[index] = px;
        setBgSelector();
    }

    /**
     * Corners of half the view's height (a pill shape).
     */
    public void setRounded(boolean rounded) {
        this.radiusHalfHeight = rounded;
        setBgSelector();
    }

    /**
     * Stroke width in dp.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = dp2px(strokeWidth);
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    public void setStrokePressColor(int strokePressColor) {
        this.strokePressColor = strokePressColor;
        setBgSelector();
    }

    public void setTextPressColor(int textPressColor) {
        this.textPressColor = textPressColor;
        setBgSelector();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                view.getResources().getDisplayMetrics());
    }

    private void fill(GradientDrawable drawable, int color, int stroke) {
        drawable.setColor(color);
        float radius = radiusHalfHeight ? view.getHeight() / 2f : cornerRadius;
        if (!radiusHalfHeight && (cornerRadii[0] | cornerRadii[1] | cornerRadii[2] | cornerRadii[3]) != 0) {
            drawable.setCornerRadii(new float[]{cornerRadii[0], cornerRadii[0], cornerRadii[1], cornerRadii[1],
                    cornerRadii[2], cornerRadii[2], cornerRadii[3], cornerRadii[3]});
        } else {
            drawable.setCornerRadius(radius);
        }
        drawable.setStroke(strokeWidth, stroke);
    }

    /**
     * Redraws after layout (for the half-height radius), once any value was set.
     */
    void refresh() {
        if (used) {
            setBgSelector();
        }
    }

    /**
     * Sets the view's background from the current values.
     */
    public void setBgSelector() {
        used = true;
        StateListDrawable bg = new StateListDrawable();
        fill(normal, backgroundColor, strokeColor);
        if (backgroundPressColor != 0 || strokePressColor != 0) {
            fill(pressed, backgroundPressColor == 0 ? backgroundColor : backgroundPressColor,
                    strokePressColor == 0 ? strokeColor : strokePressColor);
            bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        bg.addState(new int[]{}, normal);
        view.setBackground(bg);
        if (view instanceof TextView && textPressColor != 0) {
            TextView textView = (TextView) view;
            ColorStateList textColors = textView.getTextColors();
            textView.setTextColor(new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                    new int[]{textPressColor, textColors.getDefaultColor()}));
        }
    }
}
