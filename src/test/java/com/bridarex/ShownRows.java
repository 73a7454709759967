package com.bridarex;

import android.view.View;
import android.widget.ListView;

/** What the tests of list screens wait for: the rows that show on screen with a height. */
public final class ShownRows {

    private ShownRows() {
    }

    public static int of(ListView list) {
        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.isShown() && row.getHeight() > 0) {
                shown++;
            }
        }
        return shown;
    }
}
