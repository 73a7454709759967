// Stand-in for the modified floating-action-button library copied into com.calvorix.view.rapidfloatingactionbutton
// (its sources are not in the tree): written from the publish menu's callers.
package com.calvorix.view.rapidfloatingactionbutton.widget;

import android.content.Context;

import com.calvorix.view.rapidfloatingactionbutton.constants.RFABSize;
import com.calvorix.view.rapidfloatingactionbutton.util.RapidFloatingActionUtils;

/**
 * Written from its callers (RapidFloatingActionContentLabelGridList, RapidFloatingActionButton,
 * CircleButtonBackground): the size and shadow of a round button. Shadow values are in px.
 */
public class CircleButtonProperties {
    private RFABSize standardSize = RFABSize.NORMAL;
    private int shadowColor;
    private int shadowRadius;
    private int shadowDx;
    private int shadowDy;

    public CircleButtonProperties setStandardSize(RFABSize standardSize) {
        this.standardSize = standardSize;
        return this;
    }

    public RFABSize getStandardSize() {
        return standardSize;
    }

    public CircleButtonProperties setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public CircleButtonProperties setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        return this;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public CircleButtonProperties setShadowDx(int shadowDx) {
        this.shadowDx = shadowDx;
        return this;
    }

    public int getShadowDx() {
        return shadowDx;
    }

    public CircleButtonProperties setShadowDy(int shadowDy) {
        this.shadowDy = shadowDy;
        return this;
    }

    public int getShadowDy() {
        return shadowDy;
    }

    /**
     * The room the shadow takes on each side of the circle: its radius plus the larger offset; 0
     * without a shadow.
     */
    public int getShadowOffsetHalf() {
        if (shadowRadius <= 0) {
            return 0;
        }
        return shadowRadius + Math.max(Math.abs(shadowDx), Math.abs(shadowDy));
    }

    /**
     * The circle's diameter plus the shadow's room on both sides.
     */
    public int getRealSizePx(Context context) {
        return RapidFloatingActionUtils.dp2px(context, standardSize.getDpSize()) + 2 * getShadowOffsetHalf();
    }
}
