/*
 * Shows CouponMsgActivity with a baby relation whose module list holds a single module. It checks
 * the tab strip and the message fragment inside it against a local SchoolServer. The relation info
 * in the shared user manager is replaced before each test and restored after, because the tab
 * count and title are checked against it. The activity is built with setup() and then made visible
 * before any check.
 */
package com.bridarex.coupon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.model.BabyRelateInfo;
import com.bridarex.model.ModelInfo;
import com.bridarex.school.SchoolServer;
import com.calvorix.view.tab.widget.SlidingTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Coupon msg + shop tabs (CouponMsgActivity, nothing starts it): with only the coupon-message module
 * (jz0270002) on, the screen has that one tab, named by the module, whose CouponMessageFragment asks /coupon 12611
 * and lists the messages.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponMsgActivityTest {

    /**
     * A fresh server for each test, closed in tearDown.
     */
    private SchoolServer server;
    /**
     * Saved so tearDown can put back the relation that other tests may read.
     */
    private BabyRelateInfo savedRelate;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedRelate = SBApplication.getUserManager().getBabyRelateInfo();
        // One module with the message module's id; its name is expected as the only tab title.
        BabyRelateInfo relate = new BabyRelateInfo();
        List<ModelInfo> models = new ArrayList<>();
        ModelInfo model = new ModelInfo();
        model.setMid("jz0270002");
        model.setMname("Star coupons");
        models.add(model);
        relate.setModellist(models);
        SBApplication.getUserManager().setBabyRelateInfo(relate);
    }

    @After
    public void tearDown() {
        SBApplication.getUserManager().setBabyRelateInfo(savedRelate);
        server.close();
    }

    @Test
    public void theMessageTabListsTheCouponMessages() throws Exception {
        server.answer("/coupon", 12611, "{\"selindex\":\"5\",\"couponmsglist\":[{\"couponno\":\"CM-5\",\"time\":\"2026-12-01 10:00:00\","
                + "\"state\":\"1\",\"couponsummary\":\"5 yuan\",\"msgtype\":\"New coupon\",\"msgcontent\":\"For you\"}]}");
        CouponMsgActivity activity = Robolectric.buildActivity(CouponMsgActivity.class).setup().visible().get();

        SlidingTabLayout tabs = (SlidingTabLayout) activity.findViewById(R.id.slidingTabLayout);
        // One module in the list gives exactly one tab.
        assertEquals(1, tabs.getTabCount());
        assertEquals("Star coupons", tabs.getTitleView(0).getText().toString());
        // The fragment's first request is for page 1.
        assertEquals("1", server.awaitBody("/coupon", 12611).getString("pageindex"));
        final ListView list = (ListView) activity.findViewById(R.id.lv_message);
        assertTrue("messages not listed", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter may still be unset while the fragment loads, so null is checked
                // before counting data rows.
                return list.getAdapter() != null
                        && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1;
            }
        }));
    }

    @Test
    public void aFirstPageWithoutAListShowsTheEmptyView() throws Exception {
        // A first-page reply with no couponmsglist at all, unlike the later-page case, which keeps
        // its rows.
        server.answer("/coupon", 12611, "{\"selindex\":\"0\"}");
        CouponMsgActivity activity = Robolectric.buildActivity(CouponMsgActivity.class).setup().visible().get();

        assertEquals("1", server.awaitBody("/coupon", 12611).getString("pageindex"));
        final View empty = activity.findViewById(R.id.fl_loading_emptystatus);
        assertTrue("empty view not shown", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With nothing to list on page 1, the loading-status frame is expected to become
                // visible as the empty view; polling covers the delay until the reply is handled.
                return empty.getVisibility() == View.VISIBLE;
            }
        }));
    }
}
