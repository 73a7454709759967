/*
 * Both tests call JumpRulePro.goToAction with a plain Activity as the starting screen and read
 * what it opened from that activity shadow's for-result queue. The offline case sets the shared
 * ConnectivityManager's active network to null and restores it in finally. The parenting case
 * points the subscription module's HostConfig core host at a LocalServer and restores it the same
 * way, so neither change leaks into other tests.
 */
package com.bridarex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parenting.ui.activity.ParentingActivity;
import com.quatevex.subscription.http.HostConfig;
import com.bridarex.raisingchild.ui.activity.TopicDetailActivity;
import com.quatevex.common.bean.ArgsBean;
import com.quatevex.common.bean.Link;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * In-app routing (utils.JumpRulePro.goToAction, as the table-screen ad opens its link for a
 * result): a community link of type 1, page 1 opens that topic (id, and "" for a missing title) for the result
 * code 1090; with no network nothing opens and the user is told so. A parenting link (page 10) opens the
 * parenting page on the link's tab, whose list asks for that tab.
 */
@RunWith(RobolectricTestRunner.class)
public class JumpRuleProTest {

    /**
     * Type "1" with page "1" and only an object id; the title is left unset, so the topicName
     * extra comes out as "".
     */
    private static Link topicLink() {
        Link link = new Link();
        link.setType("1");
        link.setPage("1");
        ArgsBean args = new ArgsBean();
        args.setObjId("hy11-topic-7");
        link.setArgs(args);
        return link;
    }

    @Test
    public void aTopicLinkOpensTheTopicAndNothingOpensOffline() {
        Activity ad = Robolectric.buildActivity(Activity.class).setup().get();

        // The same -1 and true are passed in both calls; the started activity's request code still
        // comes out as JumpRulePro.REQUEST_CODE.
        JumpRulePro.goToAction(topicLink(), ad, -1, true);

        // The topic is opened for a result, so it appears in the for-result queue and not in the
        // plain started-activity queue.
        ShadowActivity.IntentForResult topic = shadowOf(ad).getNextStartedActivityForResult();
        assertNotNull(topic);
        assertEquals(TopicDetailActivity.class.getName(), topic.intent.getComponent().getClassName());
        assertEquals(JumpRulePro.REQUEST_CODE, topic.requestCode);
        assertEquals("hy11-topic-7", topic.intent.getStringExtra("topicId"));
        assertEquals("", topic.intent.getStringExtra("topicName"));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current active network is saved so the finally block can put it back.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            // Clearing earlier toasts makes getTextOfLatestToast return the toast from this
            // offline call.
            ShadowToast.reset();
            JumpRulePro.goToAction(topicLink(), ad, -1, true);
            // The topic opened by the first call has already been removed from the queue, so null
            // here means the offline call queued nothing.
            assertNull(shadowOf(ad).getNextStartedActivityForResult());
            assertEquals(ad.getString(R.string.not_connect_to_server), ShadowToast.getTextOfLatestToast());
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
    }

    @Test
    public void aParentingLinkOpensTheParentingPageOnItsTab() throws Exception {
        LocalServer server = new LocalServer();
        String savedHost = HostConfig.getHostConfig().getmCoreHost();
        // The subscription module's HostConfig is redirected here, and the parenting list's
        // request is then expected on this server.
        HostConfig.getHostConfig().setmCoreHost(server.base());
        try {
            // A canned empty answer for the sort-data request that the parenting screen's list
            // makes.
            server.answer("/edu/getSortData", "{\"isMore\":\"0\",\"list\":[]}");
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            Link link = new Link();
            link.setType("1");
            link.setPage("10");
            ArgsBean args = new ArgsBean();
            args.setTabId("s-10");
            link.setArgs(args);

            JumpRulePro.goToAction(link, home, -1, true);

            ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(ParentingActivity.class.getName(), open.intent.getComponent().getClassName());
            // The started intent is replayed into a real ParentingActivity, so its list sends its
            // first request with the link's tab.
            Robolectric.buildActivity(ParentingActivity.class, open.intent).setup().visible();
            // awaitBody waits for the posted JSON; the tab id s-10 must arrive as query.sort_id.
            assertEquals("s-10", server.awaitBody("/edu/getSortData").getJSONObject("query").getString("sort_id"));
        } finally {
            HostConfig.getHostConfig().setmCoreHost(savedHost);
            server.close();
        }
    }
}
