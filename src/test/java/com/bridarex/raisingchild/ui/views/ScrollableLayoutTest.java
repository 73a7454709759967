/*
 * Builds a FoundScrollLayout by hand, with a 300 px header view and a 1000 px ScrollView holding
 * 5000 px of content, and feeds it touch events to check how far it scrolls. Measuring at 720x1000
 * with a top padding of 50 gives the maximum scroll of 250, the header height minus the padding,
 * which both tests rely on. The helper is told which view is the inner list, so the layout can
 * tell whether that list is at its top. The listener records every scroll report as a pair of
 * current and maximum Y.
 */
package com.bridarex.raisingchild.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The parenting tab's header (ParentingHomepageFragment): a drag up hides the header until the tab
 * content sticks at the top padding; a drag down brings it back only while the page's list is at
 * its top; each move is reported to the scroll listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ScrollableLayoutTest {

    private ScrollableLayout layout;
    private ScrollView list;
    /**
     * Each entry is {currentY, maxY} as passed to onScroll, in call order.
     */
    private final List<int[]> reported = new ArrayList<>();
    /**
     * Time of the last ACTION_DOWN, shared by every event of one gesture.
     */
    private long downTime;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new FoundScrollLayout(activity);
        layout.addView(new View(activity), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
        list = new ScrollView(activity);
        View longContent = new View(activity);
        longContent.setMinimumHeight(5000);
        list.addView(longContent, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, 5000));
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1000));
        layout.getHelper().setScrollableContainer(new ScrollableHelper.ScrollableContainer() {
            @Override
            public View getScrollableView() {
                return list;
            }
        });
        layout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                reported.add(new int[]{currentY, maxY});
            }
        });
        // Set before measuring; 300 - 50 = 250 is the maxY the tests expect.
        layout.setTopPadding(50);
        layout.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 720, 1000);
    }

    /**
     * Each event carries the gesture's down time, an event time 5000 ms later, x 100 and the given
     * y, and is recycled after dispatch.
     */
    private void touch(int action, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        MotionEvent event = MotionEvent.obtain(downTime, downTime + 5000, action, 100, y, 0);
        layout.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragUpHidesHeaderUntilStickyAndReportsEachMove() {
        assertEquals(250, layout.getMaxY());
        assertTrue(layout.isCanPullToRefresh());

        touch(MotionEvent.ACTION_DOWN, 800);
        // Moving from 800 to 700 is a 100 px drag up, so the layout scrolls 100 and
        // pull-to-refresh is no longer possible.
        touch(MotionEvent.ACTION_MOVE, 700);
        assertEquals(100, layout.getScrollY());
        assertFalse(layout.isCanPullToRefresh());
        // A further 400 px drag up would reach 500, but scrolling stops at maxY 250, where the
        // layout counts as sticked.
        touch(MotionEvent.ACTION_MOVE, 300);
        touch(MotionEvent.ACTION_CANCEL, 300);

        assertEquals(250, layout.getScrollY());
        assertTrue(layout.isSticked());
        int[] last = reported.get(reported.size() - 1);
        assertEquals(250, last[0]);
        assertEquals(250, last[1]);
    }

    @Test
    public void dragDownShowsHeaderOnlyWhileListIsAtTop() {
        // Starts with the header fully hidden and the inner list scrolled 400 px into its content.
        layout.scrollTo(0, 250);
        list.scrollTo(0, 400);
        assertEquals(400, list.getScrollY());

        touch(MotionEvent.ACTION_DOWN, 300);
        // A 100 px drag down while the list is not at its top leaves the layout at 250.
        touch(MotionEvent.ACTION_MOVE, 400);
        touch(MotionEvent.ACTION_CANCEL, 400);
        assertEquals(250, layout.getScrollY());

        list.scrollTo(0, 0);
        touch(MotionEvent.ACTION_DOWN, 300);
        touch(MotionEvent.ACTION_MOVE, 400);
        touch(MotionEvent.ACTION_CANCEL, 400);
        // With the list back at 0, the same 100 px drag down moves the layout from 250 to 150.
        assertEquals(150, layout.getScrollY());
    }
}
