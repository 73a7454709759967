/*
 * Each test opens a Link built by link() from one fresh Activity created in setUp, then removes
 * the resulting intent from that activity's shadow queue. The web test reuses one ArgsBean and
 * changes its isOperate value between the two calls. It compares the second URL against
 * HostConfig's dispatcher URL, with the target form-encoded as the url parameter.
 */
package com.bridarex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.personal.ui.activity.PersonalHomePageActivity;
import com.bridarex.web.WebApiActivity;
import com.quatevex.common.bean.ArgsBean;
import com.quatevex.common.bean.Link;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * In-app routing of the server's links (LinkRouter.openLink, used by banners, lists and module
 * icons). A web link (type 2) opens the in-app web page, through the dispatcher address unless it is
 * marked not operated; a native link (type 1) opens the page it names with its id; an unknown page
 * opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkRouterTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Type, page and args are the only Link fields set; web links pass a null page.
     */
    private static Link link(String type, String page, ArgsBean args) {
        Link link = new Link();
        link.setType(type);
        link.setPage(page);
        link.setArgs(args);
        return link;
    }

    @Test
    public void webLinksOpenTheWebPageDirectOrThroughTheDispatcher() throws Exception {
        ArgsBean args = new ArgsBean();
        args.setUrl("https://example.org/a?b=1");
        args.setTitle("Events");
        args.setIsOperate("0");

        // With isOperate "0", the url extra is the link's URL unchanged.
        LinkRouter.openLink(link("2", null, args), activity, 0);
        Intent direct = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebApiActivity.class.getName(), direct.getComponent().getClassName());
        assertEquals("https://example.org/a?b=1", direct.getStringExtra("url"));
        assertEquals("Events", direct.getStringExtra("title"));

        args.setIsOperate("1");
        LinkRouter.openLink(link("2", null, args), activity, 0);
        Intent operated = shadowOf(activity).getNextStartedActivity();
        assertEquals(HostConfig.getInstance().getDispatcherUrl() + "?url=" + URLEncoder.encode("https://example.org/a?b=1"),
                operated.getStringExtra("url"));
        // An operated page also gets useHeaderInfo set to true; the default false would fail this
        // check.
        assertTrue(operated.getBooleanExtra("useHeaderInfo", false));
    }

    @Test
    public void nativeLinksOpenTheNamedPage() {
        ArgsBean args = new ArgsBean();
        args.setObjId("u-42");

        // Page "4" opens the personal home page, with the object id passed as uid.
        LinkRouter.openLink(link("1", "4", args), activity, 0);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("u-42", home.getStringExtra("uid"));

        // Page "999" matches no page, so no activity is queued.
        LinkRouter.openLink(link("1", "999", args), activity, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
