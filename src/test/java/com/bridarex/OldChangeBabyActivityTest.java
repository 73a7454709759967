package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Switching-baby splash, ChangeBabyActivity: opened for the new baby, the splash shows that
 * baby's school logo (its address kept under "<babyid>getSchoollogo", the picture in the image cache); the home
 * screen's "activity.HomeActivity.changebaby" broadcast with a flag keeps it up for three seconds from its start,
 * then it closes and start recording is off again.
 */
@RunWith(RobolectricTestRunner.class)
public class OldChangeBabyActivityTest {

    private static final String LOGO = "http://img.example.com/school-logo-b12.png";

    private ActivityController<ChangeBabyActivity> controller;

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ImageLoader.getInstance().getDiskCache().remove(LOGO);
        new PreferenceHelper(null).remove("baby-b12getSchoollogo");
        KBBApplication.getInstance().setIsRecordStart(true);
    }

    @Test
    public void showsTheNewBabysSchoolLogoAndClosesThreeSecondsAfterTheSwitch() throws Exception {
        // the screen reads the app holder's preferences (PreferenceHelper(null)), as the app stores them
        new PreferenceHelper(null).putString("baby-b12getSchoollogo", LOGO);
        Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // the image cache lives in the folder of the run's first application, which an earlier test may have removed
        ImageLoader.getInstance().getDiskCache().getDirectory().mkdirs();
        assertTrue(ImageLoader.getInstance().getDiskCache().save(LOGO, logo));
        KBBApplication.getInstance().setIsRecordStart(true);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeBabyActivity.class)
                .putExtra("babyid", "baby-b12");
        controller = Robolectric.buildActivity(ChangeBabyActivity.class, intent).setup();
        ChangeBabyActivity activity = controller.get();

        ImageView shown = (ImageView) activity.findViewById(R.id.iv_logo);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) shown.getDrawable()).getBitmap());
        assertNotNull(activity.findViewById(R.id.root).getBackground());

        activity.sendBroadcast(new Intent("activity.HomeActivity.changebaby").putExtra("flag", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertFalse(KBBApplication.getInstance().isRecordStart());
    }
}
