/*
 * Serializable holder for one module entry. It keeps display fields (id, title, icon, image, item
 * type), a Link target, and place fields (city, latitude, longitude, zip code, school name). Each
 * field has a plain getter and setter with no checks, so every value is null until set and nothing
 * ties the fields to one another.
 */
package com.bridarex.raisingchild.model;

import com.quatevex.common.bean.Link;
import java.io.Serializable;

public class ModuleInfo implements Serializable {
    private String id;
    private String title;
    private String icon;
    private String image;
    /**
     * A free-form String; this class gives it no allowed values and nothing here reads it.
     */
    private String itemType;
    private Link link;
    private String city;
    /**
     * Latitude and longitude are kept as Strings, not numbers. Any parsing, and handling of null
     * or non-numeric text, falls to the caller.
     */
    private String latitude;
    private String longitude;
    /**
     * Also text, so leading zeros or letters are kept as given.
     */
    private String zipcode;
    private String schoolName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

}
