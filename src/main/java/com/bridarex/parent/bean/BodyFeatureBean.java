/*
 * Carries one measurement record as plain fields; the int type decides which pair of values means
 * something, and nothing here clears or checks the other pair.
 */
package com.bridarex.parent.bean;

import java.io.Serializable;

/**
 * The body measures of a physical-record entry: type 1 height and weight, else temperature and condition; with the baby picture and the time measured.
 */
public class BodyFeatureBean implements Serializable {

    /**
     * Defaults to 0, which is not 1, so an unset type reads as the temperature-and-condition kind.
     */
    private int type;
    /**
     * Height, weight and temperature are strings, so their units and number format are whatever
     * the sender gives; parse them before any comparison or arithmetic.
     */
    private String height;
    private String weight;
    private String temperature;
    private String condition;
    private String sex;
    private ContentImagesBean babyPic;
    /**
     * Reads 0 when never set; this class does not fix the unit of the time stamp.
     */
    private long measureTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public ContentImagesBean getBabyPic() {
        return babyPic;
    }

    public void setBabyPic(ContentImagesBean babyPic) {
        this.babyPic = babyPic;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }
}
