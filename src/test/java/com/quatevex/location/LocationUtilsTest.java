/*
 * Checks LocationUtils reverse geocoding with Robolectric's Geocoder replaced by FixedGeocoder,
 * which reports itself present and returns the addresses the test chose for any point. search sets
 * that answer, starts a lookup on the LocationUtils singleton and polls until the
 * RegeocodeListener is called; the teardown drops the singleton so the next test builds a fresh
 * one.
 */
package com.quatevex.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Reverse geocoding through LocationUtils answers the area code with the city, or the province
 * when the place has no city; a place that cannot be found answers status 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationUtilsTest.FixedGeocoder.class)
public class LocationUtilsTest {

    /** The device's geocoder, answering every point with the test's addresses. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * Static because Robolectric creates the shadow itself; search replaces it before each
         * lookup, with an empty list standing for a place that cannot be found.
         */
        static List<Address> answer = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return answer;
        }
    }

    private static class Answer implements RegeocodeListener {
        /**
         * Integer rather than int so null means no answer yet, apart from the status 0 a failed
         * lookup gives.
         */
        Integer status;
        String city;
        String adCode;

        @Override
        public void onAdCode(int status, String city, String adCode) {
            this.status = status;
            this.city = city;
            this.adCode = adCode;
        }
    }

    @After
    public void tearDown() {
        // Clears the cached instance so each test gets one built on its own application and
        // listener.
        ReflectionHelpers.setStaticField(LocationUtils.class, "utils", null);
    }

    private static Answer search(Address address) throws InterruptedException {
        FixedGeocoder.answer = address == null
                ? Collections.<Address>emptyList() : Collections.singletonList(address);
        Answer answer = new Answer();
        LocationUtils utils = LocationUtils.getInstance(RuntimeEnvironment.getApplication());
        utils.setRegeoCodeResult(answer);
        utils.startGeocodeSearch(30.27, 120.15);
        // Up to 100 rounds of 30 ms, about three seconds, running main-thread work each round so
        // an answer posted there can arrive.
        for (int i = 0; i < 100 && answer.status == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", answer.status);
        return answer;
    }

    /**
     * The postal code set here comes back as the adCode, as the first test shows.
     */
    private static Address address(String province, String city, String postalCode) {
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setPostalCode(postalCode);
        address.setLatitude(30.27);
        address.setLongitude(120.15);
        return address;
    }

    @Test
    public void aPlaceWithACityAnswersTheCity() throws Exception {
        Answer answer = search(address("浙江省", "杭州市", "330100"));
        assertEquals(Integer.valueOf(1), answer.status);
        assertEquals("杭州市", answer.city);
        assertEquals("330100", answer.adCode);
    }

    @Test
    public void aPlaceWithoutACityAnswersTheProvince() throws Exception {
        // An empty locality makes the province take the city's place.
        Answer answer = search(address("北京市", "", "110000"));
        assertEquals(Integer.valueOf(1), answer.status);
        assertEquals("北京市", answer.city);
    }

    @Test
    public void aPlaceThatCannotBeFoundAnswersZero() throws Exception {
        // No address: status 0 with empty city and area code.
        Answer answer = search(null);
        assertEquals(Integer.valueOf(0), answer.status);
        assertEquals("", answer.city);
        assertEquals("", answer.adCode);
    }
}
