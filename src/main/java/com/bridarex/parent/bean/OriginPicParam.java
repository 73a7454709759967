/*
 * Compression settings for the original picture, whose getters treat a stored 0 as unset and
 * return a built-in default instead.
 */
package com.bridarex.parent.bean;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;

/**
 * 原图
 */

public class OriginPicParam implements KeepClass, Serializable {

    private float coefficient;   //压缩系数
    private int minFileSize;  //最小kb
    private int maxFileSzie;

    public float getCoefficient() {
        // A coefficient of 0 cannot be configured: both an unset field and setCoefficient(0) read
        // back as 0.5.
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
            // An unset minimum file size reads as 1500.
            return 1500;
        }
        return minFileSize;
    }

    public void setMinFileSize(int minFileSize) {
        this.minFileSize = minFileSize;
    }

    public int getMaxFileSzie() {
        if(maxFileSzie == 0){
            // 1024*20 = 20480.
            return 1024*20;  //默认20M
        }
        return maxFileSzie;
    }

    public void setMaxFileSzie(int maxFileSzie) {
        this.maxFileSzie = maxFileSzie;
    }
}
