/*
 * Describes one image folder by id, name and address, plus an optional bitmap path, a duration in
 * seconds and a size; two entries are equal exactly when their bucketId values match.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

/**
 * 存储一个图片夹的信息
 */

public class BucketEntry implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public int bucketId;
	public String bucketName;
	public String bucketUrl = null;
	public String bitmapPath = null;
	public int duration = 0;
	public int bucketSize = 0;
	
	public BucketEntry(int bucketId, String bucketName,String bucketUrl) {
		this.bucketId = bucketId;
		// Only the name is null-guarded; bucketUrl is stored as passed, null included.
		this.bucketName = ensureNotNull(bucketName);
		this.bucketUrl = bucketUrl;
	}
	/**
	 * 将时长（秒）格式化为 mm:ss
	 */
	public String getFomartDuration(){
		String strTmp = "";
		// For a duration of 125, minute is 2 and second is 5, giving "02:05"; minutes are not
		// capped at 59, so 3725 gives "62:05".
		int minute = duration / 60;
		int second = duration % 60;
		if(minute<10){
			strTmp = strTmp.concat("0").concat(String.valueOf(minute));
		}else{
			strTmp = strTmp.concat(String.valueOf(minute));
		}
		strTmp = strTmp.concat(":");
		if(second<10){
			strTmp = strTmp.concat("0").concat(String.valueOf(second));
		}else{
			strTmp = strTmp.concat(String.valueOf(second));
		}
		return strTmp;
	}
	
	@Override
	public int hashCode() {
		// Returns bucketId so it agrees with equals; entries with the same id collapse into one in
		// a HashSet even when their names differ.
		return bucketId;
	}

	@Override
	public boolean equals(Object obj) {
		if ((obj instanceof BucketEntry)) {
			BucketEntry that = (BucketEntry) obj;
			return this.bucketId == that.bucketId;
		}
		return false;
	}

	public static String ensureNotNull(String value) {
		return value == null ? "" : value;
	}
}
