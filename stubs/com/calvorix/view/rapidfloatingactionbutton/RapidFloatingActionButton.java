// Stand-in for the modified floating-action-button library copied into com.calvorix.view.rapidfloatingactionbutton
// (its sources are not in the tree): written from the publish menu's callers.
package com.calvorix.view.rapidfloatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvorix.R;
import com.calvorix.view.rapidfloatingactionbutton.constants.RFABSize;
import com.calvorix.view.rapidfloatingactionbutton.util.RapidFloatingActionUtils;
import com.calvorix.view.rapidfloatingactionbutton.widget.CircleButtonBackground;
import com.calvorix.view.rapidfloatingactionbutton.widget.CircleButtonProperties;

/**
 * Written from its callers (GlobalActivity, RapidFloatingActionContentLabelGridList,
 * RapidFloatingActionHelper): the round button, of the normal size, with an icon in its centre. The
 * helper makes a click open or close the menu.
 */
public class RapidFloatingActionButton extends FrameLayout {

    private final CircleButtonProperties rfabProperties = new CircleButtonProperties().setStandardSize(RFABSize.NORMAL);
    private ImageView centerDrawableIv;

    public RapidFloatingActionButton(Context context) {
        super(context);
        init();
    }

    public RapidFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RapidFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Context context = getContext();
        centerDrawableIv = new ImageView(context);
        int iconSize = RapidFloatingActionUtils.dp2px(context, 24);
        centerDrawableIv.setImageResource(R.drawable.rfab__drawable_rfab_default);
        addView(centerDrawableIv, new LayoutParams(iconSize, iconSize, Gravity.CENTER));
        RapidFloatingActionUtils.setBackgroundDrawable(this, RapidFloatingActionUtils.createSelector(
                new CircleButtonBackground(context, rfabProperties, getResources().getColor(R.color.rfab__color_background_normal)),
                new CircleButtonBackground(context, rfabProperties, getResources().getColor(R.color.rfab__color_background_pressed))));
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.makeMeasureSpec(rfabProperties.getRealSizePx(getContext()), MeasureSpec.EXACTLY);
        super.onMeasure(size, size);
    }

    public ImageView getCenterDrawableIv() {
        return centerDrawableIv;
    }

    public CircleButtonProperties getRfabProperties() {
        return rfabProperties;
    }
}
