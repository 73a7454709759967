package com.bridarex.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bridarex.R;
import com.bridarex.liferecord.PublishHeightRecordActivity;
import com.bridarex.liferecord.PublishLifeRecordActivity;
import com.elraro.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Old add-record chooser (main.home.AddMarkActivity, opened by the old home timeline's add
 * button): the camera choice opens the life-record editor in camera mode (start_way 1), the height/weight choice
 * opens the height record, and each choice closes the chooser; cancel closes it and opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMarkActivityTest {

    @Before
    public void setUp() {
        // the old BaseActivity logs in again on resume when an earlier screen left "Srelogin" set
        new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("Srelogin", false);
    }

    private AddMarkActivity open() {
        return Robolectric.buildActivity(AddMarkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddMarkActivity.class)).setup().get();
    }

    @Test
    public void eachChoiceOpensItsEditorAndClosesTheChooser() {
        AddMarkActivity chooser = open();
        chooser.findViewById(R.id.tv_camera).performClick();
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(PublishLifeRecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("start_way", 0));
        assertTrue(chooser.isFinishing());

        chooser = open();
        chooser.findViewById(R.id.tv_height).performClick();
        assertEquals(PublishHeightRecordActivity.class.getName(),
                shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chooser.isFinishing());

        chooser = open();
        chooser.findViewById(R.id.btn_cancel).performClick();
        assertNull(shadowOf(chooser).getNextStartedActivity());
        assertTrue(chooser.isFinishing());
    }
}
