/*
 * Drives the map-based location picker through a fixed Android location and a shadowed Geocoder.
 * setUp grants the location permissions, enables GPS with a last known location and gives
 * FixedGeocoder one address line. The test starts the picker for a result from a plain activity,
 * waits until the progress group is gone, taps send, and checks the result extras against the
 * fixed point. tearDown resets the shared geocoder answer and destroys the picker if it is still
 * alive.
 */
package com.bridarex.map;

import static org.junit.Assert.assertEquals;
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
 * Location in chat, the unreferenced copy com.bridarex.map.AMapChatActivity, opened directly:
 * once located, "send" looks up the address of the point under the centre marker and hands the caller back that
 * point's latitude, longitude, zoom and address, then closes. The AMap stand-ins are driven as in
 * com.easemob.map.AMapChatActivityTest (LocationManager fix, Geocoder address).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AMapChatActivityTest.FixedGeocoder.class)
public class AMapChatActivityTest {

    /** The device's geocoder, answering every point with the test's address. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * Static, so every Geocoder instance answers the same list; setUp fills it and tearDown
         * empties it again so other tests start with no address.
         */
        static List<Address> answer = Collections.emptyList();

        /**
         * Reports a geocoder as present, so code that checks Geocoder.isPresent() goes on to ask
         * for an address.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and the limit and returns the prepared list for every point.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return answer;
        }
    }

    /**
     * Kept so tearDown can close the picker if it did not finish itself.
     */
    private ActivityController<AMapChatActivity> controller;

    @Before
    public void setUp() {
        // Both location permissions are granted so the picker can read the device location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        // The provider must be enabled, and a last known location set, for a fix to be available.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9042);
        here.setLongitude(116.4074);
        // A current timestamp keeps the last known location recent.
        here.setTime(System.currentTimeMillis());
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "Chang'an Avenue 1");
        FixedGeocoder.answer = Collections.singletonList(address);
    }

    @After
    public void tearDown() {
        // Emptied first, so the shared answer is reset even if closing the activity fails.
        FixedGeocoder.answer = Collections.emptyList();
        // Skipped when the picker was already destroyed, which a second destroy would not allow.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void sendHandsBackTheCentrePointWithItsAddress() throws Exception {
        // A plain caller activity; starting the picker for a result with request code 4 makes the
        // picker's result readable below.
        Activity chat = Robolectric.setupActivity(Activity.class);
        chat.startActivityForResult(new Intent(chat, AMapChatActivity.class), 4);
        // Built from the intent the caller really started, then made visible so the picker's views
        // are attached to a window.
        controller = Robolectric.buildActivity(AMapChatActivity.class, shadowOf(chat).getNextStartedActivity())
                .setup().visible();
        final AMapChatActivity map = controller.get();

        // the fix lands through the location stand-in's geocoder thread; the user sends once the spinner is gone
        final View progress = map.findViewById(R.id.progress_group);
        // Polled because the fix arrives asynchronously; a GONE progress group means the picker is
        // located.
        assertTrue("not located", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return progress.getVisibility() == View.GONE;
            }
        }));
        // This view acts as the send button.
        map.findViewById(R.id.statusTv).performClick();
        // Polled because the address lookup finishes before the picker closes.
        assertTrue("page not closed", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.isFinishing();
            }
        }));
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        assertEquals("Chang'an Avenue 1", result.getStringExtra("address"));
        // Compared with a tolerance of 0.01 degrees, since the returned point is the map's centre,
        // not the raw fix.
        assertEquals(39.9042, result.getDoubleExtra("latitude", 0), 0.01);
        assertEquals(116.4074, result.getDoubleExtra("longitude", 0), 0.01);
        // No zoom is set in the test, so 15.0 is the zoom the picker reports for its starting map.
        assertEquals(15.0, result.getDoubleExtra("zoom", 0), 0.001);
    }
}
