/*
 * Holds an album's photo total as text, defaulting to "0", and its list of cover entries.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumCover implements Serializable{
	private static final long serialVersionUID = -5611816480974979841L;
	private String photototal = "0";
	private List<String> coverlist ;
	public String getPhotoTotal() {
		return photototal;
	}
	public void setPhotoTotal(String photoTotal) {
		this.photototal = photoTotal;
	}
	public List<String> getCoverList() {
		// Creating the list on first read means callers never get null, even after
		// setCoverList(null); the created list is kept and reused by later calls.
		if (coverlist == null) {
			coverlist = new ArrayList<String>();
		}
		return coverlist;
	}
	public void setCoverList(List<String> coverList) {
		this.coverlist = coverList;
	}
}
