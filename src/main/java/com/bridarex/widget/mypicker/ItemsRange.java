package com.bridarex.widget.mypicker;

/**
 * The items of a wheel that are in use: count items from index first on.
 */
public class ItemsRange {

	private final int first;
	private final int count;

	public ItemsRange(int first, int count) {
		this.first = first;
		this.count = count;
	}

	/**
	 * Whether the item index lies in the range.
	 */
	public boolean contains(int index) {
		return index >= first && index < first + count;
	}
}
