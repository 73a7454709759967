package com.bridarex.school.ui.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.calvorix.view.banner.BannerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home photo groups (views.PhotoCarouselView, set up again as its row is bound again): the
 * photos of the earlier group stay in that group's list.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoCarouselViewTest {

    @Test
    public void aSecondSetUpLeavesTheFirstGroupsPhotosInItsList() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PhotoCarouselView carousel = new PhotoCarouselView(activity);
        List<BannerModel> first = new ArrayList<>(Arrays.asList(new BannerModel(null, "a.jpg"),
                new BannerModel(null, "b.jpg"), new BannerModel(null, "c.jpg"), new BannerModel(null, "d.jpg")));
        carousel.setUp(first);
        carousel.setUp(new ArrayList<>(Arrays.asList(new BannerModel(null, "e.jpg"))));

        assertEquals(4, first.size());
    }
}
