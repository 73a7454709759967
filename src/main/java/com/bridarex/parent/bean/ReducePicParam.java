/*
 * Resolution and compression limits for reduced pictures. Each getter returns its field, or a
 * fixed default when the field is 0, so a freshly created or partly filled instance still yields
 * usable limits. Defaults are 1440x1440 maximum, 200x200 minimum, coefficient 0.5, minimum file
 * size 200 and maximum file size 20480.
 */
package com.bridarex.parent.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * 小图，分辨率
 */

public class ReducePicParam implements KeepClass, Serializable {

    private int maxWidth;
    private int maxHeight;
    private int minWidth;
    private int minHeight;

    private float coefficient;   //压缩系数
    private int minFileSize;  //最小kb
    private int maxFileSzie;

    public int getMaxWidth() {
        // The 0 check makes unset and explicitly zero values equivalent: setMaxWidth(0) reads back
        // as 1440.
        if(maxWidth == 0){
            return 1440;
        }
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        if(maxHeight == 0){
            return 1440;
        }
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getMinWidth() {
        // Minimum dimensions fall back to 200 each, so an unset instance gives a 200 to 1440 range
        // per side.
        if(minWidth == 0){
            return 200;
        }
        return minWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public int getMinHeight() {
        if(minHeight == 0){
            return 200;
        }
        return minHeight;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public float getCoefficient() {
        // Same fallback as the original-picture settings: 0 becomes 0.5.
        if(coefficient == 0){
            return 0.5f;
        }
        return coefficient;
    }

    public void setCoefficient(float coefficient) {
        this.coefficient = coefficient;
    }

    public int getMinFileSize() {
        if(minFileSize == 0){
            // Defaults to 200, lower than the 1500 used for original pictures.
            return 200;
        }
        return minFileSize;
    }

    public void setMinFileSize(int minFileSize) {
        this.minFileSize = minFileSize;
    }

    public int getMaxFileSzie() {
        if(maxFileSzie == 0){
            // 1024*20 = 20480, the same ceiling as for original pictures.
            return 1024*20;  //默认20M
        }
        return maxFileSzie;
    }

    public void setMaxFileSzie(int maxFileSzie) {
        this.maxFileSzie = maxFileSzie;
    }
}
