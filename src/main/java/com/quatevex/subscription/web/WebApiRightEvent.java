/*
 * Describes the optional right-hand action of the web screen's title bar (label, trailing icon
 * resource and click listener) and applies them to a TextView in bindRightView. Binding always
 * writes all three and clears each one that is absent, so a TextView reused for another event
 * keeps no label, icon or listener from the previous one. The constructors cover text only, icon
 * only, or both.
 */
package com.quatevex.subscription.web;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.io.Serializable;

public class WebApiRightEvent implements Serializable {
    private int iconRight;
    private String textInfo;
    private android.view.View.OnClickListener onClickListener;
    private boolean isShowIcon;

    public WebApiRightEvent(int iconRight, String textInfo, OnClickListener onClickListener) {
        super();
        this.iconRight = iconRight;
        this.textInfo = textInfo;
        this.onClickListener = onClickListener;
    }

    public WebApiRightEvent(int iconRight, OnClickListener onClickListener) {
        super();
        this.iconRight = iconRight;
        this.onClickListener = onClickListener;
    }

    public WebApiRightEvent(String textInfo, OnClickListener onClickListener) {
        super();
        this.textInfo = textInfo;
        this.onClickListener = onClickListener;
    }

    /**
     * A null TextView is ignored.
     */
    public void bindRightView(TextView rightTextView) {
        if (rightTextView != null) {
            if (!TextUtils.isEmpty(textInfo)) {
                rightTextView.setText(textInfo);
            } else {
                rightTextView.setText("");
            }
            // Zero means no icon, since Android never assigns 0 as a resource id.
            if (iconRight != 0) {
                // mutate() gives this view its own drawable state, so later changes to it do not
                // leak into other users of the same resource.
                Drawable rightDrawable = rightTextView.getContext().getResources().getDrawable(iconRight).mutate();
                rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            } else {
                rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            if (onClickListener != null) {
                rightTextView.setOnClickListener(onClickListener);
            } else {
                rightTextView.setOnClickListener(null);
            }
        }
    }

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

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Not read by bindRightView; whether an icon shows depends only on iconRight being non-zero.
     */
    public boolean isShowIcon() {
        return isShowIcon;
    }

    public void setShowIcon(boolean isShowIcon) {
        this.isShowIcon = isShowIcon;
    }

}
