package com.bridarex.common.ptr;

import android.app.Activity;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.header.MaterialHeader;
import com.quatevex.common.utils.DisplayUtils2;

/**
 * The app's pull-to-refresh look, as the list screens set it up one by one: a material header in
 * the refresh colours (15 dp above, 10 dp below), shown at least 500 ms, closing in 1 s, content
 * pinned.
 */
public class PtrStyleUtils {

    public static void setupPtrStyle(Activity activity, PtrFrameLayout ptrFrameLayout) {
        MaterialHeader header = new MaterialHeader(activity);
        header.setColorSchemeColors(activity.getResources().getIntArray(R.array.refresh_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DisplayUtils2.dpToPx(15.0F), 0, DisplayUtils2.dpToPx(10.0F));
        header.setPtrFrameLayout(ptrFrameLayout);
        ptrFrameLayout.setLoadingMinTime(500);
        ptrFrameLayout.setDurationToCloseHeader(1000);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        ptrFrameLayout.setPinContent(true);
    }
}
