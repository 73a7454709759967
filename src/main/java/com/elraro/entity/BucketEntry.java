/*
 * Serializable media bucket entry whose identity is bucketId alone. It also carries a name, URL,
 * bitmap path, duration and size, and formats the duration as minutes and seconds.
 */
package com.elraro.entity;

import java.io.Serializable;

public class BucketEntry implements Serializable{

    private static final long serialVersionUID = 1L;
    public int bucketId;
    public String bucketName;
    public String bucketUrl = null;
    public String bitmapPath = null;
    public int duration = 0 ;
    public int bucketSize = 0;  

    public BucketEntry(int id, String name,String url) {
        bucketId = id;
        bucketName = ensureNotNull(name);
        bucketUrl = url;
    }
    
    /**
     * Treats duration as seconds and pads each part to two digits: 125 gives "02:05" and 0 gives
     * "00:00". Minutes are not capped, so 6000 gives "100:00".
     */
    public String getFomartDuration(){
    	int min = duration/60;
    	int second = duration%60;
    	
    	String mStr = "";
    	String sStr = "";
    	if(min < 10){
    		mStr = mStr.concat("0").concat(String.valueOf(min));
    	}else{
    		mStr = mStr.concat(String.valueOf(min));
    	}
    	mStr = mStr.concat(":");
    	if(second < 10){
    		sStr = sStr.concat("0").concat(String.valueOf(second));
    	}else{
    		sStr = sStr.concat(String.valueOf(second));
    	}
    	return mStr.concat(sStr);
    }

    @Override
    public int hashCode() {
        return bucketId;
    }

    /**
     * Two entries are equal when their bucketIds match, whatever their names or URLs. This agrees
     * with hashCode, so hash sets keep one entry per id.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof BucketEntry) {
        	BucketEntry bucket = (BucketEntry) object;
            return bucket.bucketId == bucketId;
        }
        return false;
    }

    /**
     * Maps null to "", so bucketName is never null after construction.
     */
    public static String ensureNotNull(String value) {
        return value == null ? "" : value;
    }

}
