/*
 * Before the test, the shared UserManager's system config and school info are swapped for test
 * values, and after it the saved ones are put back. This way the url DSWebLauncher builds depends
 * only on the configured my-school url and the school id. The test calls open twice. From a real
 * activity it checks the started intent and its DSParamBean; from the application context it
 * checks that nothing was started.
 */
package com.bridarex.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bridarex.model.UrlConfig;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.parent.usersystem.bean.SystemConfig;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Open the school page in the DSBridge web view: DSWebLauncher.open, as the school
 * tab calls it with the module's name, opens DSBridgeWebApiActivity on the configured my-school page of the
 * user's school (parent client), titled with that name; from a context that is no activity nothing opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DSWebLauncherTest {
    /**
     * The values UserManager held before the test, restored in tearDown so later tests see them
     * unchanged.
     */
    private SystemConfig savedConfig;
    private SchoolInfo savedSchool;

    @Before
    public void setUp() {
        UserManager users = UserManager.getInstance();
        savedConfig = users.getSystemConfig();
        savedSchool = users.getSchoolInfo();
        SystemConfig config = new SystemConfig();
        UrlConfig urls = new UrlConfig();
        // The configured url already ends in a question mark, so the launcher's parameters follow
        // it directly: schoolId first, then version, ending with deviceType and clientType.
        urls.setMyschoolurl("https://m.example.com/myschool?");
        config.setUrlConfig(urls);
        users.setSystemConfig(config);
        SchoolInfo school = new SchoolInfo();
        school.setSchoolid("sch-ds-9");
        users.setSchoolInfo(school);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setSystemConfig(savedConfig);
        UserManager.getInstance().setSchoolInfo(savedSchool);
    }

    @Test
    public void schoolPageOpensForTheUsersSchool() {
        // A plain activity stands in for the school tab; only its being an Activity matters to
        // open.
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();

        DSWebLauncher.open(tab, "School intro");

        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(DSBridgeWebApiActivity.class.getName(), next.getComponent().getClassName());
        // The page settings travel as one serializable DSParamBean under the key DSParamBean, not
        // as separate extras.
        DSParamBean page = (DSParamBean) next.getSerializableExtra("DSParamBean");
        // Only the start and end of the url are checked, because the version value between them is
        // not set by the test.
        assertTrue(page.getUrl(), page.getUrl().startsWith("https://m.example.com/myschool?schoolId=sch-ds-9&version="));
        assertTrue(page.getUrl(), page.getUrl().endsWith("&deviceType=Android&clientType=parent"));
        assertEquals("School intro", page.getTitle());

        // The application's shadow collects starts made on the application context; clearing it
        // first keeps an earlier start from failing the null check.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();
        // The application context is no Activity, so open must start nothing from it.
        DSWebLauncher.open(RuntimeEnvironment.getApplication(), "School intro");
        assertNull(app.getNextStartedActivity());
    }
}
