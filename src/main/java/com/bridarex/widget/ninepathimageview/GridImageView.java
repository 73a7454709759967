package com.bridarex.widget.ninepathimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One cell of a nine-image grid (NineImageViewAdapter and the feed adapters make it for each
 * picture and centre-crop it); it keeps the cell's image url as CacheImageView does.
 */
public class GridImageView extends CacheImageView {

    public GridImageView(Context context) {
        super(context);
    }

    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
