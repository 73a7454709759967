/*
 * Extends X5WebView to report scroll changes to one optional listener. tbs_onScrollChanged lets
 * the parent class handle the event first, logs the four positions, then passes them unchanged to
 * OnScrollChangeListener when one is set.
 */
package com.bridarex.parent.article.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bridarex.parent.media.view.X5WebView;
import com.quatevex.common.utils.LogUtil;

public class ScrollX5WebView extends X5WebView {

    public interface OnScrollChangeListener{
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Holds at most one listener. Setting a new one replaces the old, and null stops forwarding.
     */
    private OnScrollChangeListener mOnScrollChangeListener;

    public ScrollX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollX5WebView(Context context) {
        super(context);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.mOnScrollChangeListener = listener;
    }

    @Override
    protected void tbs_onScrollChanged(int l, int t, int oldl, int oldt, View self) {
        super.tbs_onScrollChanged(l, t, oldl, oldt, self);
        LogUtil.error("gjl","tbs_onScrollChanged l："+l+",t:"+t+",oldl:"+oldl+",oldt:"+oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
