/*
 * Holds a popup row's title and icon. Resource ids are resolved through the context once, when the
 * action is built.
 */
package com.calvorix.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * One row of a TitlePopup: its title and icon.
 */
public class TitlePopupAction {

    public final CharSequence mTitle;
    public final Drawable mDrawable;

    public TitlePopupAction(Context context, CharSequence title, int drawableId) {
        this.mTitle = title;
        // Drawable id 0 gives no icon, so the row shows text only.
        this.mDrawable = drawableId == 0 ? null : ContextCompat.getDrawable(context, drawableId);
    }

    public TitlePopupAction(Context context, int titleId, int drawableId) {
        this(context, context.getText(titleId), drawableId);
    }
}
