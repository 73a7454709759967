/*
 * Exercises BaseMultiRecyclerAdapter with a one-type Row bean. It covers row clicks mapped past a
 * header, the empty row, removing an expanded parent together with its children, load-more
 * requests and their end, and the empty view giving way to the first row. Tests that need real
 * view holders bind the adapter to a RecyclerView set as the activity's content and lay it out by
 * hand through layOut. The other tests call the adapter's methods directly, with no view. setUp
 * gives every test a fresh activity and adapter.
 */
package com.quatevex.ui.uibase.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatevex.ui.uibase.adapter.holder.EmptyHolder;
import com.quatevex.ui.uibase.adapter.holder.bean.HolderEmptyBean;
import com.quatevex.ui.uibase.adapter.recycler.bean.IExpandable;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseMultiRecyclerAdapterTest {

    /** A row bean; a parent row holds its children while expanded. */
    private static class Row implements IMultiItemBean, IExpandable {
        final String name;
        final List<IMultiItemBean> children = new ArrayList<>();
        boolean expanded;

        Row(String name) {
            this.name = name;
        }

        /**
         * Every Row reports view type 1; the last test reads that type back from the laid-out
         * holder to tell a data row from the empty view.
         */
        @Override public int getViewType() { return 1; }
        @Override public boolean isExpanded() { return expanded; }
        @Override public void setExpanded(boolean expanded) { this.expanded = expanded; }
        /**
         * Returns the live list, so a child the adapter removes from it is visible through
         * parent.children.
         */
        @Override public List<IMultiItemBean> getSubItems() { return children; }
    }

    private Activity activity;
    private BaseMultiRecyclerAdapter<IMultiItemBean, BaseViewHolder> adapter;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views made from it can
        // be attached and laid out.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = new BaseMultiRecyclerAdapter<>();
    }

    @Test
    public void aRowTapReachesTheHolderListenerWithTheDataPositionBelowTheHeader() {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView, new FrameLayout.LayoutParams(1080, 1920));
        final List<Integer> clicked = new ArrayList<>();
        final List<Object> items = new ArrayList<>();
        adapter.setOnItemHolderClickListener(new BaseRecyclerAdapter.OnItemHolderClickListener<IMultiItemBean, BaseViewHolder>() {
            @Override
            public void onItemClick(BaseViewHolder holder, IMultiItemBean data, View view, int position) {
                clicked.add(position);
                items.add(data);
            }
        });
        List<IMultiItemBean> rows = new ArrayList<>();
        rows.add(new Row("a"));
        rows.add(new Row("b"));
        adapter.bindToRecyclerView(recyclerView);
        // The header takes adapter position 0, so the two rows sit at positions 1 and 2 and the
        // count is 3.
        adapter.addHeaderView(new TextView(activity));
        adapter.setData(rows);
        // Without this measure and layout no holders exist, and findViewHolderForAdapterPosition
        // would return null.
        layOut(recyclerView);

        assertEquals(3, adapter.getItemCount());
        assertEquals(BaseRecyclerAdapter.HEADER_VIEW, adapter.getItemViewType(0));
        // Adapter position 2 is row "b". The listener is expected to get data position 2 - 1
        // header = 1 and the bean at that index.
        RecyclerView.ViewHolder second = recyclerView.findViewHolderForAdapterPosition(2);
        second.itemView.performClick();

        assertEquals(1, clicked.size());
        assertEquals(1, (int) clicked.get(0));
        assertSame(rows.get(1), items.get(0));
    }

    @Test
    public void showEmptyWithNoListMakesTheEmptyRowFillTheList() {
        // With no list set, showEmpty is expected to create one holding a single empty item, whose
        // view type -10008 maps to EmptyHolder.
        adapter.setData(null);
        adapter.showEmpty();

        assertEquals(1, adapter.getData().size());
        assertTrue(adapter.hasEmpty());
        assertEquals(-10008, adapter.getItemViewType(0));
        assertTrue(adapter.onCreateMultiViewHolder(new FrameLayout(activity), -10008) instanceof EmptyHolder);
        adapter.hideEmpty();
        assertFalse(adapter.hasEmpty());
    }

    @Test
    public void removingAnExpandedParentAlsoRemovesItsVisibleChildren() {
        Row parent = new Row("parent");
        Row child1 = new Row("c1");
        Row child2 = new Row("c2");
        parent.children.add(child1);
        parent.children.add(child2);
        parent.expanded = true;
        Row other = new Row("other");
        List<IMultiItemBean> rows = new ArrayList<>();
        rows.add(parent);
        // The list shows the expanded parent followed by its two children, with other after them
        // at index 3.
        rows.add(child1);
        rows.add(child2);
        rows.add(other);
        adapter.setData(rows);

        // Index 1 is child1. Removing it should also take it out of parent.children, which leaves
        // one child.
        adapter.remove(1);
        assertEquals("a child leaves its parent's list too", 1, parent.children.size());

        // Removing the parent at index 0 also removes its remaining visible child, so only other
        // is left.
        adapter.remove(0);
        assertEquals(1, adapter.getData().size());
        assertSame(other, adapter.getData().get(0));
    }

    @Test
    public void loadMoreEndGoneDropsTheLoadMoreRow() {
        List<IMultiItemBean> rows = new ArrayList<>();
        rows.add(new Row("a"));
        adapter.setData(rows);
        final int[] asked = {0};
        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                asked[0]++;
            }
        });
        // With a load-more listener set, a loading row follows the one data row: the count is 2,
        // with LOADING_VIEW at position 1.
        assertEquals(2, adapter.getItemCount());
        assertEquals(BaseRecyclerAdapter.LOADING_VIEW, adapter.getItemViewType(1));

        adapter.autoLoadMore();
        // This second call comes while the first request is still loading, so the listener should
        // run only once.
        adapter.autoLoadMore();
        assertEquals("one request while one is loading", 1, asked[0]);

        // Passing true hides the end row as well, so the count drops back to the one data row.
        adapter.loadMoreEnd(true);
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void theFirstRowAddedUnderTheEmptyViewReplacesItWithoutAnInconsistency() {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView, new FrameLayout.LayoutParams(1080, 1920));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(new TextView(activity));
        layOut(recyclerView);
        // With no data, the empty view takes position 0.
        assertEquals(BaseRecyclerAdapter.EMPTY_VIEW, adapter.getItemViewType(0));

        // addData must swap the empty row for the new row. The next layout is where RecyclerView
        // throws its inconsistency error if the adapter's notifications do not match its count.
        adapter.addData(new Row("a"));
        layOut(recyclerView);

        assertEquals(1, adapter.getItemCount());
        assertEquals(1, recyclerView.getChildCount());
        // A single child whose holder has Row's view type 1 shows that the empty view is gone.
        assertEquals(1, recyclerView.getChildViewHolder(recyclerView.getChildAt(0)).getItemViewType());
    }

    /**
     * Measures and lays out at a fixed 1080 by 1920, so RecyclerView creates and binds holders for
     * the visible positions.
     */
    private static void layOut(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
    }
}
