/*
 * Opens ShowMapActivity with lat, lon, title and address extras. The marker is read from its
 * private mLocMarker field by reflection, and the map's camera from the map view. The tests check
 * that the marker and camera follow the extras, that a missing address gets a fixed snippet, and
 * that the back button finishes the screen.
 */
package com.bridarex.parent.location.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Marker;
import com.bridarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ShowMapActivityTest {

    /**
     * setup runs create, start and resume, so the map and marker exist before the test reads them.
     */
    private static ShowMapActivity open(Intent intent) {
        return Robolectric.buildActivity(ShowMapActivity.class, intent).setup().get();
    }

    /**
     * Reads the private field by name, so renaming mLocMarker breaks this lookup.
     */
    private static Marker marker(ShowMapActivity activity) throws Exception {
        Field f = ShowMapActivity.class.getDeclaredField("mLocMarker");
        f.setAccessible(true);
        return (Marker) f.get(activity);
    }

    @Test
    public void placeFromTheExtrasIsMarkedAndCentred() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowMapActivity.class)
                .putExtra("lat", 30.27).putExtra("lon", 120.15)
                .putExtra("title", "Sunshine Kindergarten").putExtra("address", "12 West Lake Road");

        ShowMapActivity activity = open(intent);

        Marker marker = marker(activity);
        assertEquals(30.27, marker.getPosition().latitude, 1e-9);
        assertEquals(120.15, marker.getPosition().longitude, 1e-9);
        assertEquals("Sunshine Kindergarten", marker.getTitle());
        assertEquals("12 West Lake Road", marker.getSnippet());
        CameraPosition camera = ((MapView) activity.findViewById(R.id.map)).getMap().getCameraPosition();
        assertEquals(30.27, camera.target.latitude, 1e-9);
        // The camera is centred on the marker's latitude at zoom 18.
        assertEquals(18f, camera.zoom, 0.01f);
    }

    @Test
    public void missingAddressGetsThePlaceholderAndBackCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowMapActivity.class)
                .putExtra("lat", 1.5).putExtra("lon", 2.5).putExtra("title", "Gate");

        ShowMapActivity activity = open(intent);

        // With no address extra, the snippet falls back to this fixed string.
        assertEquals("小明你好", marker(activity).getSnippet());
        activity.findViewById(R.id.iv_title_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
