/*
 * Gives a bubble dialog a small upward triangle arrow, nudges the arrow and content down, and
 * centres the content horizontally on the screen. It overrides EasyDialog hooks, turning off the
 * default style and replacing the arrow setup and content placement.
 */
package com.bridarex.school.ui.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridarex.R;
import com.bridarex.common.BubbleDialog.EasyDialog;
import com.quatevex.common.utils.DisplayUtils;

public class TriangleTipDialog extends EasyDialog {

    public TriangleTipDialog(Context context) {
        super(context);
    }

    @Override
    protected boolean useDefaultStyle() {
        return false;
    }

    @Override
    protected void setupArrow(ImageView arrow, int position) {
        ViewGroup.LayoutParams layoutParams = arrow.getLayoutParams();
        // The arrow is sized to 10dp wide by 8dp high and then given the up-pointing triangle
        // drawable.
        layoutParams.height = DisplayUtils.dpToPx(context,8.0f);
        layoutParams.width = DisplayUtils.dpToPx(context,10.0f);
        arrow.setLayoutParams(layoutParams);
        arrow.setBackgroundResource(R.drawable.icon_triangle_up);
    }

    @Override
    protected void adjustContentPosition(ImageView arrowView, LinearLayout contentView) {
        float arrowY = arrowView.getY();
        // The arrow moves down 6dp and the content moves down 5.5dp.
        arrowView.setY(arrowY + DisplayUtils.dpToPx(context,6.0f));

        float tipY = contentView.getY();
        contentView.setY(tipY + DisplayUtils.dpToPx(context,5.5f));

        // center the tip horizontally on the screen
        float tipX = contentView.getX();
        int screen = DisplayUtils.getScreenWidth(context)/2;
        // Example: screen width 1080 gives 540; tipX 100 and width 600 give 540 - (100 + 300) =
        // 140, so the content moves to x 240 and spans 240 to 840, centred on 540.
        int xoffset = screen - (int)(tipX +  contentView.getWidth()/2);
        contentView.setX(tipX + xoffset);

    }
}
