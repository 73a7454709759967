/*
 * Banner loader that shows each slide as a rounded image through ImageLoader, with 4 dp converted
 * to pixels and the bg_default_pic_9 drawable passed in.
 */
package com.bridarex.parent.schoolyard.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bridarex.R;
import com.quatevex.banner.loader.BannerImageLoader;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

/**
 * Function: 轮播图加载
 */

public class SlideImageLoader extends BannerImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path must not be null; its string form is used as the image source.
        ImageLoader.loadRoundedImage(new ValueHolder(context), imageView, path.toString(), R.drawable.bg_default_pic_9, DisplayUtils2.dpToPx(4.0F), null);
    }
}
