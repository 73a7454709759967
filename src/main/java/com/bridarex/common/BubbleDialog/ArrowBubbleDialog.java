/*
 * Base for bubble popups that point an arrow at a screen location: showAt asks the subclass for
 * its content view through createContentView, then configures the inherited dialog with a white
 * background, bottom gravity, outside-touch dismissal, 6dp side margins and full width. setupArrow
 * gives the arrow an 11dp by 5dp size and a triangle drawable.
 */
package com.bridarex.common.BubbleDialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridarex.R;
import com.quatevex.common.utils.DisplayUtils;

public abstract class ArrowBubbleDialog extends EasyDialog {
    /**
     * Replaced on every showAt call, so it holds the view built for the latest showing.
     */
    protected View contentView;

    public ArrowBubbleDialog(Context context) {
        super(context);
    }


    @Override
    protected boolean useDefaultStyle() {
        return false;
    }

    /**
     * 设置箭头样式
     */
    @Override
    protected void setupArrow(ImageView imageView, int position) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = DisplayUtils.dpToPx(context, 5.0F);
        layoutParams.width = DisplayUtils.dpToPx(context, 11.0F);
        imageView.setLayoutParams(layoutParams);
        imageView.setBackgroundResource(R.drawable.popup_icon_triangle);
    }

    // 创建内容视图并以指定位置配置气泡
    public void showAt(int[] location) {
        contentView = createContentView();
        setLayout(contentView)
                .setBackgroundColor(context.getResources().getColor(R.color.white))
                .setLocation(location)
                .setGravity(GRAVITY_BOTTOM)
                .setTouchOutsideDismiss(true)
                .setMarginLeftAndRight(DisplayUtils.dpToPx(context, 6.0F), DisplayUtils.dpToPx(context, 6.0F))
                .setMatchParent(true)
                .setOutsideColor(0x29000000);
    }



    protected abstract View createContentView();
}
