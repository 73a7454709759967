/*
 * Serializable wrapper that lets a whole list of BucketEntry objects travel as one object; the
 * list is null until set.
 */
package com.elraro.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BucketEntryList implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private ArrayList<BucketEntry> arrayList;

	public ArrayList<BucketEntry> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<BucketEntry> arrayList) {
		this.arrayList = arrayList;
	}
}
