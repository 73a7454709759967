/*
 * Holds one body measurement as plain Serializable fields with getters and setters and no parsing
 * or checks.
 */
package com.bridarex.parent.home.upload.bean;

import java.io.Serializable;

/**
 * Body record of a published life record: {"height":"88","weight":"20","bodyUrl":...}, with the
 * baby's picture URL, sex, record type and the day measured.
 */
public class PublishRecordBodyBean implements Serializable {

    private String babyPic;
    /**
     * Height and weight are kept as text, so any arithmetic needs parsing first;
     * Integer.parseInt("88") gives 88, while null or text such as "88.5" throws
     * NumberFormatException.
     */
    private String height;
    private String sex;
    private int type;
    private String weight;
    /**
     * A long that reads 0 when never set, so 0 cannot be told apart from a missing day.
     */
    private long measureTime;

    public String getBabyPic() {
        return babyPic;
    }

    public void setBabyPic(String babyPic) {
        this.babyPic = babyPic;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }
}
