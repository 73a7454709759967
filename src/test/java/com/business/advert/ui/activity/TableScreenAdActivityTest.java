package com.business.advert.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.calvorix.util.Remember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Hot-start screen: for a school that shows its own start picture (kept on the
 * phone), the screen opened on a hot start welcomes the user with the school's name over that picture, and closes
 * by itself after two and a half seconds (no ad is asked below ad level 4).
 */
@RunWith(RobolectricTestRunner.class)
public class TableScreenAdActivityTest {

    private static final String START_PIC = "http://pictures.test/start-b13.png";
    private String[] savedSchool;
    private ActivityController<TableScreenAdActivity> controller;

    @Before
    public void setUp() {
        SchoolInfo school = SBApplication.getUserManager().getSchoolInfo();
        savedSchool = new String[]{school.getSchoolname(), school.getShowAd(), school.getStartpic(), school.getSchoollogo()};
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Remember.remove(START_PIC);
        SchoolInfo school = SBApplication.getUserManager().getSchoolInfo();
        school.setSchoolname(savedSchool[0]);
        school.setShowAd(savedSchool[1]);
        school.setStartpic(savedSchool[2]);
        school.setSchoollogo(savedSchool[3]);
    }

    @Test
    public void theSchoolsWelcomeShowsAndTheScreenClosesByItself() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "start-b13.png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{1, 2, 3});
        out.close();
        Remember.putString(START_PIC, picture.getAbsolutePath());
        // the signed-in family's school, as its school info answers it
        SchoolInfo school = SBApplication.getUserManager().getSchoolInfo();
        school.setSchoolname("Sunny Kindergarten");
        school.setShowAd("1");
        school.setStartpic(START_PIC);
        school.setSchoollogo("http://pictures.test/logo-b13.png");

        controller = Robolectric.buildActivity(TableScreenAdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TableScreenAdActivity.class));
        // an AppCompat screen: the manifest's framework theme (Theme.NoTitleBar.Fullscreen) makes it throw on open;
        // the theme asked of the manifest for it is Theme.AppCompat.NoActionBar
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_NoActionBar);
        controller.setup();
        TableScreenAdActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("Sunny Kindergarten欢迎您", ((TextView) activity.findViewById(R.id.bottom_school_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_welcom_bottom).getVisibility());
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anSdkSplashWithNoAdOfTheServersShowsAndATapLeaves() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "start-b13.png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{1, 2, 3});
        out.close();
        Remember.putString(START_PIC, picture.getAbsolutePath());
        SchoolInfo school = SBApplication.getUserManager().getSchoolInfo();
        school.setSchoolname("Sunny Kindergarten");
        school.setShowAd("1");
        school.setStartpic(START_PIC);

        controller = Robolectric.buildActivity(TableScreenAdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TableScreenAdActivity.class));
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_NoActionBar);
        controller.setup();
        TableScreenAdActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // the ad SDK presents its own splash: the server's ad list held no ad of its own
        activity.onADPresent();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_launcher_image).getVisibility());
        assertFalse(activity.isFinishing());

        activity.onADClicked();
        assertTrue(activity.isFinishing());
    }
}
