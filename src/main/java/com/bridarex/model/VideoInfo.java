package com.bridarex.model;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * Size and orientation of a life-record video, sent with the record as "videoinfo" and kept with
 * the upload task. rotate: 1 = 90°, 2 = 270°, 3 = 180°, 4 = 0°. "weight" is the width, as the
 * server names it.
 */
public class VideoInfo implements KeepClass, Serializable {
    private int weight;
    private int height;
    private int rotate;

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }
}
