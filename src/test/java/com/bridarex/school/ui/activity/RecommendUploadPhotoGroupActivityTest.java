/*
 * Puts one photo group with one picture into the GrowupDataChangeManage singleton list, then
 * starts the activity. The list is laid out at 1080 by 1920, the first row's title is checked, and
 * the row is tapped so the started intent can be read. No server is used. tearDown empties the
 * shared list so the group does not appear in later tests.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.growupguide.GrowupDataChangeManage;
import com.bridarex.model.growupguide.GrowupRecommandItem;
import com.common.imagepicker.bean.ImageItemWithGps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggested photo groups: RecommendUploadPhotoGroupActivity lists the photo groups found on the
 * phone (GrowupDataChangeManage) with their names, and a tap on a group opens the life-record editor with that
 * group (publishtype 5, from 3).
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendUploadPhotoGroupActivityTest {

    @After
    public void tearDown() {
        GrowupDataChangeManage.getInstance().getItems().clear();
    }

    @Test
    public void aGroupIsListedAndATapOpensTheEditorWithIt() {
        GrowupRecommandItem group = new GrowupRecommandItem();
        group.setName("Day at the park");
        List<ImageItemWithGps> photos = new ArrayList<>();
        ImageItemWithGps photo = new ImageItemWithGps();
        photo.path = "/sdcard/DCIM/park1.jpg";
        photos.add(photo);
        group.setImageItems(photos);
        // The count is set on its own and agrees with the single photo in the list.
        group.setImageCount(1);
        // The group must be in the list before the activity is built, because the rows are read
        // right after setup with no wait.
        GrowupDataChangeManage.getInstance().getItems().add(group);

        RecommendUploadPhotoGroupActivity activity = Robolectric.buildActivity(RecommendUploadPhotoGroupActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_photo_group);
        // An exact measure and layout makes the list create its rows before the first child is
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("Day at the park", ((TextView) row.findViewById(R.id.tv_photo_group_title)).getText().toString());

        row.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PublishLifeRecordActivtiy.class.getName(), next.getComponent().getClassName());
        // With -1 as the default, a missing publishtype fails the check instead of reading as 0.
        assertEquals(5, next.getIntExtra("publishtype", -1));
        // The group travels as a Serializable under photo_group, and its name identifies it.
        assertEquals("Day at the park", ((GrowupRecommandItem) next.getSerializableExtra("photo_group")).getName());
    }
}
