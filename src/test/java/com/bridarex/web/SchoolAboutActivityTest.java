package com.bridarex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.PopupWindow;

import com.bridarex.R;
import com.bridarex.parent.usersystem.bean.SchoolInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * School introduction page with share, SchoolAboutActivity.start: the page opens
 * with clientType=parent, and once the window has focus a share popup is offered; closing it with its close
 * button is remembered, so the page opened again offers no popup.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolAboutActivityTest {

    private static PopupWindow popup(SchoolAboutActivity activity) throws Exception {
        Field f = SchoolAboutActivity.class.getDeclaredField("mSharePopup");
        f.setAccessible(true);
        return (PopupWindow) f.get(activity);
    }

    /** Opens the page as the app does; the url it loads is kept in loaded[0] before the page resumes. */
    private static SchoolAboutActivity open(Intent intent, String[] loaded) {
        ActivityController<SchoolAboutActivity> c = Robolectric.buildActivity(SchoolAboutActivity.class, intent).create();
        loaded[0] = shadowOf((android.webkit.WebView) c.get().mWebView.getView()).getLastLoadedUrl();
        c.start().postCreate(null).resume().visible();
        c.windowFocusChanged(true);
        return c.get();
    }

    @Test
    public void pageOpensForParentsAndSharePopupOptOutIsKept() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        SchoolInfo school = new SchoolInfo();
        school.setSchoolname("Sunny Kindergarten");
        school.setSchoolinfo("A school by the park");
        SchoolAboutActivity.start(page, "https://m.example.com/school/about", "About", school);
        Intent intent = shadowOf(page).getNextStartedActivity();

        String[] url = new String[1];
        SchoolAboutActivity first = open(intent, url);
        Uri loaded = Uri.parse(url[0]);
        assertEquals("/school/about", loaded.getPath());
        assertEquals("parent", loaded.getQueryParameter("clientType"));

        PopupWindow offered = popup(first);
        assertTrue(offered != null && offered.isShowing());
        offered.getContentView().findViewById(R.id.close).performClick();
        assertFalse(offered.isShowing());
        first.finish();

        SchoolAboutActivity second = open(intent, url);
        assertNull(popup(second));
    }
}
