/*
 * Drives an LRecyclerView wrapped around a small counting adapter through FooterStateHelper, and
 * checks the footer state and the wrapper's item count after each change. The Items adapter's
 * count is changed in place and followed by notifyDataSetChanged, so the next helper call sees the
 * new size. Each set call passes a page size of 10. The third test lays the list out at a fixed
 * size before it calls the scroll callback, so all three 40 px rows are on screen.
 */
package com.lorreza.ptr.mrecylerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorreza.ptr.mrecylerview.interfaces.OnLoadMoreListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A paged list as the community and parenting screens drive it: no footer while the list holds
 * less than a page, then the loading / error / end footer after the items; the error footer
 * retries on a tap; reaching the end of the list asks for the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class FooterStateHelperTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets a freshly set-up
     * activity to use as the Context for the list and for the helper calls.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void footerFollowsThePageStates() {
        Items items = new Items(5);
        LRecyclerView list = new LRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        LRecyclerViewAdapter wrapper = new LRecyclerViewAdapter(items);
        list.setAdapter(wrapper);

        // The list holds 5 items against a page of 10. Loading is asked for, but the list is
        // shorter than a page, so the state stays Normal and the wrapper counts only the bare 5
        // items, with no footer row.
        FooterStateHelper.setFooterViewState(activity, list, 10, LoadingFooter.State.Loading, null);
        assertEquals(LoadingFooter.State.Normal, FooterStateHelper.getFooterViewState(list));
        assertEquals(5, wrapper.getItemCount());

        // The adapter is filled to exactly one page (10 of 10) and notified before the helper
        // call. The same Loading request now adds a footer: 10 items plus 1 gives 11, and the
        // footer sits at position 10, right after the last item.
        items.count = 10;
        items.notifyDataSetChanged();
        FooterStateHelper.setFooterViewState(activity, list, 10, LoadingFooter.State.Loading, null);
        assertEquals(LoadingFooter.State.Loading, FooterStateHelper.getFooterState(list));
        assertEquals(11, wrapper.getItemCount());
        assertTrue(wrapper.isFooter(10));

        // A one-element array lets the anonymous listener count clicks through a final local
        // variable.
        final int[] retries = new int[1];
        FooterStateHelper.setFooterState(activity, list, 10, LoadingFooter.State.NetWorkError,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retries[0]++;
                    }
                });
        // Clicking the error footer's view must reach the given retry listener exactly once.
        wrapper.getFooterView().performClick();
        assertEquals(1, retries[0]);

        // No page size is passed here; the existing footer only switches to TheEnd. The count
        // staying at 11 shows that no second footer row is added.
        FooterStateHelper.updateFooterState(list, LoadingFooter.State.TheEnd);
        assertEquals(LoadingFooter.State.TheEnd, FooterStateHelper.getFooterViewState(list));
        assertEquals(11, wrapper.getItemCount());
    }

    @Test
    public void aListRefreshedBelowAPageShowsTheNewFooterState() {
        // The list starts at a full page, so the first helper call installs a Loading footer.
        Items items = new Items(10);
        LRecyclerView list = new LRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        LRecyclerViewAdapter wrapper = new LRecyclerViewAdapter(items);
        list.setAdapter(wrapper);
        FooterStateHelper.setFooterViewState(activity, list, 10, LoadingFooter.State.Loading, null);

        // The list shrinks to 3 items, below the page of 10. The later TheEnd request must still
        // be what getFooterViewState reports, not the old Loading state.
        items.count = 3;
        items.notifyDataSetChanged();
        FooterStateHelper.setFooterViewState(activity, list, 10, LoadingFooter.State.TheEnd, null);
        assertEquals(LoadingFooter.State.TheEnd, FooterStateHelper.getFooterViewState(list));
    }

    @Test
    public void reachingTheLastItemAsksForMore() {
        LRecyclerView list = new LRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new LRecyclerViewAdapter(new Items(3)));
        // Exact specs of 480 by 2000 px: three rows of 40 px take 120 px, so every item, including
        // the last, is laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        final int[] loads = new int[1];
        list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        // Calling the scroll-state callback directly with IDLE, with no real scroll, must make the
        // list ask for more exactly once.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);
    }

    /**
     * A minimal adapter whose size is the mutable count field. Tests change count and then call
     * notifyDataSetChanged, so the wrapper and the helper read the new size.
     */
    private final class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        Items(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // The fixed 40 px row height gives the layout test a known total height.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("item " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
