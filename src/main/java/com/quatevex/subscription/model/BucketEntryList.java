/*
 * Serializable wrapper around one ArrayList of BucketEntry, which is null until setArrayList is
 * called and is returned without copying.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BucketEntryList implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<BucketEntry> arrayList;

	public ArrayList<BucketEntry> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<BucketEntry> arrayList) {
		this.arrayList = arrayList;
	}
}
