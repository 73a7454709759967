/*
 * Launches the chat's location page for a result from a plain Activity and reads back what it
 * returns. setUp gives Robolectric's location manager an enabled GPS provider and a last known
 * location. The FixedGeocoder shadow answers every reverse lookup with one prepared address, held
 * in a static field that tearDown resets. The test waits for the progress group to hide, presses
 * send, waits for the page to finish, and checks the returned extras.
 */
package com.easemob.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Send a location in chat, com.easemob.map.AMapChatActivity as the chat's location item opens it:
 * the map locates the user once; "send" looks up the address of the point under the centre marker and hands
 * the chat back that point's latitude, longitude, zoom and address, then closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AMapChatActivityTest.FixedGeocoder.class)
public class AMapChatActivityTest {

    /** The device's geocoder, answering every point with the test's address. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * Static so setUp can set it before the activity exists. tearDown restores the empty list
         * so one test's address does not carry over into another.
         */
        static List<Address> answer = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            // Reporting the geocoder as present lets code that checks Geocoder.isPresent() go on
            // to call getFromLocation.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and the count and returns the same list for every point.
            return answer;
        }
    }

    private ActivityController<AMapChatActivity> controller;

    @Before
    public void setUp() {
        // Both location permissions are granted before the page starts, so its permission checks
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager locations = shadowOf(manager);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        // The time is set to now; otherwise the Location would carry a zero timestamp.
        here.setTime(System.currentTimeMillis());
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "People's Square 23");
        address.setLatitude(31.2304);
        address.setLongitude(121.4737);
        // The address carries the same coordinates as the device location, so the centre point and
        // its address agree.
        FixedGeocoder.answer = Collections.singletonList(address);
    }

    @After
    public void tearDown() {
        FixedGeocoder.answer = Collections.emptyList();
        // Only a still-live activity is driven through pause, stop and destroy; controller stays
        // null if a test never built one.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Depth-first search that checks the view itself before its children and matches the whole
     * text exactly; returns null when nothing matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sendHandsTheChatTheCentrePointWithItsAddress() throws Exception {
        Activity chat = Robolectric.setupActivity(Activity.class);
        // Starting the page for a result from a real activity records the launch intent, which is
        // then passed to buildActivity so the page is built from the intent the chat sent.
        chat.startActivityForResult(new Intent(chat, AMapChatActivity.class), 4);
        controller = Robolectric.buildActivity(AMapChatActivity.class, shadowOf(chat).getNextStartedActivity())
                .setup().visible();
        final AMapChatActivity map = controller.get();

        // the fix lands through the location stand-in's geocoder thread; the user sends once the spinner is gone
        final View progress = map.findViewById(R.id.progress_group);
        // The progress group turning GONE is the signal that the location has arrived; each
        // assertion message names the wait that failed.
        assertTrue("not located", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return progress.getVisibility() == View.GONE;
            }
        }));
        View send = findText(map.getWindow().getDecorView(), map.getString(R.string.send));
        assertNotNull(send);
        ((View) send.getParent()).performClick();
        assertTrue("page not closed", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.isFinishing();
            }
        }));

        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        assertEquals("People's Square 23", result.getStringExtra("address"));
        // Coordinates are compared within 0.01 and zoom within 0.001. Because the defaults are 0,
        // a missing extra fails these checks.
        assertEquals(31.2304, result.getDoubleExtra("latitude", 0), 0.01);
        assertEquals(121.4737, result.getDoubleExtra("longitude", 0), 0.01);
        assertEquals(15.0, result.getDoubleExtra("zoom", 0), 0.001);
    }
}
