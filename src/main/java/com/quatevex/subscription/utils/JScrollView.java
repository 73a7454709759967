/*
 * ScrollView that turns large vertical scroll steps into listener calls and ignores small ones. A
 * rise in the top offset of more than 25 pixels calls scrollUp, and a fall of more than 25 calls
 * scrollDown.
 */
package com.quatevex.subscription.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class JScrollView extends ScrollView {

    private static final int SCROLL_EX = 25;

    public void setListener(JListener jListener) {
        this.jListener = jListener;
    }

    private JListener jListener;

    public interface JListener{

        void scrollUp();

        void scrollDown();
    }

    public JScrollView(Context context) {
        this(context, null);
    }

    public JScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // For example, oldt 100 to t 130 is a step of 30, over 25, so scrollUp fires; 100 to 120
        // is 20 and fires nothing.
        if(oldt < t && t - oldt > SCROLL_EX){
            if (jListener != null) {
                jListener.scrollUp();
            }
        }else if(oldt > t && oldt-t > SCROLL_EX){
            if (jListener != null) {
                jListener.scrollDown();
            }
        }
    }


}
