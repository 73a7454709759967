/*
 * Computes straight-line distances between two coordinates with AMapUtils and turns them into
 * text; the double-based overloads wrap their arguments in LatLng and delegate to the LatLng
 * versions.
 */
package com.bridarex.parent.location.utils;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;

/**
 * description: 距离的工具类
 */
public class DistanceUtils {
    public static float calculateDistance(LatLng latLng1, LatLng latLng2){
        return AMapUtils.calculateLineDistance(latLng1, latLng2);
    }

    public static float calculateDistance(double lat1,double lng1,double lat2,double lng2){
        return calculateDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
    }

    public static String formatDistance(double lat1,double lng1,double lat2,double lng2,String moreThanUnit){
        return formatDistance(new LatLng(lat1, lng1), new LatLng(lat2,lng2), moreThanUnit);
    }

    /**
     * Distances above 1000 metres are passed to the formatter in kilometres, e.g. 2500 becomes
     * 2.5, while shorter ones are truncated to whole metres, e.g. 850.7 becomes 850; moreThanUnit
     * must not be null because equals is called on it.
     */
    public static String formatDistance(LatLng latLng1, LatLng latLng2, String moreThanUnit){

        float distance = calculateDistance(latLng1, latLng2);
        if(distance > 1000){
            return String.format("", distance/1000)+(moreThanUnit.equals("") || moreThanUnit.equals("")?"":"");
        }else{
            return String.format("", (int)distance)+(moreThanUnit.equals("") || moreThanUnit.equals("")?"":"");
        }
    }

    /**
     * Delegates to formatDistance with an empty unit argument.
     */
    public static String formatDistanceText(LatLng latLng1, LatLng latLng2){
        return formatDistance(latLng1,latLng2,"");
    }
}
