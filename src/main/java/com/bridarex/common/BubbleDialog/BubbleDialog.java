/*
 * Turns EasyDialog into a white bubble popup with a small arrow. Subclasses supply the content
 * view, and init applies fixed styling and the anchor location.
 */
package com.bridarex.common.BubbleDialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridarex.R;
import com.bridarex.utils.DensityUtil;

/**
 * 气泡弹窗
 */
public abstract class BubbleDialog extends EasyDialog {
    protected View contentView;

    public BubbleDialog(Context context) {
        super(context);
    }

    @Override
    protected boolean isNeedSetIvTriangleColor() {
        return false;
    }

    /**
     * The arrow is always 11 by 5 dp and uses the triangle drawable, whatever arrowDirection is
     * passed.
     */
    @Override
    protected void resetIvTriangle(ImageView img_trangle, int arrowDirection) {
        ViewGroup.LayoutParams lp = img_trangle.getLayoutParams();
        lp.height = DensityUtil.dip2px(context, 5);
        lp.width = DensityUtil.dip2px(context, 11);
        img_trangle.setLayoutParams(lp);
        img_trangle.setBackgroundResource(R.drawable.popup_icon_triangle);
    }

    /**
     * contentView stays null until this runs. It lays out the subclass content at the given
     * location with bottom gravity, 6 dp side margins and full width. A touch outside dismisses
     * the popup, and the backdrop is black with alpha 0x29, about 16 percent.
     */
    public void init(final int[] location){
        //创建弹窗内容
        contentView = createContentView();

        //设置弹窗样式
        setLayout(contentView).setBackgroundColor(context.getResources().getColor(R.color.white)).setLocation(location)
                .setGravity(GRAVITY_BOTTOM).setTouchOutsideDismiss(true).setMarginLeftAndRight(DensityUtil.dip2px(context, 6), DensityUtil.dip2px(context, 6))
                .setMatchParent(true).setOutsideColor(0x29000000);
    }

    /**
     * 创建内容View
     */
    protected abstract View createContentView();
}
