/*
 * Builds a PhotoModel with three picture URLs, used for both the big pictures and the thumbnails,
 * at position 1, and opens the viewer with it under previewiamges. The test checks the title
 * counter and the pager right after setup, then again after moving to the last page.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;
import com.bridarex.school.model.PhotoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Photo viewer: PreviewImageActivity, opened with a set of pictures and the one tapped, shows
 * that picture with its place in the set ("2/3"), and turning the page moves the count along.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewImageActivityTest {

    @Test
    public void tappedPictureIsShownWithItsPlaceAndPagingMovesTheCount() throws Exception {
        ArrayList<String> pics = new ArrayList<>(Arrays.asList("http://127.0.0.1/p/1.jpg",
                "http://127.0.0.1/p/2.jpg", "http://127.0.0.1/p/3.jpg"));
        PhotoModel photos = new PhotoModel();
        photos.setBigPics(pics);
        photos.setThumb(pics);
        // Positions are zero-based while the counter is one-based: position 1 of 3 reads 2/3, and
        // setCurrentItem(2) below reads 3/3.
        photos.setCurrentPos(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewImageActivity.class)
                .putExtra("previewiamges", photos);
        PreviewImageActivity activity = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();

        final TextView count = (TextView) activity.findViewById(R.id.tv_title);
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.photo_pager);
        // Checked right after setup with no wait, so the counter must already be set when the
        // activity is created.
        assertEquals("2/3", count.getText().toString());
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(2);
        // The new count is waited for rather than read straight after setCurrentItem.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "3/3".equals(count.getText().toString());
            }
        }));
    }
}
