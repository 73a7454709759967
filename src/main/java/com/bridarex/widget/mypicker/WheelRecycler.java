package com.bridarex.widget.mypicker;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the wheel's removed child views for reuse. Items still inside the adapter range, or any
 * item when the wheel is cyclic, go to activeViews; the rest go to recycledViews.
 */
public class WheelRecycler {

	/**
	 * Cached recycled views
	 */
	private List<View> activeViews;
	private List<View> recycledViews;
	private WheelView wheelView;

	public WheelRecycler(WheelView wview) {
		wheelView = wview;
	}

	/**
	 * Recycles the child views whose items are outside the given range
	 *
	 * @return the index of the new first item
	 */
	public int recycleItems(LinearLayout layout, int firstItem, ItemsRange range) {
		int index = firstItem;
		// i advances only when a child is kept, because removeViewAt shifts the next child into
		// slot i. index advances on every step.
		for (int i = 0; i < layout.getChildCount(); ) {
			if (!range.contains(index)) {// 如果该项不在有效范围内，回收该项
				recycleView(layout.getChildAt(i), index);
				layout.removeViewAt(i);
				// Only removals at the front move the first visible item forward.
				if (i == 0) { // first item
					firstItem++;// 首项被回收，首项下标后移
				}
			} else { // not this time
				i++; // next view
			}
			index++;
		}
		return firstItem;
	}

	/**
	 * Get a view for data from recycled views if it exists
	 * 
	 * @return the recycled view or <code>null</code>
	 */
	public View pollActiveView() {
		return pollFirst(activeViews);
	}

	/**
	 * Gets a view for data from recycled views if it exists
	 * 
	 * @return the recycled view or <code>null</code>
	 */
	public View pollRecycledView() {
		return pollFirst(recycledViews);
	}

	/**
	 * Clears all views
	 */
	public void clearViews() {
		if (activeViews != null) {
			activeViews.clear();
		}
		if (recycledViews != null) {
			recycledViews.clear();
		}
	}

	// Adds view to list<br>
	private List<View> appendView(View view, List<View> list) {
		// The lists are created on first use, so both may still be null.
		if (list == null) {
			list = new LinkedList<View>();
		}
		list.add(view);
		return list;
	}

	// Puts view to list<br>
	// 回收view
	private void recycleView(View view, int index) {
		int count = wheelView.getViewAdapter().getItemsCount();

		if ((index < 0 || index >= count) && !wheelView.isCyclic()) {
			recycledViews = appendView(view, recycledViews);
			return;
		}
		while (index < 0) {
			index += count;
		}
		int itemIndex = index % count;

		activeViews = appendView(view, activeViews);
	}

	/**
	 * Returns first view from list and removes it from there
	 * 
	 * @param list
	 *            the list to retrieve a view from
	 * @return the first view or <code>null</code>
	 */
	private View pollFirst(List<View> list) {
		View view = null;
		// Returns null when the list is absent or empty.
		if (list != null && list.size() > 0) {
			view = list.get(0);
			list.remove(0);
		}
		return view;
	}
}
