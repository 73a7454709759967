package com.calvorix.baseadapter;

import android.view.View;

/** {@link ViewHelper} under the name that some {@link Adapter} subclasses bind with. */
public class BaseViewHolder2 extends ViewHelper {

    public BaseViewHolder2(View view) {
        super(view);
    }
}
