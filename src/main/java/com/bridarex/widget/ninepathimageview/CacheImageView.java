/*
 * An ImageView that carries an image address string set by its caller and drops it when the view
 * leaves the window, so a detached and later reused view reports no address until one is set
 * again.
 */
package com.bridarex.widget.ninepathimageview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quatevex.common.utils.LogUtil;

/**
 * 带缓存的ImageView
 */

public class CacheImageView extends ImageView {

    private String cacheImageUrl;

    public CacheImageView(Context context) {
        super(context);
    }

    public CacheImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CacheImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CacheImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before the superclass handles the detach; the detach is then logged.
        cacheImageUrl = null;
        super.onDetachedFromWindow();
        LogUtil.info("CacheImageView","onDetachedFromWindow()");
    }

    public String getCacheImageUrl() {
        return cacheImageUrl;
    }

    public void setCacheImageUrl(String cacheImageUrl) {
        this.cacheImageUrl = cacheImageUrl;
    }
}
