/*
 * Bubble tip dialog that replaces EasyDialog's arrow with a fixed-size up-triangle drawable and
 * skips the arrow tint. After the base placement it moves the arrow and content down, then centers
 * the content horizontally on screen.
 */
package com.bridarex.school.ui.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridarex.R;
import com.bridarex.utils.DensityUtil;
import com.bridarex.common.BubbleDialog.EasyDialog;

public class SafetyTipDialog extends EasyDialog {

    public SafetyTipDialog(Context context) {
        super(context);
    }

    @Override
    protected boolean isNeedSetIvTriangleColor() {
        // Returning false leaves the arrow's color to the drawable set in resetIvTriangle.
        return false;
    }

    @Override
    protected void resetIvTriangle(ImageView ivTriangle, int arrowDirection) {
        ViewGroup.LayoutParams layoutParams = ivTriangle.getLayoutParams();
        // Arrow is forced to 10 dp wide by 8 dp high whatever arrowDirection is.
        layoutParams.height = DensityUtil.dip2px(context,8);
        layoutParams.width = DensityUtil.dip2px(context,10);
        ivTriangle.setLayoutParams(layoutParams);
        ivTriangle.setBackgroundResource(R.drawable.icon_triangle_up);
    }

    @Override
    protected void adjustContentPosition(ImageView ivTriangle, LinearLayout llContent) {
        float triangleY = ivTriangle.getY();
        ivTriangle.setY(triangleY + DensityUtil.dip2px(context,6));
        float contentY = llContent.getY();
        llContent.setY(contentY + DensityUtil.dip2px(context,5.5f));
        float contentX = llContent.getX();
        int screenWidth = DensityUtil.getScreenWidth(context);
        // horizontally center the content on the screen
        int left = screenWidth/2 - (int) (contentX + llContent.getWidth() / 2);
        // Example: screenWidth 1080, contentX 100, width 600 gives left = 540 - (100 + 300) = 140,
        // so x becomes 240 and the content's center sits at 540.
        llContent.setX(contentX + left);
    }
}
