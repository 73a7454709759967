package com.bridarex.pay.bills;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the bill screen's tabs (charge and refund bills).
 */
public class PayViewPager extends ViewPager {

    public PayViewPager(Context context) {
        super(context);
    }

    public PayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
