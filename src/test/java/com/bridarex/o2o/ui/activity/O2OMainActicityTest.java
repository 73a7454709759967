/*
 * Opens O2OMainActicity with a school ModuleInfo extra while location is switched off, and checks
 * the title, the city-list request and a tap on the title. setUp points the O2O host at a
 * LocalServer and turns location off; tearDown destroys the activity and restores the host. The
 * test waits for the city-list request, then polls until the title shows the school name and until
 * the activity's mCityInfos field is set, and only then taps the title, because the search intent
 * it starts carries those cities.
 */
package com.bridarex.o2o.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.o2o.model.CityInfos;
import com.bridarex.parent.LocalServer;
import com.bridarex.raisingchild.model.ModuleInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Local services web: O2OMainActicity, opened as the module entry opens it (the school's ModuleInfo), asks
 * /api/position/citykindlist for the open cities; when the phone cannot be located it titles the page with the
 * school's name, and a tap on that title opens the city search with the open cities.
 */
@RunWith(RobolectricTestRunner.class)
public class O2OMainActicityTest {

    private LocalServer server;
    private String savedO2oUrl;
    private ActivityController<O2OMainActicity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // The O2O address is separate from the server and API URLs that LocalServer replaces, so
        // it is saved and redirected here too.
        savedO2oUrl = HostConfig.getInstance().getO2oUrl();
        HostConfig.getInstance().setO2oUrl(server.base());
        // no location provider: the page falls back to the school's place
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(false);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        HostConfig.getInstance().setO2oUrl(savedO2oUrl);
        server.close();
    }

    @Test
    public void titlesWithTheSchoolAndOpensTheCitySearch() throws Exception {
        // One open city and no schools; this city's cname is what the search intent must carry.
        server.answer("/api/position/citykindlist", "{\"city\":[{\"cid\":\"3502\",\"cname\":\"Xiamen\"}],\"school\":[]}");
        ModuleInfo moduleInfo = new ModuleInfo();
        moduleInfo.setSchoolName("Sunny Kindergarten");
        moduleInfo.setCity("Xiamen");
        moduleInfo.setLatitude("24.48");
        moduleInfo.setLongitude("118.08");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), O2OMainActicity.class)
                .putExtra(O2OMainActicity.EXTRA_MODULEINFO, moduleInfo);
        controller = Robolectric.buildActivity(O2OMainActicity.class, intent).setup().visible();
        final Activity activity = controller.get();

        // awaitBody throws an AssertionError listing the paths it did receive if no city-list
        // request arrives within the wait.
        server.awaitBody("/api/position/citykindlist");
        final TextView title = (TextView) activity.findViewById(R.id.topbarTv);
        assertTrue("school not shown: " + title.getText(), LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Sunny Kindergarten".contentEquals(title.getText());
            }
        }));

        // the title shows the school at once; the open cities arrive with the answer
        assertTrue("cities not loaded", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polling the private mCityInfos field makes the tap below happen only after the
                // answer has been stored, since the started intent carries that object.
                return org.robolectric.util.ReflectionHelpers.getField(activity, "mCityInfos") != null;
            }
        }));
        title.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the title opened nothing", next);
        assertEquals(SearchO2OLocationActivity.class.getName(), next.getComponent().getClassName());
        // The cities come back as the Serializable cityinfos extra, holding the city parsed from
        // the answer.
        CityInfos cities = (CityInfos) next.getSerializableExtra("cityinfos");
        assertEquals("Xiamen", cities.getCity().get(0).getCname());
    }
}
