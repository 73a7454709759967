/*
 * Tests AdInterceptUtil's list of blocked ad image URLs, which is kept in the AppParams params
 * cache. The tests add URLs, check that an ad is dropped when any of its images is blocked, and
 * check that the list counts as gone once its stored time is more than a day old. setUp stores an
 * empty list stamped with the current time, so each test starts from a fresh, empty list.
 */
package com.bridarex.parent.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bridarex.base.params.AppParams;
import com.quatevex.common.Core;
import com.quatevex.common.utils.params.ParamsStore;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.AdvDataBean;
import com.quatevex.szyad.bean.AdvDetailsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdInterceptUtilTest {

    @Before
    public void setUp() {
        // Core is initialised with the application before the params store is reached.
        Core.init(RuntimeEnvironment.getApplication());
        ParamsStore store = AppParams.getInstance().getParamsCache();
        store.putParam("adintercept", null);
        store.putParam("adintercept_lasttime", System.currentTimeMillis());
    }

    /**
     * Nests the given images inside AdvDataBean, then AdvDetailsBean, then AdvBean. Calling it
     * with no arguments gives an ad whose image list is empty.
     */
    private static AdvBean ad(String... images) {
        AdvDataBean data = new AdvDataBean();
        data.setImages(new ArrayList<>(Arrays.asList(images)));
        AdvDetailsBean details = new AdvDetailsBean();
        details.setContent(data);
        AdvBean bean = new AdvBean();
        bean.setAds(details);
        return bean;
    }

    @Test
    public void blockedAdIsHiddenAndOtherAdsStay() {
        AdInterceptUtil.addInterceptUrls(new ArrayList<>(Arrays.asList("http://ad/a.png", "http://ad/b.png")));
        // a.png is added a second time, but the next assertion still lists it only once.
        AdInterceptUtil.addInterceptUrl("http://ad/a.png");

        assertEquals(Arrays.asList("http://ad/a.png", "http://ad/b.png"), AdInterceptUtil.getAdInterceptBean().getUrls());

        AdvBean blocked = ad("http://ad/x.png", "http://ad/b.png");
        AdvBean shown = ad("http://ad/c.png");
        AdvBean noImages = ad();
        // blocked holds x.png and b.png. Because b.png is blocked, the whole ad is dropped. shown
        // and noImages survive and keep their order.
        ArrayList<AdvBean> result = AdInterceptUtil.filterInterceptAdvs(new ArrayList<>(Arrays.asList(blocked, shown, noImages)));

        assertEquals(2, result.size());
        assertSame(shown, result.get(0));
        assertSame(noImages, result.get(1));
        // A URL list counts as intercepted when any one of its entries is blocked. Here z.png is
        // not blocked but b.png is.
        assertTrue(AdInterceptUtil.isInterceptUrlList(new ArrayList<>(Arrays.asList("http://ad/z.png", "http://ad/b.png"))));
        assertFalse(AdInterceptUtil.isInterceptUrlList(new ArrayList<>(Arrays.asList("http://ad/c.png"))));
    }

    @Test
    public void blockedListIsDroppedAfterADay() {
        AdInterceptUtil.addInterceptUrl("http://ad/a.png");
        // Moves the stored time back 25 hours (90,000,000 ms), which is past the one-day limit.
        AppParams.getInstance().getParamsCache().putParam("adintercept_lasttime", System.currentTimeMillis() - 25L * 60 * 60 * 1000);

        assertNull(AdInterceptUtil.getAdInterceptBean());
        ArrayList<AdvBean> advs = new ArrayList<>(Arrays.asList(ad("http://ad/a.png")));
        // With the list expired, the same list object comes back unfiltered, even though it
        // contains a.png.
        assertSame(advs, AdInterceptUtil.filterInterceptAdvs(advs));
    }
}
