/*
 * Asks O2OUtils.getDrawable for an icon id and checks, through the Robolectric shadow, that the
 * drawable it returns was created from that same resource id.
 */
package com.bridarex.o2o.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.bridarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * getDrawable hands back the app's drawable for the icon id given.
 */
@RunWith(RobolectricTestRunner.class)
public class O2OUtilsTest {

    @Test
    public void givesTheDrawableOfTheIcon() {
        assertEquals(R.drawable.titlerbar_icon_explain,
                shadowOf(O2OUtils.getDrawable(R.drawable.titlerbar_icon_explain)).getCreatedFromResId());
    }
}
