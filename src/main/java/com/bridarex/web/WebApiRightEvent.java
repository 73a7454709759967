/*
 * Holds the top-right action of a web page (an icon resource id, a caption and a click listener)
 * and applies it to a TextView through bindRightView. Each of the three parts is set on the view
 * or cleared when absent, so a reused view keeps nothing from an earlier binding. The isShowIcon
 * flag is only stored here and is not read when binding.
 */
package com.bridarex.web;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

/**
 *
 * h5右上角的点击事件
 */

public class WebApiRightEvent implements Serializable {
    public WebApiRightEvent(int iconRight, String textInfo, View.OnClickListener onClickListener) {
        this.iconRight = iconRight;
        this.textInfo = textInfo;
        this.onClickListener = onClickListener;
    }

    /**
     * Text is left null, so binding clears the view's caption and shows only the icon.
     */
    public WebApiRightEvent(int iconRight, View.OnClickListener onClickListener) {
        this.iconRight = iconRight;
        this.onClickListener = onClickListener;
    }

    /**
     * The icon id stays 0, so binding removes any drawable and shows only the text.
     */
    public WebApiRightEvent(String textInfo, View.OnClickListener onClickListener) {
        this.textInfo = textInfo;
        this.onClickListener = onClickListener;
    }

    /**
     * A null view is ignored; otherwise text, right drawable and listener are each applied or
     * reset in turn.
     */
    public void bindRightView(TextView rightView) {
        if (rightView != null) {
            if (!TextUtils.isEmpty(textInfo)) {
                rightView.setText(textInfo);
            } else {
                rightView.setText("");
            }

            //图片置于TextView的右边（左上右下）
            if (iconRight != 0) {
                // mutate gives this drawable its own state, so later changes to it do not spread
                // to other drawables from the same resource.
                Drawable drawable = rightView.getContext().getResources().getDrawable(iconRight).mutate();
                rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            if (onClickListener != null) {
                rightView.setOnClickListener(onClickListener);
            } else {
                // Clears a listener left by an earlier binding.
                rightView.setOnClickListener(null);
            }
        }

    }

    //右上角的图标
    private
    int iconRight;
    //右上角的字
    private String textInfo;
    //如果图标或者文字有点击事件
    private View.OnClickListener onClickListener;

    public int getIconRight() {
        return iconRight;
    }

    public void setIconRight(int iconRight) {
        this.iconRight = iconRight;
    }

    public String getTextInfo() {
        return textInfo;
    }

    public void setTextInfo(String textInfo) {
        this.textInfo = textInfo;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Not consulted by bindRightView; the icon is shown whenever iconRight is non-zero.
     */
    private boolean isShowIcon;

    public boolean isShowIcon() {
        return isShowIcon;
    }

    public void setShowIcon(boolean showIcon) {
        isShowIcon = showIcon;
    }

}
