/*
 * A frame layout for a title bar that fills itself with a theme colour when it is built and can
 * paint a top shadow image. setShowTopShadow stores the flag and requests a redraw, and draw()
 * then paints the shadow over the whole view before the usual drawing.
 */
package com.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bridarex.R;

/**
 * 自定义的标题栏，可显示顶部阴影
 */
public class TitlebarLayout extends FrameLayout
{

    private Drawable mShadowDrawable;
    
    private boolean mShowTopShadow = false;
    
    public TitlebarLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public TitlebarLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public TitlebarLayout(Context context)
    {
        super(context);
        init();
    }

    private void init()
    {
        //设定标题栏的背景色
        this.setBackgroundColor(getResources().getColor(R.color.common_color));
        
        mShadowDrawable = getResources().getDrawable(R.drawable.shadow_top);
    }
    
    /**
     * 控制是否显示顶部阴影
     */
    public void setShowTopShadow(boolean isShow)
    {
        mShowTopShadow = isShow;
        invalidate();
    }
    
    /**
     * 配置标题栏背景的透明度
     * @param alpha
     */
    public void setBackgroundAlpha(int alpha)
    {
        // Relies on init() having set a background; a view without one has nothing to change the
        // alpha of.
        this.getBackground().setAlpha(alpha);
    }
    
    @Override
    public void draw(Canvas canvas)
    {
        if (mShowTopShadow && mShadowDrawable != null)
        {
            // The bounds are set on every draw, so the shadow follows any size change.
            mShadowDrawable.setBounds(0, 0, getWidth(), getHeight());
            mShadowDrawable.draw(canvas);
        }
        // The background and children are painted over the shadow, so the shadow shows only where
        // the background is translucent, for example after setBackgroundAlpha.
        super.draw(canvas);
    }
}
