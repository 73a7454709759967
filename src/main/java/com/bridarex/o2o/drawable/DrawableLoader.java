package com.bridarex.o2o.drawable;

import android.graphics.drawable.Drawable;

public class DrawableLoader
{

    public static Drawable loadDrawable(final int renderId)
    {
        return loadDrawable(renderId);
    }
}
