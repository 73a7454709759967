/*
 * Sends built splash ads through AdDispatcher.dispatch, using a callback that records only onNoAD
 * errors and a view listener whose ad container each test picks. The tests check the code each
 * failing case reports, that channel 10 checks permissions before the SDK is reached, and that a
 * missing container ends the dispatch with no report. JUnit makes a new instance for each test, so
 * errors starts empty every time. Main-looper idling follows the channel 10 dispatches so any work
 * they post runs before the count is read.
 */
package com.quatevex.szyad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.elraro.trunk.libflog.statistical.bean.CountSystemBean;
import com.quatevex.common.Core;
import com.quatevex.szyad.bean.AdError;
import com.quatevex.szyad.bean.AdImageBean;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.AdvDetailsBean;
import com.quatevex.szyad.bean.AdvSpaceBean;
import com.quatevex.szyad.bean.CoordinateBean;
import com.quatevex.szyad.iner.ADCallBack;
import com.quatevex.szyad.iner.ADViewListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The splash ad goes to its channel's loader: GDT (channel 10) only with the phone, storage and
 * location permissions, other channels as an image; every case without an ad to show reaches the
 * callback's onNoAD with its code (the GDT stand-in has no ad).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Core.class)
public class AdDispatcherTest {

    private Activity activity;
    private final List<AdError> errors = new ArrayList<>();
    /**
     * Returned by onAdShowView. Each test sets it before dispatching: an ImageView for the image
     * channel, a FrameLayout for channel 10, or null for no container.
     */
    private View adView;

    /**
     * Only onNoAD records anything; the other callbacks are left empty.
     */
    private final ADCallBack<AdvBean> callBack = new ADCallBack<AdvBean>() {
        @Override
        public void onADPresent(AdvBean advBean, String advertDuration) {
        }

        @Override
        public void onNoAD(AdError error) {
            errors.add(error);
        }

        @Override
        public void onADSkipClick() {
        }

        @Override
        public void onADDismissed() {
        }

        @Override
        public void onADTick(long millisUntilFinished) {
        }

        @Override
        public void onADClicked(AdvBean advBean, AdImageBean bean, CoordinateBean coordinateBean) {
        }
    };

    /**
     * Supplies a fresh skip TextView, the chosen ad container, no logo, mark or skip-click view,
     * and the test's activity.
     */
    private final ADViewListener views = new ADViewListener() {
        @Override
        public TextView onSkipShowView() {
            return new TextView(activity);
        }

        @Override
        public View onAdShowView() {
            return adView;
        }

        @Override
        public View onAdLogoView() {
            return null;
        }

        @Override
        public View onAdMarkView() {
            return null;
        }

        @Override
        public View onSkipClickView() {
            return null;
        }

        @Override
        public Activity onActivity() {
            return activity;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as the app's start does (CountSetting): the ad statistics need the count SDK set up
        SzyCount.getDefault().initCount(RuntimeEnvironment.getApplication(), null, 10000, 20, new CountSystemBean());
    }

    /**
     * Builds an ad with a platform, a material type and an optional space, but no interact data or
     * images.
     */
    private static AdvBean ad(String platform, int materialType, AdvSpaceBean space) {
        AdvDetailsBean details = new AdvDetailsBean();
        details.setPlatform(platform);
        details.setMaterialType(materialType);
        AdvBean bean = new AdvBean();
        bean.setAds(details);
        bean.setSpace(space);
        return bean;
    }

    /**
     * Reads the newest error; it throws when none has been recorded.
     */
    private int lastCode() {
        return errors.get(errors.size() - 1).getErrorCode();
    }

    @Test
    public void missingDataSpaceOrImageEndsInNoAdWithItsCode() {
        adView = new ImageView(activity);
        AdDispatcher dispatcher = new AdDispatcher(callBack, views);

        // Trace: no ad data gives 1002, and data without a space gives 1004. Material type 1 with
        // a space but no image gives 1005. Each call adds exactly one error, as the final count of
        // three confirms.
        dispatcher.dispatch("3", null, "app", "place");
        assertEquals(1002, lastCode());

        dispatcher.dispatch("3", ad("3", 2, null), "app", "place");
        assertEquals(1004, lastCode());

        AdvSpaceBean space = new AdvSpaceBean();
        space.setShowMaxTime(3);
        dispatcher.dispatch("3", ad("3", 1, space), "app", "place");
        assertEquals(1005, lastCode());
        assertEquals(3, errors.size());
    }

    @Test
    public void gdtChannelNeedsPermissionsBeforeAskingTheSdk() {
        adView = new FrameLayout(activity);
        AdDispatcher dispatcher = new AdDispatcher(callBack, views);

        // Without permissions the dispatch stops at the check and reports 1001.
        dispatcher.dispatch("10", ad("10", 2, new AdvSpaceBean()), "app", "place");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, errors.size());
        assertEquals(1001, lastCode());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // With the phone, storage and location permissions granted, the check passes and the SDK
        // path reports 5004 as the second error.
        dispatcher.dispatch("10", ad("10", 2, new AdvSpaceBean()), "app", "place");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, errors.size());
        assertEquals(5004, lastCode());
    }

    @Test
    public void nothingIsShownWithoutAContainer() {
        adView = null;
        // Neither channel 10 nor the image channel reports onNoAD when the container is null, so
        // the count stays at zero.
        new AdDispatcher(callBack, views).dispatch("10", ad("10", 2, new AdvSpaceBean()), "app", "place");
        new AdDispatcher(callBack, views).dispatch("3", ad("3", 2, new AdvSpaceBean()), "app", "place");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, errors.size());
        assertNull(adView);
    }
}
