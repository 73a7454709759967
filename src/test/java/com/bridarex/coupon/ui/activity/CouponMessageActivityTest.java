/*
 * Runs CouponMessageActivity against a local SchoolServer. One test follows a single message from
 * the first page request through the use check to the start of UseTargetActivity, read from
 * Robolectric's record of started activities. The other fills a full first page of 20 messages,
 * then drives the load-more container's scroll listener by hand to request page 2, which is
 * answered without a list. It then checks the footer and that all 20 rows remain. Rows are counted
 * net of header and footer views, because the adapter's last position is the load-more footer.
 */
package com.bridarex.coupon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.coupon.target.UseTargetActivity;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.school.SchoolServer;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Coupon messages: CouponMessageActivity asks /coupon 12611 for the first page (20 a page, selindex -1,
 * page 1) and lists the messages; "use" on a message asks /coupon 12613 whether the coupon may be used and, when
 * it may, opens UseTargetActivity with that coupon.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponMessageActivityTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void listsTheMessagesAndUseOpensTheMemberPicker() throws Exception {
        server.answer("/coupon", 12611, "{\"selindex\":\"91\",\"couponmsglist\":[{\"couponno\":\"CM-61\",\"time\":\"2026-12-01 10:00:00\","
                + "\"state\":\"1\",\"operation\":\"given by mum\",\"couponsummary\":\"10 yuan\",\"msgtype\":\"New coupon\",\"msgcontent\":\"For you\"}]}");
        final CouponMessageActivity activity = Robolectric.buildActivity(CouponMessageActivity.class).setup().get();

        // The first request asks for page 1 with selindex -1 and 20 per page; all three values are
        // sent as strings.
        JSONObject asked = server.awaitBody("/coupon", 12611);
        assertEquals("20", asked.getString("number"));
        assertEquals("-1", asked.getString("selindex"));
        assertEquals("1", asked.getString("pageindex"));
        final ListView list = (ListView) activity.findViewById(R.id.lv_message);
        assertTrue("messages not listed", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts only the data rows: the adapter total minus the list's header and footer
                // views.
                return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1;
            }
        }));

        // Builds the first data row, at the first index after the headers, and clicks its use
        // view. The message is in state 1, so that view is shown.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_coupon_message_use).performClick();
        // The use tap first sends the check request, carrying the row's coupon number.
        assertEquals("CM-61", server.awaitBody("/coupon", 12613).getString("couponno"));
        // The picker starts only after the check's reply is handled, so the test polls. peek
        // leaves the intent queued for the getNextStartedActivity call that follows.
        assertTrue("member picker not opened", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        }));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UseTargetActivity.class.getName(), next.getComponent().getClassName());
        // The coupon travels under couponListBean, the same key the member-picker tests use to
        // pass their coupon.
        assertEquals("CM-61", ((CouponList.Coupon) next.getSerializableExtra("couponListBean")).getCouponno());
    }

    @Test
    public void aLastPageWithoutAListKeepsTheMessagesListed() throws Exception {
        // Exactly 20 messages make one full page, the same number the first request asks for.
        StringBuilder page = new StringBuilder("{\"selindex\":\"91\",\"couponmsglist\":[");
        for (int i = 0; i < 20; i++) {
            // Every item but the first is preceded by a comma, so the array stays valid JSON.
            page.append(i == 0 ? "" : ",").append("{\"couponno\":\"CM-").append(i).append("\",\"time\":\"2026-12-01 10:00:00\",")
                    .append("\"state\":\"1\",\"couponsummary\":\"10 yuan\",\"msgtype\":\"New coupon\",\"msgcontent\":\"For you\"}");
        }
        server.answer("/coupon", 12611, page.append("]}").toString());
        final CouponMessageActivity activity = Robolectric.buildActivity(CouponMessageActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_message);
        final Callable<Boolean> twenty = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 20;
            }
        };
        assertTrue("first page not listed", SchoolServer.waitFor(twenty));

        // Registered before the scroll so the page-2 request gets it: a selindex but no
        // couponmsglist.
        server.answer("/coupon", 12611, "{\"selindex\":\"92\"}");
        // The container's scroll listener is called directly, since no touch scrolling happens
        // under Robolectric.
        AbsListView.OnScrollListener scroll = ((LoadMoreListViewContainer) activity.findViewById(R.id.loadmore_coupon_container)).getScrollListener();
        // Reports the end as reached: first visible 0, with both the visible count and the total
        // equal to the adapter count.
        scroll.onScroll(list, 0, list.getAdapter().getCount(), list.getAdapter().getCount());
        // Going idle at the end is the step that starts the next page load in this test.
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The last adapter position is the footer, a TextView whose text changes once the end is
        // reached.
        final TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertTrue("last page not taken", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The footer's end-of-list text is compared literally, so changing that resource
                // text breaks this check.
                return "没有更多了".equals(footer.getText().toString());
            }
        }));
        // The second request asks for page 2.
        assertEquals("2", server.awaitBody("/coupon", 12611).getString("pageindex"));
        // A reply without a list must not clear the 20 rows already shown.
        assertTrue("listed messages lost", twenty.call());
    }
}
