/*
 * Checks ImageLoader from the caller's side: with a null url the default drawable lands in the
 * view once the main looper runs, and a load against a destroyed activity leaves the view empty.
 */
package com.quatevex.common.utils.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A screen's image load shows its default image when there is no url, and a load for a screen
 * that is already destroyed is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /**
     * A framework drawable, so the test needs no resources of its own.
     */
    private static final int DEFAULT_IMAGE = android.R.drawable.ic_menu_gallery;

    @Test
    public void missingUrlShowsTheDefaultImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);

        ImageLoader.loadImage(new ValueHolder<Object>(activity), view, null, DEFAULT_IMAGE);
        // Runs work posted to the main thread, so the assertions see the result of the load.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(view.getDrawable());
        assertEquals(DEFAULT_IMAGE, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void loadForDestroyedScreenIsSkipped() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        ImageView view = new ImageView(activity);
        // The activity is taken through its whole teardown before the load is asked for.
        controller.pause().stop().destroy();

        ImageLoader.loadImage(new FragmentImageCallback(activity), view, null, DEFAULT_IMAGE);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(view.getDrawable());
    }
}
