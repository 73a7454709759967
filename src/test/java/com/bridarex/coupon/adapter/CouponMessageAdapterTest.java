/*
 * Checks how CouponMessageAdapter turns coupon messages into rows. Each row is built through
 * getView with no recycled view, and its child text views are read back by id under Robolectric.
 * The fixture is set fresh before each test: three coupons, the first two on one day and the third
 * on the next, in states 1, 3 and 6. Each test therefore reads rows by position against that fixed
 * order. The listener test wires a callback first and then clicks the use view of a row built
 * afterwards.
 */
package com.bridarex.coupon.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.coupon.CouponList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The coupon message list (CouponMessageActivity): a date header at the start of each day's run,
 * "use now" only for usable coupons (state 1 or 6), state 6 swapping operation and summary, and the
 * use tap handing the row's coupon to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponMessageAdapterTest {

    /**
     * A new adapter for each test, so a listener or data set set by one test never carries into
     * the next.
     */
    private CouponMessageAdapter adapter;
    /**
     * Only a parent for getView to inflate rows against; it is never attached or shown.
     */
    private FrameLayout parent;

    /**
     * Builds one message coupon. The title and content are derived from the number, so the title
     * assertion can expect the row-0 title built from A1.
     */
    private static CouponList.Coupon coupon(String no, String time, String state, String operation, String summary) {
        CouponList.Coupon c = new CouponList.Coupon();
        c.setCouponno(no);
        c.setTime(time);
        c.setState(state);
        c.setOperation(operation);
        c.setCouponsummary(summary);
        c.setMsgtype("title " + no);
        c.setMsgcontent("content " + no);
        return c;
    }

    @Before
    public void setUp() {
        adapter = new CouponMessageAdapter(RuntimeEnvironment.getApplication());
        parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Order matters: A1 and A2 share a day and A3 starts the next. Their states 1, 3 and 6
        // give one usable row, one unusable row, and one usable row that swaps operation and
        // summary.
        adapter.setDatas(Arrays.asList(
                coupon("A1", "2026-12-01 10:00:00", "1", "given by mum", "10 yuan"),
                coupon("A2", "2026-12-01 18:30:00", "3", "used", "20 yuan"),
                coupon("A3", "2026-12-02 09:00:00", "6", "recharged", "30 yuan")));
    }

    private View row(int position) {
        // Passing null as the convert view makes the adapter inflate a fresh row on every call, so
        // a row built earlier is never reused or rebound to another position.
        return adapter.getView(position, null, parent);
    }

    private static TextView text(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    @Test
    public void dateHeaderStartsEachDayAndUseShowsOnlyForUsableCoupons() {
        View first = row(0);
        View sameDay = row(1);
        View nextDay = row(2);

        // A1 opens the list, A2 has the same day as the row before it, and A3's day differs from
        // A2's. So the header is expected on rows 0 and 2 but not on row 1.
        assertEquals(View.VISIBLE, text(first, R.id.tv_coupon_message_time_tip).getVisibility());
        assertEquals(View.GONE, text(sameDay, R.id.tv_coupon_message_time_tip).getVisibility());
        assertEquals(View.VISIBLE, text(nextDay, R.id.tv_coupon_message_time_tip).getVisibility());

        // The use view follows state alone, not the day: states 1 and 6 show it, and state 3 hides
        // it.
        assertEquals(View.VISIBLE, text(first, R.id.tv_coupon_message_use).getVisibility());
        assertEquals(View.GONE, text(sameDay, R.id.tv_coupon_message_use).getVisibility());
        assertEquals(View.VISIBLE, text(nextDay, R.id.tv_coupon_message_use).getVisibility());

        assertEquals("title A1", text(first, R.id.tv_coupon_message_title).getText().toString());
        // The coupon number is not shown bare but after a fixed label written in the same text
        // view.
        assertEquals("券号：A1", text(first, R.id.tv_coupon_message_cno).getText().toString());
    }

    @Test
    public void stateSixSwapsOperationAndSummary() {
        View normal = row(0);
        // Row 0 is in state 1, so the operation and summary stay in their own views.
        assertEquals("given by mum", text(normal, R.id.tv_coupon_message_operation).getText().toString());
        assertEquals("10 yuan", text(normal, R.id.tv_coupon_message_summary).getText().toString());

        View swapped = row(2);
        // Row 2 is in state 6, so the operation text lands in the summary view and the summary
        // text in the operation view.
        assertEquals("recharged", text(swapped, R.id.tv_coupon_message_summary).getText().toString());
        assertEquals("30 yuan", text(swapped, R.id.tv_coupon_message_operation).getText().toString());
    }

    @Test
    public void useTapHandsTheRowsCouponToTheListener() {
        // An array, because the anonymous listener can only write through effectively final
        // locals. Slot 0 receives the position and slot 1 the coupon.
        final Object[] got = new Object[2];
        adapter.setCouponItemClickListener(new CouponMessageAdapter.CouponItemClickListener() {
            @Override
            public void onItemApplyClick(int position, CouponList.Coupon couponBean) {
                got[0] = position;
                got[1] = couponBean;
            }

            @Override
            public void onItemDetailClick(int position, CouponList.Coupon couponBean) {
            }
        });
        // The row is built after the listener is set, so its click handler reaches the new
        // listener.
        text(row(2), R.id.tv_coupon_message_use).performClick();
        // The literal 2 is boxed to Integer to match the autoboxed position stored in the Object
        // array.
        assertEquals(2, got[0]);
        // assertSame, not assertEquals: the listener must receive the very object the adapter
        // holds at position 2.
        assertSame(adapter.getDatas().get(2), got[1]);
    }
}
