/*
 * Opens the preview with three paths in photo_list and a start index of 1 in iamge_index, then
 * reads the ViewPager and the title to check the start page and the count. Setting the pager's
 * item directly fires the same page change a swipe would.
 */
package com.bridarex.homework.photopreview;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bridarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The homework photo preview opens on the tapped photo, counts from one ("2/3"), and follows the
 * pages as the user swipes.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreviewActivityTest {

    @Test
    public void opensOnTappedPhotoAndCountsPages() {
        ArrayList<String> photos = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPreviewActivity.class)
                .putExtra("photo_list", photos)
                .putExtra("iamge_index", 1);
        ActivityController<PhotoPreviewActivity> controller =
                Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup();
        PhotoPreviewActivity activity = controller.get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        TextView title = (TextView) activity.findViewById(R.id.tvTitle);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The title counts from one: index 1 of 3 shows 2/3.
        assertEquals("2/3", title.getText().toString());

        // Moving to index 2 updates the title to 3/3 through the page change.
        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());
    }
}
