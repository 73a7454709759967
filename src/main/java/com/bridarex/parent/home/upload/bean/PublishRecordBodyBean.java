package com.bridarex.parent.home.upload.bean;

import java.io.Serializable;

/**
 * Data bean as the server answers it and the callers read it (fields from its callers).
 */
public class PublishRecordBodyBean implements Serializable {

    private String babyPic;
    private int height;
    private String sex;
    private int type;
    private String weight;

    public String getBabyPic() {
        return babyPic;
    }

    public int getHeight() {
        return height;
    }

    public String getSex() {
        return sex;
    }

    public int getType() {
        return type;
    }

    public String getWeight() {
        return weight;
    }
}
