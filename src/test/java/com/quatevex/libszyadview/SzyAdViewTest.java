/*
 * Checks SzyAdView.startShowAd against a host AdModelHelper set on the AdInstance singleton. The
 * Host double answers synchronously through the callback, so the listener's result is final when
 * startShowAd returns and each test asserts right after the call. The listener records only the
 * last show or hide it heard, as text, and the teardown removes the helper so no test depends on
 * another's.
 */
package com.quatevex.libszyadview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.quatevex.common.Core;
import com.quatevex.libszyadview.ad.bean.AdBean;
import com.quatevex.libszyadview.ad.bean.AdDetailBean;
import com.quatevex.libszyadview.ad.bean.AdSpaceBean;
import com.quatevex.libszyadview.model.AdDetailsCallback;
import com.quatevex.libszyadview.model.AdInstance;
import com.quatevex.libszyadview.model.AdModelHelper;
import com.quatevex.libszyadview.model.SzyAdViewListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner ad view asks the host's AdModelHelper for a space's ads: with ads it tells its
 * listener the space's size ratio (or 4:1 when the server's is unusable), with none it hides
 * itself and says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Core.class)
public class SzyAdViewTest {

    /** The test's own host helper: answers every request with the given space. */
    private static class Host implements AdModelHelper {
        /**
         * The space returned for every request; a null space would make the callback carry the
         * message "no ad".
         */
        final AdBean answer;
        /**
         * The space id the view asked for, checked against the id passed to startShowAd.
         */
        int requestedSpace;

        Host(AdBean answer) {
            this.answer = answer;
        }

        @Override
        public void getAdsFromServer(String ua, int spaceId, AdDetailsCallback callBack, Activity activity) {
            requestedSpace = spaceId;
            // Calling back before returning keeps the whole exchange on the test thread.
            callBack.onResponse(answer, answer == null ? "no ad" : "");
        }

        /**
         * The remaining methods are not used by these tests and do nothing.
         */
        @Override
        public void getCzyjAdsFromServer(String ua, int spaceId, int maxPos, int pageNum, AdDetailsCallback callBack, Activity activity) {
        }

        @Override
        public void onAdClick(Context context, Activity activity, AdDetailBean adInfo, int spaceId) {
        }

        @Override
        public void onAdClick(Context context, Activity activity, AdDetailBean adInfo) {
        }

        @Override
        public void postThirdpartyUrl(String url) {
        }

        @Override
        public void postAdsStatisticsInfo(String eventId, String screenType, String title, String platform,
                                          String activityId, String advertId, String extra1, String extra2) {
        }
    }

    private static class Listener implements SzyAdViewListener {
        String heard;

        @Override
        public void showAD(int spaceId, int width, int height) {
            // For example, space 1008 with width 750 and height 300 is recorded as "show 1008
            // 750x300".
            heard = "show " + spaceId + " " + width + "x" + height;
        }

        @Override
        public void hideAD(int spaceId) {
            heard = "hide " + spaceId;
        }
    }

    /**
     * Builds a space with the given width and height text and the given number of ads, each with
     * id ad-0, ad-1 and so on, material type 1 and empty JSON data.
     */
    private static AdBean space(String width, String height, int ads) {
        AdSpaceBean info = new AdSpaceBean();
        info.setWidth(width);
        info.setHeight(height);
        List<AdDetailBean> list = new ArrayList<>();
        for (int i = 0; i < ads; i++) {
            AdDetailBean ad = new AdDetailBean();
            ad.setAdvertId("ad-" + i);
            ad.setMaterialType("1");
            ad.setData("{}");
            list.add(ad);
        }
        AdBean bean = new AdBean();
        bean.setSpaceInfo(info);
        bean.setAdList(list);
        return bean;
    }

    @After
    public void tearDown() {
        // Without this the helper from one test would still be installed for the next, and the
        // no-helper test could get an answer.
        AdInstance.getInstance().setmAdModelHelper(null);
    }

    @Test
    public void aSpaceWithAdsIsShownWithItsSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Host host = new Host(space("750", "300", 2));
        AdInstance.getInstance().setmAdModelHelper(host);
        SzyAdView view = new SzyAdView(activity);
        Listener listener = new Listener();

        view.startShowAd(1008, activity, activity, listener);

        assertEquals(1008, host.requestedSpace);
        // The size passed on is the space's own width and height, unchanged.
        assertEquals("show 1008 750x300", listener.heard);
    }

    @Test
    public void anUnreadableSizeFallsBackToFourByOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A width that is not a number and a zero height make the server's size unusable.
        AdInstance.getInstance().setmAdModelHelper(new Host(space("wide", "0", 1)));
        Listener listener = new Listener();

        new SzyAdView(activity).startShowAd(7, activity, activity, listener);

        assertEquals("show 7 4x1", listener.heard);
    }

    @Test
    public void aSpaceWithoutAdsHidesTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdInstance.getInstance().setmAdModelHelper(new Host(space("750", "300", 0)));
        SzyAdView view = new SzyAdView(activity);
        Listener listener = new Listener();

        view.startShowAd(1008, activity, activity, listener);

        assertEquals("hide 1008", listener.heard);
        // With no ads the view also sets itself GONE.
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void withoutAHostHelperNothingIsAskedOrShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Listener listener = new Listener();

        new SzyAdView(activity).startShowAd(1008, activity, activity, listener);

        // No helper means no request is made and neither listener method runs.
        assertNull(listener.heard);
    }
}
