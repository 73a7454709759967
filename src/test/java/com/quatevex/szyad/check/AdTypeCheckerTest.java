/*
 * Asks AdTypeChecker.needsSpecialOpen about ads built from a platform, a deep link and a
 * landing-page JSON string. The cases cover platforms alone, deep links, and landing pages that
 * are readable, plain or unreadable.
 */
package com.quatevex.szyad.check;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.bean.AdvDetailsBean;
import com.quatevex.szyad.bean.AdvInteractBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Whether a tapped ad opens through the special path (deep link, new landing page, third-party
 * platform) or as a plain page.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTypeCheckerTest {

    /**
     * The interact part is attached only when a deep link or landing page is given, so
     * ad(platform, null, null) has none at all.
     */
    private static AdvBean ad(String platform, String deepLink, String landPage) {
        AdvDetailsBean details = new AdvDetailsBean();
        details.setPlatform(platform);
        if (deepLink != null || landPage != null) {
            AdvInteractBean interact = new AdvInteractBean();
            interact.setDeepLink(deepLink);
            interact.setLandPage(landPage);
            details.setInteract(interact);
        }
        AdvBean bean = new AdvBean();
        bean.setAds(details);
        return bean;
    }

    @Test
    public void thirdPartyPlatformsAlwaysOpenSpecially() {
        assertTrue(AdTypeChecker.needsSpecialOpen(ad("8", null, null)));
        assertTrue(AdTypeChecker.needsSpecialOpen(ad("10", null, null)));
        assertTrue(AdTypeChecker.needsSpecialOpen(ad("17", null, null)));
        assertFalse(AdTypeChecker.needsSpecialOpen(ad("1", null, null)));
        // A null ad gives false rather than an exception.
        assertFalse(AdTypeChecker.needsSpecialOpen(null));
    }

    @Test
    public void aDeepLinkOrANonPlainLandingPageOpensSpecially() {
        assertTrue(AdTypeChecker.needsSpecialOpen(ad("1", "app://goods/7", null)));
        // The deep link is empty, so here the landing page's type 2 decides.
        assertTrue(AdTypeChecker.needsSpecialOpen(ad("1", "", "{\"type\":\"2\",\"url\":\"https://m.example.com\"}")));
        // Type 0 still counts as special when isNew is 1.
        assertTrue(AdTypeChecker.needsSpecialOpen(ad("1", "", "{\"type\":\"0\",\"isNew\":1}")));
    }

    @Test
    public void aPlainOrUnreadableLandingPageOpensAsAPage() {
        assertFalse(AdTypeChecker.needsSpecialOpen(ad("1", "", "{\"type\":\"0\",\"url\":\"https://m.example.com\"}")));
        assertFalse(AdTypeChecker.needsSpecialOpen(ad("1", "", "")));
        // Landing pages that are empty or not JSON give false rather than an error.
        assertFalse(AdTypeChecker.needsSpecialOpen(ad("1", "", "not json")));
    }
}
