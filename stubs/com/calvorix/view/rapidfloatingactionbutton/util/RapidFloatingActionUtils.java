// Stand-in for the modified floating-action-button library copied into com.calvorix.view.rapidfloatingactionbutton
// (its sources are not in the tree): written from the publish menu's callers.
package com.calvorix.view.rapidfloatingactionbutton.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Written from its callers (RapidFloatingActionContentLabelGridList and the other classes of this
 * package): dp to px, the pressed/normal selector, a view's background and an icon scaled to a size.
 */
public class RapidFloatingActionUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The pressed drawable while pressed, the normal one otherwise.
     */
    public static Drawable createSelector(Drawable normal, Drawable pressed) {
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_pressed}, pressed);
        sld.addState(new int[]{}, normal);
        return sld;
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * A bitmap is scaled to sizePx square; any other drawable keeps its kind and gets those bounds.
     */
    public static Drawable getScaledDrawable(Context context, int resId, int sizePx) {
        Resources res = context.getResources();
        Drawable drawable = res.getDrawable(resId);
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), sizePx, sizePx, true);
            return new BitmapDrawable(res, bitmap);
        }
        drawable.setBounds(0, 0, sizePx, sizePx);
        return drawable;
    }
}
