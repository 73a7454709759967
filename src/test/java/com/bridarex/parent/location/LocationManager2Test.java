package com.bridarex.parent.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.bridarex.parent.LocalServer;
import com.bridarex.parent.location.bean.LocationData;
import com.bridarex.parent.location.exception.LocationException;
import com.bridarex.parent.location.listener.OnLocationListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Location, as the main screen asks for it: a one-time location is started, the first fix the
 * phone reports reaches the caller as LocationData with its coordinates and is kept as the last location.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationManager2Test {

    // An earlier test's screen (the main screen asks for a location) may leave the singleton built on that test's
    // application, whose LocationManager never gets this test's fix: start from a fresh one too.
    @Before
    public void setUp() throws Exception {
        tearDown();
    }

    @After
    public void tearDown() throws Exception {
        Field instance = LocationManager2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        LocationManager2 manager = (LocationManager2) instance.get(null);
        if (manager != null) {
            manager.destroy();
            instance.set(null, null);
        }
    }

    @Test
    public void aOneTimeFixReachesTheCallerAndIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(system).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final List<String> events = new java.util.concurrent.CopyOnWriteArrayList<>();

        LocationManager2 manager = LocationManager2.getInstance(app);
        manager.setOnceLocation(true);
        manager.setLocationCallback(new OnLocationListener() {
            @Override
            public void onStartLocation() {
                events.add("start");
            }

            @Override
            public void onLocationSuccess(LocationData locationData) {
                events.add("fix " + locationData.getLatitude() + "," + locationData.getLongitude());
            }

            @Override
            public void onLocationError(LocationException locationException) {
                events.add("error");
            }
        });
        manager.startLocation();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(system).simulateLocation(fix);
        // the stand-in looks the address up on a thread of its own, then answers on the main thread
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events.size() > 1;
            }
        });

        assertEquals("[start, fix 30.25,120.5]", events.toString());
        assertEquals(30.25, manager.getLastLocation().getLatitude(), 0.0001);
    }
}
