// Stand-in for the image picker library (com.common.imagepicker, the app's fork): an ImageItem with
// where the photo was taken (latitude/longitude from its EXIF data and the place they resolve to).
package com.common.imagepicker.bean;

import cn.quatevex.image.picker.bean.ImageItem;

public class ImageItemWithGps extends ImageItem {

    private int seq;
    /** [latitude, longitude]; [0, 0] when the photo has no location. */
    private float[] latLongValues;
    private boolean overSea;
    private String country;
    private String city;
    private String township;

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setLatLongValues(float[] latLongValues) {
        this.latLongValues = latLongValues.clone();
    }

    public boolean isOverSea() {
        return overSea;
    }

    public void setOverSea(boolean overSea) {
        this.overSea = overSea;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }
}
