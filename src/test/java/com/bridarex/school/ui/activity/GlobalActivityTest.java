package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.calvorix.message.HandlerFactory;
import com.common.imagepicker.ImagePicker;
import com.common.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Publish menu: GlobalActivity opens its floating menu by itself, showing the photo, short video,
 * text and height/weight items; an item's icon starts what it names and the menu closes, which closes the screen
 * (as the round button's close does, starting nothing), except on the photo path, which stays for the picker's result and hands the picked photos to the publish screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalActivityTest {

    private ActivityController<GlobalActivity> controller;

    @After
    public void tearDown() throws Exception {
        HandlerFactory.getInstance().unregistByCategory(controller.get().toString());
        controller.pause().stop().destroy();
        // the photo path configures the shared picker; the next test starts from a new one
        Field picker = ImagePicker.class.getDeclaredField("instance");
        picker.setAccessible(true);
        picker.set(null, null);
    }

    private GlobalActivity openMenu() {
        controller = Robolectric.buildActivity(GlobalActivity.class).setup();
        // the menu opens 100 ms after the screen is made
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        return controller.get();
    }

    private static TextView label(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = label(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickIcon(Activity activity, String text) {
        TextView label = label(activity.getWindow().getDecorView(), text);
        assertTrue(text + " not shown", label != null && label.isShown());
        ((View) label.getParent()).findViewById(R.id.rfab__content_label_list_icon_iv).performClick();
    }

    @Test
    public void menuOpensAndTheTextItemStartsTheTextRecordAndCloses() {
        GlobalActivity activity = openMenu();
        for (String item : new String[]{"照片", "小视频", "身高体重"}) {
            assertTrue(item, label(activity.getWindow().getDecorView(), item).isShown());
        }
        clickIcon(activity, "文字");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishLifeRecordActivtiy.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("publishtype", -1));
        // the menu closes (250 ms), then the screen fades out (250 ms) and ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoItemKeepsTheScreenForThePickerAndHandsThePhotosOn() {
        GlobalActivity activity = openMenu();
        clickIcon(activity, "照片");
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(activity.isFinishing());

        shadowOf(activity).receiveResult(picker, 1004, new Intent().putExtra("isOrigin", true));
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishLifeRecordActivtiy.class.getName(), publish.getComponent().getClassName());
        assertEquals(0, publish.getIntExtra("publishtype", -1));
        assertTrue(publish.getBooleanExtra("isOrigin", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRoundButtonClosesTheMenuAndTheScreenWithoutStartingAnything() {
        GlobalActivity activity = openMenu();
        activity.findViewById(R.id.rapidfloatingactionbutton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(label(activity.getWindow().getDecorView(), "文字").isShown());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
