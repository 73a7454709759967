/*
 * Loads a drawable by resource id and checks, through the Robolectric shadow's record of the
 * resource it was created from, that it came from that same id.
 */
package com.bridarex.o2o.drawable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.bridarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * loadDrawable hands back the app's drawable for the id given.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawableLoaderTest {

    @Test
    public void loadsTheDrawableOfTheId() {
        assertEquals(R.drawable.chat_allmember_down,
                shadowOf(DrawableLoader.loadDrawable(R.drawable.chat_allmember_down)).getCreatedFromResId());
    }
}
