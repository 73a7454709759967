/*
 * Loads a drawable by resource id from the shared context's resources.
 */
package com.bridarex.o2o.drawable;

import android.graphics.drawable.Drawable;

import com.quatevex.common.Core;

public class DrawableLoader
{

    public static Drawable loadDrawable(final int renderId)
    {
        return Core.getContext().getResources().getDrawable(renderId);
    }
}
