/*
 * Describes one bucket by id, name, url, bitmap path, duration in seconds and size. equals and
 * hashCode use bucketId alone, so entries with the same id count as duplicates in sets. The
 * constructor turns a null name into "".
 */
package com.bridarex.model;

import java.io.Serializable;

public class BucketEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	public int bucketId;
	public String bucketName;
	public String bucketUrl = null;
	public String bitmapPath = null;

	public int duration = 0;
	public int bucketSize = 0;

	public BucketEntry(int bucketId, String bucketName, String url) {
		this.bucketId = bucketId;
		this.bucketName = ensureNotNull(bucketName);
		bucketUrl = url;
	}

	/**
	 * Formats duration as zero-padded minutes and seconds, so 125 gives "02:05". Minutes are not
	 * wrapped into hours, so 3725 gives "62:05".
	 */
	public String getFomartDuration() {
		int m = duration / 60;
		int s = duration % 60;

		String d = "";
		if (m < 10) {
			d += "0" + String.valueOf(m);
		} else {
			d += String.valueOf(m);
		}

		d += ":";

		if (s < 10) {
			d += "0" + String.valueOf(s);
		} else {
			d += String.valueOf(s);
		}

		return d;
	}

	@Override
	public int hashCode() {
		return this.bucketId;
	}

	@Override
	public boolean equals(Object object) {
		return (object instanceof BucketEntry) && (bucketId == ((BucketEntry) object).bucketId);
	}

	public static String ensureNotNull(String value) {
		return (value == null) ? "" : value;
	}

}
