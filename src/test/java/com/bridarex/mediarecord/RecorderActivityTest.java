package com.bridarex.mediarecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bridarex.R;
import com.bridarex.school.ui.activity.SendLocalVideoActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Record a life-record video (RecorderActivity, opened without extras by the add-mark and
 * global screens): the screen opens with its recorder controls bound, and "import" opens the local-video picker
 * instead.
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderActivityTest {

    @Test
    public void opensWithItsControlsAndImportOpensThePicker() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecorderActivity.class);
        RecorderActivity activity = Robolectric.buildActivity(RecorderActivity.class, intent).setup().get();

        activity.findViewById(R.id.import_video).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendLocalVideoActivity2.class.getName(), next.getComponent().getClassName());
    }
}
