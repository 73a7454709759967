/*
 * Serializable holder pairing a list of cities with a list of kindergartens; both lists start
 * null, and the setters store the given list as is.
 */
package com.bridarex.o2o.model;

import java.util.List;
import java.io.Serializable;

public class CityInfos implements Serializable {
    private List<CityInfo> city;
    private List<KindergartenInfo> school;

    public List<CityInfo> getCity() {
        return city;
    }

    public void setCity(List<CityInfo> city) {
        this.city = city;
    }

    public List<KindergartenInfo> getSchool() {
        return school;
    }

    public void setSchool(List<KindergartenInfo> school) {
        this.school = school;
    }

}
