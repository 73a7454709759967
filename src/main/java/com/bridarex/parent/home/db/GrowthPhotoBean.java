/*
 * Maps one stored gallery photo with its place names, plus two transient fields used only while a
 * scan runs. Name, path, size and addTime are public fields and also have getter/setter pairs, so
 * they can be read either way. The other columns are private. The all-argument constructor takes
 * the stored columns only, leaving seq at 0 and latLongValues null.
 */
package com.bridarex.parent.home.db;

/**
 * One local gallery photo kept in the growth-photo database (table GROWTH_PHOTO_BEAN). status 1
 * marks a photo that was already used (annual stamp), isInvalid 1 a photo left out of groups.
 * seq and the EXIF coordinates only live during one scan: seq links a geocode reply to its photo.
 */
public class GrowthPhotoBean {

    private Long id;
    /**
     * Public like path, size and addTime: direct writes skip the setters, which only assign
     * anyway.
     */
    public String name;
    public String path;
    public long size;
    public long addTime;
    private int status;
    private String country;
    private String city;
    private String township;
    /**
     * overSea is a boolean while status and isInvalid are int flags; the class comment gives their
     * meaning at 1.
     */
    private boolean overSea;
    private int isInvalid;

    private transient int seq;
    /**
     * Has a setter but no getter here and stays null until set. The array is kept by reference, so
     * later writes to it by the caller show through.
     */
    private transient float[] latLongValues;

    public GrowthPhotoBean() {
    }

    public GrowthPhotoBean(Long id, String name, String path, long size, long addTime, int status, String country,
                           String city, String township, boolean overSea, int isInvalid) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.size = size;
        this.addTime = addTime;
        this.status = status;
        this.country = country;
        this.city = city;
        this.township = township;
        this.overSea = overSea;
        this.isInvalid = isInvalid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public boolean isOverSea() {
        return overSea;
    }

    public void setOverSea(boolean overSea) {
        this.overSea = overSea;
    }

    public int getIsInvalid() {
        return isInvalid;
    }

    public void setIsInvalid(int isInvalid) {
        this.isInvalid = isInvalid;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setLatLongValues(float[] latLongValues) {
        this.latLongValues = latLongValues;
    }
}
