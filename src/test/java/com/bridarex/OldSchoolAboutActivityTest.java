package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.elraro.entity.Function;
import com.elraro.entity.SchoolInfo;
import com.elraro.entity.ret.RetBabyRelated;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.rendatra.utils.X5WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * School introduction page and share (the old SchoolAboutActivity that the old school page
 * starts): the intro opens for parents (clientType=parent) with a share button when the baby has the share modules, and once the window has focus a
 * share popup is offered; closing it with its close button is remembered for the account, so the page opened
 * again offers no popup.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSchoolAboutActivityTest {

    private static final String ACCOUNT = "13900000018";

    private RetBabyRelated savedRelated;

    @Before
    public void setUp() {
        // The share offer needs the baby's share modules (jz016000 and one of jz016001..3).
        savedRelated = KBBApplication.getInstance().getRetBabyRelated();
        ArrayList<Function> modules = new ArrayList<Function>();
        for (String mid : new String[] {"jz016000", "jz016001"}) {
            Function function = new Function();
            function.setMid(mid);
            modules.add(function);
        }
        RetBabyRelated related = new RetBabyRelated();
        related.setModellist(modules);
        KBBApplication.getInstance().setRetBabyRelated(related);
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        prefs.putBoolean("Srelogin", false);
        prefs.putString("Saccount", ACCOUNT);
        prefs.putBoolean(ACCOUNT + "dont_show_school_share_popup", false);
    }

    @After
    public void tearDown() {
        KBBApplication.getInstance().setRetBabyRelated(savedRelated);
    }

    private static PopupWindow popup(SchoolAboutActivity activity) throws Exception {
        Field f = SchoolAboutActivity.class.getDeclaredField("mSharePopup");
        f.setAccessible(true);
        return (PopupWindow) f.get(activity);
    }

    /** Opens the page as the app does; the url it loads is kept in loaded[0] before the page resumes. */
    private static SchoolAboutActivity open(Intent intent, String[] loaded) throws Exception {
        ActivityController<SchoolAboutActivity> c = Robolectric.buildActivity(SchoolAboutActivity.class, intent).create();
        Field web = com.bridarex.web.WebApiActivity.class.getDeclaredField("mWebView");
        web.setAccessible(true);
        X5WebView view = (X5WebView) web.get(c.get());
        loaded[0] = shadowOf((android.webkit.WebView) view.getView()).getLastLoadedUrl();
        c.start().postCreate(null).resume().visible();
        c.windowFocusChanged(true);
        return c.get();
    }

    @Test
    public void introOpensForParentsAndSharePopupOptOutIsKept() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        SchoolInfo school = new SchoolInfo();
        school.setSchoolname("Old Oak Kindergarten");
        school.setSchoolinfo("By the river");
        SchoolAboutActivity.start(page, "https://m.example.com/school/intro?schoolId=18", "About", school);
        Intent intent = shadowOf(page).getNextStartedActivity();

        String[] url = new String[1];
        SchoolAboutActivity first = open(intent, url);
        Uri loaded = Uri.parse(url[0]);
        assertEquals("/school/intro", loaded.getPath());
        assertEquals("18", loaded.getQueryParameter("schoolId"));
        assertEquals("parent", loaded.getQueryParameter("clientType"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.statusTv).getVisibility());

        PopupWindow offered = popup(first);
        assertTrue(offered != null && offered.isShowing());
        offered.getContentView().findViewById(R.id.close).performClick();
        assertFalse(offered.isShowing());
        first.finish();

        SchoolAboutActivity second = open(intent, url);
        assertNull(popup(second));
    }
}
